package sg.bigo.game.collect.log;

import java.io.File;

import sg.bigo.framework.log.LogReporter;
import sg.bigo.log.Logger;

/**
 * Takes the log folder for upload. There is no log server to send it to, so the files stay on the
 * device and the request is logged.
 */
public final class LogUploader implements LogReporter.Uploader {
    private static final LogUploader INSTANCE = new LogUploader();

    public static LogUploader getInstance() {
        return INSTANCE;
    }

    @Override
    public void upload(File logDir, String reason) {
        File[] files = logDir.listFiles();
        Logger.i("LogUploader", "upload " + (files != null ? files.length : 0) + " log files for " + reason);
    }
}
