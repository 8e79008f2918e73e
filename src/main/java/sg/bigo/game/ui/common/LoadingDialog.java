/*
 * Fixed-size loading dialog with no bound views or presenter: 95dp wide, as tall as its content,
 * not cancelable by back or outside touch, and shown under the LOADING tag.
 */
package sg.bigo.game.ui.common;

import android.app.Dialog;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

import sg.bigo.common.DisplayUtils;
import sg.bigo.entframework.R;

@Deprecated
public class LoadingDialog extends BaseDialog {

    /**
     * The fixed LOADING tag lets callers find this dialog in the FragmentManager by that tag.
     */
    public void show(FragmentManager fm) {
        super.show(fm, LOADING);
    }

    @Override
    public void initDialog(Dialog dialog) {
        super.initDialog(dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected int getWidth() {
        return DisplayUtils.dpToPx(95.0f);
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_loading;
    }

    @Override
    public void bindView(View view) {

    }

    @Override
    public void initPresenter() {

    }
}
