/*
 * Reads this process's command line once, keeps the bytes before the first NUL as the process
 * name, and serves that cached value from then on under the class lock.
 */
package sg.bigo.performance.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The name of the process this code runs in, read from /proc/self/cmdline.
 */
public final class ProcessUtils {

    private static String processName;

    private ProcessUtils() {
    }

    public static synchronized String getProcessName() {
        if (processName == null) {
            byte[] buf = new byte[256];
            int len = 0;
            try (InputStream in = new FileInputStream("/proc/self/cmdline")) {
                int n;
                // Stops when the 256-byte buffer is full or the stream ends, so a longer name is
                // cut at 256 bytes.
                while (len < buf.length && (n = in.read(buf, len, buf.length - len)) > 0) {
                    len += n;
                }
            } catch (IOException e) {
                // Leaves processName null, so the next call reads the file again.
                return "";
            }
            int end = 0;
            // The command line is NUL-separated, so the name ends at the first zero byte.
            while (end < len && buf[end] != 0) {
                end++;
            }
            processName = new String(buf, 0, end).trim();
        }
        return processName;
    }
}
