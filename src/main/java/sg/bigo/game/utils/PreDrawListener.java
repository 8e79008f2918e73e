/*
 * Unregisters itself on the first pre-draw pass, then runs the Runnable passed to
 * ViewUtils.runOnPreDraw and returns true, so the frame draws.
 */
package sg.bigo.game.utils;

import android.view.View;
import android.view.ViewTreeObserver;

final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final Runnable mRunnable;

    final ViewTreeObserver mObserver;

    final View mView;

    PreDrawListener(ViewTreeObserver vto, View view, Runnable run) {
        mRunnable = run;
        mObserver = vto;
        mView = view;
    }

    @Override
    public boolean onPreDraw() {
        // Calling remove on an observer that is no longer alive throws IllegalStateException, so
        // in that case removal goes through the view's current observer.
        if (mObserver.isAlive()) {
            mObserver.removeOnPreDrawListener(this);
        } else {
            mView.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        mRunnable.run();
        return true;
    }
}
