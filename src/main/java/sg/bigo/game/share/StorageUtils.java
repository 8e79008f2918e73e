/*
 * Resolves the directory used for shared files and creates it if needed. It prefers the
 * app-specific external files directory and falls back to a package-named path under the external
 * storage root.
 */
package sg.bigo.game.share;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageUtils {

    public static boolean isExternalStorageMounted() {
        // Compares the storage state with the mounted state, ignoring case.
        return Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取分享文件目标地址
     */
    public static String getShareDirectory(Context context) {
        // getExternalFilesDir is skipped when storage is not mounted, and it can itself return
        // null. In either case the fallback is the external root, then the package name, then
        // file.
        File externalFilesDir = isExternalStorageMounted() ? context.getExternalFilesDir(null) : null;
        if (externalFilesDir == null) {
            externalFilesDir = new File(Environment.getExternalStorageDirectory() + "/" + context.getPackageName() + "/file");
        }
        if (externalFilesDir != null) {
            File shareFile = new File(externalFilesDir.getPath() + "/share/");
            // The absolute path is returned whether the directory already existed or was just
            // created.
            if (!shareFile.exists()) {
                shareFile.mkdirs();
            }
            return shareFile.getAbsolutePath();
        }
        return null;
    }
}
