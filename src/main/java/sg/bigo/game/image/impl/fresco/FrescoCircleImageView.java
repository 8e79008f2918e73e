/*
 * Circle-cropped image view that reads a border width and color from XML and installs circle
 * RoundingParams on the drawee hierarchy. Its private loadAttributes runs after CommonImageView's
 * own attribute pass, and with a null AttributeSet it returns before any rounding is set.
 */
package sg.bigo.game.image.impl.fresco;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;

import com.facebook.drawee.generic.RoundingParams;

import sg.bigo.entframework.R;
import sg.bigo.game.image.CommonImageView;

public class FrescoCircleImageView extends CommonImageView {

    private int borderWidth;
    private int borderColor;        // color

    public FrescoCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public FrescoCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }

    public FrescoCircleImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);

        try {
            // -1 marks a missing attribute and is clamped to 0; set values come back in pixels, so
            // 2dp at density 3 gives 6.
            borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_civBorderWidth, -1);
            if (borderWidth < 0) {
                borderWidth = 0;
            }
            borderColor = a.getColor(R.styleable.CircleImageView_civBorderColor, 0);
        } catch (Exception e) {
            Log.e("FrescoRoundImageView", "circle image get attr error, e:" + e.getLocalizedMessage());

        } finally {
            a.recycle();
        }

        RoundingParams rp = RoundingParams.asCircle();
        // A border, color included, is configured only for a positive width; the circle itself is
        // applied either way.
        if (borderWidth > 0) {
            rp.setBorderWidth((float) borderWidth);
            rp.setBorderColor(borderColor);
        }
        getHierarchy().setRoundingParams(rp);
    }
}
