package sg.bigo.game.utils;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * Accepts the per-core entries ("cpu0", "cpu1", ...) of the CPU device folder.
 */
class DeviceFileFilter implements FileFilter {

    private static final Pattern CPU_ENTRY = Pattern.compile("cpu[0-9]+");

    @Override
    public boolean accept(File file) {
        return CPU_ENTRY.matcher(file.getName()).matches();
    }
}
