/*
 * Online game settings dialog that shows a fixed bet of 50 in its vitality text and reports bet
 * statistics. onCreate sets mBet. bindView fills the title and the vitality text and wires the
 * rules icon, the send button and the exit view to one GameSettingOnlineClickListener.
 * onViewCreated reports the bet once the view exists. The class also implements OnKeyListener, and
 * its onKey reports a back key press with the same bet without consuming the key.
 */
package sg.bigo.game.game.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import sg.bigo.game.dynamicfeature.ResourceHelper;
import sg.bigo.game.game.R;
import sg.bigo.game.game.stat.GamePkStatisticHelper;
import sg.bigo.game.ui.common.ButtonTouchListener;
import sg.bigo.game.utils.immersive.DimenUtils;
import sg.bigo.game.widget.CommonDialog;

/**
 * the dialog for online game settings
 */
public class GameSettingOnlineDialog extends CommonDialog implements DialogInterface.OnKeyListener {

    /**
     * Bet amount, set to 50 in onCreate. It is used in the vitality text and in every statistics
     * report here.
     */
    int mBet;

    ButtonTouchListener onButtonClickListener = new GameSettingOnlineClickListener(this, true);

    protected TextView mTvVitality;

    protected TextView mTvSend;

    @Override
    public void setContentView(ViewGroup rootView) {
        rootView.addView(ResourceHelper.inflate(this.getContext(), R.layout.dialog_game_setting_online, rootView, false));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so that bindView and onViewCreated, which both read it, see the value.
        mBet = 50;
    }

    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);
        mTvTitle.setText(R.string.dialog_setting_online_title);

        mTvVitality = rootView.findViewById(R.id.tv_task_left);
        mTvVitality.setText(ResourceHelper.getString(R.string.dialog_setting_online_vitality, mBet));

        // Assigns the inherited rules-icon field from this layout before the shared listener is
        // attached.
        mIVRules = rootView.findViewById(R.id.dialog_common_operation_iv_rules);
        mTvSend = rootView.findViewById(R.id.tv_sure);

        mIVRules.setOnTouchListener(onButtonClickListener);
        mTvSend.setOnTouchListener(onButtonClickListener);

        // The exit view's id comes from the base module's resources, not from this module's R.
        rootView.findViewById(sg.bigo.game.R.id.dialog_exit).setOnTouchListener(onButtonClickListener);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected int getWidth() {
        return DimenUtils.dp2px(305);
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reports the bet with action "0" every time the view is created.
        GamePkStatisticHelper.reportBetAction("0", "0", mBet);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 上报用户返回键退出操作
            GamePkStatisticHelper.reportBetAction("2", "0", mBet);
        }
        // Returns false so the back key still goes on to its default handling after it has been
        // reported.
        return false;
    }
}
