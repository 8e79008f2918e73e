/*
 * Callback that receives the end of a game, with its result passed as a JSON string.
 */
package sg.bigo.game.game.callback;

public interface GameEndListener {
    void onGameEnd(String jsonData);
}
