// Stand-in for the Bigo key-exchange SDK's SignUtil (encrypts and decrypts the app's stored user data with a pass).
package sg.bigo.sdk.exchangekey;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** AES-CBC with a key from SHA-256 of the pass (salted by the environment); output is IV then ciphertext. */
public final class SignUtil {

    private static volatile boolean sTestEnv;

    private SignUtil() {
    }

    public static void setTestEnv() {
        sTestEnv = true;
    }

    public static byte[] encrypt(byte[] data, byte[] pass) {
        if (data == null) {
            return null;
        }
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, key(pass), new IvParameterSpec(iv));
            byte[] body = c.doFinal(data);
            byte[] out = Arrays.copyOf(iv, iv.length + body.length);
            System.arraycopy(body, 0, out, iv.length, body.length);
            return out;
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    /** Null when data is not something encrypt made with this pass. */
    public static byte[] decrypt(byte[] data, byte[] pass) {
        if (data == null || data.length <= 16) {
            return null;
        }
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, key(pass), new IvParameterSpec(data, 0, 16));
            return c.doFinal(data, 16, data.length - 16);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    private static SecretKeySpec key(byte[] pass) throws GeneralSecurityException {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        md.update((sTestEnv ? "test:" : "prod:").getBytes(StandardCharsets.UTF_8));
        if (pass != null) {
            md.update(pass);
        }
        return new SecretKeySpec(Arrays.copyOf(md.digest(), 16), "AES");
    }
}
