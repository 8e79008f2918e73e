/*
 * Copies a directory tree recursively. copyDirectory checks the two paths, recreates the
 * destination and walks the source, sending regular files to copyFile and recursing into
 * subdirectories. The first failure anywhere returns false at once, so the destination can be left
 * holding a partial copy. The String overload only resolves the paths through FileHelper before
 * delegating.
 */
package sg.bigo.game.utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import sg.bigo.common.FileHelper;

public class FileUtils {
    public static boolean copyDirectory(String sourceDirPath, String destDirPath) {
        return copyDirectory(FileHelper.getFile(sourceDirPath),FileHelper.getFile(destDirPath));
    }

    public static boolean copyDirectory(File sourceDir, File destDir) {
        if (null == sourceDir || null == destDir) {
            return false;
        }
        String sourcePath = sourceDir.getPath() + File.separator;
        String destPath = destDir.getPath() + File.separator;
        // The trailing separators stop "/a/b" from matching "/a/bc". Any destination path
        // containing the source path is refused, which blocks copying a directory into itself. For
        // example, "/data/x" into "/data/x/y" returns false. A source inside the destination is
        // refused too, since the destination is deleted before copying.
        if (destPath.contains(sourcePath) || sourcePath.startsWith(destPath)) {
            return false;
        }
        // A missing source, or a source that is not a directory, falls through to return false.
        if (sourceDir.exists() && sourceDir.isDirectory()) {
            // An existing destination is deleted and recreated empty, so files found only in the
            // destination do not survive the copy.
            if (!destDir.exists()) {
                if (FileHelper.ensureDirectory(destDir) == false) {
                    return false;
                }
            } else {
                //先删除destDir
                FileHelper.delete(destDir);
                if (FileHelper.ensureDirectory(destDir) == false) {
                    return false;
                }
            }
            boolean status;
            File[] files = sourceDir.listFiles();
            // listFiles returns null on an I/O error, which gives false; an empty source gives
            // true and leaves an empty destination.
            if (files != null) {
                for (int i = 0; i < files.length; ++i) {
                    File file = files[i];
                    File destFile = new File(destPath + file.getName());
                    // Entries that are neither regular files nor directories are skipped without
                    // affecting the result.
                    if (file.isFile()) {
                        status = copyFile(file, destFile);
                        if (!status) {
                            return false;
                        }
                    } else if (file.isDirectory()) {
                        // Each recursive call repeats the containment check and recreates its own
                        // destination subdirectory.
                        status = copyDirectory(file, destFile);
                        if (!status) {
                            return false;
                        }
                    }
                }
                return true;
            }
        }
        return false;
    }

    private static boolean copyFile(File srcFile, File destFile) {
        if (null == srcFile || null == destFile) {
            return false;
        }
        if (srcFile.equals(destFile)) {
            return false;
        }
        if (!srcFile.exists() || !srcFile.isFile()) {
            return false;
        } else {
            if (!FileHelper.ensureDirectory(destFile.getParentFile())) {
                return false;
            }
            try {
                // A FileNotFoundException from opening the source reaches the outer catch. One
                // from opening the destination is an IOException, so the inner catch handles it;
                // both return false.
                InputStream in = new FileInputStream(srcFile);
                OutputStream out = null;
                try {
                    out = new BufferedOutputStream(new FileOutputStream(destFile));
                    // Copies in 8192-byte chunks. read returns -1 at end of file, and c can be
                    // smaller on the last chunk, so only c bytes are written each time.
                    byte[] buffer = new byte[8192];
                    int c;
                    while ((c = in.read(buffer, 0, buffer.length)) != -1) {
                        out.write(buffer, 0, c);
                    }
                    out.flush();
                    return true;
                } catch (IOException iOException) {
                    iOException.printStackTrace();
                    return false;
                } finally {
                    // Both streams are closed on every path; errors while closing are only
                    // printed.
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (FileNotFoundException e1) {
                return false;
            }
        }
    }
}
