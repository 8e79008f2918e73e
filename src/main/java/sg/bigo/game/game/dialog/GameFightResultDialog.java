/*
 * Shows the end of a PK game and animates the player's coin gain. newInstance packs the results,
 * bets, session, end type and coin total into arguments, and onCreate unpacks them. onCreate then
 * splits the total into the coins before the game (mCurrentCoin) and this player's win
 * (newAddCoin). bindView adds one row per result and shows the starting total; when something was
 * won, it parses an SVGA file and hands the result to HeaderAnimCallback along with this dialog.
 * The helper listeners all receive this dialog and can use its package-private views and fields.
 */
package sg.bigo.game.game.dialog;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.util.ArrayList;

import sg.bigo.game.dynamicfeature.ResourceHelper;
import sg.bigo.game.game.R;
import sg.bigo.game.game.bean.GameFightResultBean;
import sg.bigo.game.ui.views.image.AvatarView;
import sg.bigo.game.utils.PriceFormatter;
import sg.bigo.game.utils.UserUtil;

/**
 * Result of a PK game: each player's rank, name and coins won, the player's coin total counting up
 * by what was won, and the menu / play-again buttons.
 */
public class GameFightResultDialog extends GameInsideDialog {

    private static final String KEY_RESULTS = "results";
    private static final String KEY_BET = "bet";
    private static final String KEY_SESSION = "session";
    private static final String KEY_END_TYPE = "end_type";
    private static final String KEY_COIN = "coin";
    private static final String KEY_GAME_BET = "game_bet";

    /**
     * Set through setOnStatusListener and null until then.
     */
    StatusListener mOnStatusListener;
    /**
     * Coins before this game's win: the passed total minus newAddCoin. This is the number shown
     * first, which the display counts up from.
     */
    long mCurrentCoin;
    /**
     * This player's own win taken from the results. It is 0 when the player lost or is missing
     * from the list, and only a value above 0 starts the coin animation.
     */
    long newAddCoin;
    int mBetCount;
    /**
     * Set true in bindView when the coin animation is started.
     */
    boolean isPlayingAnmation;
    boolean hasBankruptcy;
    int opType;
    int level;
    String roomId;
    TextView tvCoinCount;
    SVGAImageView mAddCoinAnim;
    SVGAImageView mAddCoinLastAnim;

    private ArrayList<GameFightResultBean> mResults;
    private long mShowTime;

    public static GameFightResultDialog newInstance(ArrayList<GameFightResultBean> results, int betCount, String sessionId,
                                                    int gameEndType, long currentCoin, int gameBetCount) {
        GameFightResultDialog dialog = new GameFightResultDialog();
        Bundle args = new Bundle();
        args.putParcelableArrayList(KEY_RESULTS, results);
        args.putInt(KEY_BET, betCount);
        args.putString(KEY_SESSION, sessionId);
        args.putInt(KEY_END_TYPE, gameEndType);
        args.putLong(KEY_COIN, currentCoin);
        args.putInt(KEY_GAME_BET, gameBetCount);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnStatusListener(StatusListener listener) {
        mOnStatusListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        mResults = args.getParcelableArrayList(KEY_RESULTS);
        // The game bet is preferred; the plain bet is read only when KEY_GAME_BET is absent, and
        // the value is 0 when both are absent.
        mBetCount = args.getInt(KEY_GAME_BET, args.getInt(KEY_BET));
        roomId = args.getString(KEY_SESSION);
        opType = args.getInt(KEY_END_TYPE);
        // The coin total the activity passes already holds the win; the dialog counts up to it.
        long total = args.getLong(KEY_COIN);
        // Must run after mResults is read above; otherwise it returns 0 and the full total shows
        // with no count-up.
        newAddCoin = selfCoinWon();
        // For example, a total of 1,500 with a win of 300 starts the display at 1,200.
        mCurrentCoin = total - newAddCoin;
        // Start point for getStayTime; elapsedRealtime does not move when the wall clock is
        // changed.
        mShowTime = SystemClock.elapsedRealtime();
    }

    /**
     * Returns the coin of the first row that has the current uid and is marked a win. A losing row
     * counts as 0 even if its coin field is set, and a missing list gives 0.
     */
    private long selfCoinWon() {
        if (mResults == null) {
            return 0;
        }
        for (GameFightResultBean bean : mResults) {
            if (bean.uid == UserUtil.getCurrentUid() && bean.winorlose) {
                return bean.coin;
            }
        }
        return 0;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_game_fight_result;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public void bindView(View view) {
        TextView title = view.findViewById(R.id.tv_title);
        LinearLayout winners = view.findViewById(R.id.game_result_winner_container);
        tvCoinCount = view.findViewById(R.id.tv_golden_coin_count);
        mAddCoinLastAnim = view.findViewById(R.id.add_coin_last_anim);
        FrameLayout animContainer = view.findViewById(R.id.add_coin_anim_view);
        mAddCoinAnim = new SVGAImageView(view.getContext());
        // The coin-flight view is built in code and fills the container from the layout.
        animContainer.addView(mAddCoinAnim, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // One listener, given this dialog, serves both buttons.
        GameFightResultClickListener clickListener = new GameFightResultClickListener(this, true);
        view.findViewById(R.id.btn_menu).setOnTouchListener(clickListener);
        view.findViewById(R.id.btn_replay).setOnTouchListener(clickListener);

        LayoutInflater inflater = LayoutInflater.from(view.getContext());
        if (mResults != null) {
            // Rows appear in list order; nothing here sorts them by rank.
            for (GameFightResultBean bean : mResults) {
                // Inflated against the container for its layout params but not attached, so
                // addView below adds each row once.
                View item = inflater.inflate(R.layout.game_result_winner_item, winners, false);
                ((TextView) item.findViewById(R.id.game_result_rank)).setText(rankText(bean.rank));
                ((AvatarView) item.findViewById(R.id.game_result_winner_avatar)).setImageUrl(bean.avatar);
                ((TextView) item.findViewById(R.id.game_result_user_name)).setText(bean.name);
                ((TextView) item.findViewById(R.id.game_result_coin_change)).setText(
                        bean.winorlose ? "+" + PriceFormatter.formatPrice(bean.coin) : "0");
                winners.addView(item);
                // The title shows the current player's rank. If the player is not in the list, the
                // title keeps the layout's text.
                if (bean.uid == UserUtil.getCurrentUid()) {
                    title.setText(rankText(bean.rank));
                }
            }
        }
        // Starts at the pre-win total, not the total that was passed in.
        tvCoinCount.setText(PriceFormatter.formatPrice(mCurrentCoin));
        // With no win, no animation is parsed and isPlayingAnmation stays false.
        if (newAddCoin > 0) {
            isPlayingAnmation = true;
            // The coin animation needs a parsed SVGAVideoEntity, so it can only start once this
            // parse hands one over.
            new SVGAParser(view.getContext()).parse("game_coin_add_anim.svga", new HeaderAnimCallback(this));
        }
    }

    /**
     * Ranks 1 to 3 have their own strings; any other rank, including 0 or a negative one, prints
     * as the bare number, so 4 becomes "4".
     */
    private static String rankText(int rank) {
        switch (rank) {
            case 1:
                return ResourceHelper.getString(R.string.rank1);
            case 2:
                return ResourceHelper.getString(R.string.rank2);
            case 3:
                return ResourceHelper.getString(R.string.rank3);
            default:
                return String.valueOf(rank);
        }
    }

    /** Plays the coins flying in; the total counts up while it plays, then the last sparkle. */
    void showReceiveRewardAnim(SVGAVideoEntity videoItem) {
        // The coin flight plays once, and CoinCountAnimListener receives this dialog to follow it.
        mAddCoinAnim.setVideoItem(videoItem);
        mAddCoinAnim.setLoops(1);
        mAddCoinAnim.setCallback(new CoinCountAnimListener(this));
        mAddCoinAnim.startAnimation();
        // The coin total pops once the coins start flying; the last sparkle plays after it.
        ObjectAnimator pop = ObjectAnimator.ofPropertyValuesHolder(tvCoinCount,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.2f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.2f, 1f));
        // Over 600 ms the total scales from 1 to 1.2 and back on both axes together, around the
        // view's pivot.
        pop.setDuration(600);
        pop.addListener(new GameFightResultAnimListener(this));
        pop.start();
    }

    /** Seconds since the result was shown. */
    public long getStayTime() {
        // Integer division drops the remainder, so 2,900 ms gives 2.
        return (SystemClock.elapsedRealtime() - mShowTime) / 1000;
    }

    /** What the result's buttons tell the fight screen. */
    public abstract static class StatusListener {
        /**
         * Every callback is an empty default, so a subclass overrides only the ones it needs.
         */
        public void onCancelClick(View view) {
        }

        public void onMenuClick(View view) {
        }

        public void onReplayClick(View view) {
        }

        public void onGuideClick(View view) {
        }

        public void onReplay(View view) {
        }

        public void onReplayInGuide(View view) {
        }
    }
}
