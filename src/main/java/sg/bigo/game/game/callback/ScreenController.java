/*
 * Lets a caller ask for the screen to stay on, or stop keeping it on.
 */
package sg.bigo.game.game.callback;

public interface ScreenController {
    void setKeepScreenOn(boolean keep);
}
