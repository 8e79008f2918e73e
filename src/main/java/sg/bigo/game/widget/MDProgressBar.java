/*
 * Shows an indeterminate circular spinner as the ImageView's drawable, and starts or stops its
 * animation as the view is attached, drawn, shown or hidden. The drawable is created once at
 * construction and resized in onSizeChanged. startSpinner and stopSpinner share the started flag,
 * so the many lifecycle callbacks that call them only start or stop the animation once per real
 * state change.
 */
package sg.bigo.game.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.widget.CircularProgressDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.util.Locale;

import sg.bigo.entframework.R;

public class MDProgressBar extends ImageView {
    /**
     * True while the drawable is animating; this keeps repeated start or stop calls from reaching
     * the drawable twice.
     */
    private boolean started;
    private CircularProgressDrawable progressDrawable;

    public MDProgressBar(Context context) {
        this(context, null);
    }

    public MDProgressBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public MDProgressBar(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init();
    }

    private void init() {
        this.progressDrawable = new CircularProgressDrawable(getContext());
        setImageDrawable(this.progressDrawable);
        this.progressDrawable.setStyle(0);
        // 28 px is the starting radius until onSizeChanged computes one from the width.
        this.progressDrawable.setCenterRadius(28.0f);
        this.progressDrawable.setColorSchemeColors(new int[]{getResources().getColor(R.color.colorAccent)});
    }

    @Override
    protected void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        // Stroke is a twelfth of the width, at least 3; e.g. width 120 gives 10, width 24 gives 3,
        // and integer division drops any remainder.
        this.progressDrawable.setStrokeWidth((float) Math.max(i / 12, 3));
        CircularProgressDrawable drawable = this.progressDrawable;
        // Radius is half the width minus two strokes, never below 28; for width 120: 60 - 20 = 40.
        drawable.setCenterRadius(Math.max(((float) (i / 2)) - (drawable.getStrokeWidth() * 2.0f), 28.0f));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startSpinner();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopSpinner();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Starting on every draw brings the spinner back if it was stopped without a visibility
        // change; while it runs, the started flag makes this call do nothing.
        startSpinner();
    }

    @Override
    protected void onVisibilityChanged(View view, int i) {
        super.onVisibilityChanged(view, i);
        // 0 is View.VISIBLE; any other visibility stops the animation.
        if (i == 0) {
            startSpinner();
        } else {
            stopSpinner();
        }
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        stopSpinner();
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        startSpinner();
    }

    private void startSpinner() {
        // Skips when the drawable has not been created yet or the spinner is already running.
        if (this.progressDrawable != null && !this.started) {
            log("onAttach", new Object[0]);
            this.started = true;
            this.progressDrawable.start();
        }
    }

    private void stopSpinner() {
        if (this.progressDrawable != null && this.started) {
            log("onDetach", new Object[0]);
            this.started = false;
            this.progressDrawable.stop();
        }
    }

    private static void log(String str, Object... objArr) {
        // Messages are formatted with Locale.US and logged at info level under the class name.
        String format = String.format(Locale.US, str, objArr);
        Log.i("MDProgressBar", format);
    }
}
