/*
 * Passes each auth stage result from the Facebook login dialog to the avatar dialog. That dialog
 * only acts on stage 2 errors and ignores successes.
 */
package sg.bigo.game.profile.picture;

import java.util.Map;

import sg.bigo.game.usersystem.login.auth.AuthCallback;

class AvatarAuthStageListener implements AuthCallback {

    final ProfileAvatarDialog dialog;

    AvatarAuthStageListener(ProfileAvatarDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAuthStageSucceed(int stage) {
        dialog.processAuthStageSucceed(stage);
    }

    @Override
    public void onAuthStageError(int stage, Map<String, Object> params) {
        dialog.processAuthStageError(stage, params);
    }

}
