package sg.bigo.game.profile.picture;

import sg.bigo.game.widget.SystemDialog;

/**
 * Buttons of the Facebook log-in dialog shown over the avatar preview: the dialog itself starts
 * the sign-in on the positive button; "later" brings the change button back.
 */
class FbLoginButtonListener extends SystemDialog.ButtonClickListener {

    final ProfileAvatarDialog dialog;

    FbLoginButtonListener(ProfileAvatarDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(SystemDialog systemDialog) {
    }

    @Override
    public void onConfirm(SystemDialog systemDialog) {
        if (dialog.isAdded()) {
            dialog.showAvatarChangeView(true);
        }
    }
}
