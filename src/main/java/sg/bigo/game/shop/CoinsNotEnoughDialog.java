/*
 * Dialog shown when the user lacks coins. Content, button labels and size are assigned before
 * super.setView() runs, and CoinsNotEnoughDialogListener is attached only after it.
 */
package sg.bigo.game.shop;

import android.view.WindowManager;

import sg.bigo.game.dynamicfeature.ResourceHelper;
import sg.bigo.game.utils.immersive.DimenUtils;
import sg.bigo.game.widget.SystemDialog;

public class CoinsNotEnoughDialog extends SystemDialog {
    public static final String TAG = "CoinNotEnoughDialog";

    public static CoinsNotEnoughDialog newInstance() {
        return new CoinsNotEnoughDialog();
    }

    @Override
    public void setView() {
        setContentStr(ResourceHelper.getString(R.string.coin_not_enough));
        setPositiveStr(ResourceHelper.getString(R.string.get_more_coins));
        setNegativeStr(ResourceHelper.getString(sg.bigo.game.R.string.cancel));
        // The width is 290 dp converted to pixels, and the height wraps its content.
        setWidth(DimenUtils.dpToPx(290));
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        super.setView();
        setOnButtonClickListener(new CoinsNotEnoughDialogListener(this));
    }
}
