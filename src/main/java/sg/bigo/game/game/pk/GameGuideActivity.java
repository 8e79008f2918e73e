/*
 * Shows a three-step play guide before a fight. The activity is started with a bet count in its
 * intent and adds a guide dialog fragment showing the first text and animation. It swaps in the
 * second and third steps when the dialog asks for new data. When the dialog is dismissed, the bet
 * is read back, the fight screen is opened with it and an empty string, and this activity
 * finishes.
 */
package sg.bigo.game.game.pk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import sg.bigo.game.game.BaseGameActivity;
import sg.bigo.game.game.GameNavigator;
import sg.bigo.game.game.R;
import sg.bigo.game.game.dialog.GamePlayGuideDialog;
import sg.bigo.game.utils.FragmentUtils;

/**
 * An activity that shows the guide of the game fight.
 */
public class GameGuideActivity extends BaseGameActivity {

    /**
     * Animation assets for guide steps one, two and three, in that order.
     */
    private static final String URL_GUIDE_SVGA_1 = "https://cdn.example/live/7h4/M00/B6/D0/bPsbAF1OOfGID8PeAAM4ewILv1AAAaxOgIorgcAAziT05.svga";
    private static final String URL_GUIDE_SVGA_2 = "https://cdn.example/live/7h3/M0E/A0/DF/L_sbAF1OOhWIdlmHAAIy0GSBlM4AAa4SwEsNoQAAjLo58.svga";
    private static final String URL_GUIDE_SVGA_3 = "https://cdn.example/live/7h2/M01/93/8E/8vobAF1OOiSIPzpQAAE1yH3P_mAAAaligEvuogAATXg34.svga";

    /**
     * The bet is passed through the intent only so it can be forwarded to the fight screen when
     * the guide closes.
     */
    public static void startActivity(Activity activity, int bet) {
        Intent starter = new Intent(activity, GameGuideActivity.class);
        starter.putExtra("bet_count", bet);
        activity.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_guide);
        initGuideDialog();
    }

    private void initGuideDialog() {
        GamePlayGuideDialog guideDialog = GamePlayGuideDialog.newInstance(
                getResources().getString(sg.bigo.game.R.string.game_pk_guide_content_1), URL_GUIDE_SVGA_1, false);
        FragmentUtils.addFragment(getSupportFragmentManager(), guideDialog, "GameBattleGuideDialog");
        // The show count from the dialog picks the step. Below 1 loads step two with the flag
        // false; any higher count loads step three with the flag true.
        guideDialog.setOnUpdateDataListener(showCount -> {
            if (showCount < 1) {
                guideDialog.updateData(
                        getResources().getString(sg.bigo.game.R.string.game_pk_guide_content_2), URL_GUIDE_SVGA_2, false);
            } else {
                guideDialog.updateData(
                        getResources().getString(sg.bigo.game.R.string.game_pk_guide_content_3), URL_GUIDE_SVGA_3, true);
            }
        });
        guideDialog.setOnDismissListener(() -> {
            if (getIntent() != null) {
                // A missing extra falls back to a bet of 0. finish is called only after the fight
                // screen is opened, so the guide does not stay behind it. With no intent, the
                // guide stays open.
                int bet = getIntent().getIntExtra("bet_count", 0);
                GameNavigator.Companion.openGameFight(this, bet, "", null);
                finish();
            }
        });
    }
}
