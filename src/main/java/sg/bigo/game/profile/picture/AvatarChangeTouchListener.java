/*
 * Routes taps from the avatar preview to ProfileAvatarDialog.onAvatarChangeClick; pressEffect is
 * handed straight to ButtonTouchListener.
 */
package sg.bigo.game.profile.picture;

import android.view.View;

import sg.bigo.game.account.R;
import sg.bigo.game.ui.common.ButtonTouchListener;

/**
 * The preview's "change photo" button: opens the change-photo sheet.
 */
class AvatarChangeTouchListener extends ButtonTouchListener {

    final ProfileAvatarDialog dialog;

    AvatarChangeTouchListener(ProfileAvatarDialog dialog, boolean pressEffect) {
        super(pressEffect);
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Other views sharing this listener are ignored, and a tap arriving after the dialog is
        // detached does nothing.
        if (v.getId() == R.id.profile_avatar_change_photo_tv && dialog.isAdded()) {
            dialog.onAvatarChangeClick();
        }
    }
}
