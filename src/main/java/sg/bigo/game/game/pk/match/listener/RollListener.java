/*
 * Callback pair signalling when a roll starts and when it stops.
 */
package sg.bigo.game.game.pk.match.listener;

public interface RollListener {
    void onRollStart();

    void onRollStop();
}
