/*
 * Receives background-state changes for the process named by its AppProcessController owner. In
 * the UI process it waits until the protocol layer is ready. Then it sets the ent flag to true
 * when the app comes to the foreground and to false when it goes to the background.
 */
package sg.bigo.game.app;

import android.os.IBinder;
import android.util.Log;

import sg.bigo.common.ProcessUtils;
import sg.bigo.game.proto.EntFrameworkHelper;
import sg.bigo.game.utils.ProtoTaskUtils;

/**
 * Receives background changes of the app and reports them.
 */
class AppStatusListener implements AppListener {

    final AppProcessController owner;

    AppStatusListener(AppProcessController owner) {
        this.owner = owner;
    }

    @Override
    public IBinder asBinder() {
        return null;
    }

    @Override
    public void onBackgroundChanged(boolean isBackground) {
        Log.d("tag_app_status", "onBGChanged() called with: background = [" + isBackground + "], mProcessName = [" + owner.processName + "]");
        // Other processes only log the change.
        if (ProcessUtils.isUiProcess(owner.processName)) {
            // The report is deferred through runOnProtoReady; the lambda keeps the isBackground
            // value from this call.
            ProtoTaskUtils.runOnProtoReady(() -> reportForeground(isBackground));
        }
    }

    private static void reportForeground(boolean isBackground) {
        EntFrameworkHelper.setEntFlag(!isBackground);
    }
}
