/*
 * Wraps one scrolling child and reads vertical drags while no refresh or load is running. A
 * downward drag past the touch slop, with the child at its top, takes over the gesture.
 * onTouchEvent then refreshes if the finger lifts at least the threshold below its start. An
 * upward drag with the child at its bottom starts load-more at once, without taking the gesture.
 */
package sg.bigo.game.ui.common.refresh;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import sg.bigo.game.widget.MDProgressBar;

/**
 * Pull-to-refresh around one scrolling child: pulling down past a threshold while the child is at
 * its top asks the listener to refresh; reaching the bottom asks it to load more. A spinner shows
 * while either runs, until the owner ends it with setRefreshing(false) / setLoadingMore(false).
 */
public class MaterialRefreshLayout extends FrameLayout {

    private final int touchSlop;
    private final float pullThreshold;
    private final MDProgressBar headerSpinner;
    private final MDProgressBar footerSpinner;

    private RefreshListener refreshListener;
    private boolean refreshEnable = true;
    private boolean loadMoreEnable = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    private boolean dragging;

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // This is 64 dp in pixels: at density 3.0 the finger must lift 192 px or more below where
        // it went down.
        pullThreshold = 64 * getResources().getDisplayMetrics().density;
        headerSpinner = newSpinner(context, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // Both spinners are added here, before any child from the layout, and stay hidden until
        // their flag is set.
        footerSpinner = newSpinner(context, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    private MDProgressBar newSpinner(Context context, int gravity) {
        MDProgressBar spinner = new MDProgressBar(context);
        spinner.setVisibility(GONE);
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        addView(spinner, new LayoutParams(size, size, gravity));
        return spinner;
    }

    public void setRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    public void setRefreshEnable(boolean enable) {
        refreshEnable = enable;
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        headerSpinner.setVisibility(refreshing ? VISIBLE : GONE);
        if (refreshing) {
            // bringToFront moves the spinner to the end of the child list, so the FrameLayout
            // draws it above the content.
            headerSpinner.bringToFront();
        }
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
        footerSpinner.setVisibility(loadingMore ? VISIBLE : GONE);
        if (loadingMore) {
            footerSpinner.bringToFront();
        }
    }

    /** The scrolling child: the first child that is not a spinner. */
    private View target() {
        // Skipping the spinners by identity keeps this right after bringToFront reorders the
        // children.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerSpinner && child != footerSpinner) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View target = target();
        // While either flag is set no pull is tracked, so no second refresh or load starts until
        // the owner clears it.
        if (target == null || refreshing || loadingMore) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // A positive dy means the finger moved down, and canScrollVertically(-1) false
                // means the child is at its top. E.g. touchSlop 24 px and dy 30 px at the top
                // starts a drag.
                if (refreshEnable && dy > touchSlop && !ViewCompat.canScrollVertically(target, -1)) {
                    dragging = true;
                } else if (loadMoreEnable && -dy > touchSlop && !ViewCompat.canScrollVertically(target, 1)) {
                    // Load-more starts here, not on release, and dragging stays false so the child
                    // keeps the gesture.
                    startLoadMore();
                }
                break;
            default:
                break;
        }
        // Returning true hands the rest of the gesture to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP) {
            dragging = false;
            // E.g. down at 100 and up at 300 with a threshold of 192 px: 200 ≥ 192, so it
            // refreshes. A shorter pull ends with nothing.
            if (ev.getY() - downY >= pullThreshold) {
                startRefresh();
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            dragging = false;
        }
        return true;
    }

    private void startRefresh() {
        // The flag and spinner are set before the listener runs, so the listener may call
        // setRefreshing(false) at once.
        setRefreshing(true);
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    private void startLoadMore() {
        setLoadingMore(true);
        if (refreshListener != null) {
            refreshListener.onLoadMore();
        }
    }
}
