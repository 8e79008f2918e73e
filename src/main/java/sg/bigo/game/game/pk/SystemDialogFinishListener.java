/*
 * When a system dialog is cancelled, finishes the fight activity and then calls
 * NetStatReporter.reportPanelHidden with true.
 */
package sg.bigo.game.game.pk;

import sg.bigo.game.report.NetStatReporter;
import sg.bigo.game.widget.SystemDialog;

class SystemDialogFinishListener extends SystemDialog.ButtonClickListener {

    final GameFightActivity activity;

    SystemDialogFinishListener(GameFightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(SystemDialog dialog) {
        super.onCancel(dialog);
        activity.finish();
        NetStatReporter.reportPanelHidden(true);
    }
}
