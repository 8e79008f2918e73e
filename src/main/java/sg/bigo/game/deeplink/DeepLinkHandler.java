package sg.bigo.game.deeplink;

import android.app.Activity;
import android.content.Intent;

import java.util.regex.Pattern;

public abstract class DeepLinkHandler {
    /**
     * Get the pattern of the urls this handler accepts
     * @return the pattern
     */
    public abstract Pattern getPattern();

    /**
     * Handle a url matched by {@link #getPattern()}
     *
     * @param from the calling activity
     * @param url the url captured for the handler
     * @param extraIntent an extra intent
     * @param fallbackIntent a fallback intent
     */
    public abstract void handle(Activity from, String url, Intent extraIntent, Intent fallbackIntent);
}
