/*
 * Shows a fixed message that the feedback was sent, with one OK button, in a window 300 dp wide.
 */
package sg.bigo.game.ui.common;

import android.support.v4.app.FragmentManager;
import android.view.WindowManager;

import sg.bigo.common.DisplayUtils;
import sg.bigo.game.R;
import sg.bigo.game.dynamicfeature.ResourceHelper;
import sg.bigo.game.widget.SystemDialog;

/**
 * Tells the person an operation went through (the feedback was sent), with one OK button.
 */
public class OperationResultDialog extends SystemDialog {

    @Override
    public void setView() {
        setContentStr(ResourceHelper.getString(R.string.str_feedback_sent));
        setPositiveStr(ResourceHelper.getString(R.string.ok));
        // This is 300 dp in pixels, e.g. 600 px at density 2.0; the height then follows the
        // content.
        setWidth(DisplayUtils.dpToPx(300));
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        super.setView();
    }

    public void show(FragmentManager manager) {
        // The SystemDialog constant OPERATION_RESULT serves as the fragment tag.
        show(manager, OPERATION_RESULT);
    }
}
