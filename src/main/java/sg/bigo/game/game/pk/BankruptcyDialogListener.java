/*
 * Handles a bankruptcy system dialog. Confirm marks the activity's session as exited and posts the
 * bankruptcy action on the event bus. It then flags the activity as exiting and asks it to exit
 * and wait for the server. Cancel only defers to the base class.
 */
package sg.bigo.game.game.pk;

import sg.bigo.game.game.stat.GamePkStatisticHelper;
import sg.bigo.game.game.stat.GameSessionStatManager;
import sg.bigo.game.utils.eventbus.EventBus;
import sg.bigo.game.widget.SystemDialog;

class BankruptcyDialogListener extends SystemDialog.ButtonClickListener {
    final GameFightActivity activity;

    BankruptcyDialogListener(GameFightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(SystemDialog dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onConfirm(SystemDialog dialog) {
        super.onConfirm(dialog);
        GameSessionStatManager.getInstance().markGameExit(activity.mGameSessionId);
        EventBus.getInstance().post("sg.bigo.happycrush.action.ACTION_GET_BANKRUPTCY", null);
        activity.isExitGame = true;
        activity.exitGameWaitServerBack();
        // The match and reward reports need the presenter's bet count and session id, so they are
        // skipped when there is no presenter.
        if (activity.mPresenter == null) {
            return;
        }
        GamePkStatisticHelper.reportMatchResult("0", "0", 0, 0,
                ((GameFightPresenter) activity.mPresenter).getPresenterBetCount(), 0L, ((GameFightPresenter) activity.mPresenter).getSessionIdForPresenter());
        GamePkStatisticHelper.reportRewardAction("0");
    }
}
