/*
 * Sends each log call straight to Android's platform log at the matching priority and returns that
 * call's result, through one lazily created shared instance that getInstance hands out.
 */
package sg.bigo.log;

class AndroidLogWriter implements LogWriter {
    /**
     * Volatile, so a thread that reads a non-null value outside the lock also sees the fully
     * constructed object.
     */
    private static volatile AndroidLogWriter instance;

    private AndroidLogWriter() {
    }

    static AndroidLogWriter getInstance() {
        // Checked first without the lock for speed and again inside it, so two threads that both
        // pass the first check still create only one instance.
        if(instance == null){
            synchronized (MMKVReporter.class){
                if (instance == null){
                    instance = new AndroidLogWriter();
                }
            }
        }
        return instance;
    }


    @Override
    public int verbose(String tag, String content) {
        // The returned int is the number of bytes android.util.Log wrote.
        return android.util.Log.v(tag, content);
    }

    @Override
    public int debug(String tag, String content) {
        return android.util.Log.d(tag, content);
    }

    @Override
    public int info(String tag, String content) {
        return android.util.Log.i(tag, content);
    }

    @Override
    public int warn(String tag, String content) {
        return android.util.Log.w(tag, content);
    }

    @Override
    public int error(String tag, String content) {
        return android.util.Log.e(tag, content);
    }

    @Override
    public void flush() {

    }
}
