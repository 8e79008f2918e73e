/*
 * Shows the current lives count and the countdown to the next life in a dialog. On view creation
 * it displays the stored value, registers a wallet listener and asks the wallet to refresh. The
 * package-level methods update the value, the countdown and the max-lives state. The countdown is
 * a chain of one-second messages on a main-looper handler. It records the time left in
 * restMinutes, which goes into the stats reported on show and on dismiss.
 */
package sg.bigo.game.shop;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import sg.bigo.game.dynamicfeature.ResourceHelper;
import sg.bigo.game.stat.VitalityStat;
import sg.bigo.game.utils.ViewUtils;
import sg.bigo.game.utils.AssetUtils;
import sg.bigo.game.utils.immersive.DimenUtils;
import sg.bigo.game.wallet.WalletManager;
import sg.bigo.game.wallet.listener.AssetListener;
import sg.bigo.game.widget.CommonDialog;
import sg.bigo.log.Logger;

/**
 * 体力弹框。
 */
public class VitalityDialogFragment extends CommonDialog {
    public static final String TAG = "VitalityDialogFragment";
    private TextView tvVitalityValue;
    private TextView tvExhaustionDesc;
    /**
     * 剩余恢复时间
     */
    private TextView tvExhaustionRestTime;

    private RelativeLayout rlRestTime;
    /**
     * 距离下一点体力恢复时间，单位为min
     */
    float restMinutes = -1;
    /**
     * 1s 倒计时定时器。
     */
    private static final int MSG_TIME_DOWN = 1;
    /**
     * Runs on the main looper so countdown messages reach the views on the UI thread. Its pending
     * messages are cleared on a new countdown, at max lives and in onDestroyView.
     */
    private Handler mTimeDownHandler = new TimeDownHandler(this, Looper.getMainLooper());
    /**
     * Added in onViewCreated and removed in onDestroyView.
     */
    private AssetListener mIAssetListener = new VitalityWalletListener(this);

    @Override
    protected int getWidth() {
        // Width is the screen width minus 74dp, e.g. a 360dp-wide screen gives 286dp; with no
        // context it falls back to wrap content.
        if(getContext()!=null){
            return DimenUtils.getScreenWidth(getContext())-DimenUtils.dpToPx(74);
        }
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected float getDimAmount() {
        return 0.5F;
    }

    @Override
    public void setContentView(ViewGroup container) {
        View root = ResourceHelper.inflate(getActivity(), R.layout.dialog_vitality, container, false);
        container.addView(root);
    }

    @Override
    public void bindView(View v) {
        super.bindView(v);
        initViews(v);
    }

    public void initViews(View v) {
        mTvTitle.setText(R.string.str_vitality_strength);
        tvVitalityValue = ViewUtils.findViewOrThrow(v, R.id.tv_vitality_value);
        tvExhaustionDesc = ViewUtils.findViewOrThrow(v, R.id.tv_vitality_exhaustion);
        tvExhaustionRestTime = ViewUtils.findViewOrThrow(v, R.id.tv_vitality_exhaustion_rest_time);
        rlRestTime = ViewUtils.findViewOrThrow(v, R.id.rl_rest_time);
        ViewUtils.findViewOrThrow(v, R.id.tv_sure).setOnTouchListener(new VitalityShopClickListener(this, true));
        tvExhaustionRestTime.setVisibility(View.VISIBLE);
        tvExhaustionDesc.setText(getString(R.string.str_vitality_next_vitality_rest_time));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WalletManager.getInstance().addListener(mIAssetListener);
        // Shows the stored value first, before the wallet refresh in requestVitality.
        setVitality(AssetUtils.getVitality());
        requestVitality();
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
        Logger.i(TAG, "onShow rest minute = " + restMinutes);
        // restMinutes is still -1 here unless timeDown has already run.
        VitalityStat.report(0, AssetUtils.getVitality(), restMinutes);

    }

    @Override
    public void onDialogDismiss(DialogInterface dialog) {
        super.onDialogDismiss(dialog);
        Logger.i(TAG, "dismiss");
        Logger.i(TAG, "rest minute = " + restMinutes);
        // Reports the same stat with type 1 and the time left as last set by timeDown.
        VitalityStat.report(1, AssetUtils.getVitality(), restMinutes);
    }

    @Override
    public void initPresenter() {
    }

    private void requestVitality() {
        Logger.i(TAG, "start request vitality");
        WalletManager.getInstance().refresh();
    }

    final void setVitality(long vitality) {
        // The text is set before the isAdded check because it needs only the view. The colour
        // needs getResources, which requires the fragment to be attached.
        tvVitalityValue.setText("" + vitality);
        // 可能在未 add 到 Activity 的情况下执行。
        if (!isAdded()) return;
        // Zero lives get one colour resource and any other count gets another.
        if (vitality == 0) {
            tvVitalityValue.setTextColor(getResources().getColor(sg.bigo.game.R.color.redF33D76));
        } else {
            tvVitalityValue.setTextColor(getResources().getColor(sg.bigo.game.R.color.brownE18C23));
        }
    }

    final void startTimeDown(long millis) {
        // Clears any earlier countdown so only one chain of tick messages runs.
        mTimeDownHandler.removeCallbacksAndMessages(null);
        Message msg = Message.obtain();
        // Milliseconds are cut to whole seconds, e.g. 90500 gives 90, and the first tick is sent
        // at once.
        long second = millis / 1000L;
        msg.obj = second;
        msg.what = MSG_TIME_DOWN;
        mTimeDownHandler.sendMessage(msg);
        Logger.i(TAG, "start vitality time down handler, delay second:" + second);
    }

    final void timeDown(long second) {
        // Each tick records the time left in minutes, e.g. 90 seconds gives 1.5, then queues the
        // next tick with one second less after 1000 ms. At 0 the chain stops after storing 0.
        restMinutes = (second / 60.f);
        if (second == 0) return;
        Message msg = Message.obtain();
        msg.obj = second - 1;
        msg.what = MSG_TIME_DOWN;
        mTimeDownHandler.sendMessageDelayed(msg, 1000);
    }

    final void showTimeDownText(long second) {
        // Negative values are ignored and leave the previous text in place.
        if (second < 0) return;
        String time = VitalityDialogFragment.second2mmss(second);
        tvExhaustionRestTime.setText(time);
    }

    final void vitalityMaxUIChange(Boolean isMax) {
        // At max lives the countdown row is hidden and pending ticks are dropped. The else branch
        // shows the row again but does not restart the countdown.
        if (isMax) {
            rlRestTime.setVisibility(View.GONE);
            tvExhaustionDesc.setText(getString(R.string.str_vitality_vitality_max_desc));
            mTimeDownHandler.removeCallbacksAndMessages(null);
        } else {
            rlRestTime.setVisibility(View.VISIBLE);
            tvExhaustionDesc.setText(getString(R.string.str_vitality_next_vitality_rest_time));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops pending ticks so none touches the views once they are gone.
        mTimeDownHandler.removeCallbacksAndMessages(null);
        WalletManager.getInstance().removeListener(mIAssetListener);
    }

    /**
     * 秒转 mm:ss 格式。
     * 注意！ 传进来的必须是秒。
     */
    public static String second2mmss(long secondTime) {
        StringBuilder sbTime = new StringBuilder();
        // Minutes are not capped at 60 and each part gets a leading zero below 10: e.g. 125 gives
        // "02:05" and 3700 gives "61:40".
        long min = secondTime / 60;
        if (min < 10) {
            sbTime.append(0);
        }
        sbTime.append(min);
        sbTime.append(":");
        long second = secondTime % 60;
        if (second < 10) {
            sbTime.append(0);
        }
        sbTime.append(second);

        return sbTime.toString();
    }
}
