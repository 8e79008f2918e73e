package sg.bigo.game.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import sg.bigo.core.mvp.presenter.Presenter;

/**
 * Fragment dialog without a presenter: it reads its arguments in initArgs before the view is
 * made, and a subclass decides whether a touch outside the window closes it.
 */
public abstract class BaseDialog extends sg.bigo.game.ui.common.BaseDialog<Presenter> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initArgs runs only when arguments were set.
        Bundle args = getArguments();
        if (args != null) {
            initArgs(args);
        }
    }

    protected void initArgs(Bundle args) {
    }

    @Override
    public void initDialog(Dialog dialog) {
        super.initDialog(dialog);
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside());
    }

    protected boolean isCanceledOnTouchOutside() {
        return true;
    }

    @Override
    public void initPresenter() {
    }
}
