// Stand-in for a Bigo Ads SDK internal (obfuscated names kept as the callers use them): interpolators by type and animation listener adapters.
package sg.bigo.ads.common.utils;

import android.animation.AnimatorListenerAdapter;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public final class a {
    private a() {
    }

    /** 1 accelerate, 2 decelerate, 3 accelerate then decelerate, anything else linear. */
    public static Interpolator a(int type) {
        switch (type) {
            case 1:
                return new AccelerateInterpolator();
            case 2:
                return new DecelerateInterpolator();
            case 3:
                return new AccelerateDecelerateInterpolator();
            default:
                return new LinearInterpolator();
        }
    }

    /** Animation listener with empty start and repeat callbacks. */
    public abstract static class a_2 implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /** Animator listener with empty callbacks, to override the ones needed. */
    public static class b extends AnimatorListenerAdapter {
    }
}
