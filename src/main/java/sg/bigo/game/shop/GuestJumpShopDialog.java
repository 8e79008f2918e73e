/*
 * A confirmation dialog with a tip message, a login-labelled positive button and a cancel button.
 * It is 290dp wide, wraps its content in height and dims the screen behind it at 0.7. Both buttons
 * share one touch listener built with this dialog, and the caller attaches its ButtonClickListener
 * through the chained setter before show.
 */
package sg.bigo.game.shop;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import sg.bigo.game.dynamicfeature.ResourceHelper;
import sg.bigo.game.ui.common.ButtonTouchListener;
import sg.bigo.game.ui.common.BaseDialog;
import sg.bigo.game.utils.immersive.DimenUtils;

public class GuestJumpShopDialog extends BaseDialog {
    /**
     * Stays null until setOnButtonClickListener is called.
     */
    ButtonClickListener mOnButtonClickListener;
    /**
     * One listener handles touches on both buttons; it is created with this dialog and true.
     */
    ButtonTouchListener onButtonClickListener = new GuestJumpClickListener(this, true);

    @Override
    public void initDialog(Dialog dialog) {
        super.initDialog(dialog);
    }

    /**
     * Returns this so the setter can be chained before show, as DiamondShopFragment does.
     */
    public GuestJumpShopDialog setOnButtonClickListener(ButtonClickListener onButtonClickListener) {
        this.mOnButtonClickListener = onButtonClickListener;
        return this;
    }

    @Override
    public void bindView(View view) {
        TextView content = view.findViewById(sg.bigo.game.R.id.dialog_common_system_content);
        TextView positive = view.findViewById(sg.bigo.game.R.id.dialog_common_system_positive_btn);
        TextView negative = view.findViewById(sg.bigo.game.R.id.dialog_common_system_negative_btn);
        content.setText(ResourceHelper.getString(sg.bigo.game.R.string.guest_jump_shop_tips));
        positive.setText(ResourceHelper.getString(sg.bigo.game.R.string.str_settings_function_fb_login));
        negative.setText(ResourceHelper.getString(sg.bigo.game.R.string.cancel));
        positive.setOnTouchListener(this.onButtonClickListener);
        negative.setOnTouchListener(this.onButtonClickListener);
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public int getLayoutRes() {
        return sg.bigo.game.R.layout.dialog_jump_shop;
    }

    @Override
    protected int getHeight() {
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT.
        return -2;
    }

    @Override
    protected float getDimAmount() {
        return 0.7f;
    }

    @Override
    protected int getWidth() {
        return DimenUtils.dpToPx(290);
    }

    /**
     * The methods are empty defaults, so a subclass overrides only the buttons it cares about.
     */
    public static abstract class ButtonClickListener {
        public void onNegativeClick(GuestJumpShopDialog dialog) {
        }

        public void onPositiveClick(GuestJumpShopDialog dialog) {
        }
    }
}
