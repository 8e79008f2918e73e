package sg.bigo.game.game.levelguide;

import com.opensource.svgaplayer.ac;
import com.opensource.svgaplayer.f;

import sg.bigo.game.game.proto.levelguide.LevelGuideBean;
import sg.bigo.log.Logger;

/**
 * Passed to the SVGA parser in LevelGuideManager; both outcomes only log the guide's image URL and
 * keep nothing.
 */
class LevelGuideImageCallback implements f.y {
    final LevelGuideManager manager;
    final LevelGuideBean bean;

    LevelGuideImageCallback(LevelGuideManager manager, LevelGuideBean bean) {
        this.manager = manager;
        this.bean = bean;
    }

    @Override
    public void z(ac videoItem) {
        Logger.i("LevelGuideManager", "(onComplete): " + bean.guidanceImg);
    }

    @Override
    public void z() {
        Logger.i("LevelGuideManager", "(onError): " + bean.guidanceImg);
    }
}
