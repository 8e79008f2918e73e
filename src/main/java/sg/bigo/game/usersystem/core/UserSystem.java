package sg.bigo.game.usersystem.core;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import sg.bigo.common.UiThreadUtils;
import sg.bigo.entframework.user.UserStateInfo;
import sg.bigo.entframework.user.UserStateListener;
import sg.bigo.log.Logger;

/**
 * Holds the login state of the user and tells the registered listeners when it changes, on the
 * main thread. States: 1 logged out, 2 signed in with an account, 3 signed in as a guest, 4 kicked
 * off by the server.
 */
public class UserSystem {

    private static final String TAG = "UserSystem";

    public static final int STATE_LOGGED_OUT = 1;
    public static final int STATE_LOGGED_IN = 2;
    public static final int STATE_GUEST = 3;
    public static final int STATE_KICKED_OFF = 4;

    private static final class Holder {
        static final UserSystem INSTANCE = new UserSystem();
    }

    public static UserSystem getInstance() {
        return Holder.INSTANCE;
    }

    private final List<UserStateListener> listeners = new CopyOnWriteArrayList<>();
    private volatile int state = STATE_LOGGED_OUT;

    private UserSystem() {
    }

    public void addListener(UserStateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(UserStateListener listener) {
        listeners.remove(listener);
    }

    public int getState() {
        return state;
    }

    /**
     * Records the new state and, if it differs from the current one, tells every listener.
     */
    public void setState(int newState, UserStateInfo info) {
        int prev = state;
        if (prev == newState) {
            return;
        }
        state = newState;
        Logger.i(TAG, "user state " + prev + " -> " + newState + " " + info);
        UserStateInfo stateInfo = info != null ? info : new UserStateInfo(false);
        UiThreadUtils.runOnUiThread(() -> {
            for (UserStateListener listener : new ArrayList<>(listeners)) {
                listener.onUserStateChanged(newState, prev, stateInfo);
            }
        });
    }
}
