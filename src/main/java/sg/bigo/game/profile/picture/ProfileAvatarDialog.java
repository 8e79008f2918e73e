package sg.bigo.game.profile.picture;

import android.Manifest;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bolts.TaskCompletionSource;

import java.util.Map;

import sg.bigo.common.AppContext;
import sg.bigo.common.ToastUtils;
import sg.bigo.common.UiThreadUtils;
import sg.bigo.game.account.R;
import sg.bigo.game.dialog.CrushFBLoginDialog;
import sg.bigo.game.dialog.FbLoginDialogLauncher;
import sg.bigo.game.dynamicfeature.ResourceHelper;
import sg.bigo.game.easypermissions.AppSettingsDialog;
import sg.bigo.game.easypermissions.EasyPermissions;
import sg.bigo.game.easypermissions.PermissionRequest;
import sg.bigo.game.image.ImageLoader;
import sg.bigo.game.profile.ProfileViewModel;
import sg.bigo.game.share.StorageUtils;
import sg.bigo.game.ui.common.ButtonTouchListener;
import sg.bigo.game.ui.common.BaseDialog;
import sg.bigo.game.ui.views.image.AvatarView;
import sg.bigo.game.usersystem.info.UserInfoManager;
import sg.bigo.game.utils.UserUtil;
import sg.bigo.game.usersystem.info.protocol.UserExtraInfo;
import sg.bigo.game.utils.eventbus.EventBus;
import sg.bigo.game.utils.eventbus.listener.EventBusListener;
import sg.bigo.game.utils.lifecycle.LifecycleTaskObserver;
import sg.bigo.game.utils.strings.StringFormatter;
import sg.bigo.game.widget.PhotoView;
import sg.bigo.log.Logger;

/**
 * Full-screen dialog that previews a user's avatar and, in change mode, shows a button that opens
 * a bottom sheet of photo sources. selectPhoto takes a camera or album request, checks the login
 * type, then requests the needed runtime permissions and hands off to PhotoPicker. For other login
 * types it shows a Facebook login dialog, whose stage errors come back through
 * processAuthStageError. It registers for event bus actions in onCreate and unregisters in
 * onDismiss. User-info actions fetch fresh info and redraw the picture, and the private-avatar
 * close action dismisses the dialog.
 */
public final class ProfileAvatarDialog extends BaseDialog implements EventBusListener {

    /**
     * Also used as the fragment tag when the bottom sheet is shown.
     */
    static String TAG = "ProfileAvatarDialog";

    /**
     * Argument keys written by instance and read back by initArgs.
     */
    private static String KEY_CHANGE_PHOTO = "key_change_photo";
    private static String KEY_USER_INFO = "key_user_info";

    private ConstraintLayout mRootView;

    private AvatarView mProfilePreviewAvatar;
    private TextView mAvatarChangePhotoTv;
    private PhotoView mPhotoView;
    private View mShadow;

    /**
     * Photo source passed to selectPhoto. CAMERA leads to the camera permission check and ALBUM to
     * the storage check.
     */
    enum Type {
        CAMERA,
        ALBUM
    }

    ButtonTouchListener buttonTouchListener = new AvatarChangeTouchListener(this, true);
    /**
     * True in change mode, which shows the change button and the shadow on an opaque black
     * background.
     */
    private boolean mIsChangePhoto;
    private ProfileViewModel mModel;
    // Access UserInfo when click avatar to show preview dialog
    UserExtraInfo mUserInfo;

    /**
     * The user info and mode go into fragment arguments so the system can restore them if it
     * recreates the fragment.
     */
    public static ProfileAvatarDialog instance(UserExtraInfo userInfo, boolean isChangePhoto) {
        ProfileAvatarDialog dialog = new ProfileAvatarDialog();
        Bundle b = new Bundle();
        b.putParcelable(KEY_USER_INFO, userInfo);
        b.putBoolean(KEY_CHANGE_PHOTO, isChangePhoto);
        dialog.setArguments(b);
        return dialog;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_profile_avatar_preview;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        super.onCreate(savedInstanceState);
        // The view model is scoped to this dialog, so its fetchUserInfo serves only this instance.
        mModel = ViewModelProviders.of(this).get(ProfileViewModel.class);

        // Pairs with the unregister in onDismiss. Events that arrive between the two can redraw or
        // dismiss the dialog.
        EventBus.getInstance().register(this,
                "sg.bigo.happycrush.action.USER_INFO_REGISTERED",
                "sg.bigo.happycrush.action.FETCHED_FB_PROFILE",
                "sg.bigo.happycrush.action.MY_USER_INFO_UPDATE",
                "sg.bigo.happycrush.action.ACTION_PRIVATE_AVATAR_CLOSE");

        initArgs();
    }

    private void initArgs() {
        Bundle b = getArguments();
        // With no arguments, mUserInfo stays null and mIsChangePhoto stays false. The change
        // button is then hidden and loadPicture shows the default avatar.
        if (b != null) {
            mUserInfo = b.getParcelable(KEY_USER_INFO);
            mIsChangePhoto = b.getBoolean(KEY_CHANGE_PHOTO);
        }
    }

    @Override
    public void bindView(View mRootView) {
        this.mRootView = (ConstraintLayout) mRootView.findViewById(R.id.root_view);
        // Tapping the backdrop or the photo dismisses the dialog. isAdded stops a dismiss after
        // the fragment has left its activity.
        this.mRootView.setOnClickListener(v -> {
            if (isAdded()) {
                dismiss();
            }
        });
        this.mProfilePreviewAvatar = mRootView.findViewById(R.id.profile_preview_avatar);
        this.mAvatarChangePhotoTv = mRootView.findViewById(R.id.profile_avatar_change_photo_tv);
        this.mAvatarChangePhotoTv.setOnTouchListener(buttonTouchListener);
        this.mPhotoView = mRootView.findViewById(R.id.photo_view);
        this.mPhotoView.enable();
        this.mPhotoView.setOnClickListener(v -> {
            if (isAdded()) {
                dismiss();
            }
        });
        this.mShadow = mRootView.findViewById(R.id.shadow);
    }

    @Override
    public void setView() {
        super.setView();

        showAvatarChangeView(mIsChangePhoto);
        mShadow.setVisibility(mIsChangePhoto ? View.VISIBLE : View.GONE);
        // Change mode uses solid black; preview mode uses the translucent black80 color.
        mRootView.setBackgroundColor(mIsChangePhoto ? ResourceHelper.getColor(sg.bigo.game.R.color.black) : ResourceHelper.getColor(sg.bigo.game.R.color.black80));

        loadPicture();
    }

    @Override
    public void onBusEvent(String action, Bundle b) {
        Logger.info(TAG, action);
        // The three user-info actions share one path: fetch and redraw. The close action, posted
        // by LocalAvatarActivity after a pick, dismisses the dialog.
        switch (action) {
            case "sg.bigo.happycrush.action.USER_INFO_REGISTERED":
            case "sg.bigo.happycrush.action.MY_USER_INFO_UPDATE":
            case "sg.bigo.happycrush.action.FETCHED_FB_PROFILE":
                // get user info.
                loadData();
                break;
            case "sg.bigo.happycrush.action.ACTION_PRIVATE_AVATAR_CLOSE":
                dismiss();
                break;
            default:
                break;
        }
    }

    private void loadData() {
        Logger.debug(TAG, "load data");
        // The observer is bound to this dialog's lifecycle. A null result keeps the current
        // picture, and a failure is only logged.
        mModel.fetchUserInfo().continueWith(new LifecycleTaskObserver<UserExtraInfo>(this) {
            @Override
            public void onSuccess(UserExtraInfo userExtraInfo) {
                if (userExtraInfo != null) {
                    mUserInfo = userExtraInfo;
                    loadPicture();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                Logger.error(TAG, "getSelfUserInfo failed: " + e.getMessage());
            }
        });
    }

    /**
     * Copy of the last fetched bitmap. It is written on a background thread and then set on the
     * photo view from the UI thread.
     */
    private Bitmap mTempBitmap;
    /**
     * 加载图片
     */
    final void loadPicture() {
        // There are three cases. A built-in avatar is drawn by AvatarView from its string. Any
        // other non-empty avatar is fetched as a bitmap into PhotoView. Null info or an empty
        // avatar sets the default drawable on PhotoView without changing which view is visible.
        if (mUserInfo != null && !TextUtils.isEmpty(mUserInfo.avatar)) {
            if (sg.bigo.entframework.ui.avatar.LocalAvatarUtils.isLocalAvatar(mUserInfo.avatar)) {
                mPhotoView.setVisibility(View.GONE);
                mProfilePreviewAvatar.setVisibility(View.VISIBLE);
                mProfilePreviewAvatar.setImageUrl(mUserInfo.avatar);
            } else {
                mPhotoView.setVisibility(View.VISIBLE);
                mProfilePreviewAvatar.setVisibility(View.GONE);
                try {
                    // The continuation runs on a background executor and stops on a null bitmap.
                    // The try block only covers exceptions thrown while starting the fetch, not
                    // ones inside the continuation.
                    ImageLoader.fetchBitmap(getActivity(), mUserInfo.avatar).continueWith( task -> {
                        Bitmap bitmap = task.getResult();
                        if (null == bitmap) {
                            return null;
                        }
                        mTempBitmap = bitmap.copy(bitmap.getConfig(), bitmap.isMutable());
                        UiThreadUtils.runOnUiThread(() -> mPhotoView.setImageBitmap(mTempBitmap));
                        return null ;
                    }, bolts.Task.BACKGROUND_EXECUTOR);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            mPhotoView.setImageResource(sg.bigo.game.R.drawable.ic_profile_default_avatar);
        }
    }

    /**
     * Hides the change button before opening the bottom sheet.
     */
    final void onAvatarChangeClick() {
        showAvatarChangeView(false);
        ProfileBottomChangeDialog dialog = ProfileBottomChangeDialog.instance();
        // The sheet's four choices come back through an AvatarPhotoActionListener bound to this
        // dialog. The sheet is shown in this dialog's child fragment manager.
        dialog.setProfileListener(new AvatarPhotoActionListener(this));
        dialog.show(getChildFragmentManager(), TAG);
    }

    final void showAvatarChangeView(boolean isShow) {
        mAvatarChangePhotoTv.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * May be called from any thread, because the permission checks and dialogs below are posted to
     * the UI thread.
     */
    final void selectPhoto(Type type) {
        UiThreadUtils.runOnUiThread(() -> {
            // Runs on the UI thread. Only login type 1 may pick a photo; any other type
            // gets the Facebook login dialog instead.
            if (UserInfoManager.getInstance().getLoginInfo().getLoginType() == 1) {
                if (type == Type.CAMERA) {
                    // 请求摄像头权限
                    checkCameraPermission();
                } else if (type == Type.ALBUM) {
                    // 请求相册权限
                    checkStoragePermission();
                }
            } else {
                fbLoginDialog();
            }
        });
    }

    private void fbLoginDialog() {
        // A null return means no dialog was shown, so no listeners are attached.
        CrushFBLoginDialog dialog = FbLoginDialogLauncher.showFbLoginDialog(getChildFragmentManager());
        if (dialog == null) {
            return;
        }
        // Button clicks go to FbLoginButtonListener and auth stage results to
        // AvatarAuthStageListener, both bound to this dialog.
        dialog.setOnButtonClickListener(new FbLoginButtonListener(this));
        dialog.setAuthStageListener(new AvatarAuthStageListener(this));
    }


/* START - 请求权限 */

    private static final int REQ_CODE_PERMISSION_CAMERA = 1001;
    /**
     * The two request codes tell the camera and album flows apart in onRequestPermissionsResult.
     */
    private static final int REQ_CODE_PERMISSION_ALBUM = 1002;

    /**
     * Each flag is set just before its request: true when the permission was not already
     * permanently denied. The settings dialog later appears only if the permission was permanently
     * denied before the request. A fresh "don't ask again" answer does not open it.
     */
    private boolean mCameraPermissions;
    private boolean mAlbumPermissions;

    /**
     * The album needs only WRITE_EXTERNAL_STORAGE. The camera also needs CAMERA, so its check
     * covers both.
     */
    private void checkStoragePermission() {
        if (!EasyPermissions.hasPermissions(
                AppContext.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE
        )) {
            mAlbumPermissions = !EasyPermissions.permissionPermanentlyDenied(
                    getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE
            );
            EasyPermissions.requestPermissions(
                    new PermissionRequest.Builder(this, REQ_CODE_PERMISSION_ALBUM, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ).build()
            );
        } else {
            // Have permission, do the thing!
            selectFromAlbum();
        }
    }

    private void checkCameraPermission() {
        if (!EasyPermissions.hasPermissions(
                AppContext.getContext(), Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        )) {
            mCameraPermissions = !EasyPermissions.permissionPermanentlyDenied(
                    getActivity(), Manifest.permission.CAMERA
            );
            EasyPermissions.requestPermissions(
                    new PermissionRequest.Builder(this, REQ_CODE_PERMISSION_CAMERA, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ).build()
            );
        } else {
            // Have permission, do the thing!
            takeFromCamera();
        }
    }

    private void selectFromAlbum() {
        // Without mounted external storage, the album pick is dropped with only a debug log and no
        // user message.
        if (!StorageUtils.isExternalStorageMounted()) {
            Logger.debug(TAG, "Unable to take photo. Please check your SD card.");
            return;
        }

        PhotoPicker.pickFromAlbum(getActivity());
    }

    private void takeFromCamera() {
        PhotoPicker.takePhoto(getActivity());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQ_CODE_PERMISSION_CAMERA) {
            // Both CAMERA and WRITE_EXTERNAL_STORAGE must be granted before taking a photo.
            if (grantResults != null && grantResults.length > 0 && EasyPermissions.hasPermissions(
                    AppContext.getContext(), Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                takeFromCamera();
            } else if (!mCameraPermissions && EasyPermissions.permissionPermanentlyDenied(this, Manifest.permission.CAMERA)) {
                // Permission Denied by System
                new AppSettingsDialog.Builder(this).build().show();
            }
        } else if (requestCode == REQ_CODE_PERMISSION_ALBUM) {
            // Only the first result is checked, because the album request asks for a single
            // permission.
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                selectFromAlbum();
            } else if (!mAlbumPermissions && EasyPermissions.permissionPermanentlyDenied(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Permission Denied by System
                new AppSettingsDialog.Builder(this).build().show();
            }
        }
    }
    /* END - 请求权限 */

    final void processAuthStageError(int stage, Map<String, Object> params) {
        // Only stage 2 with a resCode entry is handled, and the cast needs that value to be an
        // Integer. Codes 13 and 415 show a server connection toast. Code 401 shows the
        // token-invalid toast with facebook in both placeholders. Other codes show nothing.
        if (stage == 2) {
            if (params != null && params.containsKey("resCode")) {
                int resCode = (int) params.get("resCode");
                switch (resCode) {
                    case 13:
                    case 415:
                        ToastUtils.showResource(sg.bigo.game.R.string.failed_to_connect_to_server, 1);
                        break;
                    case 401:
                        // token 过期
                        ToastUtils.show(StringFormatter.formatResource(sg.bigo.game.R.string.third_part_token_invalid, new Object[]{"facebook", "facebook"}));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * A successful auth stage of any number does nothing here.
     */
    final void processAuthStageSucceed(int stage) {
    }

    /**
     * Resolves false on a network error (with a toast), on cancellation, on a null info, or
     * when the avatar is banned. Otherwise it resolves true.
     */
    public void canSelectPhoto(LifecycleTaskObserver<Boolean> callback) {
        // A new source is made on each call. Every branch sets its result once and returns its
        // task, which continueWithTask chains through to the callback on the UI thread.
        TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        UserInfoManager.getInstance().fetchUserInfo(UserUtil.getCurrentUid()).continueWithTask(userExtraInfoVersionedResult -> {
            if (userExtraInfoVersionedResult.isFaulted()
                    || userExtraInfoVersionedResult.isCancelled()
                    || userExtraInfoVersionedResult.getResult() == null) {
                // Only a faulted fetch shows the network toast. A cancelled fetch or a null result
                // resolves false silently.
                if (userExtraInfoVersionedResult.isFaulted()) {
                    ToastUtils.show(ResourceHelper.getString(sg.bigo.game.R.string.network_error));
                }
                source.setResult(false);
                return source.getTask();
            }
            UserExtraInfo info = userExtraInfoVersionedResult.getResult();
            if (info != null && info.isAvatarBanned()) {
                source.setResult(false);
            } else {
                source.setResult(true);
            }
            return source.getTask();
        }).continueWith( callback, bolts.Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // After this, no bus events reach the dialog. Showing it again goes through onCreate,
        // which registers again.
        EventBus.getInstance().unregister(this);
    }
}
