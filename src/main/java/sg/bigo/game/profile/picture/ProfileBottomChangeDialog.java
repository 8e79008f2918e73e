/*
 * Bottom sheet with four choices: take a photo, pick from the album, pick a built-in avatar, or
 * cancel. It slides up in onStart, and a click slides it down. Only when that slide ends does
 * BottomChangeAnimationListener call onClick(int) with the view id and then dismiss the sheet.
 * Back presses and outside touches do not close it, so one of the four buttons is the way out.
 * With no listener set, clicks do nothing and the sheet stays open.
 */
package sg.bigo.game.profile.picture;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import sg.bigo.game.account.R;
import sg.bigo.game.profile.listener.PhotoActionListener;
import sg.bigo.game.ui.common.BaseDialog;

public class ProfileBottomChangeDialog extends BaseDialog implements View.OnClickListener {

    private static final String TAG = "ProfileBottomChangeDialog";

    public static ProfileBottomChangeDialog instance() {
        ProfileBottomChangeDialog dialog = new ProfileBottomChangeDialog();
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initDialog(Dialog dialog) {
        super.initDialog(dialog);
        // Both are off, so leaving the sheet always goes through the slide-down and a listener
        // callback.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_profile_change_photo_bottom;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected boolean applyDialogAnim() {
        return false;
    }

    private View mRootView;

    @Override
    public void bindView(View roodView) {
        mRootView = roodView;
        mRootView.findViewById(R.id.profile_avatar_picture).setOnClickListener(this);
        mRootView.findViewById(R.id.profile_avatar_photo_album).setOnClickListener(this);
        mRootView.findViewById(R.id.profile_avatar_local_avatar).setOnClickListener(this);
        mRootView.findViewById(R.id.profile_avatar_cancel).setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // mRootView is set in bindView, which must run before onStart for the slide to have a
        // view.
        slideToUp(mRootView);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The null check comes before the animation, so onClick(int) calls the listener without
        // checking again.
        if (mPhotoListener == null) {
            return;
        }
        slideToDown(mRootView, v.getId());
    }

    private PhotoActionListener mPhotoListener;

    public void setProfileListener(PhotoActionListener listener) {
        mPhotoListener = listener;
    }

    public void slideToUp(View view) {
        // The Y offset goes from one full own height below the resting place (1.0) up to it (0.0)
        // in 350 ms. Fill-after keeps the view at the end position.
        final Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        slide.setDuration(350);
        slide.setFillAfter(true);
        slide.setFillEnabled(true);
        view.startAnimation(slide);
    }

    public void slideToDown(View view, final int viewId) {
        // The reverse slide: from the resting place down by the view's own height in 200 ms.
        // Fill-after keeps it off screen until the dismiss.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);

        animation.setDuration(200);
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        view.startAnimation(animation);

        animation.setAnimationListener(new BottomChangeAnimationListener(this, viewId));
    }

    /**
     * Runs after the slide-down ends. An id other than the four buttons calls nothing, though the
     * sheet is still dismissed afterwards.
     */
    void onClick(int viewId) {
        switch (viewId) {
            case R.id.profile_avatar_picture:
                mPhotoListener.onTakePhoto();
                break;
            case R.id.profile_avatar_photo_album:
                mPhotoListener.onSelectAlbum();
                break;
            case R.id.profile_avatar_local_avatar:
                mPhotoListener.onSelectLocalAvatar();
                break;
            case R.id.profile_avatar_cancel:
                mPhotoListener.onCancel();
                break;
        }
    }
}
