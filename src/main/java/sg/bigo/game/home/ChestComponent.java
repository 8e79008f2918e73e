/*
 * Manages the home chest: a countdown of seconds until the chest can be opened, a static image
 * while counting, and a looping SVGA animation once the count reaches zero. The chest feature
 * supplies the remaining time when the view is created, on login-state changes, on reconnects more
 * than a minute apart, on resume and on bus events, and each result goes through restartCountDown.
 * CountDownHandler ticks once a second on the main looper and calls back sendCountDownTick or
 * resetCountDown. ChestAnimationListener reads counting to halt the animation. Pausing cancels
 * ticks, resuming restarts them from the stored seconds, and onDestroy unregisters the listeners
 * and clears pending ticks.
 */
package sg.bigo.game.home;

import android.arch.lifecycle.LifecycleOwner;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.View;

import bolts.Task;

import com.opensource.svgaplayer.SVGAImageView;

import sg.bigo.core.component.AbstractComponent;
import sg.bigo.core.component.ComponentHelper;
import sg.bigo.core.component.event.ComponentEvent;
import sg.bigo.core.component.manager.ComponentManager;
import sg.bigo.core.mvp.presenter.Presenter;
import sg.bigo.entframework.ui.component.ActivityHost;
import sg.bigo.entframework.user.UserStateInfo;
import sg.bigo.entframework.user.UserStateListener;
import sg.bigo.game.R;
import sg.bigo.game.component.BaseComponentBusEvent;
import sg.bigo.game.dynamicfeature.chest.ChestFeatureFactory;
import sg.bigo.game.proto.linkd.LinkdStateMonitor;
import sg.bigo.game.ui.common.ButtonTouchListener;
import sg.bigo.game.usersystem.core.UserSystem;
import sg.bigo.game.utils.ViewUtils;
import sg.bigo.game.utils.eventbus.EventBus;
import sg.bigo.game.utils.eventbus.listener.EventBusListener;
import sg.bigo.log.Logger;
import sg.bigo.svcapi.linkd.LinkdConnListener;

public class ChestComponent
        extends AbstractComponent<Presenter, ComponentEvent, ActivityHost>
        implements UserStateListener, EventBusListener, LinkdConnListener {

    private static final String TAG = "ChestComponent";

    /**
     * Starts at 1 so that initView, which can run before any server answer, treats the chest as
     * not yet openable and shows the static image.
     */
    private int nextOpenTime = 1;
    /**
     * Holds the seconds left from the last posted tick. It stays above zero when a pause cancels
     * the ticks, which lets refreshOnResume restart from it, and resetCountDown is what sets it
     * back to 0.
     */
    private int countDownSeconds;
    /**
     * When true, ChestAnimationListener stops a running animation at frame 14 and puts back the
     * static chest. It is package-private so that listener can read it.
     */
    boolean counting = false;
    SVGAImageView chestView;
    private long lastConnectTime;

    /**
     * Bound to the main looper, so ticks run on the UI thread alongside the view changes they
     * trigger.
     */
    private Handler countDownHandler = new CountDownHandler(this, Looper.getMainLooper());

    private String[] actions = new String[]{"sg.bigo.happycrush.action.ACTION_NEXT_OPEN_TIME"};
    private ButtonTouchListener clickListener = new ChestClickListener(this);
    private com.opensource.svgaplayer.SVGACallback svgaCallback = new ChestAnimationListener(this);

    public ChestComponent(ComponentHelper env) {
        super(env);
    }

    @Override
    protected void onCreate(LifecycleOwner lifecycle) {
        super.onCreate(lifecycle);
        UserSystem.getInstance().addListener(this);
        EventBus.getInstance().register(this, actions);
        LinkdStateMonitor.register(this);
    }

    @Override
    public void initView() {
        chestView = (SVGAImageView) mActivityServiceWrapper.findViewById(R.id.svga_chest_active);
        chestView.setImageResource(R.drawable.chest_home);
        mActivityServiceWrapper.findViewById(R.id.rl_chest_container).setOnTouchListener(clickListener);
        mActivityServiceWrapper.findViewById(R.id.svga_chest_active_name).setVisibility(View.VISIBLE);

        applyNextTime(nextOpenTime);
    }

    @Override
    public void onViewCreated() {
        fetchNextOpenTime();
    }

    @Override
    protected void onResume(LifecycleOwner lifecycle) {
        super.onResume(lifecycle);

        refreshOnResume();
    }

    @Override
    protected void onPause(LifecycleOwner lifecycle) {
        super.onPause(lifecycle);

        refreshOnPause();
    }

    @Override
    public void onUserStateChanged(int state, int errorCode, UserStateInfo userInfo) {
        // Only user states 2 and 3 refetch the open time; any other state leaves the current
        // countdown as it is.
        if (state == 3 || state == 2) {
            fetchNextOpenTime();
        }
    }

    @Override
    public void onLinkdConnStat(int connStat) {
        Logger.debug(TAG, "onLinkdConnStat: " + connStat);
        // Throttles refetching on reconnect. For state 2 the open time is fetched only if more
        // than 60 000 ms have passed since the previous state-2 callback, and lastConnectTime is
        // updated either way. For example, callbacks at 100 000 and 130 000 ms fetch only on the
        // first.
        if (connStat == 2) {
            long now = SystemClock.elapsedRealtime();
            if (now - lastConnectTime > 60 * 1000) {
                fetchNextOpenTime();
            }
            lastConnectTime = now;
        }
    }

    @Override
    public void onLinkdConnCookieChanged(int oldCookie, byte[] oldRawCookie) {

    }

    private void fetchNextOpenTime() {
        // The continuation is posted to bolts' UI-thread executor because it changes views and
        // handler state.
        ChestFeatureFactory.getFeature()
                .requestNextOpenTime()
                .onSuccess(task -> handleOpenTimeResult(task), Task.UI_THREAD_EXECUTOR);
    }

    private Void handleOpenTimeResult(Task<Integer> task) throws Exception {
        // This is chained with onSuccess, so it runs only after the task succeeded, and the else
        // branch therefore logs a null result.
        if (task.getError() == null && task.getResult() != null) {
            Logger.info(TAG, "next open time:" + task.getResult());
            restartCountDown(task.getResult());
        } else {
            Logger.error(TAG, "get next open time e:" + task.getError());
        }
        return null;
    }

    private void applyNextTime(int nextTime) {
        Logger.info(TAG, "nextTime=" + nextTime);

        this.nextOpenTime = nextTime;
        // Zero or less means the chest is ready and starts the animation. A positive value only
        // sets counting, so an animation that is running stops when it reaches frame 14.
        if (nextTime <= 0) {
            loadChestAnimation();
        } else {
            counting = true;
        }
    }

    private void loadChestAnimation() {
        counting = false;
        ViewUtils.playSvgaInternal(chestView, "home_chest.svga", svgaCallback, Integer.MAX_VALUE);
    }

    private void refreshOnResume() {
        // Ticks restart from the seconds saved before the pause, and the server is asked again
        // because time spent paused was not counted. A ready chest gets its animation restarted.
        if (countDownSeconds > 0) {
            restartCountDown(countDownSeconds);
            fetchNextOpenTime();
        }
        if (nextOpenTime <= 0) {
            loadChestAnimation();
        }
    }

    private void refreshOnPause() {
        // Setting counting for a ready chest makes the animation halt at frame 14 and show the
        // static image while paused. Pending ticks are removed, but countDownSeconds is kept for
        // resume.
        if (nextOpenTime <= 0) {
            counting = true;
        }
        if (countDownSeconds > 0) {
            cancelCountDown();
        }
    }

    private void restartCountDown(int nextTime) {
        Logger.info(TAG, "nextTime=" + nextTime);
        // Pending ticks are cancelled before the new time is applied, so an old tick chain does
        // not run beside the new one. A value of 0 or less starts the animation and posts no tick.
        if (countDownSeconds > 0) {
            cancelCountDown();
        }
        applyNextTime(nextTime);

        if (nextTime > 0) {
            sendCountDownTick(nextTime);
        }
    }

    /**
     * Called by CountDownHandler when the count reaches zero: it clears the stored seconds and
     * switches the chest to its animation.
     */
    final void resetCountDown() {
        countDownSeconds = 0;
        applyNextTime(0);
    }

    private void cancelCountDown() {
        countDownHandler.removeMessages(1);
    }

    /**
     * Each tick stores the seconds left in both fields and posts a message of kind 1 one second
     * later. For example, starting at 3, the handler posts 2, then 1, then reaches 0 and calls
     * resetCountDown, about 3 s in all.
     */
    void sendCountDownTick(int leftTimeS) {
        countDownSeconds = leftTimeS;
        nextOpenTime = countDownSeconds;

        Message message = new Message();
        message.what = 1;
        Bundle timeData = new Bundle();
        timeData.putInt("key_count_down", leftTimeS);
        message.setData(timeData);
        countDownHandler.sendMessageDelayed(message, 1000);
    }

    @Override
    public void onEvent(ComponentEvent event, SparseArray<Object> param) {
        // A locale change reruns initView, which rebinds the views and reapplies the current
        // nextOpenTime.
        if (event == BaseComponentBusEvent.EVENT_LOCALE_CHANGE) {
            initView();
        }
    }

    @Override
    public ComponentEvent[] getSubscribedEvents() {
        return new ComponentEvent[]{
                BaseComponentBusEvent.EVENT_LOCALE_CHANGE,
        };
    }

    @Override
    public void onBusEvent(String action, Bundle data) {
        switch (action) {
            case "sg.bigo.happycrush.action.ACTION_NEXT_OPEN_TIME":
                // A negative value asks the server. Zero or above restarts the countdown.
                int nextOpenTime = data.getInt("key_next_open_time", 0);
                if (nextOpenTime < 0) {
                    fetchNextOpenTime();
                } else {
                    restartCountDown(nextOpenTime);
                }
                break;
        }
    }

    @Override
    public void registerComponent(ComponentManager manager) {

    }

    @Override
    public void unregisterComponent(ComponentManager manager) {

    }

    @Override
    protected void onDestroy(LifecycleOwner lifecycle) {
        super.onDestroy(lifecycle);

        UserSystem.getInstance()
                .removeListener(this);

        EventBus.getInstance().unregister(this);
        LinkdStateMonitor.unregister(this);
        // Removing pending ticks keeps the handler from calling back into this component after it
        // is destroyed.
        cancelCountDown();
    }
}
