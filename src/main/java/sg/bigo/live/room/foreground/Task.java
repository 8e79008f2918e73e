/*
 * A single deferred action; ForegroundDispatch implements it to make a media sdk call later.
 */
package sg.bigo.live.room.foreground;

public interface Task {
    void execute();
}
