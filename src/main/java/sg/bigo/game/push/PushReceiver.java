/*
 * Receives push broadcasts from the push SDK, turns each payload string into a notification and
 * reports progress at several stages. onReceive filters by sender package and action, then passes
 * either a batch of payload strings or a single one to handlePushPayload. handlePushPayload parses
 * the payload, posts a notification through NotificationHelper and attaches a launch intent built
 * by createLaunchIntent.
 */
package sg.bigo.game.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;

import sg.bigo.common.AppContext;
import sg.bigo.game.R;
import sg.bigo.game.deeplink.DeepLinkActivity;
import sg.bigo.game.report.PushReporter;
import sg.bigo.log.Logger;
import sg.bigo.sdk.push.PushPayload;

public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        Logger.info("PushReceiver", "onReceive intent=" + intent);
        if (intent == null) {
            return;
        }

        final String action = intent.getAction();
        String pkgName = context.getPackageName();
        String pkgSender = intent.getPackage();
        // Intents whose package is not this app's are dropped, including intents with no package
        // set.
        if (!TextUtils.equals(pkgName, pkgSender)) {
            Logger.warn("PushReceiver", "onReceive ignore other package intent=" + intent + ",pkg:" + pkgSender);
            return;
        }

        if ("sg.bigo.sdk.push.PushUtil.ACTION_PUSH_DATA".equals(action)) {
            final int uid = intent.getIntExtra("extra_cur_uid", 0);
            // When the extras are absent, uid defaults to 0 and push type to 100.
            final int pushType = intent.getIntExtra("extra_push_type", 100);
            final int page = intent.getIntExtra("extra_page", 0);
            // A positive page value means payloads arrive as a string array, each handled in turn.
            // Otherwise a single payload string is read, which may be null and is then rejected in
            // handlePushPayload.
            if (page > 0) {
                final String[] pushPayloadStrArray = intent.getStringArrayExtra("extra_payload_array");
                if (pushPayloadStrArray != null && pushPayloadStrArray.length > 0) {
                    for (String pushPayloadStr : pushPayloadStrArray) {
                        handlePushPayload(context, uid, pushType, pushPayloadStr);
                    }
                } else {
                    Logger.warn("PushReceiver", "onReceive pushPayloadStrArray is empty.");
                }
            } else {
                final String pushPayLoadStr = intent.getStringExtra("extra_payload");
                handlePushPayload(context, uid, pushType, pushPayLoadStr);
            }
        }
    }

    private void handlePushPayload(final Context context, final int myUid, final int pushSource, final String pushPayloadStr) {

        Logger.info("PushReceiver", String.format(Locale.ENGLISH, "handlePushPayLoad myUid=[%s],pushSource=[%s],payload=[%s]", myUid, pushSource, pushPayloadStr));

        PushPayload pushPayload;

        // This is reported before any validation, so every received payload is counted, even an
        // empty or unparseable one. The later codes mark a successful parse and a posted
        // notification.
        PushReporter.reportPush("7", pushSource, null);

        if (TextUtils.isEmpty(pushPayloadStr)) {
            Logger.warn("PushReceiver", "handlePushPayLoad pushPayloadStr is null.");
            return;
        }

        pushPayload = PushPayload.parse(pushPayloadStr);

        if (pushPayload == null) {
            Logger.warn("PushReceiver", "handlePushPayLoad pushPayload=null");
            return;
        }

        PushReporter.reportPush("1", pushSource, pushPayload);

        // Notifications for the same deep link share an id and replace each other, and all pushes
        // without a deep link share 1001.
        final int notificationId = TextUtils.isEmpty(pushPayload.deepLink)? 1001: pushPayload.deepLink.hashCode();

        //标题
        final String title = TextUtils.isEmpty(pushPayload.title)? context.getString(R.string.app_name): pushPayload.title;
        //消息通知栏显示的内容
        String content = pushPayload.content;
        if (null == content) {
            //消息显示正文
            content = "";
        }

        //设置通知的大图标
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
        Intent intent = createLaunchIntent(pushPayload, pushSource);
        // content serves as both ticker and text. The null tag posts by id alone, and the channel
        // id is the resolved event channel name.
        NotificationHelper.showPushNotification(context, title, content, content, intent, null, notificationId, ChannelNames.getChannelName(context, R.string.channel_event), bitmap);

        PushReporter.reportPush("6", pushSource, pushPayload);
    }

    private Intent createLaunchIntent(PushPayload pushPayload, int pushSource) {
        Intent intent = new Intent();
        // The target is explicitly DeepLinkActivity. setFlags replaces any existing flags with
        // NEW_TASK, which is needed to start an activity from a non-activity context.
        intent.setClass(AppContext.getContext(), DeepLinkActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.putExtra("key_launch_from", 2);

        intent.putExtra("extra_push_type", pushSource);
        intent.putExtra("extra_push_msg_type", pushPayload.msgType);
        intent.putExtra("extra_push_msg_seq", pushPayload.getMsgSeq());
        // These extras carry the push source and the payload's type, sequence and reserved fields
        // to DeepLinkActivity.
        intent.putExtra("extra_push_reserved", pushPayload.reserved);

        // Without a deep link the intent has no data and carries only the extras.
        if (!TextUtils.isEmpty(pushPayload.deepLink)) {
            intent.setData(Uri.parse(pushPayload.deepLink));
        }

        return intent;
    }
}
