/*
 * Logout confirmation dialog: setView takes title and message from this module's strings and the
 * cancel and ok labels from sg.bigo.game's. It fixes a 300 dp width with wrapped height and 0.7
 * dim, and calls super.setView only after every setter.
 */
package sg.bigo.game.settings;

import android.view.WindowManager;

import sg.bigo.common.DisplayUtils;
import sg.bigo.game.dynamicfeature.ResourceHelper;
import sg.bigo.game.widget.SystemDialog;

public class LogoutTipsDialog extends SystemDialog {
    @Override
    public void setView() {
        setTitleStr(ResourceHelper.getString(R.string.logout));
        setContentStr(ResourceHelper.getString(R.string.logout_dialog_content));
        setNegativeStr(ResourceHelper.getString(sg.bigo.game.R.string.cancel));
        setPositiveStr(ResourceHelper.getString(sg.bigo.game.R.string.ok));
        setWidth(DisplayUtils.dpToPx(300));
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setDimAmount(0.7f);
        super.setView();
    }
}
