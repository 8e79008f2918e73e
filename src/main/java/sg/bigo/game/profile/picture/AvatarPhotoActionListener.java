/*
 * Maps each sheet choice onto the avatar dialog: camera and album wait for the dialog's
 * asynchronous ban check before selectPhoto, the local choice starts LocalAvatarActivity with the
 * current avatar, and every path that ends without a selection shows the change button again.
 */
package sg.bigo.game.profile.picture;

import sg.bigo.common.ToastUtils;
import sg.bigo.game.R;
import sg.bigo.game.profile.listener.PhotoActionListener;
import sg.bigo.game.utils.lifecycle.LifecycleTaskObserver;

/**
 * The change-photo sheet's choices for the avatar preview. Camera and album are open only while
 * the own avatar is not banned; the local avatars open their own screen; cancel brings the change
 * button back.
 */
class AvatarPhotoActionListener implements PhotoActionListener {

    final ProfileAvatarDialog dialog;

    AvatarPhotoActionListener(ProfileAvatarDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTakePhoto() {
        selectIfAllowed(ProfileAvatarDialog.Type.CAMERA);
    }

    @Override
    public void onSelectAlbum() {
        selectIfAllowed(ProfileAvatarDialog.Type.ALBUM);
    }

    @Override
    public void onSelectLocalAvatar() {
        if (dialog.getActivity() == null) {
            return;
        }
        // Without user info an empty string is passed rather than null.
        LocalAvatarActivity.startActivity(dialog.getActivity(),
                dialog.mUserInfo != null ? dialog.mUserInfo.avatar : "");
    }

    @Override
    public void onCancel() {
        // The isAdded check keeps a cancel that arrives after the dialog is gone from touching its
        // views.
        if (dialog.isAdded()) {
            dialog.showAvatarChangeView(true);
        }
    }

    private void selectIfAllowed(ProfileAvatarDialog.Type type) {
        // Only Boolean.TRUE opens the picker; false or null shows the ban tip, and a failed check
        // brings the change button back without a toast.
        dialog.canSelectPhoto(new LifecycleTaskObserver<Boolean>(dialog) {
            @Override
            public void onSuccess(Boolean allowed) {
                if (Boolean.TRUE.equals(allowed)) {
                    dialog.selectPhoto(type);
                } else {
                    ToastUtils.show(dialog.getString(R.string.avatar_banned_tips));
                    dialog.showAvatarChangeView(true);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                dialog.showAvatarChangeView(true);
            }
        });
    }
}
