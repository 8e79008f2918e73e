/*
 * Builds and posts system notifications for a login kick-off and for incoming pushes. The kick-off
 * path cancels existing notifications through PushNotificationManager, then posts a fixed-id
 * notification with sound, lights, vibration and a MIUI badge. The push path builds a
 * high-priority notification itself and posts it either by id or by tag and id. Both paths pick
 * their small icon through getNotificationIcon, which records success in the static iconResolved
 * flag.
 */
package sg.bigo.game.push;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import sg.bigo.entframework.R;
import sg.bigo.game.proto.AppStateProbe;
import sg.bigo.log.Logger;

public class NotificationHelper {

    private static final int notificationIcon = R.drawable.ic_notification;
    private static final int notificationColor = R.color.color_notification_push;

    /**
     * Set only after ContextCompat loads the icon drawable; while it is false, each
     * getNotificationIcon call checks again.
     */
    private static boolean iconResolved = false;

    public static void clearNotifications(Context ctx) {
        PushNotificationManager.getInstance().cancelAll();
    }

    //通知栏数字
    public static void setBadgeCount(Notification notification, int rCount) {
        // Only MIUI gets a count. Its Notification's extraNotification field and setMessageCount
        // method are reached by reflection, and any failure is printed and otherwise ignored.
        if (sg.bigo.svcapi.util.RomUtils.isMiui()) {
            try {
                Field field = notification.getClass().getDeclaredField("extraNotification");
                Object extraNotification = field.get(notification);
                Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
                method.invoke(extraNotification, rCount);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the packaged icon when its drawable loads, otherwise the app's own icon. For
     * example, a loadable drawable sets iconResolved, so later calls return the packaged id
     * without loading it again. A null drawable returns the app icon and leaves the flag false, so
     * the next call retries. A null ctx returns the packaged id unchecked.
     */
    public static int getNotificationIcon(Context ctx) {
        int notifIcon = notificationIcon;

        if (ctx != null) {
            if (!iconResolved) {
                Drawable target = null;
                if (ctx.getResources() != null) {
                    target = ContextCompat.getDrawable(ctx, notifIcon);
                }

                if (target == null) {
                    // fallback to default icon
                    notifIcon = ctx.getApplicationInfo().icon;
                    iconResolved = false;
                } else {
                    iconResolved = true;
                }
            }
        }
        return notifIcon;
    }

    public static void showLoginKickoffNotification(Context context) {
        if (context == null) {
            return;
        }

        int title = R.string.user_login_kickoff_title;
        int content = R.string.user_login_kickoff_content;
        // The static status from AppStateProbe decides whether any notification is shown at all.
        int staticStatus = AppStateProbe.getStaticStatus(context);
        // statuses 28 and 30 show no notification
        switch (staticStatus) {
            case 18: {
                content = R.string.user_login_kickoff_content;
                break;
            }

            case 28: {
                return;
            }
            case 30: {

                return;
            }
            default:
                break;
        }

        clearNotifications(context);
        // getLaunchIntentForPackage may return null, and in that case nothing is shown.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // NEW_TASK together with CLEAR_TASK starts the launcher activity in a fresh task.
                // CLEAR_TASK exists only from Honeycomb on, which is why the version is checked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            // 来自kickoff
            intent.putExtra("come_from", 1);

            PendingIntent pendingIntent;
            // With request code 0 and no flags, a later call with an equal intent gets back the
            // existing PendingIntent.
            pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
            // The fixed id 1000 makes a new kick-off notification replace the previous one. The
            // channel id and both texts are resolved through ChannelNames.getChannelName.
            showSimpleNotification(context, ChannelNames.getChannelName(context, R.string.channel_event), 1000, getNotificationIcon(context),
                    ChannelNames.getChannelName(context, title), ChannelNames.getChannelName(context, content), pendingIntent);
        }
    }

    private static void showSimpleNotification(Context context, String channelId, int id, int smallIcon, final String contentTitle, final String contentSimple, final PendingIntent pendingIntent) {
        Logger.debug("like-biz", "notifySimpleContent");
        NotificationCompat.Builder builder = PushNotificationManager.getInstance().newBuilder(channelId).setSmallIcon(smallIcon).setContentTitle(contentTitle)
                .setColor(context.getResources().getColor(notificationColor)).setTicker(contentTitle).setContentText(contentSimple);
        builder.setContentIntent(pendingIntent);
        builder.setOngoing(false);
        builder.setAutoCancel(true);
        builder.setDefaults(Notification.DEFAULT_SOUND);
        // Opaque magenta LED, on for 1000 ms and off for 1000 ms. FLAG_SHOW_LIGHTS is added after
        // build so that these settings take effect.
        builder.setLights(NotificationHelper.getLightColor(), 1000, 1000);

        Notification notification = builder.build();
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;

        NotificationHelper.setBadgeCount(notification, 1);
        notification.vibrate = NotificationHelper.vibratePattern();

        PushNotificationManager.getInstance().notify(id, notification);
    }

    public static long[] vibratePattern() {
        // Android vibrate pattern: wait 0 ms, vibrate 300 ms, pause 100 ms, vibrate 300 ms.
        return new long[]{0, 300, 100, 300};
    }

    public static int getLightColor() {
        return Color.parseColor("#FFFF00FF");
    }

    public static void showPushNotification(Context context, String title, String ticker, String content, Intent intent, String tag, int pushId
            , String channelId, Bitmap bitmap) {
        showPushNotificationInternal(context, title, ticker, content, intent, tag
                , pushId, channelId, bitmap, null);
    }

    private static void showPushNotificationInternal(Context context, String title, String ticker, String content, Intent intent, String tag, int pushId
            , String channelId, Bitmap bitmap, Bitmap imageBitmap) {

        int pushIcon = getNotificationIcon(context);
        // Built directly from NotificationCompat with the caller's channelId, rather than through
        // PushNotificationManager.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(pushIcon)
                .setLargeIcon(bitmap)
                .setColor(context.getResources().getColor(notificationColor))
                .setContentTitle(title)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setTicker(ticker)
                .setContentText(content);
        if (bitmap != null)
            builder.setLargeIcon(bitmap);
        if (imageBitmap != null) {  //imageBitmap 消息通知栏中的大图
            NotificationCompat.BigPictureStyle pictureStyle = new NotificationCompat.BigPictureStyle();
            pictureStyle.setBigContentTitle(title);
            pictureStyle.setSummaryText(content);
            pictureStyle.bigPicture(imageBitmap);
            if (bitmap != null) {
                pictureStyle.bigLargeIcon(bitmap);
            }
            builder.setStyle(pictureStyle);
        }
        // Using pushId as the request code keeps the PendingIntents of different pushes apart.
        // FLAG_UPDATE_CURRENT swaps in the newest intent's extras for the same pushId, and
        // FLAG_ONE_SHOT lets the intent fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, pushId, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentIntent(pendingIntent);
        builder.setAutoCancel(true);
        builder.setDefaults(Notification.DEFAULT_ALL);

        NotificationManagerCompat managerCompat = NotificationManagerCompat.from(context);
        Notification notification = builder.build();
        // An empty or null tag posts by id alone. Otherwise tag and id together identify the
        // notification, so the same id under different tags shows separately.
        if (TextUtils.isEmpty(tag)) {
            managerCompat.notify(pushId, notification);
        } else {
            managerCompat.notify(tag, pushId, notification);
        }
    }
}
