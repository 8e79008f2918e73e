/*
 * Reads the click ids and page messages from system properties into two queues that last across
 * screens, chooses the first intent, and then follows started activities one at a time. After the
 * first screen it follows at most ten more. show builds and sets up each activity, snapshots it,
 * feeds the page queue to a web view's bridge, and feeds the click queue to views found by
 * resource entry name, leaving unfound ids for the next screen. Starts are read from the
 * application's shadow first and then from the activity's. An intent without a component is
 * followed only when it resolves to an activity in this package. The shot counter numbers the PNG
 * files across the whole run.
 */
package sg.bigo.game.run;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import sg.bigo.game.activity.LaunchActivity;
import sg.bigo.web.jsbridge.JsBridgeSdk;
import sg.bigo.web.jsbridge.core.BaseBridgeWebView;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): runs the app from its manifest under Robolectric, the Application
 * first, then the launcher activity and each activity it starts, printing the visible view tree and
 * writing a PNG of each screen and of each dialog it shows to target/screens. With
 * {@code -Dstart.clicks=id1,id2,...} it taps the views of those resource entry names in order, on
 * the top dialog or else the screen, going on to the next screen when the current one has no such
 * view. With {@code -Dstart.url=URI} it starts the activity that takes a VIEW intent of that link
 * instead of the launcher (deep links); with {@code -Dstart.activity=CLASS} that activity (screens
 * nothing in the app opens); with {@code -Dstart.push=JSON} it delivers that payload as the push
 * service does, prints the notification it shows and taps it; with {@code -Dstart.js=MSG|MSG...} a
 * web page shown calls its JS bridge with those messages, as the page's script would, and what the
 * bridge sends back to the page is printed. Not a test: surefire runs it only by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    private final File screens = new File("target/screens");
    /**
     * Ids still to tap, in order; an id not found on one screen stays at the head of the queue for
     * the next.
     */
    private final Deque<String> clicks = new ArrayDeque<>();
    /**
     * Messages to post to a page's bridge; only a screen with a WebView consumes them.
     */
    private final Deque<String> pageCalls = new ArrayDeque<>();
    /**
     * Running count behind each PNG's two-digit prefix.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[start] application: " + app.getClass().getName());
        Class<? extends Activity> launcher = LaunchActivity.class;
        // Each id is trimmed and blank entries are dropped, so "a, ,b" queues a and then b.
        for (String id : System.getProperty("start.clicks", "").split(",")) {
            if (!id.trim().isEmpty()) {
                clicks.add(id.trim());
            }
        }
        // The bar is escaped because split takes a regular expression.
        for (String message : System.getProperty("start.js", "").split("\\|")) {
            if (!message.trim().isEmpty()) {
                pageCalls.add(message.trim());
            }
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClass(app, launcher);
        String url = System.getProperty("start.url", "");
        String push = System.getProperty("start.push", "");
        // The link, activity and push properties are checked in that order, and only the first one
        // set takes effect.
        if (!url.isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // resolveActivity finds the manifest activity that takes the VIEW intent, and
            // setClassName pins it so the activity can be built directly.
            intent.setClassName(app, app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        } else if (!System.getProperty("start.activity", "").isEmpty()) {
            intent = new Intent().setClassName(app, System.getProperty("start.activity"));
        } else if (!push.isEmpty()) {
            intent = new Intent("sg.bigo.sdk.push.PushUtil.ACTION_PUSH_DATA").setPackage(app.getPackageName())
                .putExtra("extra_payload", push);
            app.sendBroadcast(intent);
            // 500 ms of looper time lets the broadcast's work post the notification before the
            // notifications are read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            for (Notification n : shadowOf(nm).getAllNotifications()) {
                System.out.println("[start] notification: \"" + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + "\" \"" + n.extras.getCharSequence(Notification.EXTRA_TEXT) + "\", tap");
                // Each notification is tapped; the first start this records is the one built next.
                n.contentIntent.send();
            }
            intent = shadowOf(app).getNextStartedActivity();
            if (intent == null) {
                System.out.println("[start] the push shows no notification that opens a screen");
                return;
            }
        }
        // Whichever branch ran, the intent now names a component, and that component becomes the
        // class to build.
        launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = show(Robolectric.buildActivity(launcher, intent));
        // After the first screen at most ten more are followed, so a chain of screens that keep
        // starting others still ends.
        for (int hops = 0; activity != null && hops < 10; hops++) {
            // Lets delayed starts run (the launcher waits until it has shown for 1 s).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // Starts recorded on the application are taken before those on the activity.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(activity).getNextStartedActivity();
            }
            // An implicit intent is resolved, and if it lands on an activity of this package it is
            // made explicit and followed; otherwise its component stays null and the run stops.
            ResolveInfo own = next == null || next.getComponent() != null ? null
                : app.getPackageManager().resolveActivity(next, 0);
            if (own != null && own.activityInfo.packageName.equals(app.getPackageName())) {
                next.setClassName(app, own.activityInfo.name);
            }
            if (next == null || next.getComponent() == null) {
                // For a wrapper such as a chooser, the intent inside EXTRA_INTENT is printed as
                // well.
                Intent inner = next == null ? null : next.getParcelableExtra(Intent.EXTRA_INTENT);
                System.out.println("[start] stopped at " + activity.getClass().getSimpleName()
                    + (next == null ? ": it starts no other activity" : ": it starts outside the app "
                    + next.toUri(0) + (inner == null ? "" : " with " + inner.toUri(0))));
                return;
            }
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class);
            activity = show(Robolectric.buildActivity(cls, next));
        }
    }

    /**
     * Builds the activity and runs its lifecycle to resumed with setup, then spends 500 ms of
     * looper time before the first snapshot so posted layout and loads can run.
     */
    private Activity show(ActivityController<? extends Activity> controller) throws Exception {
        Activity activity = controller.get();
        System.out.println("[start] activity: " + activity.getClass().getName());
        controller.setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        snapshot(activity);
        // Only the first WebView found in the tree is driven.
        WebView page = findWebView(activity.getWindow().getDecorView());
        if (page != null) {
            System.out.println("[start] web page loaded: " + shadowOf(page).getLastLoadedUrl());
        }
        // Messages are fed only while the activity is not finishing; if a message finishes it, the
        // rest stay queued for later screens.
        while (page != null && !pageCalls.isEmpty() && !activity.isFinishing()) {
            String message = pageCalls.poll();
            System.out.println("[start] page calls " + message);
            Object bridge = shadowOf(page).getJavascriptInterface(JsBridgeSdk.JS_INTERFACE_NAME);
            // Without a bridge the message has already been taken off the queue, so it is lost.
            if (bridge == null) {
                System.out.println("[start] the page has no JS bridge");
                continue;
            }
            ((BaseBridgeWebView.PageBridge) bridge).postMessage(message);
            // About 2 s each of real time and looper time, so replies from other threads can post
            // back to the page.
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
            }
            System.out.println("[start] page gets " + shadowOf(page).getLastEvaluatedJavascript());
            if (activity.isFinishing()) {
                System.out.println("[start] " + activity.getClass().getSimpleName() + " finishes");
            }
        }
        while (!clicks.isEmpty()) {
            String id = clicks.peek();
            View target = null;
            // server answers arrive on the link thread and some buttons fade in: wait up to 10 s
            for (int wait = 0; target == null && wait < 100; wait++) {
                if (wait > 0) {
                    Thread.sleep(30);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                }
                for (View root : roots(activity)) {
                    // The first root that holds a visible match wins, so a dialog's view is
                    // preferred over the screen's.
                    target = target != null ? target : find(root, id);
                }
            }
            // A missing id stays queued and ends this screen's clicks.
            if (target == null) {
                System.out.println("[start] no #" + id + " on " + activity.getClass().getSimpleName()
                    + ", left for the next screen");
                break;
            }
            // The id leaves the queue only once its view has been found.
            clicks.poll();
            System.out.println("[start] tap #" + id);
            tap(target);
            // let answers, movies and delayed posts run
            for (int i = 0; i < 40; i++) {
                Thread.sleep(30);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            snapshot(activity);
        }
        if (activity.isFinishing()) {
            System.out.println("[start] " + activity.getClass().getSimpleName() + " finishes");
        }
        return activity;
    }

    /** The activity's window, then each dialog it shows, top one last. */
    private List<View> roots(Activity activity) {
        // Each dialog is inserted at the front, so dialogs A then B give the list B, A, then the
        // activity's window last.
        List<View> roots = new ArrayList<>();
        for (Dialog dialog : dialogs(activity)) {
            roots.add(0, dialog.getWindow().getDecorView());
        }
        roots.add(activity.getWindow().getDecorView());
        return roots;
    }

    /**
     * Only DialogFragments in the activity's support fragment manager are seen; dialogs of child
     * fragments and plain Dialog objects are not listed.
     */
    private static List<Dialog> dialogs(Activity activity) {
        List<Dialog> dialogs = new ArrayList<>();
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DialogFragment) {
                    Dialog dialog = ((DialogFragment) fragment).getDialog();
                    // A dialog fragment whose dialog is not created or not showing is skipped.
                    if (dialog != null && dialog.isShowing()) {
                        dialogs.add(dialog);
                    }
                }
            }
        }
        return dialogs;
    }

    private void snapshot(Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        // The screen is written first, then one file per showing dialog, each taking the next shot
        // number.
        write(activity.getWindow().getDecorView(), name);
        for (Dialog dialog : dialogs(activity)) {
            System.out.println("[start] dialog on " + name);
            write(dialog.getWindow().getDecorView(), name + "-dialog");
        }
    }

    private void write(View root, String name) throws Exception {
        print(root, "  ");
        screens.mkdirs();
        // The prefix is the shot count padded to two digits, so the third write of HomeActivity
        // gives 03-HomeActivity.png; past 99 the prefix grows to three digits.
        File png = new File(screens, String.format("%02d-%s.png", ++shot, name));
        // A view not yet laid out has zero size; its tree is still printed, but no PNG is written,
        // and its shot number is used up.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("[start] screen: " + png.getPath());
        }
    }

    /**
     * Searches depth-first, children in order, and returns the first WebView met; unlike find, it
     * does not skip invisible views.
     */
    static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View find(View view, String entry) {
        // An invisible or gone view hides its whole subtree from the search, so taps reach only
        // views that are shown.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() != View.NO_ID) {
            // getResourceEntryName throws for an id with no resource entry; such a view is passed
            // over, but its children are still searched.
            try {
                if (entry.equals(view.getResources().getResourceEntryName(view.getId()))) {
                    return view;
                }
            } catch (RuntimeException ignored) {
                // an id with no entry name
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), entry);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger down and up in the middle of the view: its touch listener or its click runs. */
    static void tap(View view) {
        // Both events share one down time, taken from the uptime clock that Robolectric's looper
        // drives.
        long now = SystemClock.uptimeMillis();
        // The centre keeps the up event inside the view's bounds, so the press is not cancelled; a
        // zero-size view gets (0,0).
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        for (int action : Arrays.asList(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Each line holds the indent, class name, id name, left and top, the size as width x
        // height, and any text.
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // An id with no entry name is printed in hex instead.
                line.append(" #").append(Integer.toHexString(view.getId()));
            }
        }
        line.append(" [").append(view.getLeft()).append(',').append(view.getTop()).append(' ')
            .append(view.getWidth()).append('x').append(view.getHeight()).append(']');
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        // Each level of children is indented two more spaces.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
