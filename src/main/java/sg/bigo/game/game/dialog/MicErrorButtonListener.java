package sg.bigo.game.game.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import sg.bigo.common.AppContext;
import sg.bigo.game.widget.SystemDialog;

/**
 * OK closes the mic error dialog; on a fatal error it also opens the app's settings page, where
 * the mic permission is given.
 */
class MicErrorButtonListener extends SystemDialog.ButtonClickListener {
    private final boolean fatal;

    MicErrorButtonListener(boolean fatal) {
        this.fatal = fatal;
    }

    @Override
    public void onConfirm(SystemDialog dialog) {
        dialog.dismiss();
        if (fatal) {
            Context context = AppContext.getContext();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
