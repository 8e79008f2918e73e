/*
 * Builds a bubble that shows up to two coin amounts from a list kept by setReward. The second
 * panel starts hidden, and show decides from the list whether to reveal it.
 */
package sg.bigo.game.game.dialog;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import sg.bigo.common.CollectionUtils;
import sg.bigo.common.DisplayUtils;
import sg.bigo.game.dynamicfeature.ResourceHelper;
import sg.bigo.game.game.R;
import sg.bigo.game.ui.views.bubble.BubblePopupWindow;

/**
 * Bubble below the anchor showing one or two coin rewards. Call setReward before show, otherwise
 * show does nothing.
 */
public class RewardBubblePopup {
    private final BubblePopupWindow popup;
    private ConstraintLayout firstRewardPanel;
    private ImageView firstCupIcon;
    private TextView firstCoinText;
    private ConstraintLayout secondRewardPanel;
    private ImageView secondCupIcon;
    private TextView secondCoinText;
    /**
     * Holds the amounts in order; index 0 fills the first panel and index 1 the second.
     */
    private List<Integer> rewardList = new ArrayList<>();

    public RewardBubblePopup(Context context, View anchor) {
        popup = new BubblePopupWindow.Builder(context)
                .setContentView(createContentView(context))
                .setAnchor(anchor)
                .setDrawable(ResourceHelper.getDrawable(R.drawable.bubble_game_user_bg))
                .setOrientation(BubblePopupWindow.Orientation.BOTTOM)
                .setAlignment(BubblePopupWindow.Orientation.LEFT)
                .setAlignOffset(DisplayUtils.dpToPx(1.0f))
                .setGap(DisplayUtils.dpToPx(1.0f))
                .setEdgePadding(DisplayUtils.dpToPx(1.0f))
                .setExtraOffsetX(DisplayUtils.dpToPx(50.0f))
                .setTouchDismiss(true)
                .build();
    }

    private View createContentView(Context context) {
        View view = ResourceHelper.inflate(context, R.layout.dialog_game_reward, null, false);
        firstRewardPanel = view.findViewById(R.id.cl_reward_1);
        firstCupIcon = firstRewardPanel.findViewById(R.id.iv_cup);
        firstCoinText = firstRewardPanel.findViewById(R.id.tv_coin);

        secondRewardPanel = view.findViewById(R.id.cl_reward_2);
        secondCupIcon = secondRewardPanel.findViewById(R.id.iv_cup);
        secondCoinText = secondRewardPanel.findViewById(R.id.tv_coin);
        // The second panel starts hidden and is revealed only by show.
        secondRewardPanel.setVisibility(View.GONE);
        return view;
    }

    /**
     * The previous list is replaced, not added to. rewardCoin must be non-null, because
     * ArrayList.addAll throws on null.
     */
    public RewardBubblePopup setReward(List<Integer> rewardCoin) {
        Log.d("RewardDebug", "setReward() called with: rewardCoin = [" + rewardCoin + "]");
        if (rewardList != null)
            rewardList.clear();
        rewardList.addAll(rewardCoin);
        return this;
    }

    public void show() {
        if (CollectionUtils.isEmpty(rewardList)) {
            return;
        }

        // The first amount is always shown, even when it is 0 or negative.
        firstCoinText.setText(String.valueOf(rewardList.get(0)));

        // The second panel shows only for a second amount above 0: [100, 50] shows both, and [100,
        // 0] or [100] shows only the first.
        if (rewardList.size() > 1 && rewardList.get(1) > 0) {
            secondRewardPanel.setVisibility(View.VISIBLE);
            secondCoinText.setVisibility(View.VISIBLE);
            secondCoinText.setText(String.valueOf(rewardList.get(1)));
        } else {//如果第二组为空
            secondRewardPanel.setVisibility(View.GONE);
        }

        popup.show();
    }

    public void dismiss() {
        popup.dismiss();
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    /**
     * Passed straight to the popup, so the listener fires on any dismissal, including
     * touch-dismiss.
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        popup.setOnDismissListener(onDismissListener);
    }
}
