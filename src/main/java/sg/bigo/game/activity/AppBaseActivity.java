/*
 * Base activity shared by the game screens, built around three dialog slots: one alert, one
 * progress dialog and one loading dialog. Each showAlter and showCommonAlert overload dismisses
 * whatever the alert slot held before building a new alert, and showProgress does the same for its
 * slot. The actions in mLocalBusEvent are registered in onCreate and again on each onStart, and
 * each onStop calls unregisterEvents. Permission results are forwarded to EasyPermissions, a
 * kick-off dialog is shown when the session is taken over, and checkNetworkStatOrAlert alerts when
 * the device is offline.
 */
package sg.bigo.game.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import sg.bigo.core.mvp.presenter.Presenter;
import sg.bigo.game.R;
import sg.bigo.game.easypermissions.EasyPermissions;
import sg.bigo.game.ui.common.LoadingDialog;
import sg.bigo.game.ui.common.MDDialog;
import sg.bigo.game.usersystem.UserSessionManager;
import sg.bigo.game.utils.ActionTracker;
import sg.bigo.game.utils.immersive.DimenUtils;
import sg.bigo.game.widget.SystemDialog;
import sg.bigo.log.Logger;
import sg.bigo.svcapi.util.NetworkUtils;

public abstract class AppBaseActivity<T extends Presenter> extends LocalizationActivity<T> {
    public static final String TAG = "AppBaseActivity";
    /**
     * Single slot for alert dialogs, so a new alert replaces the previous one rather than stacking
     * on top of it.
     */
    private MDDialog mDialog;
    /**
     * Progress dialog slot: each showProgress call replaces it, and hideProgress dismisses it but
     * keeps the reference.
     */
    private MDDialog mProgressDlg;
    /**
     * Created lazily on the first showLoading call and reused for every later one.
     */
    private LoadingDialog mLoadingDialog;

    /**
     * Local bus actions this activity subscribes to; HomeActivity handles the Facebook login
     * action from this list in its onBusEvent.
     */
    private String[] mLocalBusEvent = new String[]{
            "sg.bigo.happycrush.action.ACTION_GAME_INVITE_ONLINE_PUSH",
            "sg.bigo.happycrush.action.ACTION_GAME_INVITE_OFFINE_PUSH",
            "sg.bigo.happycrush.action.ACTION_GAME_INVITE_LOW_VERSION_PUSH",
            "sg.bigo.happycrush.action.ACTION_GAME_ADD_FRIEND_PUSH",
            "sg.bigo.happycrush.action.ACTION_GAME_INVITE_SECON_PUSH",
            "sg.bigo.happycrush.action.ACTION_GO_FB_LOGIN",
            "sg.bigo.happycrush.action.ACTION_APPSFLYER_DEFERRED_LINK",
            "sg.bigo.happycrush.action.ACTION_GENDER_SETTINGS"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers once at creation, before the first onStart registers the same actions again.
        registerEvents(mLocalBusEvent);
    }

    protected void onStart() {
        super.onStart();
        // Re-registers the local bus actions on every start, pairing with the unregister done in
        // onStop.
        reqTopActivityHandle();
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onStop() {
        super.onStop();
        // Drops the event subscription each time the activity stops.
        unRegTopActivityHandle();
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void cleanUp() {
        super.cleanUp();
        // Dismisses and clears the alert slot as part of cleanup.
        hideDialog();
    }

    @Override
    protected void handleBeforeFinish() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions with this activity as receiver, which is how
        // PermissionCallbacks implementations such as HomeActivity get onPermissionsGranted and
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    public void onLinkdConnected() {
        super.onLinkdConnected();
    }

    @Override
    public boolean checkNetworkStatOrAlert() {
        // Uses the default no-network text as the alert message.
        return checkNetworkStatOrAlert(getString(R.string.nonetwork));
    }

    /**
     * Returns whether the network is available. When it is not, an info alert is shown with msg
     * and a null listener, so showCommonAlert substitutes its DialogCloseListener default.
     */
    public boolean checkNetworkStatOrAlert(String msg) {
        boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(this);
        if (!isNetworkAvailable) {
            showCommonAlert(R.string.info, msg, null);
        }

        return isNetworkAvailable;
    }

    @Override
    public void onKickOff() {
        super.onKickOff();
        // The kick-off dialog is shown only while the activity is running; otherwise only the
        // super handling takes place.
        if (!this.isRunning()) {
            return;
        }
        showKickOff();
    }

    @Override
    public void showNetErrorTip() {

    }

    protected void showKickOff() {
        // Nothing is shown unless a session is logged in. The message text comes from
        // ActionTracker, and the width is 290 dp converted to pixels for this device.
        if (UserSessionManager.getInstance().isLoggedIn()) {
            String cancelBtn = ActionTracker.getKickOffMessage(this);
            new SystemDialog.DialogBuilder()
                    .setWidth(DimenUtils.dpToPx(290))
                    .setHeight(-2)
                    .setTitle(getString(R.string.auto_logout))
                    .setContent(cancelBtn)
                    .setPositive(getString(R.string.ok))
                    .setInterceptBack(false)
                    .setButtonClickListener(new LeaveDialogCallback(this))
                    .showDialog(getSupportFragmentManager(), "");
        }
    }

    public void showProgress() {
        // Shows the progress dialog with message resource 0.
        showProgress(0);
    }

    @Override
    public void hideProgress() {
        if (mProgressDlg != null) {
            mProgressDlg.dismissAllowingStateLoss();
        }
    }

    public void showProgress(@StringRes int msg) {
        // Showing is skipped once the activity is finished or finishing.
        if (isFinishedOrFinishing()) {
            return;
        }
        // Dismisses any earlier progress dialog so only the new one stays tracked.
        if (mProgressDlg != null) {
            mProgressDlg.dismissAllowingStateLoss();
        }
        mProgressDlg = MDDialog.newBuilder()
                .styleProgress()
                .setCancelable(false)
                .setMessage(msg)
                .build();
        mProgressDlg.showWithActivity(this);
    }

    public void showAlter(@StringRes int msg) {
        if (isFinishedOrFinishing()) {
            return;
        }
        if (mDialog != null) {
            mDialog.dismissAllowingStateLoss();
        }
        mDialog = MDDialog.newBuilder()
                .styleAlert()
                .setTitle(R.string.info)
                .setMessage(msg)
                .setPositiveText(R.string.str_confirm)
                .setNegativeText(R.string.cancel)
                .build();
        mDialog.showWithActivity(this);
    }

    public void showCommonAlert(@StringRes int title, @StringRes int msg, MDDialog.ButtonListener listenerButton) {
        showAlter(title, msg, R.string.str_confirm, 0, listenerButton);
    }

    public void showCommonAlert(@StringRes int title, @NonNull String msg, MDDialog.ButtonListener listenerButton) {
        if (isFinished()) {
            return;
        }
        if (mDialog != null) {
            mDialog.dismissAllowingStateLoss();
        }
        // A null listener is replaced with a DialogCloseListener bound to this activity.
        listenerButton = listenerButton == null ? new DialogCloseListener(this) : listenerButton;

        mDialog = MDDialog.newBuilder()
                .styleAlert()
                .setTitle(title)
                .setMessage(msg)
                .setPositiveText(R.string.str_confirm)
                .setNegativeText(0)
                .setDismissible(false)
                .setCanceledOnTouchOutside(true)
                .setListener(listenerButton)
                .build();
        mDialog.showWithActivity(this);
    }

    public void showAlter(@StringRes int title, @StringRes int msg, @StringRes int okString, @StringRes int cancelString, MDDialog.ButtonListener listenerButton) {
        // Resolves the message resource to text and delegates to the String overload.
        showAlter(title, getString(msg), okString, cancelString, listenerButton);
    }

    public void showAlter(@StringRes int title, @NonNull String msg, @StringRes int okString, @StringRes int cancelString, MDDialog.ButtonListener listenerButton) {
        if (isFinishedOrFinishing()) {
            return;
        }
        if (mDialog != null) {
            mDialog.dismissAllowingStateLoss();
        }
        mDialog = MDDialog.newBuilder()
                .styleAlert()
                .setTitle(title)
                .setMessage(msg)
                .setPositiveText(okString)
                .setNegativeText(cancelString)
                .setListener(listenerButton)
                .build();
        mDialog.showWithActivity(this);
    }

    public void hideDialog() {
        if (mDialog != null) {
            mDialog.dismissAllowingStateLoss();
            // Clearing the field lets the next show skip the dismiss step.
            mDialog = null;
        }
    }

    protected void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog();

        }
        mLoadingDialog.show(getSupportFragmentManager());
    }

    protected void dismissLoading() {
        // Dismisses only while the dialog is showing, so a call without a matching showLoading
        // does nothing.
        if (mLoadingDialog != null && mLoadingDialog.isShow()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onBusEvent(String action, Bundle data) {
        super.onBusEvent(action, data);
    }

    @Override
    protected void onNormalLoginSuccess() {
        Logger.info(tag(), "onNormalLoginSuccess");
    }

    @Override
    protected void onLogoutSuccess() {
        Logger.info(tag(), "onLogoutSuccess");
    }

    /**
     * True when no dialog should be attached: the activity is finished or finishing, or it lacks a
     * window, a decor view or a window token.
     */
    public boolean shouldentShowDialog() {
        return isFinishedOrFinishing() || getWindow() == null || getWindow().getDecorView() == null
                || getWindow().getDecorView().getWindowToken() == null;
    }

    private void reqTopActivityHandle() {
        registerEvents(mLocalBusEvent);
    }

    private void unRegTopActivityHandle() {
        unregisterEvents(1);
    }

    /**
     * Log tag used by onNormalLoginSuccess and onLogoutSuccess; subclasses override it to return
     * their own name.
     */
    protected String tag() {
        return "AppBaseActivity";
    }
}
