/*
 * Public circular image view that forwards its three constructors to FrescoCircleImageView. Each
 * constructor takes an AttributeSet, and the circle and border rounding are applied there from the
 * civ attributes.
 */
package sg.bigo.game.image;

import android.content.Context;
import android.util.AttributeSet;

import sg.bigo.game.image.impl.fresco.FrescoCircleImageView;

public class CircleImageView extends FrescoCircleImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
