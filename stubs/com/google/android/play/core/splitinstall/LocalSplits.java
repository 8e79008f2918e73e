// Stand-in part of Play Core split install: where the bundle's module apks come from (a local folder named by a
// setting, no store), which modules are installed, and the adding of an installed module's apk to the app's
// AssetManager and to its ApplicationInfo split lists, as the system does for an installed split.
package com.google.android.play.core.splitinstall;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

public final class LocalSplits {
    private static final String TAG = "LocalSplits";
    /**
     * On the class path: {@code dir} (folder of the module apks, one {@code <split name>.apk} each) and
     * {@code installed} (modules installed with the app, in the order they join the AssetManager; a later
     * apk wins the ids it shares with an earlier one). Modules of the folder not listed there are installed
     * on demand, after the listed ones.
     */
    static final String SETTINGS = "play-core-splits.properties";
    private static Properties settings;

    private LocalSplits() {
    }

    private static synchronized Properties settings() {
        if (settings == null) {
            Properties p = new Properties();
            try (InputStream in = LocalSplits.class.getClassLoader().getResourceAsStream(SETTINGS)) {
                if (in != null) {
                    p.load(in);
                }
            } catch (IOException e) {
                Log.w(TAG, "cannot read " + SETTINGS, e);
            }
            settings = p;
        }
        return settings;
    }

    private static String key(String module) {
        return module.trim().toLowerCase(Locale.ROOT);
    }

    /** The apk a module is delivered from, or null when the bundle has no such module. */
    static File sourceApk(String module) {
        String dir = settings().getProperty("dir");
        if (dir == null) {
            return null;
        }
        File apk = new File(dir, key(module) + ".apk");
        return apk.isFile() ? apk : null;
    }

    private static File downloadDir(Context context) {
        return context.getDir("splitcompat", Context.MODE_PRIVATE);
    }

    /** Installed modules and their apks: those installed with the app first, then those installed on demand. */
    static synchronized Map<String, File> installed(Context context) {
        Map<String, File> out = new LinkedHashMap<>();
        for (String name : settings().getProperty("installed", "").split(",")) {
            File apk = name.trim().isEmpty() ? null : sourceApk(name);
            if (apk != null) {
                out.put(key(name), apk);
            }
        }
        File[] files = downloadDir(context).listFiles((dir, name) -> name.endsWith(".apk"));
        if (files != null) {
            Arrays.sort(files, (a, b) -> a.lastModified() != b.lastModified()
                    ? Long.compare(a.lastModified(), b.lastModified()) : a.getName().compareTo(b.getName()));
            for (File apk : files) {
                String name = apk.getName().substring(0, apk.getName().length() - 4);
                if (!out.containsKey(name)) {
                    out.put(name, apk);
                }
            }
        }
        return out;
    }

    /** Copies a module's apk into the app's split folder, as a download would. */
    static synchronized File download(Context context, String module) throws IOException {
        File source = sourceApk(module);
        if (source == null) {
            throw new IOException("no apk for module " + module);
        }
        File target = new File(downloadDir(context), key(module) + ".apk");
        File part = new File(target.getPath() + ".part");
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        if (!part.renameTo(target)) {
            throw new IOException("cannot move " + part + " to " + target);
        }
        return target;
    }

    /**
     * Adds every installed module's apk to the context's AssetManager (and the application's, where that is
     * another one) and lists it in the ApplicationInfo's split names and source dirs.
     */
    public static synchronized void load(Context context) {
        Context app = context.getApplicationContext();
        ApplicationInfo info = context.getApplicationInfo();
        for (Map.Entry<String, File> module : installed(context).entrySet()) {
            String path = module.getValue().getPath();
            addAssetPath(context.getAssets(), path);
            if (app != null && app.getAssets() != context.getAssets()) {
                addAssetPath(app.getAssets(), path);
            }
            if (info.splitNames == null || !Arrays.asList(info.splitNames).contains(module.getKey())) {
                info.splitNames = append(info.splitNames, module.getKey());
                info.splitSourceDirs = append(info.splitSourceDirs, path);
                info.splitPublicSourceDirs = append(info.splitPublicSourceDirs, path);
            }
        }
    }

    private static void addAssetPath(AssetManager assets, String path) {
        try {
            AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, path);
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "addAssetPath " + path, e);
        }
    }

    private static String[] append(String[] array, String value) {
        String[] out = array == null ? new String[1] : Arrays.copyOf(array, array.length + 1);
        out[out.length - 1] = value;
        return out;
    }
}
