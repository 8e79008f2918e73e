/*
 * Public rounded-corner image view that forwards all four constructors to FrescoRoundImageView.
 * Only the constructors given an AttributeSet get a corner radius and border from the riv
 * attributes; the context-only one gets none.
 */
package sg.bigo.game.image;

import android.content.Context;
import android.util.AttributeSet;

import sg.bigo.game.image.impl.fresco.FrescoRoundImageView;

public class RoundImageView extends FrescoRoundImageView {
    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
