package sg.bigo.game.game.dialog;

import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

import sg.bigo.core.mvp.presenter.Presenter;
import sg.bigo.game.ui.common.BaseDialog;

/**
 * Base of the dialogs shown over a running game (pause, level results). They have no presenter;
 * subclasses choose whether the screen stays on while they show and whether a touch outside
 * closes them.
 */
public abstract class GameInsideDialog<T extends Presenter> extends BaseDialog<T> {

    @Override
    public void initPresenter() {
    }

    @Override
    public void initDialog(Dialog dialog) {
        super.initDialog(dialog);
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside());
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null && autoSetScreenKeepOn()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * True keeps the screen on while the dialog shows, as the game screen does.
     */
    protected boolean autoSetScreenKeepOn() {
        return false;
    }

    protected boolean isCanceledOnTouchOutside() {
        return true;
    }
}
