/*
 * Runs on a background thread to parse the data view's current SVGA source, passing the stored
 * string for a local image or a java.net.URL built from it otherwise.
 */
package sg.bigo.game.game.views.guide;

import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;

import sg.bigo.log.Logger;

class SvgaLoadTask implements Runnable {

    final PlayGuideItemDataView dataView;

    SvgaLoadTask(PlayGuideItemDataView dataView) {
        this.dataView = dataView;
    }

    @Override
    public void run() {
        String url = dataView.guideImageUrl;
        Logger.i("PlayGuideItemDataView", "(run): " + url);
        // The source is read when the task runs, so a stopGuide call before then makes the run a
        // no-op.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (dataView.localImage) {
            dataView.svgaParser.parse(url, dataView.createParseCallback(url));
        } else {
            URL netUrl = null;
            try {
                netUrl = new URL(url);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            if (netUrl == null) {
                Logger.i("PlayGuideItemDataView", "(run): URL is null");
                return;
            }
            Logger.i("PlayGuideItemDataView", "(run): start parse svga admin");
            dataView.svgaParser.parse(netUrl, true, dataView.createParseCallback(url));
        }

    }
}
