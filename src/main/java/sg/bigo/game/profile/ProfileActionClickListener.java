/*
 * Sends clicks on the profile screen to the activity by view id. The login button starts the
 * login, and the action bar back button goes back and then reports stats event 1.
 */
package sg.bigo.game.profile;

import android.view.View;

import sg.bigo.game.account.R;
import sg.bigo.game.profile.report.ProfileStatsReporter;
import sg.bigo.game.ui.common.ButtonTouchListener;

class ProfileActionClickListener extends ButtonTouchListener {

    final ProfileActivity activity;

    ProfileActionClickListener(ProfileActivity activity, boolean disableDoubleClick) {
        super(disableDoubleClick);
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();

        // Clicks from any other view id fall through and do nothing.
        if (id == R.id.btn_login) {
            activity.doLogin();
        } else if (id == sg.bigo.game.R.id.action_bar_back_btn) {
            activity.onBackPressed();
            ProfileStatsReporter.report(1);
        }
    }

}
