/*
 * Rounded-rectangle image view that reads a corner radius, border width and border color from XML
 * and installs matching RoundingParams on the drawee hierarchy. The context-only constructor skips
 * loadAttributes, so it never sets rounding; the others run it after CommonImageView's own
 * attribute pass.
 */
package sg.bigo.game.image.impl.fresco;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;

import com.facebook.drawee.generic.RoundingParams;

import sg.bigo.entframework.R;
import sg.bigo.game.image.CommonImageView;

public class FrescoRoundImageView extends CommonImageView {

    private int cornerRadius;
    private int borderWidth;
    private int borderColor;        // color

    public FrescoRoundImageView(Context context) {
        super(context);
    }

    public FrescoRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public FrescoRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }

    public FrescoRoundImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);

        try {
            // Missing attributes return -1 and are clamped to 0 below; set values come back in
            // pixels, so 8dp at density 2 gives 16.
            cornerRadius = a.getDimensionPixelSize(R.styleable.RoundedImageView_rivCornerRadius, -1);
            borderWidth = a.getDimensionPixelSize(R.styleable.RoundedImageView_rivBorderWidth, -1);
            if (cornerRadius < 0) {
                cornerRadius = 0;
            }
            if (borderWidth < 0) {
                borderWidth = 0;
            }
            borderColor = a.getColor(R.styleable.RoundedImageView_rivBorderColor, 0);
        } catch (Exception e) {
            // If reading throws, fields not yet assigned keep 0, and RoundingParams are still
            // built and installed.
            Log.e("FrescoRoundImageView", "circle image get attr error, e:" + e.getLocalizedMessage());

        } finally {
            a.recycle();
        }

        // Starts from default RoundingParams; the radius and border are set only when positive, so
        // a view with neither still receives a params object.
        RoundingParams paramsRect = new RoundingParams();
        if (cornerRadius > 0) {
            paramsRect.setCornersRadius((float) cornerRadius);
        }
        if (borderWidth > 0) {
            paramsRect.setBorderWidth((float) borderWidth);
            paramsRect.setBorderColor(borderColor);
        }

        getHierarchy().setRoundingParams(paramsRect);
    }
}
