/*
 * Stores the context, room link, session state and options passed to bind. Each bind replaces all
 * four fields, and they stay null until the first bind.
 */
package sg.bigo.live.room.foreground;

import android.content.Context;

import sg.bigo.live.room.RoomLink;
import sg.bigo.live.room.RoomOptions;
import sg.bigo.live.room.SessionState;

public class SessionHolder {
    private Context context;
    private RoomLink roomSession;
    private SessionState sessionState;
    private RoomOptions roomOptions;

    public SessionHolder() {
    }

    public void bind(Context context, RoomLink session, SessionState state, RoomOptions options) {
        this.context = context;
        roomSession = session;
        sessionState = state;
        roomOptions = options;
    }

    public void onStatus(boolean isForegroundChange, int reason, int status) {
    }
}
