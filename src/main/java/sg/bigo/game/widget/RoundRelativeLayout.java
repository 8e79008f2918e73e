/*
 * A RelativeLayout whose drawn children are clipped to a rounded rectangle inside its padding,
 * with an 8 dp radius on every corner. onSizeChanged rebuilds the rounded path from the new size
 * and padding. dispatchDraw draws the children into an offscreen layer and masks that layer with
 * the path.
 */
package sg.bigo.game.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import sg.bigo.common.DisplayUtils;

public class RoundRelativeLayout extends RelativeLayout {
    private RectF bounds;
    /**
     * Eight values, an x and a y radius for each of the four corners, as Path.addRoundRect
     * expects.
     */
    private float[] radii = new float[8];
    private Path clipPath;
    private Paint paint;

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setColor(0xFFFFFFFF);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // DST_IN keeps the children's pixels only where this opaque paint covers, so everything
        // outside the path turns transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        bounds = new RectF();
        clipPath = new Path();

        float radius = DisplayUtils.dpToPx(8.0f);
        for (int i = 0; i < radii.length; i++) {
            radii[i] = radius;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds.left = getPaddingLeft();
        bounds.top = getPaddingTop();
        bounds.right = w - getPaddingRight();
        bounds.bottom = h - getPaddingBottom();
        clipPath.reset();
        clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The separate layer confines the DST_IN mask to the children, so whatever lies beneath
        // the view is left intact.
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), null, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        canvas.drawPath(clipPath, paint);
        // restore composites the masked layer back onto the canvas.
        canvas.restore();
    }
}
