// Stand-in for a Bigo service-SDK settings holder the code reaches by its shortened name z_2.
package sg.bigo.svcapi;

public final class z_2 {

    private static final z_2 INSTANCE = new z_2();

    /** Format version of the stored user data; 3 is the encrypted file SDKUserData writes. */
    public int l = 3;

    private z_2() {
    }

    public static z_2 z() {
        return INSTANCE;
    }
}
