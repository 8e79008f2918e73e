/*
 * Resolves app storage directories and caches each one in a static field. init must run before any
 * getter, because the getters dereference appContext. A directory path is cached only after
 * FileHelper.ensureDir succeeds; until then the getter returns null and retries on its next call.
 * Game and download folders sit under the data root, which is external when available. Audio and
 * venusroot sit under internal files. The get*File helpers append a name to those cached paths.
 */
package sg.bigo.game.storage;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

import sg.bigo.common.FileHelper;

public final class StoragePaths {

    /**
     * Holds the application context, so the static field never pins an Activity.
     */
    private static Context appContext;

    private static String appName;
    private static String dataRoot;
    private static String filesRoot;
    private static String gamePath;
    private static String audioPath;
    private static String venusRootPath;
    private static String downloadPath;

    /**
     * A null context throws. appName is stored as given, null included.
     */
    public static void init(Context context, String appName) {
        if (context == null) {
            throw new IllegalArgumentException("context is null!");
        }
        appContext = context.getApplicationContext();
        StoragePaths.appName = appName;
    }

    public static String getAppName() {
        return appName;
    }

    /**
     * Computed once per process and never rechecked. If storage mounts later, the internal path
     * stays cached.
     */
    public static String getDataRoot() {
        if (dataRoot != null) {
            return dataRoot;
        }

        if (!FileUtils.isExternalStorageMounted()) {
            dataRoot = appContext.getFilesDir().getParent();
            return dataRoot;
        }

        // The parent of the external files dir is the app's external data folder. When it is null,
        // the parent of the internal files dir is used instead.
        File file = appContext.getExternalFilesDir(null);
        if (file == null) {
            dataRoot = appContext.getFilesDir().getParent();
        } else {
            dataRoot = file.getParent();
        }
        return dataRoot;
    }

    /**
     * 应用内用户数据存放的路径
     */
    public static String getFilesRoot() {
        if (filesRoot != null) {
            return filesRoot;
        }
        String path = appContext.getFilesDir().getPath();
        filesRoot = path;
        return filesRoot;
    }

    public static String getGamePath() {
        if (gamePath != null) {
            return gamePath;
        }
        // The trailing separator lets callers such as getDownloadFile append a bare file name.
        String path = getDataRoot() + File.separator + "game" + File.separator;
        // Caching only on success means a creation failure is retried on the next call rather than
        // remembered.
        if (FileHelper.ensureDir(path)) {
            gamePath = path;
        }
        return gamePath;
    }

    public static String getAudioPath() {
        if (audioPath != null) {
            return audioPath;
        }
        String path = getFilesRoot() + File.separator + "audio" + File.separator;
        if (FileHelper.ensureDir(path)) {
            audioPath = path;
        }
        return audioPath;
    }

    /**
     * Returns null for an empty name or when the audio folder could not be created. Otherwise, for
     * example, "a.mp3" gives "<files>/audio/a.mp3".
     */
    public static String getAudioFile(String audioName) {
        if (TextUtils.isEmpty(audioName)) {
            return null;
        }
        String audioDir = getAudioPath();
        if (audioDir == null) {
            return null;
        }
        return audioDir + audioName;
    }

    public static String getVenusRootPath() {
        if (venusRootPath != null) {
            return venusRootPath;
        }
        String path = getFilesRoot() + File.separator + "venusroot" + File.separator;
        if (FileHelper.ensureDir(path)) {
            venusRootPath = path;
        }
        return venusRootPath;
    }

    public static String getVenusFile(String venusName) {
        if (TextUtils.isEmpty(venusName)) {
            return null;
        }
        String venusDir = getVenusRootPath();
        if (venusDir == null) {
            return null;
        }
        return venusDir + venusName;
    }

    public static String getDownloadPath() {
        if (downloadPath != null) {
            return downloadPath;
        }

        String path = getDataRoot() + File.separator + "download" + File.separator;
        if (FileHelper.ensureDir(path)) {
            downloadPath = path;
        }
        return downloadPath;
    }

    public static String getDownloadFile(String venusName) {
        if (TextUtils.isEmpty(venusName)) {
            return null;
        }
        String venusDir = getDownloadPath();
        if (venusDir == null) {
            return null;
        }
        return venusDir + venusName;
    }

    //外置存储目录
    public static String getExternalImageDir(Context context) {
        // Neither cached nor created. The result is <external root>/<package>/Image, without a
        // trailing separator.
        String externalDir = Environment.getExternalStorageDirectory().getPath();
        return externalDir + File.separator +
                context.getPackageName() + File.separator + "Image";
    }

    //venus根目录
    public static String getVenusImageDir(Context context, String venusId) {
        // Builds a path under the same venusroot folder as getVenusRootPath, but from the given
        // context, without creating it. Example: id "v1" gives
        // "<files>/venusroot/v1/Documents/Image".
        return context.getFilesDir().getPath() + File.separator + "venusroot"
                + File.separator + venusId + File.separator + "Documents" + File.separator + "Image";
    }
}
