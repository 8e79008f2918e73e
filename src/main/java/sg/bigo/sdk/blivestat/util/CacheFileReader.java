/*
 * Returns the non-blank lines of a file in the app's files dir, trimmed and in file order. A
 * missing file gives an empty list, and a read failure gives the keys gathered before it, so the
 * method never throws.
 */
package sg.bigo.sdk.blivestat.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import sg.bigo.sdk.blivestat.log.StatLogger;

/**
 * Reads the cache keys an earlier run left in a file under the app's files dir, one key a line.
 */
public final class CacheFileReader {

    private CacheFileReader() {
    }

    public static List<String> readKeys(Context context, String fileName) {
        List<String> keys = new ArrayList<>();
        File file = new File(context.getFilesDir(), fileName);
        // A missing file is not an error here: the empty list comes back without a log line.
        if (!file.exists()) {
            return keys;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                // Trimming first means lines of only spaces are skipped too, e.g. "  abc \n\n"
                // gives just "abc".
                if (!TextUtils.isEmpty(line)) {
                    keys.add(line);
                }
            }
        } catch (IOException e) {
            StatLogger.error("BLiveStatisSDK", "readKeys " + fileName + " failed: " + e.getMessage());
        }
        return keys;
    }
}
