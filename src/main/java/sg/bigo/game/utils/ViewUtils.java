/*
 * Helpers for view ids, pre-draw timing and animation. SVGA files are parsed here and passed to
 * SvgaPlayCallback, which plays them on a view, or to SvgaLoadCallback, which only stores the
 * result in sSvgaItem. The fly animation moves a view on each frame through updateFlyPosition and
 * hands off to AnimEndListener when it ends; the caller has to start the returned Animator.
 */
package sg.bigo.game.utils;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import sg.bigo.common.AppContext;
import sg.bigo.common.DisplayUtils;
import sg.bigo.entframework.R;

public class ViewUtils {

    private static final AtomicInteger sIdGenerator = new AtomicInteger(1);
    private static List<View> sViews;
    public static SVGAVideoEntity sSvgaItem;

    /**
     * A compare-and-set loop: it returns the current counter and advances it, wrapping from
     * 0x00ffffff back to 1, so results stay within 1..0x00ffffff. A lost race simply retries.
     */
    public static int nextId() {
        for (; ; ) {
            int result = sIdGenerator.get();
            int newValue = result + 1;
            if (newValue > 0x00ffffff) newValue = 1;
            if (sIdGenerator.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    public static <T extends View> T findViewOrThrow(View view, int id) {
        T v = view.findViewById(id);
        // A missing child throws IllegalStateException instead of returning null.
        if (v == null) throw new IllegalStateException("ensure view hierarchy is ok");
        return v;
    }

    public static void runOnPreDraw(View view, Runnable run) {
        ViewTreeObserver vto = view.getViewTreeObserver();
        vto.addOnPreDrawListener(new PreDrawListener(vto, view, run));
    }

    /**
     * Writes the view's centre, in window coordinates, into xy, which needs at least two slots; a
     * 50x80 view at (100, 200) gives (125, 240).
     */
    public static void getCenter(View v, int[] xy) {
        v.getLocationInWindow(xy);
        xy[0] += v.getWidth() / 2;
        xy[1] += v.getHeight() / 2;
    }

    //加载并播放 svga
    public static void playSvga(final SVGAImageView view, final String url, SVGACallback cb) {
        playSvgaInternal(view, url, cb, 0);
    }

    public static void playSvgaCentered(final SVGAImageView view, final String url, SVGACallback cb) {
        playSvgaInternal(view, url, cb, 1);
    }

    /**
     * anchor becomes the playback loop count through createSvgaCallback; each call creates a new
     * parser.
     */
    public static void playSvgaInternal(final SVGAImageView view, final String url, SVGACallback cb, final int anchor) {
        SVGAParser parser = new SVGAParser(view.getContext());
        parser.parse(url, createSvgaCallback(url, view, cb, anchor));
    }

    /**
     * Each call replaces the shared sViews list, and a count of 0 returns an empty list. Inflating
     * against the container without attaching it supplies layout params, which are then set to
     * size dp in both dimensions.
     */
    public static List<View> createAnimViews(ViewGroup container, int count, int size, int icon) {
        sViews = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            View view = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.layout_anim_container, container, false);
            ImageView iv_animation = view.findViewById(R.id.iv_animation);
            iv_animation.setImageResource(icon);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = DisplayUtils.dpToPx(size);
            params.width = DisplayUtils.dpToPx(size);
            container.addView(view, params);
            sViews.add(view);
        }

        return sViews;
    }

    /**
     * Parses with the application context and does not play anything; the result ends up in
     * sSvgaItem.
     */
    public static void loadSvga(String url) {
        SVGAParser parser = new SVGAParser(AppContext.getContext());
        parser.parse(url, new SvgaLoadCallback(url));
    }

    // Moves view from the center of src towards the center of target, then plays a shrink animation on target
    public static Animator createFlyAnimation(View view, View src, View target, int duration) {
        view.setVisibility(View.VISIBLE);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        final int[] srcXY = new int[2];
        getCenter(src, srcXY);
        final int[] targetXY = new int[2];
        // The source centre is captured once here, while the target centre is read again on every
        // frame, so a moving target is still reached.
        animator.addUpdateListener(a -> updateFlyPosition(view, target, targetXY, srcXY, a));

        // Shrinks to 30% around the view's own centre over 300 ms; AnimEndListener starts it on
        // the target after hiding the flying view.
        ScaleAnimation anim = new ScaleAnimation(1.0f, 0.3f, 1.0f, 0.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(300);

        animator.addListener(new AnimEndListener(view, target, anim));
        return animator;
    }

    private static void updateFlyPosition(View view, View targetView, int[] dstXY, int[] srcXY, ValueAnimator animation) {
        float percent = animation.getAnimatedFraction();
        view.setVisibility(View.VISIBLE);
        getCenter(targetView, dstXY);
        // Moves the centre linearly and subtracts half the size to get the left and top edges;
        // with source (100, 500), target (300, 100) and fraction 0.5, the view is centred on (200,
        // 300).
        view.setX(srcXY[0] + (dstXY[0] - srcXY[0]) * percent - view.getWidth() / 2);
        view.setY(srcXY[1] + (dstXY[1] - srcXY[1]) * percent - view.getHeight() / 2);
    }

    private static SVGAParser.ParseCompletion createSvgaCallback(String url, SVGAImageView view, SVGACallback cb, int anchor) {
        return new SvgaPlayCallback(url, view, anchor, cb);
    }
}
