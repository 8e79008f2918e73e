package sg.bigo.framework.log;

import java.io.File;

/**
 * Hands the log files to the uploader the app installs with init.
 */
public final class LogReporter {

    /** Sends log files somewhere. */
    public interface Uploader {
        void upload(File logDir, String reason);
    }

    private static volatile Uploader sUploader;

    private LogReporter() {
    }

    public static void init(Uploader uploader) {
        sUploader = uploader;
    }
}
