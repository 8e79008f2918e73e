/*
 * Handles clicks on the settings dialog's function rows by switching on the clicked view's id: an
 * account row, privacy policy, game rules, feedback and a debug entry. Most branches report a
 * numbered action or click, then open a page, dialog or activity through the owning
 * SettingDialogFragment. The feedback branch creates the fragment's FeedbackDialog once and reuses
 * it after that. The logout confirmation gets a LogoutDialogListener built around this listener.
 */
package sg.bigo.game.settings;

import android.view.View;

import sg.bigo.game.debug.DebugActivity;
import sg.bigo.game.navigation.Navigation;
import sg.bigo.game.settings.feedback.FeedbackDialog;
import sg.bigo.game.settings.report.SettingsReporter;
import sg.bigo.game.stat.StatReporter;
import sg.bigo.game.ui.common.ButtonTouchListener;
import sg.bigo.game.usersystem.UserSessionManager;
import sg.bigo.game.utils.ActionTracker;

class FunctionClickListener extends ButtonTouchListener {

    /**
     * Source of the activity, both fragment managers and the cached feedback dialog used by every
     * branch.
     */
    final SettingDialogFragment fragment;

    FunctionClickListener(SettingDialogFragment fragment, boolean clickable) {
        super(clickable);
        this.fragment = fragment;
    }

    @Override
    public void onViewClick(View view) {
        final int viewId = view.getId();
        // Ids that match no case fall through the switch and do nothing.
        switch (viewId) {
            case R.id.rl_settings_function_fb_login:
                // Logged-in users are asked to confirm the logout
                if(UserSessionManager.getInstance().getUserInfo().getLoginType() == 1) {
                    SettingsReporter.reportAction(11);
                    new LogoutTipsDialog()
                            .setOnButtonClickListener(new LogoutDialogListener(this))
                            .show(this.fragment.getChildFragmentManager(),"logout_tips");
                } else {
                    // Any login type other than 1 lands here: it tracks action "2" against the
                    // activity and reports action 10 instead of showing a dialog.
                    ActionTracker.track(this.fragment.getActivity(), "2");
                    SettingsReporter.reportAction(10);
                }
                break;
            case R.id.tv_settings_function_privacy:
                SettingsReporter.reportAction(12);
                Navigation.openPrivacyPolicy(this.fragment.getActivity());
                break;
            case R.id.tv_settings_function_rules:
                SettingsReporter.reportAction(9);
                Navigation.openGameRules(fragment.getActivity(), 1);
                break;
            case R.id.tv_settings_function_feedback:
                // Created lazily on the first click and stored on the fragment, so later clicks
                // show the same instance.
                if(fragment.mFeedbackDialog == null) {
                    fragment.mFeedbackDialog = new FeedbackDialog();
                }
                // Shown on the fragment's own manager, while the logout tips use the child
                // manager.
                fragment.mFeedbackDialog.show(this.fragment.getFragmentManager(), "feedback");
                StatReporter.reportClick(11);
                break;
            case R.id.tv_settings_debug:
                DebugActivity.startActivity(this.fragment.getActivity());
                break;
        }
    }

}
