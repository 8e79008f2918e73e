package sg.bigo.game.ui.common;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;

/**
 * Touch listener for buttons: a tap (down, then up inside the view) is reported as a click. With
 * the press effect on, the view shrinks while pressed; with the click sound on, the system click
 * sound plays on the tap.
 * Subclasses override one of the click hooks; each default passes the view on to the next one,
 * in the order onClick, onViewClick, onButtonClick, onTouchClick.
 */
public abstract class ButtonTouchListener implements View.OnTouchListener {

    private static final float PRESSED_SCALE = 0.92f;
    private static final long PRESS_ANIM_MS = 80;

    private final boolean mPressEffect;
    private final boolean mClickSound;

    public ButtonTouchListener() {
        this(false, false);
    }

    public ButtonTouchListener(boolean pressEffect) {
        this(pressEffect, false);
    }

    public ButtonTouchListener(boolean pressEffect, boolean clickSound) {
        mPressEffect = pressEffect;
        mClickSound = clickSound;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!v.isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                v.setPressed(true);
                if (mPressEffect) {
                    scaleTo(v, PRESSED_SCALE);
                }
                return true;
            case MotionEvent.ACTION_UP:
                release(v);
                if (isInside(v, event)) {
                    if (mClickSound) {
                        v.playSoundEffect(SoundEffectConstants.CLICK);
                    }
                    onClick(v);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                release(v);
                return true;
            default:
                return true;
        }
    }

    public void onClick(View v) {
        onViewClick(v);
    }

    public void onViewClick(View v) {
        onButtonClick(v);
    }

    public void onButtonClick(View v) {
        onTouchClick(v);
    }

    public void onTouchClick(View v) {
    }

    private void release(View v) {
        v.setPressed(false);
        if (mPressEffect) {
            scaleTo(v, 1f);
        }
    }

    private static void scaleTo(View v, float scale) {
        v.animate().cancel();
        v.animate().scaleX(scale).scaleY(scale).setDuration(PRESS_ANIM_MS).start();
    }

    private static boolean isInside(View v, MotionEvent event) {
        Rect bounds = new Rect(0, 0, v.getWidth(), v.getHeight());
        return bounds.contains((int) event.getX(), (int) event.getY());
    }
}
