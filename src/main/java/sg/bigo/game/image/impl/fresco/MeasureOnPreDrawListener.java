/*
 * Pre-draw hook that fires a FrescoImageView's pending MeasureListener once the view has nonzero
 * measured width and height. With resizing enabled, it then reloads the view's current uri.
 */
package sg.bigo.game.image.impl.fresco;

import android.view.ViewTreeObserver;

class MeasureOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final FrescoImageView view;

    MeasureOnPreDrawListener(FrescoImageView view) {
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        if (view.measureListener != null) {
            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();
            if (width != 0 && height != 0) {
                // Removed before the callback runs so later frames do not repeat it.
                if (view.getViewTreeObserver().isAlive()) {
                    view.getViewTreeObserver().removeOnPreDrawListener(view.preDrawListener);
                }
                view.measureListener.finishMeasure();
                view.measureListener = null;
                if (view.resizeEnabled) {
                    view.loadUrlWithResize(view.currentUri);
                }
            }
        }
        // Always true, so drawing of the frame is never cancelled.
        return true;
    }
}
