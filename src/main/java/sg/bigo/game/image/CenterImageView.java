/*
 * Public center-scaled image view whose three constructors only forward to FrescoCenterImageView,
 * which sets Fresco CENTER scaling after CommonImageView has read the XML attributes.
 */
package sg.bigo.game.image;

import android.content.Context;
import android.util.AttributeSet;

import sg.bigo.game.image.impl.fresco.FrescoCenterImageView;

public class CenterImageView extends FrescoCenterImageView {
    public CenterImageView(Context context) {
        super(context);
    }

    public CenterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenterImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
