/*
 * Base for DialogFragment-backed dialogs: onCreateView inflates the subclass layout, wires dialog
 * listeners through initDialog, then calls bindView, setView and initPresenter in that order.
 * onStart sizes and places the window from the overridable getWidth, getHeight, getGravity and
 * getDimAmount hooks. Showing and dismissing send statistics reports built from the subclass's
 * event ids and params, and a delayed runnable signals when the show animation time has passed.
 * Back-key handling defers to an optional external key listener before the intercept flag is
 * checked.
 */
package sg.bigo.game.ui.common;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.Map;

import sg.bigo.common.DisplayUtils;
import sg.bigo.core.base.BaseDialogFragment;
import sg.bigo.core.mvp.presenter.Presenter;
import sg.bigo.entframework.R;
import sg.bigo.game.utils.DebugConfig;
import sg.bigo.game.utils.resources.IntResources;
import sg.bigo.sdk.blivestat.BLiveStatisConfig;
import sg.bigo.thirdpartlib.ThirdPartyManager;

@Deprecated
public abstract class BaseDialog<T extends Presenter> extends BaseDialogFragment<T>
        implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener, View.OnClickListener {
    private final static String TAG = "BaseDialog";

    public final static String ONLINE_GAME_SETTING_DIALOG = "online_game_setting_dialog";
    public final static String DIALOG_REPORT_USER = "dialog_report_user";
    public final static String FEEDBACK="feedback";

    /*lobby dialog tag*/
    public final static String LOW_VERSION = "low_version";
    public final static String NETWORK_ERROR = "network_error";
    public final static String LOGOUT_TIPS = "logout_tips";
    public final static String LOADING="loading";
    public final static String GUEST_TIPS="guest_jump_shop_tips";
    public final static String SHOP_DIALOG="shop_dialog";
    //用户头像鉴定未通过 提示
    public final static String DIALOG_USER_AVATAR_BANNED_TIPS = "dialog_user_avatar_banned_tips";

    //添加好友对话框
    public final static String FRIEND_INVITE = "friend_invite";
    //多语言选择对话框
    public final static String MULTI_LANGUAGE = "multi_language";
    public static final String DIALOG_LOGIN = "dialog_login";

    /*game night*/
    public static final String PLAYER_INFO = "play_info";
    public final static String GENDER_SELECT = "gender_select";
    public final static String GAME_INVITE = "game_invite";
    public final static String FRIENDS_SELECT = "friends_select";
    /*map game*/
    public final static String BANKRUPTCY = "bankruptcy";
    public final static String THIRD_PART_ACCOUNT_BOUND = "third_part_account_bound";
    /*pop message*/
    public final static String OPERATION_RESULT="operation_result";
    public final static String GAME_RESULT_ANIMATION="game_result_animation";
    public final static String GAME_RESULT="game_result";

    public final static String DIALOG_PLAY_WITH_FRIENDS = "dialog_play_with_friends";//和好友对战
    public final static String LOCAL_GAME_SETTING_DIALOG = "local_game_setting_dialog";//本地游戏参数配置
    public final static String MAP_GAME_START_DIALOG = "map_game_start_dialog";//地图游戏开始

    /**
     * -1 equals ViewGroup.LayoutParams.MATCH_PARENT, so the window fills the width unless a
     * subclass or setWidth changes it; the height defaults to 285dp converted to pixels.
     */
    protected int mWidth = -1;
    protected int mHeight = DisplayUtils.dpToPx(285.0f);
    private DialogInterface.OnKeyListener mOnKeyListener;
    /**
     * Posts onDialogFinishShow on the main thread; the same handler removes it again on dismiss.
     */
    private Handler mMainThreadHandler = new Handler(Looper.getMainLooper());
    private long mShowTime;
    private boolean mInterceptBack = false;
    protected LayoutInflater mInflater;

    private Runnable mFinishShowRunnable = this::onDialogFinishShow;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the dialog title bar and applies the theme returned by getTheme.
        setStyle(STYLE_NO_TITLE, getTheme());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new ThemedDialog(getActivity(), getTheme());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        View rootView = inflater.inflate(getLayoutRes(), container, false);
        // getDialog is null when the fragment is not shown as a dialog, and then no listeners are
        // attached.
        Dialog dialog = getDialog();
        if (dialog != null) {
            initDialog(dialog);
        }
        if (rootView != null) {
            bindView(rootView);
            setView();
        }
        // initPresenter runs even when inflation returned no view.
        initPresenter();

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // A missing dialog or window skips sizing entirely; otherwise the animation style is set
        // first, then width, height, gravity and dim are read from the overridable getters each
        // time the fragment starts.
        if (applyDialogAnim()) {
            window.setWindowAnimations(R.style.DialogWindowAnim);
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = getWidth();
        params.height = getHeight();
        params.gravity = getGravity();
        params.dimAmount = getDimAmount();
        // A rejected attribute set is only logged, and the window keeps its previous layout.
        try {
            window.setAttributes((WindowManager.LayoutParams) params);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getTheme() {
        return R.style.MD_Dialog_Custom;
    }

    protected int getWidth() {
        return mWidth;
    }

    protected int getHeight() {
        return mHeight;
    }

    protected int getGravity() {
        return Gravity.CENTER;
    }

    protected float getDimAmount() {
        return 0.0f;
    }

    public abstract int getLayoutRes();

    public abstract void bindView(View view);

    public void setView() {

    }

    public abstract void initPresenter();

    public void initDialog(Dialog dialog) {
        dialog.setOnDismissListener(this);
        dialog.setOnShowListener(this);
        // A key listener set through setOnKeyListener takes over completely, and mInterceptBack is
        // then ignored. Otherwise, with interception on, back events with repeat count 0 (both the
        // press and the release) are consumed, which keeps the dialog from closing on back;
        // returning false lets the dialog handle the key normally.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if (mOnKeyListener != null) {
                return mOnKeyListener.onKey(dialog1, keyCode, event);
            }
            if (mInterceptBack && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            }
            return false;
        });
    }

    protected boolean applyDialogAnim() {
        return true;
    }

    public void notifyData(){}

    public void setWidth(int width) {
        this.mWidth = width;
    }

    public void setHeight(int height) {
        this.mHeight = height;
    }

    public void onDialogShow(DialogInterface dialog) {
        mShowTime = SystemClock.uptimeMillis();
        Log.d(TAG, "onDialogShow");
        // The delay comes from the dialog_show_anim_time_ms integer resource, so
        // onDialogFinishShow runs at about the time the show animation ends.
        mMainThreadHandler.postDelayed(mFinishShowRunnable, IntResources.getInteger(R.integer.dialog_show_anim_time_ms));
    }

    public void onDialogFinishShow() {
        Log.d(TAG, "onDialogFinishShow");
    }

    public void onDialogStartDismiss() {
        Log.d(TAG, "onDialogStartDismiss");
    }

    public void onDialogDismiss(DialogInterface dialog) {
        Log.d(TAG, "onDialogDismiss");
        // Removing the pending runnable stops onDialogFinishShow from firing after a dialog that
        // was dismissed during its show animation.
        mMainThreadHandler.removeCallbacks(mFinishShowRunnable);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The exit report is sent before the onDialogDismiss hook, using the ids and params from
        // the overridable getters.
        report(exitEventId(), getExitStatParams());
        onDialogDismiss(dialog);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        report(enterEventId(), getEnterStatParams());
        onDialogShow(dialog);
    }

    public long getStayTime() {
        // Milliseconds of uptime since onShow recorded mShowTime; before the first show mShowTime
        // is 0, so the result is the whole uptime.
        return SystemClock.uptimeMillis() - mShowTime;
    }

    /**
     * Default null ids and params; subclasses override these four getters to supply what onShow
     * and onDismiss report.
     */
    public String enterEventId() {
        return null;
    }

    public String exitEventId() {
        return null;
    }

    public Map<String, String> getEnterStatParams() {
        return null;
    }

    public Map<String, String> getExitStatParams() {
        return null;
    }

    public void report(String eventId, Map<String, String> kv) {
        // Debug builds send the event at once; other builds go through the regular reportEvent
        // path.
        if (DebugConfig.DEBUG) {
            BLiveStatisConfig.getInstance().reportImmediately(eventId, kv);
        } else {
            BLiveStatisConfig.getInstance().reportEvent(eventId, kv);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void dismiss() {
        // onDialogStartDismiss runs only for dismissals made through this method, and it runs
        // before the framework dismissal begins.
        onDialogStartDismiss();
        super.dismiss();
    }

    /**
     * True while the dialog's window is on screen.
     */
    public boolean isShow() {
        Dialog dialog = getDialog();
        return dialog != null && dialog.isShowing();
    }

    public void setInterceptBack(boolean interceptBack) {
        mInterceptBack = interceptBack;
    }

    public void setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        mOnKeyListener = onKeyListener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also forwarded to ThirdPartyManager.
        ThirdPartyManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
