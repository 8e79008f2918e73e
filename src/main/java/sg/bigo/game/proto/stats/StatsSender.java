package sg.bigo.game.proto.stats;

import android.content.Context;

import sg.bigo.log.Logger;

/**
 * Holds the context stats are sent with while YYService is bound: YYGlobals opens it after the
 * bind and releases it on unbind.
 */
public class StatsSender {
    private volatile Context context;

    public void init(Context context) {
        this.context = context.getApplicationContext();
        Logger.d("StatsSender", "stats sending opened");
    }

    public void release() {
        if (context != null) {
            Logger.d("StatsSender", "stats sending released");
        }
        context = null;
    }
}
