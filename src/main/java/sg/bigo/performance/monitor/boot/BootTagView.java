/*
 * Invisible marker view placed into the target page. After its first dispatchDraw finishes, it
 * calls the registered DrawListener once and drops it, so later redraws trigger nothing. Setting a
 * new listener arms it again.
 */
package sg.bigo.performance.monitor.boot;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/**
 * 插入到页面中，用于测试启动结束时间
 * 首次dispatchDraw之后回调一次监听器。
 */
public class BootTagView extends View {

    public interface DrawListener {
        void onLastDraw();
    }


    private DrawListener lastDrawListener;

    public BootTagView(Context context) {
        super(context);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (lastDrawListener != null) {
            lastDrawListener.onLastDraw();
            lastDrawListener = null; // 防止多次回调
        }
    }

    public void setLastDrawListener(DrawListener lastDrawListener) {
        this.lastDrawListener = lastDrawListener;
    }

}
