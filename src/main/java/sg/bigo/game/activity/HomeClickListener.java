/*
 * Routes taps on the home page's settings, share and leaderboard buttons to their actions. After
 * each action it reports a stat code: 8 for settings, 10 for share and 9 for leaderboard.
 */
package sg.bigo.game.activity;

import android.view.View;

import sg.bigo.game.R;
import sg.bigo.game.dynamicfeature.settings.SettingsFeatureFactory;
import sg.bigo.game.home.ShareHelper;
import sg.bigo.game.navigation.Navigation;
import sg.bigo.game.stat.StatReporter;
import sg.bigo.game.ui.common.ButtonTouchListener;

/**
 * OnClickListener for home page.
 *
 */
class HomeClickListener extends ButtonTouchListener {

    final HomeActivity homeActivity;

    HomeClickListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void onClick(View view) {
        // Views with any other id fall through the switch and are ignored, with no stat reported.
        switch (view.getId()) {
            case R.id.iv_settings:
                // The settings screen is shown through the home activity's support fragment
                // manager.
                SettingsFeatureFactory.getFeature().showSettings(homeActivity.getSupportFragmentManager());
                StatReporter.report(8);
                break;

            case R.id.iv_share:
                ShareHelper.share();
                StatReporter.report(10);
                break;

            case R.id.iv_leaderboard:
                Navigation.openRankingPage(homeActivity);
                StatReporter.report(9);
                break;
        }
    }
}
