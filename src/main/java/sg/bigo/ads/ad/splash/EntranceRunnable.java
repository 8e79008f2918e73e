/*
 * Runs the splash entrance: the target fades in while it slides up into place. When that ends, a
 * decoration chosen by step is added and looped in the container. Steps 1 to 3 draw inside the
 * container's splash_cta_inner child and make it visible first. Steps 0, 4 and 5 use the container
 * itself. Any other step adds nothing.
 */
package sg.bigo.ads.ad.splash;

import android.animation.Animator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;

import sg.bigo.ads.R;
import sg.bigo.ads.common.utils.d;

final class EntranceRunnable implements Runnable {

    /**
     * View that fades and slides in. It is captured at construction and read when run() executes.
     */
    final View target;
    final ViewGroup container;
    /**
     * Picks the decoration, from 0 to 5. Any other value gives only the entrance motion.
     */
    final int step;

    EntranceRunnable(View target, ViewGroup container, int step) {
        this.target = target;
        this.container = container;
        this.step = step;
    }

    /**
     * Reads the target's height when run() executes, so it should be posted after layout. A height
     * of 0 gives no slide, only the fade.
     */
    @Override
    public final void run() {
        final View target = this.target;
        // Starting offset is 60% of the height. For example, a 200 px target starts 120 px below
        // its final place and moves to 0 over 400 ms.
        float off = target.getHeight() * 0.6f;
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(target,
                PropertyValuesHolder.ofFloat("alpha", 0f, 1f),
                PropertyValuesHolder.ofFloat("translationY", off, 0f));
        objectAnimator.setDuration(400L);
        objectAnimator.addListener(new sg.bigo.ads.common.utils.a.b() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                // A local copy so that steps 1 to 3 can replace it with the inner CTA view without
                // changing the field.
                ViewGroup container = EntranceRunnable.this.container;
                switch (step) {
                    case 1:
                    case 2:
                    case 3:
                        container = container.findViewById(R.id.splash_cta_inner);
                        container.setVisibility(View.VISIBLE);
                        break;
                    default:
                }
                // Each decoration is inflated with attachToRoot false and then added by hand. The
                // null checks skip the step if inflation gives nothing.
                switch (step) {
                    case 0:
                        View ctaBg = LayoutInflater.from(container.getContext()).inflate(R.layout.bigo_ad_splash_item_cta_bg, container, false);
                        if (ctaBg != null) {
                            container.addView(ctaBg);
                            // Scale up.
                            ObjectAnimator scale = ObjectAnimator.ofPropertyValuesHolder(ctaBg,
                                    PropertyValuesHolder.ofKeyframe("alpha", Keyframe.ofFloat(0f, 0.3f), Keyframe.ofFloat(0.8f, 0f)),
                                    PropertyValuesHolder.ofKeyframe("scaleX", Keyframe.ofFloat(0f, 1f), Keyframe.ofFloat(0.8f, 1.07f)),
                                    PropertyValuesHolder.ofKeyframe("scaleY", Keyframe.ofFloat(0f, 1f), Keyframe.ofFloat(0.8f, 1.54f)));
                            scale.setDuration(1000L);
                            // Keyframes at 0 and 0.8 mean the pulse reaches alpha 0 and scale 1.07
                            // x 1.54 by 800 ms into each 1000 ms cycle. It then repeats forever
                            // with the interpolator from sg.bigo.ads.common.utils.a.a(2).
                            scale.setInterpolator(sg.bigo.ads.common.utils.a.a(2));
                            scale.setRepeatCount(ValueAnimator.INFINITE);
                            scale.start();
                        }
                        break;
                    case 1:
                        View arrow = LayoutInflater.from(container.getContext()).inflate(R.layout.bigo_ad_splash_item_arrow, container, false);
                        if (arrow != null) {
                            container.addView(arrow);
                            // Left <-> Right.
                            float off = d.a(sg.bigo.ads.common.b.a.a, 6);
                            ObjectAnimator ladder = ObjectAnimator.ofPropertyValuesHolder(arrow, PropertyValuesHolder.ofKeyframe("translationX",
                                    Keyframe.ofFloat(0f, 0f), Keyframe.ofFloat(0.24f, -off), Keyframe.ofFloat(0.44f, off), Keyframe.ofFloat(0.64f, 0f)));
                            ladder.setDuration(1000L);
                            ladder.setRepeatCount(ValueAnimator.INFINITE);
                            ladder.start();
                        }
                        break;
                    case 2:
                        // Adds one ripple now and a second one 150 ms later, so the two looping
                        // ripples stay out of phase by 150 ms.
                        SplashAnimations.addRippleEffect(container);
                        container.postDelayed(new RippleRunnable(container), 150L);
                        break;
                    case 3:
                        View flashLayout = LayoutInflater.from(container.getContext()).inflate(R.layout.bigo_ad_splash_item_flash, container, false);
                        if (flashLayout != null) {
                            container.addView(flashLayout);
                            // Width is read once when this step runs. The flash crosses from 0 to
                            // that width in the first 720 ms of each 1000 ms loop and does not
                            // follow later resizes.
                            float width = container.getWidth();
                            // Left to right.
                            ObjectAnimator l2r = ObjectAnimator.ofPropertyValuesHolder(flashLayout,
                                    PropertyValuesHolder.ofKeyframe("translationX", Keyframe.ofFloat(0f, 0), Keyframe.ofFloat(0.72f, width)));
                            l2r.setDuration(1000L);
                            l2r.setRepeatCount(ValueAnimator.INFINITE);
                            l2r.start();
                        }
                        break;
                    case 4:
                        View clickLayout = LayoutInflater.from(container.getContext()).inflate(R.layout.bigo_ad_splash_item_click_guide, container, false);
                        if (clickLayout != null) {
                            container.addView(clickLayout);
                            final View click = clickLayout.findViewById(R.id.click_gesture);
                            final View ripple = clickLayout.findViewById(R.id.click_ripple);
                            // Rotate
                            Animation clockwise = new RotateAnimation(0, 10f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.6f);
                            clockwise.setDuration(200L);
                            clockwise.setStartOffset(560L);
                            clockwise.setFillAfter(true);

                            Animation antiClockwise = new RotateAnimation(10f, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.6f);
                            antiClockwise.setDuration(240L);
                            antiClockwise.setFillAfter(true);

                            // With false, the scale and alpha children each keep their own
                            // interpolator and timing.
                            AnimationSet rippleSet = new AnimationSet(false);

                            Animation scale = new ScaleAnimation(1f, 5f, 1f, 5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            scale.setDuration(400L);
                            scale.setInterpolator(sg.bigo.ads.common.utils.a.a(2));
                            scale.setFillAfter(true);
                            rippleSet.addAnimation(scale);

                            Animation alpha = new AlphaAnimation(1f, 0f);
                            alpha.setDuration(400L);
                            alpha.setInterpolator(sg.bigo.ads.common.utils.a.a(2));
                            alpha.setFillAfter(true);
                            rippleSet.addAnimation(alpha);

                            // The listener is on the alpha child, so the ripple becomes invisible
                            // when its 400 ms fade ends.
                            alpha.setAnimationListener(new HideOnEndListener(ripple));

                            // The listeners form a loop: clockwise ends and starts antiClockwise.
                            // antiClockwise ends, restarts clockwise, shows the ripple and plays
                            // rippleSet. fillAfter keeps each rotation's end angle between steps.
                            clockwise.setAnimationListener(new ChainAnimationListener(click, antiClockwise));

                            antiClockwise.setAnimationListener(new ShowOnEndListener(click, clockwise, ripple, rippleSet));
                            click.startAnimation(clockwise);
                        }
                        break;
                    case 5:
                        // Passing the container as root attaches the inflated layout, so
                        // splash_slide is then looked up inside the container.
                        View.inflate(container.getContext(), R.layout.bigo_ad_splash_item_slide, container);
                        View slide = container.findViewById(R.id.splash_slide);
                        if (slide != null) {
                            float value = d.a(sg.bigo.ads.common.b.a.a, 10);
                            // Five values give four 250 ms intervals in the 1000 ms loop. The view
                            // moves down by value, up to -2 times value, back to 0 by 750 ms, then
                            // rests at 0 until the loop restarts.
                            ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(slide, "translationY", 0, value, -value * 2, 0, 0);
                            slideAnimator.setDuration(1000L);
                            slideAnimator.setRepeatCount(ValueAnimator.INFINITE);
                            slideAnimator.start();
                        }
                        break;
                    default:
                }
            }
        });
        objectAnimator.start();
    }
}
