package sg.bigo.performance.base;

import android.content.Context;

/**
 * A monitor is set up with the app's context and then started; a monitor overrides either
 * setup/start() or start(Context)/stop().
 */
public abstract class BaseMonitor {

    protected Context context;

    /** Keeps the context for start(); false when there is none. */
    public boolean setup(Context context) {
        this.context = context;
        return context != null;
    }

    public void start() {
        start(context);
    }

    public boolean start(Context context) {
        return false;
    }

    public void stop() {
    }
}
