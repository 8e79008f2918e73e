/*
 * Runnable that adds one more looping ripple to the stored container. EntranceRunnable posts it
 * with a delay.
 */
package sg.bigo.ads.ad.splash;

import android.view.ViewGroup;

final class RippleRunnable implements Runnable {

    final ViewGroup container;

    RippleRunnable(ViewGroup container) {
        this.container = container;
    }

    @Override
    public final void run() {
        SplashAnimations.addRippleEffect(container);
    }
}
