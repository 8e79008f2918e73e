/*
 * Starts and stops device vibration through the system vibrator service. Both public methods look
 * it up on each call and do nothing when the device has no vibrator.
 */
package sg.bigo.game.utils.vibration;

import android.content.Context;
import android.os.Vibrator;

import sg.bigo.common.AppContext;

/**
 * One-shot vibrations of the device.
 */
public class VibrationHelper {

    public static void vibrate(long durationMs) {
        Vibrator vibrator = getVibrator();
        // A zero or negative duration starts no vibration.
        if (vibrator != null && durationMs > 0) {
            vibrator.vibrate(durationMs);
        }
    }

    public static void cancel() {
        Vibrator vibrator = getVibrator();
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    private static Vibrator getVibrator() {
        Vibrator vibrator = (Vibrator) AppContext.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        return vibrator != null && vibrator.hasVibrator() ? vibrator : null;
    }
}
