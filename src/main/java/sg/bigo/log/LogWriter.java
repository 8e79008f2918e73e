package sg.bigo.log;

/**
 * Where {@link Logger} writes: one method a level, each returning what android.util.Log returns.
 */
interface LogWriter {
    int verbose(String tag, String content);

    int debug(String tag, String content);

    int info(String tag, String content);

    int warn(String tag, String content);

    int error(String tag, String content);

    void flush();
}
