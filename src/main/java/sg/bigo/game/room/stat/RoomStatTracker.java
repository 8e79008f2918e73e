/*
 * Subclasses MediaStatReporter without adding or overriding any members, inheriting everything
 * unchanged.
 */
package sg.bigo.game.room.stat;

import sg.bigo.live.room.stat.MediaStatReporter;

public class RoomStatTracker extends MediaStatReporter {
}
