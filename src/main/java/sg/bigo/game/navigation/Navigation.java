/*
 * Static helpers that start the app's screens: plain activities are launched with explicit
 * intents, while account and web pages are handed to feature objects obtained from
 * AccountFeatureFactory and WebViewFeatureFactory. Each web page is described by a Bundle carrying
 * a "web_title" string from resources and a "web_url" address.
 */
package sg.bigo.game.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import sg.bigo.common.ResourceUtils;
import sg.bigo.game.R;
import sg.bigo.game.activity.HomeActivity;
import sg.bigo.game.activity.LoadingActivity;
import sg.bigo.game.debug.DebugLocationActivity;
import sg.bigo.game.dynamicfeature.account.AccountFeatureFactory;
import sg.bigo.game.dynamicfeature.webview.WebViewFeatureFactory;
import sg.bigo.game.usersystem.info.protocol.UserExtraInfo;

public class Navigation {

    /**
     * Only a task-root activity starts HomeActivity; any other activity just finishes and nothing
     * new is started. NEW_TASK together with CLEAR_TASK removes the task's existing activities, so
     * HomeActivity becomes the only one in it.
     */
    public static void openHomeClearTask(Activity activity) {
        if (!activity.isTaskRoot()) {
            activity.finish();
            return;
        }
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    public static void openHome(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opening the account screen is left entirely to the account feature, which receives the
     * caller's context and user info unchanged.
     */
    public static void openAccountPage(Context context, UserExtraInfo baseUserInfo) {
        AccountFeatureFactory.getFeature().openAccountPage(context, baseUserInfo);
    }

    public static void openLoading(Context context) {
        Intent intent = new Intent(context, LoadingActivity.class);
        context.startActivity(intent);
    }

    /**
     * The same index feeds both the formatted title string and the tab query parameter, so index 2
     * yields a title formatted with 2 and a URL ending in tab=2.
     */
    public static void openGameRules(Activity activity, int index) {
        Bundle bundle = new Bundle();
        bundle.putString("web_title", ResourceUtils.getString(R.string.str_settings_function_rules, index));
        bundle.putString("web_url", "https://m.game.example/apps/rules/index.php?tab=" + index);
        WebViewFeatureFactory.getFeature().openWebView(activity, bundle);
    }

    public static void openPrivacyPolicy(Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putString("web_title", ResourceUtils.getString(R.string.str_settings_function_privacy));
        bundle.putString("web_url", "https://m.game.example/apps/agreement/agreement.html");
        WebViewFeatureFactory.getFeature().openWebView(activity, bundle);
    }

    public static void openRankingPage(Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putString("web_title", ResourceUtils.getString(R.string.home_rangking));
        bundle.putString("web_url", "https://h5.game.example/leaderboard/index.html");
        WebViewFeatureFactory.getFeature().openWebView(activity, bundle);
    }

    public static void openDebugLocation(Activity activity) {
        final Intent intent = new Intent(activity, DebugLocationActivity.class);
        activity.startActivity(intent);
    }
}
