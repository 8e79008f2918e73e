/*
 * Callback with no arguments and no result, used to trigger one action.
 */
package sg.bigo.game.game.callback;

public interface VoidCallback {
    void onAction();
}
