package sg.bigo.game.collect.log;

import java.io.File;

import sg.bigo.common.AppContext;
import sg.bigo.framework.log.LogManager;
import sg.bigo.game.utils.DebugConfig;

/**
 * The game's log settings: files below files/logs, 2 MB each, written in debug builds.
 */
public final class LogConfigFactory {
    private LogConfigFactory() {
    }

    public static LogManager.Config createConfig() {
        File dir = new File(AppContext.getContext().getFilesDir(), "logs");
        return new LogManager.Config(dir.getAbsolutePath(), 2L * 1024 * 1024, DebugConfig.DEBUG);
    }
}
