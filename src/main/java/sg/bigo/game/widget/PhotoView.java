/*
 * Draws the picture through two matrices: baseMatrix fits it, centred, into the padded view, and
 * displayMatrix holds the user's zoom, pan and rotation on top; applyTransform shows their product
 * and maps originalRect into imageRect. While enabled, touches feed a gesture detector, a scale
 * detector and a rotation detector. When the last finger lifts or the gesture is cancelled,
 * onRelease works out a resting place, and the Transform runnable animates there frame by frame;
 * it can also run a fling. The overridden picture setters and a resize reset everything through
 * resetBase.
 */
package sg.bigo.game.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.OverScroller;

/**
 * An image view for looking at a picture: once enable() is called it pans with a finger, zooms
 * with two fingers or a double tap, rotates with two fingers (in right angles when let go) and
 * flings. A single tap is a click. The picture starts fitted into the view.
 */
public class PhotoView extends ImageView {

    /**
     * Gets each change of the angle between the first two fingers, folded into -180 to 180
     * degrees, with their midpoint as focus.
     */
    interface RotationListener {
        void onRotate(float degrees, float focusX, float focusY);
    }

    public interface OnZoomListener {
        void onZoomIn();
    }

    /**
     * Highest scale a release settles at; the lowest is 1, the fitted size.
     */
    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2.5f;
    private static final int ANIM_DURATION = 300;
    /** Share of an overshoot a drag still moves the picture by, past its resting edge. */
    private static final float OVER_SCROLL_RESISTANCE = 0.3f;

    OnClickListener clickListener;
    OnLongClickListener longClickListener;
    OnZoomListener zoomListener;

    boolean hasOverTranslate;
    boolean hasMultiTouch;
    boolean isRotating;
    boolean isZoomedIn;
    boolean overScrollXEnabled = true;
    boolean overScrollYEnabled = true;
    /**
     * Separate from View's own enabled state: it only decides whether dispatchTouchEvent runs the
     * detectors.
     */
    private boolean enabled;

    /**
     * Removed from the queue on detach, so a click still pending then never runs.
     */
    final Runnable clickRunnable = new PhotoClickRunnable(this);

    private final Matrix baseMatrix = new Matrix();
    final Matrix displayMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    /**
     * Scratch matrix for onRelease and the morph step of Transform.run; onRelease only reaches it
     * while no animation is running.
     */
    final Matrix tempMatrix = new Matrix();

    final RectF widgetRect = new RectF();
    final RectF baseRect = new RectF();
    /**
     * Where the picture is now: originalRect mapped through displayMatrix, refreshed by every
     * applyTransform.
     */
    final RectF imageRect = new RectF();
    final RectF originalRect = new RectF();
    /**
     * Where a morph ends; it is emptied when a morph finishes.
     */
    final RectF targetRect = new RectF();
    final PointF scaleCenter = new PointF();
    final PointF rotateCenter = new PointF();

    float scale = 1f;
    float rotateDegrees;
    float accumulatedDegrees;
    float translateX;
    float translateY;
    float centerOffsetX;
    float centerOffsetY;
    int rotateThreshold = 35;

    final Transform transform = new Transform();

    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private final RotationDetector rotationDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new PhotoGestureListener(this));
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        rotationDetector = new RotationDetector(new PhotoRotateListener(this));
    }

    /** Turns on the touch handling. */
    public void enable() {
        enabled = true;
    }

    /**
     * Touches go back to ImageView's own handling, but an animation already running is not
     * stopped.
     */
    public void disable() {
        enabled = false;
    }

    public void setOnZoomListener(OnZoomListener listener) {
        zoomListener = listener;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // super keeps the listener too, so clicks still work through View's own handling while
        // touch handling is off.
        super.setOnClickListener(l);
        clickListener = l;
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        super.setOnLongClickListener(l);
        longClickListener = l;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's constructor can call this before this class's field initialisers have run,
        // when widgetRect is still null.
        if (widgetRect != null) {
            resetBase();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetBase();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        resetBase();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetBase();
    }

    /** Fits the picture into the view, centred, and drops any zoom, pan or rotation. */
    private void resetBase() {
        // Padding is taken off: a 1080x1920 view with 20 padding on each side gives 0,0,1040,1880.
        widgetRect.set(0, 0, getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        Drawable d = getDrawable();
        baseMatrix.reset();
        displayMatrix.reset();
        scale = 1f;
        rotateDegrees = 0;
        translateX = 0;
        translateY = 0;
        isZoomedIn = false;
        // With no drawable, no intrinsic size (a colour drawable reports -1), or a view not laid
        // out yet, nothing can be fitted, so the rects are emptied and the identity matrix is
        // shown.
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0 || widgetRect.isEmpty()) {
            originalRect.setEmpty();
            baseRect.setEmpty();
            imageRect.setEmpty();
            setImageMatrix(baseMatrix);
            return;
        }
        RectF drawableRect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        // CENTER keeps the aspect ratio: a 2000x1000 drawable in 1040x1880 is scaled by 0.52 to
        // 1040x520 and placed at top 680.
        baseMatrix.setRectToRect(drawableRect, widgetRect, Matrix.ScaleToFit.CENTER);
        baseMatrix.mapRect(originalRect, drawableRect);
        baseRect.set(originalRect);
        centerOffsetX = widgetRect.centerX() - originalRect.centerX();
        centerOffsetY = widgetRect.centerY() - originalRect.centerY();
        applyTransform();
    }

    /** Shows the picture with the current display matrix and updates imageRect. */
    void applyTransform() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(displayMatrix);
        setImageMatrix(drawMatrix);
        displayMatrix.mapRect(imageRect, originalRect);
        invalidate();
    }

    float getDoubleTapScale() {
        return DOUBLE_TAP_SCALE;
    }

    /**
     * Treats the drag as moving the picture by -distanceX. It returns false when the picture is no
     * wider than the view, when its rounded left edge would end at or right of the view's left
     * edge, or when its right edge would end at or left of the view's right edge. For example,
     * left -10 with distanceX -15 gives 5, so false.
     */
    boolean canTranslateX(float distanceX) {
        if (imageRect.width() <= widgetRect.width()) {
            return false;
        }
        if (distanceX < 0 && Math.round(imageRect.left) - distanceX >= widgetRect.left) {
            return false;
        }
        return !(distanceX > 0 && Math.round(imageRect.right) - distanceX <= widgetRect.right);
    }

    boolean canTranslateY(float distanceY) {
        if (imageRect.height() <= widgetRect.height()) {
            return false;
        }
        if (distanceY < 0 && Math.round(imageRect.top) - distanceY >= widgetRect.top) {
            return false;
        }
        return !(distanceY > 0 && Math.round(imageRect.bottom) - distanceY <= widgetRect.bottom);
    }

    /** A drag past the edge: any fling still running stops, the finger moves the picture. */
    void onOverTranslate() {
        transform.stopFling();
    }

    float resistScrollX(float overScroll, float distanceX) {
        return distanceX * resistance(overScroll, widgetRect.width());
    }

    float resistScrollY(float overScroll, float distanceY) {
        return distanceY * resistance(overScroll, widgetRect.height());
    }

    /**
     * The factor is 0.3 at the resting edge and falls linearly to 0 once the overshoot equals the
     * size: 260 over in a 1040-wide view gives share 0.25 and 0.3 x 0.75 = 0.225. A size of 0 or
     * less gets 0.3 with no division.
     */
    private static float resistance(float overScroll, float size) {
        if (size <= 0) {
            return OVER_SCROLL_RESISTANCE;
        }
        float share = Math.min(1f, Math.abs(overScroll) / size);
        return OVER_SCROLL_RESISTANCE * (1f - share);
    }

    /**
     * Moves rect so it rests inside the view: centred on an axis where it is smaller than the
     * view, else with no gap at either edge.
     */
    void mapRect(RectF rect) {
        float dx = 0;
        float dy = 0;
        if (rect.width() <= widgetRect.width()) {
            dx = widgetRect.centerX() - rect.centerX();
        } else if (rect.left > widgetRect.left) {
            dx = widgetRect.left - rect.left;
        } else if (rect.right < widgetRect.right) {
            dx = widgetRect.right - rect.right;
        }
        if (rect.height() <= widgetRect.height()) {
            dy = widgetRect.centerY() - rect.centerY();
        } else if (rect.top > widgetRect.top) {
            dy = widgetRect.top - rect.top;
        } else if (rect.bottom < widgetRect.bottom) {
            dy = widgetRect.bottom - rect.bottom;
        }
        rect.offset(dx, dy);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!enabled) {
            return super.dispatchTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (event.getPointerCount() > 1) {
            hasMultiTouch = true;
        }
        // Every detector sees every event, so one two-finger gesture can zoom and rotate at once.
        gestureDetector.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        rotationDetector.onTouchEvent(event);
        // Only the last finger up or a cancel settles the picture, after the detectors have
        // applied this event; lifting one of two fingers does not.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            onRelease();
        }
        return true;
    }

    /** After a gesture: back within the scale limits, right-angled, and resting inside the view. */
    private void onRelease() {
        // A running fling or settle is left alone, and this release does not settle the picture.
        if (transform.isRunning) {
            return;
        }
        // Clamped to 1..MAX_SCALE: 4.2 settles at 3, and 0.6 at 1.
        float targetScale = Math.max(1f, Math.min(MAX_SCALE, scale));
        // Math.round rounds halves up: 44 degrees give 0, 45 give 90, and -135 give -90.
        float nearestRightAngle = Math.round(rotateDegrees / 90f) * 90f;
        tempMatrix.set(displayMatrix);
        // The step from the current scale to targetScale, about the picture's centre: 4.2 to 3
        // gives about 0.714.
        float fix = targetScale / scale;
        tempMatrix.postScale(fix, fix, imageRect.centerX(), imageRect.centerY());
        tempMatrix.postRotate(nearestRightAngle - rotateDegrees, imageRect.centerX(), imageRect.centerY());
        // targetRect is where both fixes would put the picture; mapRect then moves it to rest
        // inside the view.
        tempMatrix.mapRect(targetRect, originalRect);
        mapRect(targetRect);
        isRotating = false;
        isZoomedIn = targetScale > 1f;
        // The cast truncates toward zero, so a start angle of 37.8 animates from 37.
        transform.withRotate((int) rotateDegrees, (int) nearestRightAngle);
        rotateDegrees = nearestRightAngle;
        transform.withScale(scale, targetScale);
        transform.start();
    }

    /**
     * Multiplies scale by each step's factor and scales displayMatrix about the detector's focus
     * point, so factors 1.1 then 1.2 give 1.32.
     */
    private final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float factor = detector.getScaleFactor();
            // Returning false for a NaN or infinite factor makes the detector measure the next
            // factor from the older span.
            if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                return false;
            }
            scale *= factor;
            displayMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
            applyTransform();
            return true;
        }
    }

    /** Angle between the first two fingers, told to the listener as it changes. */
    private static final class RotationDetector {
        private final RotationListener listener;
        private float lastAngle = Float.NaN;

        RotationDetector(RotationListener listener) {
            this.listener = listener;
        }

        void onTouchEvent(MotionEvent event) {
            // Fewer than two pointers clears the angle, so the next two-finger gesture starts
            // fresh instead of jumping.
            if (event.getPointerCount() < 2) {
                lastAngle = Float.NaN;
                return;
            }
            float dx = event.getX(1) - event.getX(0);
            float dy = event.getY(1) - event.getY(0);
            float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
            // Deltas go out only on moves after a known angle; a pointer-down only records the
            // start angle.
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !Float.isNaN(lastAngle)) {
                float delta = angle - lastAngle;
                // Wraps across the atan2 seam: 170 to -170 is a turn of +20, not -340.
                if (delta > 180) {
                    delta -= 360;
                } else if (delta < -180) {
                    delta += 360;
                }
                listener.onRotate(delta, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
            }
            lastAngle = angle;
        }
    }

    /**
     * Animates the picture: a fling moves it with decreasing speed; a scale or rotation change
     * moves it from where it is to targetRect (with the target rotation).
     */
    final class Transform implements Runnable {
        boolean isRunning;
        private final OverScroller flingScroller = new OverScroller(getContext(), new DecelerateInterpolator());
        private boolean flinging;
        private boolean morphing;
        private float fromScale;
        private float toScale;
        private float fromDegrees;
        private float toDegrees;
        private final RectF fromRect = new RectF();
        private long startTime;
        private int lastFlingX;
        private int lastFlingY;

        void withRotate(int from, int to) {
            fromDegrees = from;
            toDegrees = to;
            morphing = true;
        }

        void withScale(float from, float to) {
            fromScale = from;
            toScale = to;
            morphing = true;
        }

        void withFling(float velocityX, float velocityY) {
            lastFlingX = 0;
            lastFlingY = 0;
            // The bounds keep the picture's edges from crossing the view's: a picture from -300 to
            // 1340 in a 1040-wide view may move from -300 to 300, and one that fits an axis gets 0
            // to 0.
            int minX = (int) Math.min(0, widgetRect.right - imageRect.right);
            int maxX = (int) Math.max(0, widgetRect.left - imageRect.left);
            int minY = (int) Math.min(0, widgetRect.bottom - imageRect.bottom);
            int maxY = (int) Math.max(0, widgetRect.top - imageRect.top);
            flingScroller.fling(0, 0, (int) velocityX, (int) velocityY, minX, maxX, minY, maxY);
            flinging = true;
        }

        void start() {
            // Call withRotate, withScale or withFling first. A morph captures its start rect and
            // time here, and an empty targetRect becomes the current imageRect so the bounds hold
            // still.
            if (morphing) {
                if (targetRect.isEmpty()) {
                    targetRect.set(imageRect);
                }
                fromRect.set(imageRect);
                startTime = System.currentTimeMillis();
            }
            isRunning = true;
            removeCallbacks(this);
            postOnAnimation(this);
        }

        void stop() {
            removeCallbacks(this);
            flingScroller.abortAnimation();
            flinging = false;
            morphing = false;
            isRunning = false;
        }

        void stopFling() {
            if (flinging) {
                flingScroller.abortAnimation();
                flinging = false;
            }
        }

        @Override
        public void run() {
            boolean more = false;
            if (flinging) {
                if (flingScroller.computeScrollOffset()) {
                    int x = flingScroller.getCurrX();
                    int y = flingScroller.getCurrY();
                    // Only the step since the last frame is applied, because displayMatrix already
                    // holds the earlier ones.
                    displayMatrix.postTranslate(x - lastFlingX, y - lastFlingY);
                    translateX += x - lastFlingX;
                    translateY += y - lastFlingY;
                    lastFlingX = x;
                    lastFlingY = y;
                    more = true;
                } else {
                    flinging = false;
                }
            }
            if (morphing) {
                // Progress runs from 0 to 1 over ANIM_DURATION and is capped at 1, so a late frame
                // lands exactly on the target.
                float t = Math.min(1f, (System.currentTimeMillis() - startTime) / (float) ANIM_DURATION);
                // Ease-out: t = 0.5 gives 0.75, so most of the move happens early.
                float eased = 1f - (1f - t) * (1f - t);
                RectF rect = new RectF(
                        fromRect.left + (targetRect.left - fromRect.left) * eased,
                        fromRect.top + (targetRect.top - fromRect.top) * eased,
                        fromRect.right + (targetRect.right - fromRect.right) * eased,
                        fromRect.bottom + (targetRect.bottom - fromRect.bottom) * eased);
                float degrees = fromDegrees + (toDegrees - fromDegrees) * eased;
                scale = fromScale + (toScale - fromScale) * eased;
                // originalRect turned by the degrees, then stretched onto the current rect.
                tempMatrix.reset();
                tempMatrix.postRotate(degrees, originalRect.centerX(), originalRect.centerY());
                RectF turned = new RectF();
                tempMatrix.mapRect(turned, originalRect);
                // displayMatrix is rebuilt rather than added to: the earlier pan and pinch are
                // replaced by this turn plus a FILL fit, so the picture's bounds equal rect on
                // this frame.
                displayMatrix.set(tempMatrix);
                Matrix fit = new Matrix();
                fit.setRectToRect(turned, rect, Matrix.ScaleToFit.FILL);
                displayMatrix.postConcat(fit);
                if (t < 1f) {
                    more = true;
                } else {
                    morphing = false;
                    targetRect.setEmpty();
                }
            }
            applyTransform();
            if (more) {
                postOnAnimation(this);
            } else {
                isRunning = false;
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Frames and a pending click are dropped, but the zoom and rotation themselves stay as
        // they are.
        transform.stop();
        removeCallbacks(clickRunnable);
    }

}
