/*
 * Root SimpleDraweeView subclass beneath FrescoImageView. Its constructors pass straight through,
 * and its only added behavior forwards visibility changes to the current drawable when running
 * below API level 24.
 */
package sg.bigo.game.image.impl.fresco;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

public class SimpleDraweeCompatView extends SimpleDraweeView {

    /**
     * Evaluated once when the class loads, so all instances share the same decision.
     */
    private static boolean legacyVisibilityFix = Build.VERSION.SDK_INT < 24;

    public SimpleDraweeCompatView(Context context, com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public SimpleDraweeCompatView(Context context) {
        super(context);
    }

    public SimpleDraweeCompatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleDraweeCompatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SimpleDraweeCompatView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Below API level 24, also forwards the view's visibility to its drawable.
     *
     * @param changedView view
     * @param visibility  visibility
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (legacyVisibilityFix) {
            final Drawable drawable = getDrawable();
            if (drawable != null) {
                // Uses the changed view's visibility, which may belong to an ancestor, and only
                // VISIBLE maps to true. restart is false, so an animation is not forced back to
                // its start.
                drawable.setVisible(visibility == VISIBLE, false);
            }
        }
    }
}
