/*
 * Shows the in-game pause dialog for one level. newInstance stores the level in the arguments
 * bundle, onCreate reads it back into mLevel, and getEnterStatParams turns it into statistics
 * parameters for the enter event. bindView sends touches on the close, continue, quit, rule and
 * how-to-play views to one GamePauseClickListener. It then shows either the how-to-play entry or
 * the rule entry, depending on whether level guides exist. The remaining overrides fix the window
 * size, the dim level, the keep-screen-on behaviour and the outside-touch behaviour.
 */
package sg.bigo.game.game.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

import sg.bigo.common.DisplayUtils;
import sg.bigo.game.game.R;
import sg.bigo.game.game.callback.GameLifecycleListener;
import sg.bigo.game.game.levelguide.LevelGuideManager;
import sg.bigo.game.game.stat.MapLevelStatisticHelper;
import sg.bigo.game.ui.common.ButtonTouchListener;

/**
 * game pause dialog
 */
public class GamePauseDialog extends GameInsideDialog {

    public static final String TAG = "GamePauseDialog";

    /**
     * Bundle key under which newInstance stores the level and onCreate reads it back.
     */
    public static final String KEY_LEVEL = "key_level";

    GameLifecycleListener mExitLister;

    /**
     * One listener, built with this dialog and the flag true, is shared by all five views wired in
     * bindView.
     */
    private ButtonTouchListener onButtonTouchListener = new GamePauseClickListener(this, true);

    /**
     * Level of the paused game. It stays 0 if the dialog has no arguments, and it is 1 if
     * arguments exist but lack KEY_LEVEL.
     */
    int mLevel;

    /**
     * Passes the level through the arguments bundle instead of a field, so onCreate is the single
     * place that reads it.
     */
    public static GamePauseDialog newInstance(int level) {
        GamePauseDialog dialog = new GamePauseDialog();
        Bundle args = new Bundle();
        args.putInt(KEY_LEVEL, level);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_game_exit;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mLevel = args.getInt(KEY_LEVEL, 1);
        }

    }

    @Override
    protected int getWidth() {
        // Fixed width of 292dp, converted to pixels for the current screen density.
        return DisplayUtils.dp2px(292f);
    }
    
    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }


    @Override
    public void bindView(View rootView) {
        rootView.findViewById(R.id.iv_close).setOnTouchListener(onButtonTouchListener);
        rootView.findViewById(R.id.tv_continue).setOnTouchListener(onButtonTouchListener);
        rootView.findViewById(R.id.tv_quit).setOnTouchListener(onButtonTouchListener);
        View vTvRule = rootView.findViewById(R.id.tv_rule);
        vTvRule.setOnTouchListener(onButtonTouchListener);
        View vTvGuide = rootView.findViewById(R.id.tv_how_to_play);
        vTvGuide.setOnTouchListener(onButtonTouchListener);
        // Exactly one of the two help entries is visible: the how-to-play entry when level guides
        // exist, otherwise the rule entry.
        if (LevelGuideManager.getInstance().hasLevelGuides()) {
            vTvGuide.setVisibility(View.VISIBLE);
            vTvRule.setVisibility(View.GONE);
        } else {
            vTvGuide.setVisibility(View.GONE);
            vTvRule.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Map<String, String> getEnterStatParams() {
        // Built from mLevel, so the parameters only reflect the real level after onCreate has run.
        return MapLevelStatisticHelper.buildLevelParams(mLevel);
    }


    @Override
    public String enterEventId() {
        return "0103003";
    }



    @Override
    protected float getDimAmount() {
        return 0.7f;
    }
    
    
    @Override
    protected boolean autoSetScreenKeepOn() {
        return true;
    }


    @Override
    protected boolean isCanceledOnTouchOutside() {
        // Touches outside the dialog do not close it.
        return false;
    }

    public void setExitLister(GameLifecycleListener exitLister) {
        mExitLister = exitLister;
    }

}
