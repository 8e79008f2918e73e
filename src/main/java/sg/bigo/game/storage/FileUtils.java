/*
 * Static helpers that store one Java-serialized value per file and create directories. writeObject
 * and readObject are a matched pair. Stream errors are caught and printed, and they come back as
 * false or null instead of propagating. isExternalStorageMounted lets callers choose between
 * external and internal storage roots.
 */
package sg.bigo.game.storage;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import sg.bigo.common.IoUtils;

public class FileUtils {

    /**
     * If reading the storage state throws a NullPointerException, the trace is printed and the
     * method answers not mounted.
     */
    public static boolean isExternalStorageMounted() {
        try {
            return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Null data is refused up front. With append true, each call starts a fresh
     * ObjectOutputStream, so its own stream header follows the earlier bytes. readObject reads
     * back only the first object in the file.
     */
    public static boolean writeObject(String filePath, Object data, boolean append) {
        if (data == null) {
            return false;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            try {
                // An IOException here is only printed, and the open below still runs and may fail
                // on its own.
                if (!file.createNewFile()) {
                    return false;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        boolean success = false;

        try {
            fos = new FileOutputStream(file, append);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(data);
            oos.flush();
            success = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(fos);
            IoUtils.closeQuietly(oos);
        }
        return success;
    }

    /**
     * Returns null in three cases: the file is missing, any read or class-resolution error occurs,
     * or the stored object is itself null.
     */
    public static Object readObject(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        Object ret = null;

        try {
            fis = new FileInputStream(file);
            ois = new ObjectInputStream(fis);
            ret = ois.readObject();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(ois);
            IoUtils.closeQuietly(fis);
        }
        return ret;
    }

    /**
     * Only exists() is checked, so a plain file already at that path also yields true.
     */
    public static boolean ensureDir(File dir) {
        if (!dir.exists()) {
            return dir.mkdirs();
        }
        return true;
    }
}
