/*
 * Interface adding no members of its own to RoomStateBase.
 */
package sg.bigo.live.room;

public interface RoomCallback extends RoomStateBase {
}
