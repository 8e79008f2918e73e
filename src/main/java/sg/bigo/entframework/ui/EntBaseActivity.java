/*
 * Base activity that counts, in static fields shared by every instance, how many activities are
 * started and how many are resumed, and turns the first start and the last stop into foreground
 * and background signals for the network and statistics layers. In onCreate it waits for image
 * initialization, then either runs onYYCreate at once if the service is bound or registers for the
 * bind callback. onYYCreate replays any activity result that arrived before binding. judgeAllReady
 * runs from onYYCreate, onStart and linkd connection, and fires onAllReadyCallOnce once per
 * instance, when the service is bound, linkd is connected and the lifecycle is at least CREATED.
 * It also hosts the bottom network-error tip, keyboard helpers, event-bus registration tied to
 * start and stop, and deferred enter and exit stat reports.
 */
package sg.bigo.entframework.ui;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.DeadSystemException;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yy.hiidostatis.api.HiidoSDK;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import sg.bigo.common.AppContext;
import sg.bigo.common.ResourceUtils;
import sg.bigo.core.base.BaseActivity;
import sg.bigo.core.component.service.ComponentServiceWrapper;
import sg.bigo.core.mvp.presenter.Presenter;
import sg.bigo.core.task.TaskExecutor;
import sg.bigo.core.task.TaskType;
import sg.bigo.entframework.R;
import sg.bigo.entframework.fresco.FrescoInitHelper;
import sg.bigo.entframework.linkd.callback.ConnectCallback;
import sg.bigo.entframework.service.ServiceBindNotifier;
import sg.bigo.entframework.service.ServiceBoundListener;
import sg.bigo.entframework.ui.component.ActivityHostImpl;
import sg.bigo.entframework.user.UserStateInfo;
import sg.bigo.entframework.user.UserStateListener;
import sg.bigo.framework.crashanalyze.CrashAnalyzer;
import sg.bigo.game.collect.crash.PageIdRegistry;
import sg.bigo.game.locale.LocaleChangeListener;
import sg.bigo.game.proto.EntFrameworkHelper;
import sg.bigo.game.proto.YYGlobals;
import sg.bigo.game.proto.linkd.LinkdConnectManager;
import sg.bigo.game.proto.linkd.LinkdStateMonitor;
import sg.bigo.game.usersystem.core.UserSystem;
import sg.bigo.game.utils.StringUtils;
import sg.bigo.game.utils.UserUtil;
import sg.bigo.game.utils.eventbus.EventBus;
import sg.bigo.game.utils.eventbus.listener.EventBusListener;
import sg.bigo.game.utils.immersive.DeviceUtils;
import sg.bigo.game.utils.immersive.ImmersiveHelper;
import sg.bigo.log.Logger;
import sg.bigo.sdk.blivestat.BLiveStatisConfig;
import sg.bigo.sdk.network.stat.foreground.ForegroundMonitor;
import sg.bigo.svcapi.linkd.LinkdConnListener;
import sg.bigo.svcapi.util.HandlerUtils;
import sg.bigo.thirdpartlib.ThirdPartyManager;

/**
 * Base class of the framework's activities.
 */
public abstract class EntBaseActivity<T extends Presenter> extends BaseActivity<T, ComponentServiceWrapper> implements
        UserStateListener,
        NetErrorTipHost,
        ServiceBoundListener, LocaleChangeListener, EventBusListener, LinkdConnListener {

    public static final String TAG = "AppBaseActivity";

    /**
     * Five minutes in milliseconds: 5 * 60 * 1000 = 300000. This is the delay before
     * sCheckForegroundTask runs after the first activity starts.
     */
    private static final int CHECK_FOREGROUND_INTERVAL = 5 * 60 * 1000;

    /**
     * Incremented in onStart and decremented in onStop across all instances. A value above zero
     * means some activity is started, which is what isForeground reports.
     */
    private static int sRunningActivityCount = 0;
    /**
     * Incremented in onResume and decremented in onPause across all instances.
     * isApplicationVisible reads it.
     */
    private static int sVisibleActivityCount = 0;
    /**
     * True when setEntFlag returned false, so the foreground flag could not be applied. onStart
     * and onYYCreate retry while it is true.
     */
    private static boolean sNeedResetForeground = false;
    /**
     * Static, so install and DAU are reported once per process rather than once per activity.
     */
    private static boolean isReportInstall;
    /**
     * Guards cleanUp, which both finish and onDestroy call, so its body runs only once.
     */
    private boolean mHasCleaned;
    private boolean isFinished = false;
    private boolean isRunning = false;
    private boolean resumed = false;
    private FrameLayout mTVNetStatusTip;
    private long mOnCreateTime;
    /**
     * Holds an activity result that arrived before the service was bound, for onYYCreate to replay
     * and clear. Only one is kept: a later result overwrites an earlier one.
     */
    private PendingResult mPendingResult;
    protected InputMethodManager mInputMethodManager;
    protected Handler mUIHandler = new LifecycleHandler(this, Looper.getMainLooper());
    /**
     * Shared by all instances. It is posted in onStart and removed in onStop when the last
     * activity stops.
     */
    static Runnable sCheckForegroundTask = new ForegroundCheckTask();
    /**
     * Both arrays are empty, so onStart registers this activity on the bus with no event ids.
     */
    private String[] mLocalBusEvent = {};
    private String[] mBroadcastBusEvent = {};
    /**
     * Makes allReady call onAllReadyCallOnce at most once per instance.
     */
    private boolean mAllReadyCallOnceCalled = false;

    @Override
    public ComponentServiceWrapper getWrapper() {
        // A new host wrapper is created on each call.
        return new ActivityHostImpl(this);
    }

    public static boolean isApplicationVisible() {
        return sVisibleActivityCount > 0;
    }

    /**
     * Combines this class's own flag, set by finish and onDestroy, with the platform's
     * isFinishing.
     */
    public boolean isFinishedOrFinishing() {
        return isFinished() || isFinishing();
    }

    public boolean isFinished() {
        return isFinished;
    }

    public boolean isRunning() {
        return isRunning;
    }

    public boolean getResumed() {
        return resumed;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Runs after super.attachBaseContext has set the base context, so the activity can reach
        // code and resources from split modules.
        com.google.android.play.core.splitcompat.SplitCompat.installActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(tag(), "onCreate");

        // Start time for getStayTime, measured on the uptime clock.
        mOnCreateTime = SystemClock.uptimeMillis();
        // May block the main thread until image initialization completes.
        waitForFrescoInit();

        LinkdStateMonitor.addListener(this);
        if (YYGlobals.isYYServiceBound()) {
            // Posted to the front of the queue rather than run inline, so onYYCreate runs after
            // onCreate returns but before other queued messages. It is skipped if the activity
            // finished in between.
            mUIHandler.postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    if (!isFinished()) {
                        onYYCreate();
                    }
                }
            });
        } else {
            // onYYServiceBound will call onYYCreate once binding completes.
            ServiceBindNotifier.getInstance().addListener(this);
            YYGlobals.ensureBound();
        }
        super.onCreate(savedInstanceState);
        ImmersiveHelper.listenImmersiveMode(getWindow());

        // Both ids are null by default, so reportGeneralEventDefer returns early unless a subclass
        // supplies an id.
        final String enterEventId = enterEventId();
        final Map<String, String> params = getEnterStatParams();
        report(enterEventId, params);

        Log.d(tag(), "super.onCreate()");
    }

    protected void waitForFrescoInit() {
        if (!FrescoInitHelper.getInstance().isInitialized()) {
            FrescoInitHelper.getInstance().awaitInit();
        }
    }

    /**
     * Also decides whether navigation-bar hiding runs in onWindowFocusChanged.
     */
    public boolean shouldSetWindowTranslucentStatus() {
        return !DeviceUtils.isTranslucentStatusUnsupported(this);
    }

    /**
     * Both monitors get the same flag: callers pass true on the first start and false after the
     * last stop.
     */
    static void onForeground(boolean foreground) {
        ForegroundMonitor.getInstance().setForeground(foreground);
        LinkdConnectManager.INSTANCE.setForeground(foreground);
    }

    /**
     * An instance method, but it reads the shared count, so it reports the app's state and not
     * this activity's.
     */
    public boolean isForeground() {
        return sRunningActivityCount > 0;
    }

    public static int getRunningActivityCount() {
        return sRunningActivityCount;
    }

    /**
     * All three conditions must hold. The check is retried from onYYCreate, onStart and
     * onLinkdConnected, so whichever condition is met last triggers allReady.
     */
    private void judgeAllReady() {
        Log.d(tag(), "judgeAllReady");
        if (YYGlobals.isYYServiceBound()
                && LinkdStateMonitor.isLinkdConnected()
                && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            allReady();
        }
    }

    private void allReady() {
        Log.d(tag(), "allReady");
        if (!mAllReadyCallOnceCalled) {
            mAllReadyCallOnceCalled = true;
            onAllReadyCallOnce();
        }
    }

    /**
     * Hook for subclasses. The default only logs.
     */
    protected void onAllReadyCallOnce() {
        Log.d(tag(), "allReadyCallOnce");
    }

    protected void onYYCreate() {
        Log.d(tag(), "onYYCreate");
        // Retries a foreground flag that could not be set earlier. On success, the monitors get
        // the state given by the shared count.
        if (sNeedResetForeground) {
            sNeedResetForeground = !EntFrameworkHelper.setEntFlag(sRunningActivityCount > 0);
            if (!sNeedResetForeground) {
                onForeground(sRunningActivityCount > 0);
            }
        }

        // Replays the result that onActivityResult stored while the service was unbound, then
        // clears it so it is not delivered twice.
        if (mPendingResult != null) {
            handleActivityResult(mPendingResult.requestCode, mPendingResult.resultCode, mPendingResult.data);
            mPendingResult = null;
        }

        reportInstallAndDAU(AppContext.getContext());
        LinkdStateMonitor.addListener(this);
        // The service is bound now, so this completes readiness if linkd is already connected.
        judgeAllReady();
    }

    @Override
    public void onYYServiceBound(final boolean success) {
        Log.d(tag(), StringUtils.format("onYYServiceBound[success=%b]", success));
        // Removed first, so this activity gets the bind callback only once.
        ServiceBindNotifier.getInstance().removeListener(this);
        if (!success) {
            // A failed bind is fatal: the exception propagates out of the callback.
            throw new IllegalStateException("fail to bind YY service");
        }

        // Skipped once finish or onDestroy has run.
        if (!isFinished()) {
            onYYCreate();
        }

        // Unlike in onStart, the return value of setEntFlag is ignored here, and onForeground runs
        // unconditionally with the current count.
        EntFrameworkHelper.setEntFlag(sRunningActivityCount > 0);
        onForeground(sRunningActivityCount > 0);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On a restart the service and linkd may already be ready.
        judgeAllReady();
        // Registration repeats on each start. onStop unregisters both scopes.
        registerEvents(1, mLocalBusEvent);
        registerEvents(2, mBroadcastBusEvent);
        UserSystem.getInstance().addListener(this);
        Log.d(tag(), "onStart");

        // Runs only for the first start across all activities (count 0) or while a retry is
        // pending; the check comes before the increment. If setEntFlag fails, sNeedResetForeground
        // stays true and neither the monitors nor the stats are told. For example, when a second
        // activity starts while one is running, the count is 1 and this block is skipped.
        if (sRunningActivityCount <= 0 || sNeedResetForeground) {
            sNeedResetForeground = !EntFrameworkHelper.setEntFlag(true);
            if (!sNeedResetForeground) {
                onForeground(true);
                BLiveStatisConfig.getInstance().setForeground(true);
            }
            // Posted even when setting the flag failed. onStop removes it when the count drops to
            // zero.
            HandlerUtils.getHandler().postDelayed(sCheckForegroundTask, CHECK_FOREGROUND_INTERVAL);
        }
        sRunningActivityCount++;
        isRunning = true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A page id of 0 is passed together with false as the second argument.
        final int pageId = PageIdRegistry.getPageId(tag());
        CrashAnalyzer.setCurrentPage(pageId, pageId != 0);

        Log.d(tag(), "onResume");
        resumed = true;
        BLiveStatisConfig.getInstance().onPageResume(this.getClass().getSimpleName());
        HiidoSDK.z().z(UserUtil.getCurrentUid(), getClass().getSimpleName());
        sVisibleActivityCount++;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(tag(), "onPause");
        resumed = false;
        // Mirrors the increment in onResume.
        sVisibleActivityCount--;
        BLiveStatisConfig.getInstance().onPagePause();
        HiidoSDK.z().z(getClass().getSimpleName(), HiidoSDK.PageActionReportOption.REPORT_ON_FUTURE_RESUME);
    }

    @Override
    protected void onStop() {
        Log.d(tag(), "onStop");
        super.onStop();
        // Unregisters from the bus in both scopes, matching the registration in onStart.
        unregisterEvents();
        UserSystem.getInstance().removeListener(this);
        isRunning = false;
        sRunningActivityCount--;
        // The last started activity is stopping, so this cancels the pending foreground check and
        // reports background to the flag, the stats and both monitors.
        if (sRunningActivityCount <= 0) {
            HandlerUtils.getHandler().removeCallbacks(sCheckForegroundTask);
            EntFrameworkHelper.setEntFlag(false);
            BLiveStatisConfig.getInstance().setForeground(false);
            onForeground(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(tag(), "onDestroy");
        // Matches the addListener calls in onCreate and onYYCreate.
        LinkdStateMonitor.removeListener(this);
        // After finish this returns early through mHasCleaned.
        cleanUp();
        // Null by default, so no exit report is sent unless a subclass returns an id.
        final String exitEventId = exitEventId();
        final Map<String, String> params = getExitStatParams();
        report(exitEventId, params);
        isFinished = true;
    }

    @Override
    public void finish() {
        Log.d(tag(), "finish");
        // isFinished is set before super.finish, so an onYYCreate still queued from onCreate sees
        // it and skips.
        handleBeforeFinish();
        cleanUp();
        isFinished = true;
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events go first to visible EntBaseFragments, in the manager's order. The first one
        // that returns true consumes the event; otherwise the platform handles it.
        final List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments == null) {
            return super.onKeyDown(keyCode, event);
        }
        Fragment frag;
        for (Fragment fragment : fragments) {
            frag = fragment;
            if ((frag instanceof EntBaseFragment) && frag.isVisible() && ((EntBaseFragment) frag).onKeyDown(
                    keyCode,
                    event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void handleBeforeFinish() {
    }

    protected void cleanUp() {
        if (mHasCleaned) {
            return;
        }

        mHasCleaned = true;
        ServiceBindNotifier.getInstance().removeListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Third-party handlers receive every result immediately, whether or not the service is
        // bound.
        ThirdPartyManager.getInstance().onActivityResult(requestCode, resultCode, data);
        // Delivery to fragments waits for the service. Until then the result is stored for
        // onYYCreate.
        if (YYGlobals.isYYServiceBound()) {
            handleActivityResult(requestCode, resultCode, data);
        } else {
            mPendingResult = new PendingResult();
            mPendingResult.requestCode = requestCode;
            mPendingResult.resultCode = resultCode;
            mPendingResult.data = data;
        }
    }

    /**
     * Delivers the result to every fragment in the support manager, whatever the request code.
     */
    protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Any exception from a fragment is printed and swallowed, and delivery continues to
        // the fragments after it.
        try {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment f : fragments) {
                try {
                    f.onActivityResult(requestCode, resultCode, data);
                    Logger.log("AppBaseActivity", "ON RESULT CALLED");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onKickOff() {
        Log.d(tag(), "onKickOff");
    }

    protected void onNormalLoginSuccess() {
    }

    protected void onLogoutSuccess() {
    }

    protected String tag() {
        return TAG;
    }

    protected boolean windowTranslucentLight() {
        return true;
    }

    @Override
    public void onLinkdConnCookieChanged(int uid, byte[] cookies) {
    }

    @Override
    public void onLinkdConnStat(int connStat) {
        // Status 0 means disconnected, 1 connecting and 2 connected. Any other value is ignored.
        if (connStat == 0) {
            onLinkdDisConnected();
        } else if (connStat == 1) {
            onLinkdConnecting();
        } else if (connStat == 2) {
            onLinkdConnected();
        }
    }

    private ViewGroup getDecorViewGroup() {
        return (ViewGroup) getWindow().getDecorView();
    }

    /**
     * The connection may be the last readiness condition to be met, so the check runs again.
     */
    public void onLinkdConnected() {
        Log.d(tag(), "onLinkdConnected");
        judgeAllReady();
    }

    public void onLinkdConnecting() {
        Log.d(tag(), "onLinkdConnecting");
    }

    public void onLinkdDisConnected() {
        Log.d(tag(), "onLinkdDisConnected");
    }

    @Override
    public boolean isNetErrorTipShowed() {
        // The tip counts as shown when the view exists and is attached to a parent.
        return mTVNetStatusTip != null && mTVNetStatusTip.getParent() != null;
    }

    @Override
    public void showNetErrorTip() {
        // The tip view is inflated once and then reused. It spans the full width and sits at the
        // bottom of the decor view.
        if (mTVNetStatusTip == null) {
            mTVNetStatusTip = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.layout_net_error_tip, null);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM;
            mTVNetStatusTip.setLayoutParams(params);
            // Tapping the tip asks for a reconnect, with no callback.
            mTVNetStatusTip.setOnClickListener(view -> LinkdStateMonitor.reconnect((ConnectCallback) null));
        }
        // The view is attached only if it has no parent, so repeated calls do not add it twice.
        if (mTVNetStatusTip.getParent() == null) {
            getDecorViewGroup().addView(mTVNetStatusTip);
        }
    }

    @Override
    public void removeNetErrorTip() {
        // The view is kept after removal, so a later showNetErrorTip reattaches the same instance.
        if (mTVNetStatusTip != null && mTVNetStatusTip.getParent() != null) {
            getDecorViewGroup().removeView(mTVNetStatusTip);
        }
    }

    @Override
    public boolean isCanShowNetErrorTip() {
        return true;
    }

    public boolean isLinkdConnected() {
        return LinkdStateMonitor.isLinkdConnected();
    }

    @Override
    public void onLocaleChanged(Locale locale) {

    }

    @Override
    public void onAfterLocaleChanged(final Locale locale) {
        // Reloads the tip text from resources, so an already inflated tip shows the new locale's
        // string.
        if (mTVNetStatusTip != null) {
            ((TextView) mTVNetStatusTip.findViewById(R.id.tv_tip)).setText(ResourceUtils.getString(R.string.new_connect_tip));
        }
    }

    /**
     * Uses the local scope, 1, by default.
     */
    protected void registerEvents(String... eventIds) {
        registerEvents(1, eventIds);
    }

    protected void registerEvents(int scope, String... eventIds) {
        // Scope 2 (broadcast) and scope 1 (local) both use the app's one bus. Other scopes do nothing.
        if (scope == 2) {
            EventBus.getInstance().register(this, eventIds);
        } else if (scope == 1) {
            EventBus.getInstance().register(this, eventIds);
        }
    }

    /**
     * Unregisters this activity from the bus, whichever scope it used.
     */
    protected void unregisterEvents() {
        // Both scopes unregister the same way, so this calls unregister on the bus twice.
        unregisterEvents(1);
        unregisterEvents(2);
    }

    protected void unregisterEvents(int scope) {
        if (scope == 2) {
            EventBus.getInstance().unregister(this);
        } else if (scope == 1) {
            EventBus.getInstance().unregister(this);
        }
    }

    @Override
    public void onBusEvent(String evtName, Bundle args) {
        // No cases: the base class ignores every event.
        switch (evtName) {
        }
    }

    @Override
    public void onUserStateChanged(int curUserState, int preUserState, UserStateInfo userStateInfo) {
        Log.d(
                tag(),
                String.format(
                        "onUserStateChanged[curUserState=%d, preUserState=%d, userStateInfo=%s]",
                        curUserState,
                        preUserState,
                        userStateInfo.toString()
                )
        );
        // State 2 calls onNormalLoginSuccess and 4 calls onKickOff. State 1 calls onLogoutSuccess
        // only when kickoff is false. Other states do nothing. userStateInfo must be non-null,
        // since the log line calls toString on it.
        if (curUserState == 2) {
            onNormalLoginSuccess();
        } else if (curUserState == 4) {
            onKickOff();
        } else {
            if (curUserState == 1 && !userStateInfo.kickoff) {
                onLogoutSuccess();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && shouldSetWindowTranslucentStatus()) {
            ImmersiveHelper.hideNavigationBar(this);
        }
    }

    static class PendingResult {
        public int requestCode;
        public int resultCode;
        public Intent data;
    }

    @Override
    public WindowManager getWindowManager() {
        // Each call wraps the real manager in a new dynamic proxy over all of its interfaces, and
        // every call goes through invokeMethodNoThrow. If creating the proxy fails, the real
        // manager is returned.
        WindowManager realManager = super.getWindowManager();
        try {
            WindowManager proxy = (WindowManager) Proxy.newProxyInstance(
                    realManager.getClass().getClassLoader(),
                    realManager.getClass().getInterfaces(),
                    (proxy1, method, args) -> invokeMethodNoThrow(method, realManager, args)
            );
            Log.d("AppBaseActivity", "return window manager proxy");
            return proxy;
        } catch (Exception e) {
            Log.e("AppBaseActivity", "create window manager proxy e:" + e.getLocalizedMessage());
            return realManager;
        }
    }

    /**
     * Invokes the method on target. If it throws, a default for the return type is returned
     * instead: Integer 0 for int, float, short, double, long, byte and char, true for boolean, an
     * empty string for String, and null otherwise. For example, if removeView throws, the proxy
     * returns null for its void result.
     */
    private static Object invokeMethodNoThrow(Method method, Object target, Object... args) {
        if (method == null) {
            return null;
        } else {
            try {
                return method.invoke(target, args);
            } catch (Throwable e) {
                Class retType = method.getReturnType();
                if (!retType.equals(Integer.TYPE) && !retType.equals(Float.TYPE) && !retType.equals(Short.TYPE) && !retType.equals(Double.TYPE) && !retType.equals(Long.TYPE) && !retType.equals(Byte.TYPE) && !retType.equals(Character.TYPE)) {
                    if (retType.equals(Boolean.TYPE)) {
                        return Boolean.valueOf(true);
                    } else {
                        return retType.equals(String.class) ? "" : null;
                    }
                } else {
                    return Integer.valueOf(0);
                }
            }
        }
    }

    public void showProgress() {
    }

    public void hideProgress() {
    }

    public void hideAlert() {
    }

    /**
     * Fetches the input method service on first use. A RuntimeException whose cause shows the
     * system process died is logged and swallowed; any other is rethrown. On N and later the cause
     * checked is DeadSystemException, below N it is DeadObjectException.
     */
    public void showKeyboard(final View view) {
        if (view == null) {
            return;
        }
        if (mInputMethodManager == null) {
            mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }

        if (mInputMethodManager != null) {
            try {
                mInputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
            } catch (RuntimeException e) {
                final Throwable cause = e.getCause();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (cause == null || !(cause instanceof DeadSystemException)) {
                        throw e;
                    } else {
                        Log.e(TAG, e.getMessage());
                    }

                } else {
                    if (cause == null || !(cause instanceof DeadObjectException)) {
                        throw e;
                    } else {
                        Log.e(TAG, e.getMessage());
                    }

                }
            }
        }
    }

    /**
     * Does nothing when no view has focus, since the window token comes from the focused view.
     * Exceptions are filtered the same way as in showKeyboard.
     */
    public void hideKeyboard() {
        View v = this.getCurrentFocus();
        if (v == null) {
            return;
        }
        if (mInputMethodManager == null) {
            mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        try {
            mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } catch (RuntimeException e) {
            final Throwable cause = e.getCause();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (cause == null || !(cause instanceof DeadSystemException)) {
                    throw e;
                } else {
                    Log.e(TAG, e.getMessage());
                }
            } else {
                if (cause == null || !(cause instanceof DeadObjectException)) {
                    throw e;
                } else {
                    Log.e(TAG, e.getMessage());
                }
            }
        }
    }

    /**
     * 自 onCreate 起的停留时间（毫秒）
     */
    public long getStayTime() {
        // Uptime stops during deep sleep, so time asleep is not counted.
        return SystemClock.uptimeMillis() - mOnCreateTime;
    }

    /**
     * The flag is static, so the first activity in the process to reach onYYCreate reports and all
     * later ones skip.
     */
    public void reportInstallAndDAU(Context context) {
        // only report for one time
        if (!isReportInstall) {
            isReportInstall = true;
            BLiveStatisConfig.getInstance().reportInstallAndDau(context);
        }
    }

    public void report(final String enterEventId, final Map<String, String> params) {
        // Despite the parameter name, exit reports go through here as well.
        reportGeneralEventDefer(enterEventId, params);
    }


    /**
     * Async report event statistics.
     * <p>
     * this method does not block the main thread, it performs async report in the work thread..
     *
     * @param eventId id of the event.
     * @param events  events.
     */
    public void reportGeneralEventDefer(final String eventId, final Map<String, String> events) {
        // Null or empty ids are dropped, which is what happens with the default enter and exit
        // ids.
        if (TextUtils.isEmpty(eventId)) {
            return;
        }

        Log.i(tag(), "reportGeneralEventDefer id : " + eventId + " events : " + events);

        // Copied so later changes by the caller do not reach the worker thread. Null events are
        // reported as an empty map.
        final HashMap<String, String> cpEvents = events == null ? new HashMap<>() : new HashMap<>(events);

        // Runs on a worker thread. The task receives this activity together with the copied map.
        TaskExecutor.getInstance().execute(TaskType.WORK, new StatReportTask(this, eventId, cpEvents));
    }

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

    /**
     * Returns true without checking anything.
     */
    public boolean checkNetworkStatOrAlert() {
        return true;
    }
}
