/*
 * A trampoline activity that turns an incoming intent into an in-app action and then finishes.
 * preDispatch copies the intent's data string and push extras into fields and applies side effects
 * for some push message types. checkReportPushClicked then reports a push click, and dispatch
 * tries the registered deep-link handlers first. Next it tries http(s) links that carry a room
 * code, then a market jump for push type 34, and otherwise goes home when this activity is the
 * task root. onNewIntent repeats preDispatch and dispatch for a different link, but only while the
 * service is bound.
 */
package sg.bigo.game.deeplink;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;

import sg.bigo.common.AppInfo;
import sg.bigo.game.activity.AppBaseActivity;
import sg.bigo.game.activity.HomeActivity;
import sg.bigo.game.proto.YYGlobals;
import sg.bigo.game.prefs.UserPrefs;
import sg.bigo.game.report.PushReporter;
import sg.bigo.game.utils.MarketUtils;
import sg.bigo.game.utils.eventbus.EventBus;
import sg.bigo.log.Logger;

public class DeepLinkActivity extends AppBaseActivity {
    /**
     * This extra is put on intents started while this activity is the only one in its task, so the
     * started screen can tell it came from a deep link.
     */
    public static final String FROM_DEEPLINK = "from_deeplink";
    private static final String TAG = "DeepLinkActivity";

    public static final String MAIN_ACTIVITY = "main";

    public static final String LIKED_LIST_ACTIVITY = "newlikes";

    public static final String EXTRA_PUSH_VIDEO_URL = "extra_push_video_url";
    public static final String EXTRA_PUSH_RESERVED = "extra_push_reserved";

    public static final String EXTRA_PUSH_SHOW_TYPE = "EXTRA_PUSH_SHOW_TYPE";
    public static final String EXTRA_PUSH_TYPE = "extra_push_type";
    public static final String EXTRA_PUSH_MSG_TYPE = "extra_push_msg_type";
    public static final String EXTRA_PUSH_TXT_TYPE = "extra_push_txt_type";
    public static final String EXTRA_PUSH_TO_UID = "extra_push_to_uid";
    public static final String EXTRA_PUSH_SEQ = "extra_push_msg_seq";
    public static final String EXTRA_PUSH_STATS_BUNDLE = "extra_push_stats_bundle";
    public static final String EXTRA_PUSH_APP_IN = "extra_push_app_in";
    public static final String EXTRA_PUSH_CMD = "extra_push_cmd";

    private Intent mIntent;
    private String mUriString;
    private int pushMsgType;
    private String pushReserved;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // preDispatch must run first, because checkReportPushClicked and dispatch read mIntent,
        // mUriString and pushMsgType, which it sets.
        preDispatch(getIntent());
        checkReportPushClicked();
        dispatch();
    }

    private void checkReportPushClicked() {
        // Only launches with key_launch_from equal to 2 are reported; a missing extra reads as -1
        // and returns early.
        int launchFrom = mIntent.getIntExtra("key_launch_from", -1);
        if (launchFrom != 2) {
            return;
        }

        int pushType = mIntent.getIntExtra(EXTRA_PUSH_TYPE, -1);
        // A missing push type reads as -1 and a missing sequence as 0; all values are sent as
        // strings, for example type 5 and seq 0 become "5" and "0".
        int seq = mIntent.getIntExtra(EXTRA_PUSH_SEQ, 0);
        //上报push点击事件
        PushReporter.sendPushEvent("2", String.valueOf(pushMsgType), String.valueOf(seq), String.valueOf(pushType));
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Uri newUri = intent.getData();
        Uri lastUri = getIntent().getData();
        // A new intent whose data equals the current intent's data is ignored, while a null new
        // uri never counts as a duplicate. getIntent still returns the first intent, because
        // setIntent is not called.
        if ((newUri != null) && newUri.equals(lastUri)) {
            Logger.i(TAG, "onNewIntent ignore duplicate uri:" + newUri);
            return;
        }

        // When the service is not bound, the new intent is dropped; onNewIntent never reports a
        // push click in either case.
        if (YYGlobals.isYYServiceBound()) {
            preDispatch(intent);
            dispatch();
        }
    }

    private void preDispatch(Intent intent) {
        mIntent = intent;

        mUriString = mIntent.getDataString();
        pushReserved = mIntent.getStringExtra(EXTRA_PUSH_RESERVED);
        pushMsgType = mIntent.getIntExtra(EXTRA_PUSH_MSG_TYPE, 0);

        // Type 32 needs no extra step; type 22 marks that friend requests should be pulled and
        // posts an add-friend event with an empty bundle.
        if (pushMsgType == 32) {
            ;
        } else if (pushMsgType == 22) {
            UserPrefs.getInstance().setFriendRequestPull(true);
            Bundle bundle = new Bundle();
            EventBus.getInstance().post("sg.bigo.happycrush.action.ACTION_GAME_ADD_FRIEND_PUSH", bundle);
        }
    }

    private void dispatch() {
        Logger.i("like-link", "dispatch url=" + mUriString);
        Logger.d(TAG, "(dispatch): " + mUriString);

        // The order of checks matters. A link accepted by a registered handler never reaches the
        // room-code branch. Push type 34 opens the market only when the data string is neither a
        // handled link nor an http(s) link.
        if (DeepLinkManager.canHandle(this, mUriString)) {
            DeepLinkManager.dispatch(this, mUriString);
        } else if (!TextUtils.isEmpty(mUriString) && isCheckHttps()) {
            Uri parsedUri = Uri.parse(mUriString);
            String lastPath = parsedUri.getLastPathSegment();
            if (!TextUtils.isEmpty(lastPath)) {
                String roomCode = parsedUri.getQueryParameter("roomcode");
                Logger.i(TAG, "lastPath=" + lastPath + " ,roomCode=" + roomCode);
                if (!TextUtils.isEmpty(roomCode)) {
                    DeepLinkManager.dispatch(this, "happycrush://join_game?roomcode=" + Uri.encode(roomCode));
                }
            }
        } else if (pushMsgType == 34) {
            Logger.d(TAG, "(dispatch): appStore");
            MarketUtils.openMarket(this, AppInfo.getPackageName());
        } else {
            Logger.d(TAG, "(dispatch): jumpToTaskTopActivity");
            jumpToTaskTopActivity();
        }
        // The activity finishes after every branch, so it never stays on screen.
        if (!isFinishedOrFinishing()) {
            finish();
        }
    }

    private boolean isCheckHttps() {
        // The scheme comparison ignores case, so a scheme written as HTTPS also passes.
        return "http".equalsIgnoreCase(Uri.parse(mUriString).getScheme()) || "https".equalsIgnoreCase(Uri.parse(mUriString).getScheme());
    }

    private void jumpToTaskTopActivity() {
        // Home is started only when this activity is the root of its task; otherwise, finishing
        // reveals the activity beneath it.
        if (isTaskRoot()) {
            Logger.d(TAG, "task root,jump to launcher");
            startActivity(new Intent(this, HomeActivity.class));
        }
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        try {
            ActivityManager mActivityManager = (ActivityManager) getSystemService(
                    Context.ACTIVITY_SERVICE);
            // Only the first task in the list is checked. If this activity is that task's sole
            // activity, the started intent gets the new-task flag and the from_deeplink marker.
            List<ActivityManager.RunningTaskInfo> mRunningTasks = mActivityManager.getRunningTasks(10);
            if (mRunningTasks.get(0).numActivities == 1 &&
                    mRunningTasks.get(0).topActivity.getClassName().equals(getClass().getName())) {
                // activity = last
                Logger.i(TAG, "This is last activity in the stack");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(FROM_DEEPLINK, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.startActivity(intent, options);
    }
}
