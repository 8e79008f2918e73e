/*
 * One selectable guide tab: it shows a LevelGuideBean's index image and description, swaps top and
 * title backgrounds between selected and unselected drawables, and keeps the bean so PlayGuideView
 * can load its guidance content.
 */
package sg.bigo.game.game.views.guide;

import android.content.Context;
import android.os.SystemClock;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import sg.bigo.game.dynamicfeature.ResourceHelper;
import sg.bigo.game.game.R;
import sg.bigo.game.game.proto.levelguide.LevelGuideBean;
import sg.bigo.game.image.CommonImageView;
import sg.bigo.game.image.ImageLoader;
import sg.bigo.log.Logger;

public class PlayGuideItemView extends ConstraintLayout {
    private CommonImageView guideImage;
    private TextView titleView;
    private View topView;

    private LevelGuideBean guideInfo;

    public PlayGuideItemView(Context context) {
        this(context, null);
    }

    public PlayGuideItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayGuideItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        View view = ResourceHelper.inflate(context, R.layout.layout_play_guide_item, this, true);
        guideImage = view.findViewById(R.id.iv_guide);
        titleView = view.findViewById(R.id.tv_title);
        topView = view.findViewById(R.id.v_top);
    }

    /**
     * Placeholder state used before data is bound: no image and unselected backgrounds; the stored
     * bean is left as it was.
     */
    public void setImageNull() {
        guideImage.setVisibility(GONE);
        topView.setBackgroundResource(R.drawable.ic_guide_item_unselected_top);
        titleView.setBackgroundResource(R.drawable.ic_guide_item_unselected_bottom);
    }

    /**
     * The bean is kept for getGuideInfoBean; the logged duration comes from
     * currentThreadTimeMillis, the calling thread's own running time rather than wall-clock time.
     */
    public void setData(LevelGuideBean info) {
        guideInfo = info;
        long startTime = SystemClock.currentThreadTimeMillis();
        titleView.setText(info.getIndexDescription());
        guideImage.setVisibility(VISIBLE);
        ImageLoader.display(getContext(), info.indexImg, guideImage, null);
        Logger.i("PlayGuideItemView", "(setData): record time consuming: "
                + (SystemClock.currentThreadTimeMillis() - startTime));
    }

    /**
     * Null until setData runs, in which case PlayGuideView skips updating its content.
     */
    public LevelGuideBean getGuideInfoBean() {
        return guideInfo;
    }

    /**
     * Only the backgrounds change; image and text stay as set.
     */
    public void setSelectedState(boolean isSelected) {
        if (isSelected) {
            topView.setBackgroundResource(R.drawable.ic_guide_item_selected_top);
            titleView.setBackgroundResource(R.drawable.ic_guide_item_selected_bottom);
        } else {
            topView.setBackgroundResource(R.drawable.ic_guide_item_unselected_top);
            titleView.setBackgroundResource(R.drawable.ic_guide_item_unselected_bottom);
        }
    }
}
