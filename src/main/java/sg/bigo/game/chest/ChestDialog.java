/*
 * Drives a treasure-chest dialog. It asks the presenter for the next free-open time and runs a
 * one-second count-down on a main-thread handler. The user can open the chest free when no time is
 * left, or for coins otherwise. Presenter answers arrive in showNextTime and showTreasureBox,
 * which set mLeftTimeS and deduct, restyle the open button and start an SVGA chest animation
 * through SvgaLoadCallback. The package's listener classes read and change the package-private
 * fields, so those fields are shared state. Timer changes go out on the event bus, and dismissing
 * stops the ticks and animators and leaves the bus.
 */
package sg.bigo.game.chest;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import sg.bigo.common.ReflectionUtils;
import sg.bigo.game.chest.presenter.ChestPresenter;
import sg.bigo.game.chest.presenter.ChestPresenterImp;
import sg.bigo.game.chest.stat.ChestStat;
import sg.bigo.game.chest.view.ChestView;
import sg.bigo.game.dynamicfeature.ResourceHelper;
import sg.bigo.game.dynamicfeature.loader.FeatureLoader;
import sg.bigo.game.ui.common.ButtonTouchListener;
import sg.bigo.game.ui.common.BaseDialog;
import sg.bigo.game.utils.immersive.DimenUtils;
import sg.bigo.game.utils.eventbus.EventBus;
import sg.bigo.game.utils.eventbus.listener.EventBusListener;
import sg.bigo.game.utils.strings.StringFormatter;
import sg.bigo.log.Logger;

public class ChestDialog extends BaseDialog<ChestPresenter> implements ChestView, EventBusListener {

    private static final String TAG = "ChestDialog";
    /**
     * Result codes compared in showTreasureBox; any code not listed here takes the default branch.
     */
    private static final int RESCODE_SUCCESS = 200;
    private static final int RESCODE_FREE_OPEN_NOT = 502;
    private static final int RESCODE_FREE_CEILING = 512;
    private static final int RESCODE_COIN_CEILING = 511;
    private static final int RESCODE_LACK_BALANCE = 501;

    /**
     * The only message type sent to the count-down handler; stopCountDown and the bus stop event
     * remove pending ticks by this value.
     */
    private static final int TIME_DOWN_MSG = 1;
    private static final String KEY_COUNT_DOWN = "key_count_down";
    /**
     * Event-bus keys: the start/stop flag read from the count-down event, and the next-open time
     * this dialog posts.
     */
    public static String KEY_START_OR_STOP = "key_start_or_stop";

    public static final String KEY_BALANCE_CHANGE_TREASURE = "key_balance_change_treasure";
    public static final String KEY_NEXT_OPEN_TIME = "key_next_open_time";

    private TextView mTimeDownTV;
    /**
     * Bound to the main looper, so each tick runs on the UI thread and may touch views.
     */
    private Handler mMainThreadHandler = new CountDownHandler(this, Looper.getMainLooper());

    /**
     * Seconds until the next free open, 0 when one is available; ChestClickListener picks the open
     * type from it, and RestoreButtonsListener and onDismiss check it.
     */
    int mLeftTimeS;
    SVGAImageView mSvgaImageView;
    ConstraintLayout mClTip;
    private ImageView ivOpenCoin;
    RelativeLayout mClOpenCoin;
    private TextView tvOpen;
    TextView tvAddCoin;
    Button btnExit;
    private AnimatorSet mButtonAnimatorSet;
    ObjectAnimator mTipAnimator;

    private SVGACallback mCallback = new ChestTimerCallback(this);

    ButtonTouchListener onButtonClickListener = new ChestClickListener(this, true);

    /**
     * Coin price of a paid open, parsed from the "deductGold" extra; it stays 0 until a response
     * carries that key, so the balance check and button label use 0 until then.
     */
    int deduct;

    /**
     * The inflater goes through ResourceHelper before being handed to the base class.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(ResourceHelper.inflater(inflater), container, savedInstanceState);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.df_chest_fragment_chest;
    }

    @Override
    public void initPresenter() {
        // The first request is sent as soon as the presenter exists; its answer comes back through
        // showNextTime.
        mPresenter = new ChestPresenterImp(this);
        mPresenter.getNextOpenTime();

    }

    @Override
    public void initDialog(Dialog dialog) {
        super.initDialog(dialog);
        // Back and outside touches cannot close the dialog, so the exit button is the way out, and
        // onDismiss does the cleanup.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with unregister in onDismiss; the count-down event lets other code restart or stop
        // this dialog's timer.
        EventBus.getInstance().register(this, "sg.bigo.happycrush.action.ACTION_COUNT_DOWN");
    }

    @Override
    public void bindView(View root) {
        btnExit = root.findViewById(R.id.dialog_exit);
        ivOpenCoin = root.findViewById(R.id.iv_open_coin);
        tvAddCoin = root.findViewById(R.id.tv_add_coin);
        tvOpen = root.findViewById(R.id.tv_open_coin);
        mTimeDownTV = root.findViewById(R.id.tv_time);
        mClTip = root.findViewById(R.id.cl_tip);
        mClOpenCoin = root.findViewById(R.id.cl_open_coin);
        // Both buttons share one touch listener, which dispatches on the view id.
        mClOpenCoin.setOnTouchListener(onButtonClickListener);
        btnExit.setOnTouchListener(onButtonClickListener);

        mSvgaImageView = root.findViewById(R.id.iv_add_coin);

        mSvgaImageView.setCallback(mCallback);

        startButtonAnimation();
    }

    @Override
    public void onBusEvent(String event, Bundle bundle) {
        switch (event) {
            case "sg.bigo.happycrush.action.ACTION_COUNT_DOWN":
                // A missing flag counts as stop. Start asks the presenter again instead of reading
                // a time from the bundle. Stop zeroes the seconds and drops the pending tick, but
                // changes no views.
                boolean startOrStop = bundle.getBoolean(KEY_START_OR_STOP, false);
                if (startOrStop) {
                    if (mPresenter != null) {
                        mPresenter.getNextOpenTime();
                    }
                } else {
                    mLeftTimeS = 0;
                    mMainThreadHandler.removeMessages(TIME_DOWN_MSG);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The alpha only goes from 0 to 0.01, so the change barely shows; the set runs 480 ms when
     * gold is 0 and 1000 ms otherwise, and its end is handed to CoinAnimationListener with gold
     * and noGold.
     */
    void startAddTvAnimation(int gold) {
        AnimatorSet animatorSet = new AnimatorSet();
        boolean noGold = gold == 0;
        int duration = noGold ? 480 : 1000;
        ObjectAnimator tvAnimator = ObjectAnimator.ofFloat(tvAddCoin, "alpha", 0f, 0.01f);
        animatorSet.addListener(new CoinAnimationListener(this, noGold, gold));
        animatorSet.setDuration(duration);
        animatorSet.play(tvAnimator);
        animatorSet.start();
    }

    /**
     * Pulses the open button between scale 1.0 and 1.12 without end, 1000 ms each way in REVERSE
     * mode; the set is kept so onDismiss can cancel it.
     */
    private void startButtonAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleButtonXA = ObjectAnimator.ofFloat(mClOpenCoin, "scaleX", 1.0f, 1.12f);
        ObjectAnimator scaleButtonYA = ObjectAnimator.ofFloat(mClOpenCoin, "scaleY", 1.0f, 1.12f);
        scaleButtonXA.setRepeatCount(ObjectAnimator.INFINITE);
        scaleButtonYA.setRepeatCount(ObjectAnimator.INFINITE);
        scaleButtonXA.setRepeatMode(ObjectAnimator.REVERSE);
        scaleButtonYA.setRepeatMode(ObjectAnimator.REVERSE);
        animatorSet.setDuration(1000);
        animatorSet.play(scaleButtonXA).with(scaleButtonYA);

        mButtonAnimatorSet = animatorSet;
        animatorSet.start();
    }

    /**
     * Fades the tip and both buttons back in over 300 ms; buttons disabled by
     * hideButtonWitnAnimation stay disabled until RestoreButtonsListener runs at the end.
     */
    void showButtonWitnAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator tvExit = ObjectAnimator.ofFloat(btnExit, "alpha", 0f, 1f);
        ObjectAnimator tvTip = ObjectAnimator.ofFloat(mClTip, "alpha", 0f, 1f);
        ObjectAnimator tvClock = ObjectAnimator.ofFloat(mClOpenCoin, "alpha", 0f, 1f);
        animatorSet.addListener(new RestoreButtonsListener(this));
        animatorSet.setDuration(300);
        animatorSet.play(tvTip).with(tvClock).with(tvExit);
        animatorSet.start();
    }

    void hideButtonWitnAnimation() {
        // Disabling before the 100 ms fade stops a second tap from sending another open request
        // during it.
        mClOpenCoin.setEnabled(false);
        btnExit.setEnabled(false);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator tvExit = ObjectAnimator.ofFloat(btnExit, "alpha", 1f, 0f);
        ObjectAnimator tvTip = ObjectAnimator.ofFloat(mClTip, "alpha", 1f, 0f);
        ObjectAnimator tvClock = ObjectAnimator.ofFloat(mClOpenCoin, "alpha", 1f, 0f);
        animatorSet.addListener(new HideButtonsListener(this));
        animatorSet.setDuration(100);
        animatorSet.play(tvTip).with(tvClock).with(tvExit);
        animatorSet.start();
    }

    /**
     * Chooses the empty or full chest asset by whether gold is 0; playback and sound start in
     * SvgaLoadCallback once parsing completes.
     */
    private void startAnimation(int gold) {
        resetAnimator();
        boolean noGold = gold == 0;
        String str = noGold ? "chest_no.svga" : "chest_have.svga";

        SVGAParser parser = new SVGAParser(getActivity());

        parser.parse(str, new SvgaLoadCallback(this, gold, noGold));
    }

    private void resetAnimator() {
        // Only below API 17: calls ValueAnimator's clearAllAnimations by reflection through a
        // throwaway animator, and any lookup or call failure is just printed.
        if (Build.VERSION.SDK_INT < 17) {
            ValueAnimator animator = ValueAnimator.ofInt(0);
            try {
                Method method = ReflectionUtils.findMethod(ValueAnimator.class, "clearAllAnimations", new Class[0]);
                if (method != null) {
                    method.invoke(animator);
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Ends the count-down. It shows the free-open button, broadcasts 0, and resets the chest image
     * only when no SVGA animation is playing, so a running open animation is not cut off.
     */
    void timeDownFinished() {
        mLeftTimeS = 0;

        hideTimeDownTV();
        sendNextTimeBroadcast(mLeftTimeS);

        if (!mSvgaImageView.isAnimating()) {
            mSvgaImageView.setImageResource(R.drawable.df_chest_ic_chest);
            tvAddCoin.setVisibility(View.GONE);
        }
    }

    private void stopCountDown() {

        // The queued tick is dropped before the views change, so a late tick cannot bring the time
        // back.
        mMainThreadHandler.removeMessages(TIME_DOWN_MSG);

        hideTimeDownTV();
    }

    /**
     * Shows nextTime and queues one tick 1000 ms later that carries the same value under
     * KEY_COUNT_DOWN; for example, timeDown(90) shows 90 formatted by StringFormatter and posts a
     * message holding 90.
     */
    void timeDown(int nextTime) {

        mLeftTimeS = nextTime;

        showTimeDownTV();
        Message message = new Message();
        message.what = TIME_DOWN_MSG;

        Bundle bundle = new Bundle();
        bundle.putInt(KEY_COUNT_DOWN, nextTime);
        message.setData(bundle);
        mMainThreadHandler.sendMessageDelayed(message, 1000);
    }

    private void startCountDown(int nextTime) {

        // A running count-down is stopped first, so its old tick is removed before a new one is
        // queued.
        if (mLeftTimeS > 0) {
            stopCountDown();
        }

        Logger.i(TAG, "nextTime=" + nextTime);

        mLeftTimeS = nextTime;

        // A zero or negative time still becomes mLeftTimeS, and the button switches to its
        // free-open look.
        if (nextTime <= 0) {
            hideTimeDownTV();
            return;
        }

        timeDown(nextTime);
    }

    protected void showTimeDownTV() {
        setTimeDownTV(mLeftTimeS);
    }

    /**
     * Besides clearing the time, this gives the open button its free-open look: red background, no
     * coin icon, free-open label and hidden tip.
     */
    protected void hideTimeDownTV() {
        mTimeDownTV.setText("");
        mClTip.setVisibility(View.INVISIBLE);
        mClOpenCoin.setBackgroundResource(sg.bigo.game.R.drawable.btn_red);
        ivOpenCoin.setVisibility(View.GONE);
        tvOpen.setText(ResourceHelper.getString(R.string.df_chest_treasure_open_free));
    }

    protected void setTimeDownTV(int leftTimeS) {
        mTimeDownTV.setText(StringFormatter.formatTime(leftTimeS));
    }

    @Override
    public void showNextTime(int resCode, int nextTime, Map<String, String> extra) {

        // The price is parsed before the button is styled, so showOpenByCoin shows the current
        // value; a non-numeric value throws NumberFormatException. For example, nextTime 90 starts
        // a 90-second count-down with the coin button, and 0 shows free open and the closed chest.
        if (extra != null && extra.containsKey("deductGold")) {
            deduct = Integer.valueOf(extra.get("deductGold"));
        }
        startCountDown(nextTime);

        if (nextTime > 0) {
            showOpenByCoin();
        }

        if (nextTime == 0) {
            mSvgaImageView.setImageResource(R.drawable.df_chest_ic_chest);
            tvAddCoin.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTreasureBox(int resCode, int nextTime, Map<String, String> extra) {
        // Answer to getTreasureBox. On 200 an animation plays only when both "gold" and
        // "deductGold" are present. nextTime 0 restyles the button with deduct and reports stat
        // "3"; a positive time is broadcast, restarts the count-down and reports "2".
        switch (resCode) {
            case RESCODE_SUCCESS:
                int gold = 0;
                if (extra != null && extra.containsKey("gold") && extra.containsKey("deductGold")) {
                    gold = Integer.valueOf(extra.get("gold"));
                    startAnimation(gold);
                }

                if (nextTime == 0) {
                    mClOpenCoin.setBackgroundResource(sg.bigo.game.R.drawable.btn_yellow_1);
                    ivOpenCoin.setVisibility(View.VISIBLE);
                    tvOpen.setText(deduct + " " + ResourceHelper.getString(R.string.df_chest_treasure_open_coin));
                    ChestStat.reportAction("3", String.valueOf(gold));
                } else {
                    sendNextTimeBroadcast(nextTime);
                    startCountDown(nextTime);
                    ChestStat.reportAction("2", String.valueOf(gold));
                }
                break;
            // These two codes show the coin button and play the empty-chest animation.
            case RESCODE_FREE_OPEN_NOT:
            case RESCODE_COIN_CEILING:
                showOpenByCoin();
                startAnimation(0);
                break;
            case RESCODE_FREE_CEILING:
                // Restarts the count-down from the returned time, but broadcasts it only when it
                // is positive.
                startCountDown(nextTime);
                startAnimation(0);
                if (nextTime > 0) {
                    sendNextTimeBroadcast(nextTime);
                }
                break;
            case RESCODE_LACK_BALANCE:

                // No chest animation starts on this branch, so the buttons hidden at click time
                // are faded back in directly.
                FeatureLoader.getInstance().show(getFragmentManager());

                showButtonWitnAnimation();
                break;
            default:
                showOpenByCoin();
                startAnimation(0);
        }

    }

    /**
     * Values posted from this class are a positive count-down, 0 when it ends, and -1 from
     * onDismiss when time was still left.
     */
    private void sendNextTimeBroadcast(int nextTime) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_NEXT_OPEN_TIME, nextTime);

        EventBus.getInstance().post("sg.bigo.happycrush.action.ACTION_NEXT_OPEN_TIME", bundle);
    }

    void showOpenByCoin() {
        // Coin-open look: yellow background, coin icon, tip shown and a label such as "50 " plus
        // the open-with-coin text when deduct is 50.
        mClOpenCoin.setVisibility(View.VISIBLE);
        mClOpenCoin.setBackgroundResource(sg.bigo.game.R.drawable.btn_yellow_1);
        mClTip.setVisibility(View.VISIBLE);
        ivOpenCoin.setVisibility(View.VISIBLE);
        tvOpen.setText(deduct + " " + ResourceHelper.getString(R.string.df_chest_treasure_open_coin));
    }

    @Override
    protected int getWidth() {
        // Fixed 290 by 360 dp size, converted to pixels for the screen density.
        return DimenUtils.dpToPx(290);
    }

    @Override
    protected int getHeight() {
        return DimenUtils.dpToPx(360);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // -1 tells listeners the dialog closed with time still left; the tick is removed right
        // after.
        if (mLeftTimeS > 0) {
            sendNextTimeBroadcast(-1);
        }

        stopCountDown();
        // Both animators are cancelled and cleared, so the endlessly repeating pulse does not keep
        // running after the dialog closes.
        if (mButtonAnimatorSet != null) {
            mButtonAnimatorSet.cancel();
            mButtonAnimatorSet = null;
        }
        if (mTipAnimator != null) {
            mTipAnimator.cancel();
            mTipAnimator = null;
        }
        // A bankruptcy event with no bundle is posted on every dismiss, then the dialog leaves the
        // bus it joined in onCreate.
        EventBus.getInstance().post("sg.bigo.happycrush.action.ACTION_GET_BANKRUPTCY", null );
        EventBus.getInstance().unregister(this);
    }

    @Override
    protected float getDimAmount() {
        return 0.7f;
    }
}
