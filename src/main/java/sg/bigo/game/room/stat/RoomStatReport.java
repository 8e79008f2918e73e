/*
 * Subclasses LoginStatReporter without adding or overriding any members.
 */
package sg.bigo.game.room.stat;

import sg.bigo.live.room.stat.LoginStatReporter;

public class RoomStatReport extends LoginStatReporter {
}
