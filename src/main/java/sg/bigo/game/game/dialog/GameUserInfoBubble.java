/*
 * Shows a user's profile card in a bubble popup under an anchor view: avatar, name, match and win
 * counts, coins and sex styling. The constructor inflates and binds the content view while
 * building the popup. setUserBean stores the data, and refreshUserInfo copies it into the views
 * and shows the popup, so setUserBean must come first.
 */
package sg.bigo.game.game.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import sg.bigo.common.DisplayUtils;
import sg.bigo.game.dynamicfeature.ResourceHelper;
import sg.bigo.game.game.R;
import sg.bigo.game.game.bean.GameUserBean;
import sg.bigo.game.ui.views.bubble.BubblePopupWindow;
import sg.bigo.game.ui.views.image.AvatarView;
import sg.bigo.game.utils.PriceFormatter;
import sg.bigo.game.utils.strings.StringFormatter;

public class GameUserInfoBubble {
    protected final Context context;
    protected AvatarView avatarView;
    protected TextView usernameText;
    protected ImageView reportIcon;
    protected LinearLayout totalRow;
    protected LinearLayout winRow;
    protected ImageView avatarBgIcon;
    protected ImageView sexIcon;
    protected TextView coinsText;
    protected GameUserBean userBean;

    protected final BubblePopupWindow popup;
    protected TextView matchValueText;
    protected TextView winValueText;

    public GameUserInfoBubble(Context context, View anchor, int side) {
        this.context = context;

        // createContentView runs inside this builder chain, before popup is assigned, so a
        // subclass override of it also runs before the subclass's own field initialisers.
        popup = new BubblePopupWindow.Builder(context)
                .setContentView(createContentView(context))
                .setAnchor(anchor)
                .setDrawable(ResourceHelper.getDrawable(R.drawable.bubble_game_user_bg))
                .setOrientation(BubblePopupWindow.Orientation.BOTTOM)
                .setAlignment(side == 0 ? BubblePopupWindow.Orientation.RIGHT : BubblePopupWindow.Orientation.LEFT)
                .setMirrorArrow(true)
                .setAlignOffset(DisplayUtils.dpToPx(35.0f))
                .setEdgePadding(DisplayUtils.dpToPx(15.0f))
                .setTouchDismiss(true)
                .build();
    }

    /**
     * The report icon is always hidden here after binding; a subclass can override this method to
     * keep it.
     */
    protected View createContentView(Context context) {
        View view = ResourceHelper.inflate(context, R.layout.dialog_game_user, null);
        bindViews(view);
        reportIcon.setVisibility(View.GONE);
        return view;
    }

    public void bindViews(View view) {
        usernameText = view.findViewById(R.id.dialog_game_user_info_username);
        avatarView = view.findViewById(R.id.dialog_game_user_info_avatar);
        reportIcon = view.findViewById(R.id.iv_report_user);
        totalRow = view.findViewById(R.id.dialog_game_user_info_total);
        ((TextView) totalRow.findViewById(R.id.tv_title)).setText(ResourceHelper.getString(R.string.Match));
        matchValueText = totalRow.findViewById(R.id.tv_value);

        coinsText = view.findViewById(R.id.dialog_game_user_info_coins_tv);

        winRow = view.findViewById(R.id.dialog_game_user_info_win);
        ((TextView) winRow.findViewById(R.id.tv_title)).setText(ResourceHelper.getString(R.string.Win));
        winValueText = winRow.findViewById(R.id.tv_value);

        avatarBgIcon = view.findViewById(R.id.iv_avatar_bg);
        sexIcon = view.findViewById(R.id.iv_game_user_info_sex);
    }

    public void setUserBean(GameUserBean userBean) {
        this.userBean = userBean;
    }

    public void dismiss() {
        popup.dismiss();
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    public void refreshUserInfo() {
        // With no user bean, nothing is updated and the popup is not shown.
        if (userBean == null) {
            return;
        }

        // An empty avatar URL leaves whatever image the view already had.
        if (!TextUtils.isEmpty(userBean.avatarUrl)) {
            avatarView.setImageUrl(userBean.avatarUrl);
        }

        usernameText.setText(StringFormatter.removeBackslashes(userBean.name));

        // Null counts and a null coin value are shown as 0.
        Integer totalCount = (userBean.matchNum == null) ? 0 : userBean.matchNum;
        Integer winCount = (userBean.winNum == null) ? 0 : userBean.winNum;
        matchValueText.setText(String.valueOf(totalCount));
        winValueText.setText(String.valueOf(winCount));
        Long coin = (userBean.coin == null) ? 0L : userBean.coin;
        coinsText.setText(PriceFormatter.formatPrice(coin));

        // Sex 1 selects both icons, and 2 deselects them. Any other value leaves their previous
        // selection state.
        if (userBean.sex == 1) {
            avatarBgIcon.setSelected(true);
            sexIcon.setSelected(true);
        } else if (userBean.sex == 2) {
            avatarBgIcon.setSelected(false);
            sexIcon.setSelected(false);
        }

        // Every call shows the popup again, after the views are updated.
        popup.show();
    }
}
