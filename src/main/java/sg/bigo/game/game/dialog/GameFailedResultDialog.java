/*
 * Shows the level-failed result over the game screen and routes its two buttons. newInstance
 * stores the level in the arguments, onCreate reads it back into mLevel, and bindView prints it
 * and attaches one shared touch listener to the close and play-again buttons. That listener is
 * given this dialog, so it can reach the package-private mListener and sendBroadcast. The Back key
 * finishes the host activity instead of closing the dialog.
 */
package sg.bigo.game.game.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import sg.bigo.common.DisplayUtils;
import sg.bigo.game.dynamicfeature.ResourceHelper;
import sg.bigo.game.game.R;
import sg.bigo.game.game.callback.GameEndListener;
import sg.bigo.game.ui.common.ButtonTouchListener;
import sg.bigo.game.utils.eventbus.EventBus;

/**
 * Level failed: close ends the game, "play again" asks the map for the start dialog of the same
 * level.
 */
public class GameFailedResultDialog extends GameInsideDialog implements DialogInterface.OnKeyListener {

    public static final String TAG = "GameResult";
    private static final String KEY_LEVEL = "key_level";

    /**
     * One listener instance serves both buttons and is built holding this dialog.
     */
    private final ButtonTouchListener onButtonTouchListener = new GameFailedClickListener(this, true);

    /**
     * Stays null unless setOnGameOpListener is called.
     */
    GameEndListener mListener;

    /**
     * Read from the arguments in onCreate; stays 0 when the dialog has no arguments.
     */
    private int mLevel;

    /**
     * hasReward is not shown: the failed layout has no reward row.
     */
    public static GameFailedResultDialog newInstance(int level, boolean hasReward) {
        // The level goes into the arguments, so it survives the system rebuilding the fragment,
        // and onCreate reads it back from there.
        GameFailedResultDialog dialog = new GameFailedResultDialog();
        Bundle args = new Bundle();
        args.putInt(KEY_LEVEL, level);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments the level stays 0 and the title shows level 0.
        if (args != null) {
            mLevel = args.getInt(KEY_LEVEL);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_game_result_fail;
    }

    @Override
    public void bindView(View rootView) {
        // Registering the key listener here sends Back to onKey below instead of the default
        // cancel.
        setOnKeyListener(this);
        rootView.findViewById(R.id.iv_close).setOnTouchListener(onButtonTouchListener);
        rootView.findViewById(R.id.btn_pass).setOnTouchListener(onButtonTouchListener);
        TextView levelView = rootView.findViewById(R.id.tv_level);
        // The level is filled into the formatted level string; for example, level 12 puts 12 into
        // it.
        levelView.setText(ResourceHelper.getString(R.string.str_game_level, mLevel));
    }

    public void setOnGameOpListener(GameEndListener listener) {
        mListener = listener;
    }

    /**
     * Asks the map screen to open the start dialog of this level again.
     */
    void sendBroadcast() {
        Bundle bundle = new Bundle();
        // Same key as KEY_LEVEL, written out.
        bundle.putInt("key_level", mLevel);
        // "2": restart from a result dialog (GameStartMapDialog.FROM_RESULT_RESTART).
        bundle.putString("KEY_FROM", "2");
        // The receiver is found by this action string alone, so it must match the one the map
        // screen listens for, character for character.
        EventBus.getInstance().post("sg.bigo.happycrush.action.ACTION_GAME_START_DIALOG", bundle);
    }

    @Override
    protected int getWidth() {
        return DisplayUtils.dp2px(292f);
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected float getDimAmount() {
        return 0.7f;
    }

    @Override
    protected boolean autoSetScreenKeepOn() {
        // GameInsideDialog.onStart reads this and adds the keep-screen-on flag while the dialog
        // shows.
        return true;
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        // A touch outside must not drop the result; GameInsideDialog.initDialog applies this
        // value.
        return false;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back leaves the game screen, as on the success dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
            // Returning true consumes Back, so the dialog is not also cancelled; any other key
            // keeps its default handling.
            return true;
        }
        return false;
    }
}
