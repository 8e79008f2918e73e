/*
 * Two callbacks: exiting a game without a room id, and returning to it.
 */
package sg.bigo.game.game.pk.match.listener;

public interface PkMatchExitListener {
    void onExitGameWithoutRoomId();

    void onReBackGame();
}
