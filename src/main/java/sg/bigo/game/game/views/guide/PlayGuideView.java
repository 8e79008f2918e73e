/*
 * Shows a row of up to three guide tabs above a collapsible panel holding a title and a
 * PlayGuideItemDataView. Clicking a tab while closed selects it, loads its content and animates
 * the panel height from 0 to maxHeight; clicking the open tab animates it back to 0, and clicking
 * another swaps content without animation. The int state drives this: 1 closed, 2 open, 3
 * animating, with GuideShowListener and GuideHideListener setting the end state, so clicks
 * mid-animation are ignored. A PlayGuideCallback, if set, hears each open, close and index change.
 */
package sg.bigo.game.game.views.guide;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import sg.bigo.game.dynamicfeature.ResourceHelper;
import sg.bigo.game.game.R;
import sg.bigo.game.game.proto.levelguide.LevelGuideBean;
import sg.bigo.game.utils.immersive.DimenUtils;
import sg.bigo.log.Logger;

public class PlayGuideView extends LinearLayout {
    /**
     * 136dp in pixels, the panel's open height; both animators run between it and 0.
     */
    private final int maxHeight;
    /**
     * Indexed like guideItemIds, so slot i is the view whose id is guideItemIds[i].
     */
    private PlayGuideItemView[] itemViews;
    private static final int[] guideItemIds = {
            R.id.iv_first,
            R.id.iv_second,
            R.id.iv_third,
    };
    private ConstraintLayout guideLayout;
    private TextView titleView;

    private PlayGuideItemDataView dataView;

    int state = 1; // 1 - Close; 2 - Open; 3 - Anim;

    /**
     * Selected tab slot; -1 or any value outside 0 to 2 means none.
     */
    private int currentIndex = -1;
    /**
     * Stored for the host and only echoed back in onGuideIndexUpdate.
     */
    private int currentPosition;

    PlayGuideCallback callback;

    public PlayGuideView(Context context) {
        this(context, null);
    }

    public PlayGuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        setOrientation(VERTICAL);
        maxHeight = DimenUtils.dpToPx(context, 136.0F);
    }

    private void initViews(Context context) {
        View view = ResourceHelper.inflate(context, R.layout.layout_play_guide, this, true);

        itemViews = new PlayGuideItemView[guideItemIds.length];
        for (int i = 0; i < guideItemIds.length; i++) {
            itemViews[i] = view.findViewById(guideItemIds[i]);
            itemViews[i].setOnClickListener(itemClickListener);
            // Tabs start hidden until setVisibleCount or bindGuides says how many to show.
            itemViews[i].setVisibility(INVISIBLE);
        }

        guideLayout = view.findViewById(R.id.cl_guide);
        titleView = view.findViewById(R.id.tv_guide_title);
        dataView = view.findViewById(R.id.cl_guide_data);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Shows the first count tabs as empty placeholders, so count must not exceed 3, the slot
     * count. Unlike bindGuides it checks only index < 0, loads no content, and sets state without
     * animating.
     */
    public void setVisibleCount(int position, int index, int count) {
        this.currentPosition = position;
        this.currentIndex = index;
        for (int i = 0; i < count; i++) {
            itemViews[i].setVisibility(VISIBLE);
            itemViews[i].setImageNull();
        }
        for (int i = count; i < guideItemIds.length; i++) {
            itemViews[i].setVisibility(INVISIBLE);
        }
        if (index < 0) {
            guideLayout.setVisibility(GONE);
            state = 1;
        } else {
            guideLayout.setVisibility(VISIBLE);
            state = 2;
        }
    }

    public void bindGuides(int position, int index, List<LevelGuideBean> guides, int startOffset) {
        this.currentPosition = position;
        this.currentIndex = index;
        // Clamped to 0..3; e.g. 5 guides with startOffset 1 give min(4, 3) = 3 tabs showing guides
        // 1 to 3, while startOffset 6 gives max(0, -1) = 0.
        int count = Math.max(0, Math.min(guides.size() - startOffset, guideItemIds.length));
        for (int i = 0; i < count; i++) {
            itemViews[i].setVisibility(VISIBLE);
            itemViews[i].setData(guides.get(i + startOffset));
            itemViews[i].setSelectedState(i == currentIndex);
        }

        for (int i = count; i < guideItemIds.length; i++) {
            itemViews[i].setVisibility(INVISIBLE);
        }
        // An in-range index opens the panel at once, with no animation, and loads that tab's
        // content.
        if (currentIndex < 0 || currentIndex >= itemViews.length) {
            guideLayout.setVisibility(GONE);
            state = 1;
        } else {
            guideLayout.setVisibility(VISIBLE);
            state = 2;
            updateGuideContent();
        }
    }

    /**
     * Deselects the current tab and, only when fully open, starts the collapse; currentIndex is
     * kept.
     */
    public void refreshState() {
        setItemSelected(currentIndex, false);
        if (state == 2) {
            collapseGuide(guideLayout);
        }
    }

    public void setOpenGuideCallback(PlayGuideCallback openCallback) {
        this.callback = openCallback;
    }

    private OnClickListener itemClickListener = this::onItemClick;

    private void onItemClick(View v) {
        for (int i = 0; i < guideItemIds.length; i++) {
            if (v.getId() == guideItemIds[i]) {
                clickItem(i);
                break;
            }
        }
    }

    /**
     * In state 3 no branch runs, so clicks during an animation are dropped.
     */
    private void clickItem(int index) {
        Logger.i("PlayGuideView", "(clickGuide): " + index + " , " + currentIndex + " , " + state);
        if (state == 1) {
            // open
            if (currentIndex != index) {
                setItemSelected(currentIndex, false);
            }
            setItemSelected(index, true);
            currentIndex = index;
            updateGuideContent();
            expandGuide(guideLayout);
        } else if (state == 2) {
            if (currentIndex == index) {
                setItemSelected(currentIndex, false);
                collapseGuide(guideLayout);
            } else {
                setItemSelected(currentIndex, false);
                setItemSelected(index, true);
                // Stopping first clears the old SVGA source so its pending parse cannot replace
                // the new tab's content.
                dataView.stopGuide();
                currentIndex = index;
                updateGuideContent();
                if (callback != null) {
                    callback.onGuideIndexUpdate(currentPosition, currentIndex);
                }
            }
        }
    }

    private void setItemSelected(int index, boolean isSelected) {
        // Out-of-range indexes, such as the initial -1, are ignored.
        if (index >= 0 && index < itemViews.length) {
            itemViews[index].setSelectedState(isSelected);
        }
    }

    private void updateGuideContent() {
        if (currentIndex >= 0 && currentIndex < itemViews.length) {
            LevelGuideBean info = itemViews[currentIndex].getGuideInfoBean();
            // A tab not yet bound with setData has no bean, so the panel keeps its old content.
            if (info == null) {
                return;
            }
            Logger.i("PlayGuideView", "(updateGuide): " + info.guidanceImgType + " , " + info.getGuidanceDescription());
            titleView.setText(info.getGuidanceDescription());
            dataView.updateGuide(info);
        }
    }

    private void expandGuide(View view) {
        if (callback != null) {
            callback.onOpenGuideStart(this);
        }
        view.setVisibility(VISIBLE);
        // Set after the open callback and before the animator starts, so clicks stay blocked until
        // GuideShowListener sets state 2 after 150 ms.
        state = 3;
        ValueAnimator animator = createHeightAnimator(view, 0, maxHeight);
        animator.addListener(new GuideShowListener(this));
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(150).start();
    }

    private void collapseGuide(View view) {
        if (callback != null) {
            callback.onCloseGuide(this);
        }
        state = 3;
        // Clears the SVGA source before the panel shrinks; GuideHideListener then hides the panel
        // and sets state 1.
        dataView.stopGuide();
        ValueAnimator animator = createHeightAnimator(view, maxHeight, 0);
        animator.addListener(new GuideHideListener(this, view));
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(150).start();
    }

    private ValueAnimator createHeightAnimator(View view, int startHeight, int endHeight) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(startHeight, endHeight);
        valueAnimator.addUpdateListener(v -> onHeightUpdate(view, v));
        return valueAnimator;
    }

    private void onHeightUpdate(View view, ValueAnimator valueAnimator) {
        int currentValue = (Integer) valueAnimator.getAnimatedValue();
        setViewHeight(view, currentValue);
    }

    /**
     * Reassigning the params makes the view lay itself out again at the new height.
     */
    private void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }

    public interface PlayGuideCallback {
        void onOpenGuideStart(PlayGuideView view);

        void onOpenGuideFinish(PlayGuideView view);

        void onGuideIndexUpdate(int currentPosition, int currentIndex);

        void onCloseGuide(PlayGuideView view);
    }
}
