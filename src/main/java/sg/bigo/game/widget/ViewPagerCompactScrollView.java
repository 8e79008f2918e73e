/*
 * A ScrollView that intercepts a touch stream only when its own intercept logic agrees and the
 * gesture detector reports a mostly vertical scroll, so horizontal drags stay with child views
 * such as a pager. Each touch event reports a scroll position to an optional listener. Each finger
 * lift posts a short delayed message to ScrollPositionHandler.
 */
package sg.bigo.game.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 为解决ViewPager与ScrollView冲突的问题
 */
public class ViewPagerCompactScrollView extends ScrollView {

    int scrollPosition;
    OnScrollListener scrollListener;
    Handler handler = new ScrollPositionHandler(this);
    private boolean vertical = true;
    private GestureDetector gestureDetector = new GestureDetector(new GestureListener());

    public ViewPagerCompactScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getHistorySize() > 0) {
            // Compares the movement since the oldest batched sample; a tie counts as vertical.
            vertical = Math.abs(ev.getY() - ev.getHistoricalY(0)) >= Math.abs(ev.getX() - ev.getHistoricalX(0));
        }
        boolean intercept = super.onInterceptTouchEvent(ev);
        // The detector's result comes from GestureListener, so a scroll it rejects as horizontal
        // stops the intercept.
        boolean gestureHandled = gestureDetector.onTouchEvent(ev);
        return intercept && gestureHandled;
    }

    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollListener != null) {
            // The position is scrollY plus one, so a view at the top reports 1.
            scrollPosition = getScrollY() + 1;
            scrollListener.onScrolled(scrollPosition);
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // The 5 ms delayed message lets ScrollPositionHandler act after the touch has ended.
            handler.sendMessageDelayed(handler.obtainMessage(), 5);
        }
        return super.onTouchEvent(ev);
    }

    public interface OnScrollListener {
        /**
         * 滚动监听
         */
        void onScrolled(int position);
    }

    class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Accepts a scroll when the last intercept judged the move vertical, or when this step
            // moves at least as far vertically as horizontally.
            return vertical || Math.abs(distanceY) >= Math.abs(distanceX);
        }
    }
}
