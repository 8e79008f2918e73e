/*
 * Shows one guide entry's content as either a static image or an SVGA animation. updateGuide picks
 * the mode from guidanceImgType; for SVGA it stores the source in guideImageUrl and starts
 * SvgaLoadTask on a new thread, whose SvgaParseCallback plays the result only if guideImageUrl
 * still matches. guideImageUrl thus marks the current request, and stopGuide clears it so late
 * parse results are dropped.
 */
package sg.bigo.game.game.views.guide;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

import sg.bigo.game.dynamicfeature.ResourceHelper;
import sg.bigo.game.game.R;
import sg.bigo.game.game.proto.levelguide.LevelGuideBean;
import sg.bigo.game.image.CommonImageView;
import sg.bigo.game.image.ImageLoader;
import sg.bigo.log.Logger;

public class PlayGuideItemDataView extends ConstraintLayout {
    private CommonImageView guideImage;
    SVGAImageView svgaImage;
    SVGAParser svgaParser;
    /**
     * Fired when content starts showing: at once for a static image, after parsing for SVGA.
     */
    OnStartShowCallback startCallback;
    String guideImageUrl;
    boolean localImage;
    /**
     * When true the SVGA repeats endlessly (loops 0), otherwise it plays once.
     */
    boolean loopGuide = true;
    /**
     * One shared Runnable; each run reads guideImageUrl and localImage when it executes, not when
     * it was started.
     */
    private Runnable loadTask = new SvgaLoadTask(this);

    public PlayGuideItemDataView( Context context) {
        this(context, null);
    }

    public PlayGuideItemDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayGuideItemDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        View view = ResourceHelper.inflate(context, R.layout.layout_play_guide_item_data, this, true);
        guideImage = view.findViewById(R.id.iv_guide_data);
        svgaImage = view.findViewById(R.id.svg_guide_data);
        svgaParser = new SVGAParser(context);
    }

    public void setOnStartShowCallback(OnStartShowCallback callback) {
        this.startCallback = callback;
    }

    public void setLoopGuideAdmin(boolean loop) {
        this.loopGuide = loop;
    }

    public void updateGuide(LevelGuideBean info) {
        // Any type other than 1 is a static image; clearing guideImageUrl also discards an SVGA
        // parse still in flight.
        if (info.guidanceImgType != 1) {
            guideImage.setVisibility(View.VISIBLE);
            svgaImage.setVisibility(View.INVISIBLE);
            guideImageUrl = null;
            Logger.i("PlayGuideItemDataView", "(updateGuide): set null");
            ImageLoader.display(getContext(), info.guidanceImg, guideImage, null);
            if (startCallback != null) {
                startCallback.onStartShowCallback();
            }
        } else {
            guideImage.setVisibility(View.INVISIBLE);
            svgaImage.setVisibility(View.VISIBLE);
            guideImageUrl = info.guidanceImg;
            localImage = info.isGuidanceImgLocal;
            Logger.i("PlayGuideItemDataView", "(updateGuide): " + guideImageUrl);
            new Thread(loadTask).start();
        }
    }

    /**
     * localImage is not set here, so the value from the last updateGuide call picks local or
     * network parsing, false if there was none.
     */
    public void startSvgaLoad(String url) {
        this.guideImageUrl = url;
        guideImage.setVisibility(View.INVISIBLE);
        svgaImage.setVisibility(View.VISIBLE);
        new Thread(loadTask).start();
    }


    public void stopGuide() {
        Logger.i("PlayGuideItemDataView", "(stopGuideAdmin): ");
        guideImageUrl = null;
        svgaImage.stopAnimation(true);
    }

    final SVGAParser.ParseCompletion createParseCallback(String url) {
        return new SvgaParseCallback(this, url);
    }

    public interface OnStartShowCallback {
        void onStartShowCallback();
    }
}
