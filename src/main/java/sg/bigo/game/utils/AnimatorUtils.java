package sg.bigo.game.utils;

import android.animation.Animator;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class AnimatorUtils {

    private static final AtomicLong sRound = new AtomicLong();

    /**
     * Numbers each round of animators built together; every call starts a new round.
     */
    public static long getRoundId(List<Animator> animators) {
        return sRound.incrementAndGet();
    }
}
