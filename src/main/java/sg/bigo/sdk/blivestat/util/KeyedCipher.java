package sg.bigo.sdk.blivestat.util;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import sg.bigo.sdk.blivestat.log.StatLogger;

/**
 * AES/CBC with the given key (16, 24 or 32 bytes). The output is a fresh random 16-byte IV followed
 * by the cipher text; null when the data cannot be encrypted, and the caller then sends it plain.
 */
public final class KeyedCipher {

    private final SecretKeySpec key;
    private final SecureRandom random = new SecureRandom();

    public KeyedCipher(byte[] key) {
        SecretKeySpec spec = null;
        if (key != null && (key.length == 16 || key.length == 24 || key.length == 32)) {
            spec = new SecretKeySpec(key, "AES");
        }
        this.key = spec;
    }

    public byte[] encrypt(byte[] data) {
        if (key == null || data == null) {
            return null;
        }
        try {
            byte[] iv = new byte[16];
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(data);
            byte[] out = new byte[iv.length + body.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(body, 0, out, iv.length, body.length);
            return out;
        } catch (Exception e) {
            StatLogger.error("BLiveStatisSDK", "encrypt failed: " + e.getMessage());
            return null;
        }
    }
}
