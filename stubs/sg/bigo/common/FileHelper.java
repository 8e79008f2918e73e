// Stand-in for the Bigo common library's FileHelper (directories, deletion and text files).
package sg.bigo.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public final class FileHelper {
    private FileHelper() {
    }

    public static File getFile(String path) {
        return path == null ? null : new File(path);
    }

    /** Whether the directory exists when this returns. */
    public static boolean ensureDirectory(File dir) {
        return dir != null && (dir.isDirectory() || dir.mkdirs());
    }

    public static boolean ensureDir(String path) {
        return ensureDirectory(getFile(path));
    }

    public static boolean makeDirs(String path) {
        return ensureDir(path);
    }

    public static boolean createParentDirs(File file) {
        return file != null && ensureDirectory(file.getAbsoluteFile().getParentFile());
    }

    /** Deletes a file, or a directory with everything in it. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    public static boolean deleteDir(String path) {
        return delete(getFile(path));
    }

    /** The file's content as UTF-8 text, or null when it can't be read. */
    public static String readText(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    /** Writes the text as UTF-8, replacing the file; true when it was written. */
    public static boolean writeText(File file, String text) {
        if (file == null || !createParentDirs(file)) {
            return false;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            IoUtils.closeQuietly(out);
        }
    }
}
