package sg.bigo.game.image.impl.fresco;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Asks the image server for a picture no wider than the view that shows it.
 */
class ImageUrlResizer {

    /**
     * Adds the width as the "resize" query parameter; an unknown width (0 or less) or an empty url
     * leaves the url as it is.
     */
    static String addResizeParam(String url, int width) {
        if (TextUtils.isEmpty(url) || width <= 0) {
            return url;
        }
        return Uri.parse(url).buildUpon().appendQueryParameter("resize", String.valueOf(width)).build().toString();
    }
}
