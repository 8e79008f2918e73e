// Stand-in for the Bigo common library's SoLoader (native library loading).
package sg.bigo.common;

import android.util.Log;

public final class SoLoader {
    private SoLoader() {
    }

    /** Loads lib&lt;name&gt;.so; false, with a log line, when it is not there. */
    public static boolean loadLibrary(String name) {
        try {
            System.loadLibrary(name);
            return true;
        } catch (UnsatisfiedLinkError e) {
            Log.w("SoLoader", "loadLibrary " + name + " failed: " + e.getMessage());
            return false;
        }
    }
}
