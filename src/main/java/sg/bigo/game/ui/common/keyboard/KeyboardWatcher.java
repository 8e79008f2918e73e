package sg.bigo.game.ui.common.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * Tells a listener when the soft keyboard opens or closes, from how much of the activity's window
 * the visible frame leaves uncovered. Stops watching when the window's view is detached.
 */
public class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener, View.OnAttachStateChangeListener {

    public interface OnKeyboardListener {
        void onKeyboardOpened(int keyboardSize);

        void onKeyboardClosed();
    }

    /** A covered part smaller than this share of the screen is taken for bars, not a keyboard. */
    private static final float MIN_KEYBOARD_SHARE = 0.15f;

    private final WeakReference<Activity> activityRef;
    private View rootView;
    private OnKeyboardListener listener;
    private boolean open;

    public KeyboardWatcher(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public KeyboardWatcher setListener(OnKeyboardListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        Activity activity = activityRef.get();
        if (activity == null || rootView != null) {
            return;
        }
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        rootView.addOnAttachStateChangeListener(this);
    }

    public void stop() {
        if (rootView != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            rootView.removeOnAttachStateChangeListener(this);
            rootView = null;
        }
        listener = null;
    }

    @Override
    public void onGlobalLayout() {
        if (rootView == null || listener == null) {
            return;
        }
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = rootView.getRootView().getHeight();
        int covered = screenHeight - visible.bottom;
        boolean nowOpen = covered > screenHeight * MIN_KEYBOARD_SHARE;
        if (nowOpen && !open) {
            open = true;
            listener.onKeyboardOpened(covered);
        } else if (!nowOpen && open) {
            open = false;
            listener.onKeyboardClosed();
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        stop();
    }
}
