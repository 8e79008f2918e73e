/*
 * Image view that sets its drawee hierarchy to scale the actual image with Fresco's CENTER mode in
 * every constructor.
 */
package sg.bigo.game.image.impl.fresco;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.drawable.ScalingUtils;

import sg.bigo.game.image.CommonImageView;

public class FrescoCenterImageView extends CommonImageView {
    public FrescoCenterImageView(Context context) {
        super(context);
        configureHierarchy();
    }

    public FrescoCenterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureHierarchy();
    }

    public FrescoCenterImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configureHierarchy();
    }

    /**
     * Runs at the end of each of the three constructors, after CommonImageView has applied the XML
     * attributes. It sets the hierarchy's scale type, which is separate from
     * ImageView.setScaleType.
     */
    private void configureHierarchy() {
        getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER);
    }
}
