/*
 * Receives the result of parsing one level guide's SVGA guidance animation. Success and failure
 * are both only logged, together with that guide's image URL, and the parsed entity is not kept.
 */
package sg.bigo.game.game.levelguide;

import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGAParser;

import sg.bigo.game.game.proto.levelguide.LevelGuideBean;
import sg.bigo.log.Logger;

class LevelGuideImageCallback implements SVGAParser.ParseCompletion {
    final LevelGuideManager manager;
    /**
     * The guide whose animation is being parsed; only its guidanceImg is read, for the log lines.
     */
    final LevelGuideBean bean;

    LevelGuideImageCallback(LevelGuideManager manager, LevelGuideBean bean) {
        this.manager = manager;
        this.bean = bean;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        Logger.i("LevelGuideManager", "(onComplete): " + bean.guidanceImg);
    }

    @Override
    public void onError() {
        Logger.i("LevelGuideManager", "(onError): " + bean.guidanceImg);
    }
}
