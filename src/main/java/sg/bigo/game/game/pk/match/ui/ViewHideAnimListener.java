/*
 * Hides the given view when its animation ends; Android also calls onAnimationEnd after a cancel,
 * so the view is hidden then too.
 */
package sg.bigo.game.game.pk.match.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ViewHideAnimListener extends AnimatorListenerAdapter {
    final GameMatchFragment fragment;
    final View view;

    ViewHideAnimListener(GameMatchFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.view.setVisibility(View.GONE);
    }
}
