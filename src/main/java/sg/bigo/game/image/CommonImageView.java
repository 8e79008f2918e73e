/*
 * Base image view over FrescoImageView that, when given an AttributeSet, reads its own imageSrc
 * and imageScaleType attributes plus android:src. Each constructor with attributes runs
 * loadAttributes right after the superclass is built, so the scale type and resource are applied
 * before subclass constructor bodies run. The resource is shown through the overridable
 * showResource.
 */
package sg.bigo.game.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import sg.bigo.entframework.R;
import sg.bigo.game.image.impl.fresco.FrescoImageView;

public class CommonImageView extends FrescoImageView {
    private static final String TAG = CommonImageView.class.getSimpleName();

    public CommonImageView(Context context) {
        super(context);
    }

    public CommonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public CommonImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }

    public CommonImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        // b is a one-entry array for android:src, so its index 0 is src; both arrays are recycled
        // in finally even when reading throws.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonImageView);
        TypedArray b = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src});

        try {
            int imageSrc = a.getResourceId(R.styleable.CommonImageView_imageSrc, 0);
            int scaleType = a.getInt(R.styleable.CommonImageView_imageScaleType, -1);
            // -1 means the attribute is absent and leaves the current scale type alone; a value
            // matching no ImageScaleType entry falls back to CENTER.
            if (scaleType != -1) {
                ImageView.ScaleType scaleTypeTarget = ImageView.ScaleType.CENTER;
                if (scaleType == ImageScaleType.center.value()) {
                    scaleTypeTarget = ImageView.ScaleType.CENTER;
                } else if (scaleType == ImageScaleType.centerCrop.value()) {
                    scaleTypeTarget = ImageView.ScaleType.CENTER_CROP;
                } else if (scaleType == ImageScaleType.centerInside.value()) {
                    scaleTypeTarget = ImageView.ScaleType.CENTER_INSIDE;
                } else if (scaleType == ImageScaleType.fitCenter.value()) {
                    scaleTypeTarget = ImageView.ScaleType.FIT_CENTER;
                } else if (scaleType == ImageScaleType.fitEnd.value()) {
                    scaleTypeTarget = ImageView.ScaleType.FIT_END;
                } else if (scaleType == ImageScaleType.fitStart.value()) {
                    scaleTypeTarget = ImageView.ScaleType.FIT_START;
                } else if (scaleType == ImageScaleType.fitXY.value()) {
                    scaleTypeTarget = ImageView.ScaleType.FIT_XY;
                }
                setScaleType(scaleTypeTarget);
            }

            int src = b.getResourceId(0, 0);
            // imageSrc wins, and android:src is used only when imageSrc is unset; for example,
            // imageSrc 0 with src 42 shows 42.
            if (src != 0 && imageSrc == 0) {
                imageSrc = src;
            }

            // Reached even when both ids are 0, so such a view still calls showResource(0).
            showResource(imageSrc);
        } catch (Exception e) {
            Log.e(TAG, "common image get attr error, e:" + e.getLocalizedMessage());

        } finally {
            a.recycle();
            b.recycle();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Overridable hook; loadAttributes sends the XML resource through it.
     */
    protected void showResource(int resId) {
        setImageResource(resId);
    }
}
