/*
 * Holds shared helpers for the splash ad: an orientation check on the ad config and a looping
 * ripple used by the CTA entrance decorations.
 */
package sg.bigo.ads.ad.splash;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import sg.bigo.ads.R;
import sg.bigo.ads.api.a.h;

final class SplashAnimations {

    /**
     * Returns true only when the config value for "splash_orientation" equals 1. Any other value
     * counts as not landscape.
     */
    static boolean isLandscape(h adConfig) {
        return adConfig.a("splash_orientation") == 1;
    }

    /**
     * Adds a looping ripple view to the container.
     *
     * @param container the view group the ripple is added to.
     */
    static void addRippleEffect(final ViewGroup container) {
        // Inflating with attachToRoot false takes layout params from the container without
        // attaching the view. addView then attaches it, so each call adds one more ripple view.
        final View ripple = LayoutInflater.from(container.getContext()).inflate(R.layout.bigo_ad_splash_item_ripple, container, false);
        if (ripple != null) {
            container.addView(ripple);
            Interpolator interpolator = sg.bigo.ads.common.utils.a.a(2);
            // Four values are spread evenly over the 1000 ms loop, about 333 ms apart. The ripple
            // grows from 0 to 1 while fading in to alpha 0.2, stays at 0.2 while growing to 2.5,
            // then fades to 0 as it reaches 4.5.
            ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(ripple,
                    PropertyValuesHolder.ofFloat("alpha", 0f, 0.2f, 0.2f, 0f),
                    PropertyValuesHolder.ofFloat("scaleX", 0f, 1f, 2.5f, 4.5f),
                    PropertyValuesHolder.ofFloat("scaleY", 0f, 1f, 2.5f, 4.5f));
            objectAnimator.setDuration(1000L);
            objectAnimator.setInterpolator(interpolator);
            objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
            objectAnimator.start();
        }
    }
}
