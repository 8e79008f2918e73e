/*
 * Process-wide singleton that forwards game invite calls to the cross-process GameManager obtained
 * from GameServiceManager. init stores the application and either uses the service at once or
 * waits for the bind callback. Once connected, it registers a no-op UI handler (UI process only),
 * a GameListenerAdapter and an activity-resume callback. Every forwarding method logs and returns
 * early while the service is missing, and logs RemoteException rather than throwing it.
 * acceptInvite and ignoreInvite instead report result code 12 to the caller's listener. Incoming
 * invites come back through dispatchInvite.
 */
package sg.bigo.game.app;

import android.app.Activity;
import android.app.Application;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sg.bigo.common.AppContext;
import sg.bigo.common.ProcessUtils;
import sg.bigo.game.GameInviteDataBean;
import sg.bigo.game.GameInviteListenerWrapper;
import sg.bigo.game.GameListener;
import sg.bigo.game.GameManager;
import sg.bigo.game.GameServiceManager;
import sg.bigo.game.InviteResultListener;
import sg.bigo.game.InviteResultListenerWrapper;
import sg.bigo.game.UIProcessHandler;
import sg.bigo.game.UiInviteProxy;

/**
 * Forwards game invite calls to the game manager service.
 */
public class GameInviteManager implements GameManager, UIProcessHandler {

    /**
     * Log tag, also used by GameListenerAdapter.
     */
    static final String TAG = "tag_game_invite";

    private Application application;
    /**
     * Null until the room service is available; every forwarding method checks it first.
     */
    private GameManager gameManager;// cross-process interface.
    /**
     * Wrapper sent to the service for each added listener, so the same object can be removed.
     */
    private final Map<GameListener, GameInviteListenerWrapper> listenerWrappers = new HashMap<>();
    /**
     * Read once when the singleton is created; used in log lines and to tell the UI process apart.
     */
    private String processName = ProcessUtils.getProcessName();

    public static GameInviteManager getInstance() {
        return InstanceHolder.instance;
    }

    private GameInviteManager() {
        // no instantiation
    }

    /**
     * Stores the application before anything else, because registerCallbacks needs it. Each call
     * made while the service is still unbound adds another bind listener.
     */
    public void init(Application application) {
        Log.d(TAG, "init() called, mProcessName=" + processName);

        this.application = application;

        // Once the service reference is held, further calls do not register callbacks again.
        if (gameManager != null)
            return;

        gameManager = GameServiceManager.getRoomService();
        if (gameManager != null) {
            registerCallbacks();
        } else {
            // When the service is not bound yet, registration waits until GameServiceManager
            // reports the bind.
            GameServiceManager.addBindListener((this::onServiceConnected));
        }
    }

    /**
     * Re-reads the service after the bind and runs the same registration as the immediate path in
     * init.
     */
    private void onServiceConnected() {
        gameManager = GameServiceManager.getRoomService();
        registerCallbacks();
    }

    private void registerCallbacks() {
        Log.d(TAG, "init() called, mProcessName=" + processName);

        // Only the UI process sends a UI process handler to the service, here a NoOpInviteHandler.
        if (ProcessUtils.isUiProcess(processName)) {
            setUIProcessHandler(new NoOpInviteHandler(this));
        }

        // The adapter goes through addGameListener, so it is wrapped and recorded in
        // listenerWrappers like any other listener.
        addGameListener(new GameListenerAdapter(this));

        // From now on each resumed activity triggers handleGameInvite through the service.
        application.registerActivityLifecycleCallbacks(new ActivityResumeCallback(this));
    }

    @Override
    public void handleGameInvite() {
        Log.d(TAG, "handleGameInvite() called, mProcessName=" + processName);

        // Calls made before the service is set are dropped with an error log; the methods below
        // follow the same pattern.
        if (gameManager == null) {
            Log.e(TAG, "handleGameInvite() called, mProcessName=" + processName + ", mGameManager is null");
            return;
        }

        try {
            gameManager.handleGameInvite();
        } catch (RemoteException e) {
            Log.e(TAG, "handleGameInvite() called, mProcessName=" + processName + ", e=" + e.getLocalizedMessage());
        }
    }

    @Override
    public void handleGameInviteResult(int type) {
        Log.d(TAG, "handleGameInviteResult() called with: type = [" + type + "], mProcessName=" + processName);

        if (gameManager == null) {
            Log.e(TAG, "handleGameInviteResult() called with: type = [" + type + "], mProcessName=" + processName + ", mGameManager is null");
            return;
        }

        try {
            gameManager.handleGameInviteResult(type);
        } catch (RemoteException e) {
            Log.e(TAG, "handleGameInviteResult() called with: type = [" + type + "], mProcessName=" + processName + ", e=" + e.getLocalizedMessage());
        }
    }

    @Override
    public void offerGameInvite(GameInviteDataBean inviteData) {
        Log.d(TAG, "offerGameInvite() called with: inviteData = [" + inviteData + "], mProcessName=" + processName);

        if (gameManager == null) {
            Log.e(TAG, "offerGameInvite() called with: inviteData = [" + inviteData + "], mProcessName=" + processName + ", mGameManager is null");
            return;
        }

        try {
            gameManager.offerGameInvite(inviteData);
        } catch (RemoteException e) {
            Log.e(TAG, "offerGameInvite() called with: inviteData = [" + inviteData + "], mProcessName=" + processName + ", e=" + e.getLocalizedMessage());
        }
    }

    @Override
    public void clear() {
        Log.d(TAG, "clear() called, mProcessName=" + processName);

        if (gameManager == null) {
            Log.e(TAG, "clear() called, mProcessName=" + processName + ", mGameManager is null");
            return;
        }

        try {
            gameManager.clear();
        } catch (RemoteException e) {
            Log.e(TAG, "clear() called, mProcessName=" + processName + ", e=" + e.getLocalizedMessage());
        }
    }

    @Override
    public void addGameListener(GameListener l) {
        Log.d(TAG, "addGameListener() called with: l = [" + l + "], mProcessName=" + processName);

        if (gameManager == null) {
            Log.e(TAG, "addGameListener() called with: l = [" + l + "], mProcessName=" + processName + ", mGameManager is null");
            return;
        }

        try {
            // A new wrapper is made per call and stored only after the remote add succeeds, so a
            // RemoteException leaves no map entry. Adding the same listener twice replaces the
            // stored wrapper with the newer one.
            GameInviteListenerWrapper wrapper = new GameInviteListenerWrapper(l);
            gameManager.addGameListener(wrapper);
            listenerWrappers.put(l, wrapper);
        } catch (RemoteException e) {
            Log.e(TAG, "addGameListener() called with: l = [" + l + "], mProcessName=" + processName + ", e=" + e.getLocalizedMessage());
        }
    }

    @Override
    public void removeGameListener(GameListener l) {
        Log.d(TAG, "removeGameListener() called with: l = [" + l + "], mProcessName=" + processName);

        if (gameManager == null) {
            Log.e(TAG, "removeGameListener() called with: l = [" + l + "], mProcessName=" + processName + ", mGameManager is null");
            return;
        }

        try {
            // Removes the wrapper recorded when l was added and passes it to the service; if none
            // is recorded, l itself is passed.
            GameInviteListenerWrapper wrapper = listenerWrappers.remove(l);
            gameManager.removeGameListener(wrapper != null ? wrapper : l);
        } catch (RemoteException e) {
            Log.e(TAG, "removeGameListener() called with: l = [" + l + "], mProcessName=" + processName + ", e=" + e.getLocalizedMessage());
        }
    }

    @Override
    public boolean isBackground() {
        Log.d(TAG, "isBackground() called, mProcessName=" + processName);

        // With no service, and also after a RemoteException, the method reports background as
        // true.
        if (gameManager == null) {
            Log.e(TAG, "isBackground() called, mProcessName=" + processName + ", mGameManager is null");
            return true;
        }

        try {
            return gameManager.isBackground();
        } catch (RemoteException e) {
            Log.e(TAG, "isBackground() called, mProcessName=" + processName + ", e=" + e.getLocalizedMessage());
        }
        return true;
    }

    @Override
    public void acceptInvite(long inviteId, int gameType, int bet, List uids, InviteResultListener l) {
        Log.d(TAG, "acceptInvite() called with: inviteId = [" + inviteId + "], gameType = [" + gameType + "], bet = [" + bet + "], uids = [" + uids + "], l = [" + l + "]");

        // With no service, the listener is told result 12 at once, with extra 0; a RemoteException
        // leads to the same call.
        if (gameManager == null) {
            notifyAcceptResult(l, 12);
            return;
        }

        try {
            // The caller's listener is wrapped in InviteResultListenerWrapper before it crosses
            // the process boundary.
            gameManager.acceptInvite(inviteId, gameType, bet, uids, new InviteResultListenerWrapper(l));
        } catch (RemoteException e) {
            notifyAcceptResult(l, 12);
        }
    }

    /**
     * Delivers resCode with extra 0 through onResult; a RemoteException from the listener is only
     * logged.
     */
    private void notifyAcceptResult(InviteResultListener l, int resCode) {
        try {
            l.onResult(resCode, 0);
        } catch (RemoteException e) {
            Log.e(TAG, "onAcceptInviteResult() called with: l = [" + l + "], resCode = [" + resCode + "], e=" + e.getLocalizedMessage());
        }
    }

    @Override
    public void ignoreInvite(long inviteId, int gameType, int bet, List uids, InviteResultListener l) {
        Log.d(TAG, "ignoreInvite() called with: inviteId = [" + inviteId + "], gameType = [" + gameType + "], bet = [" + bet + "], uids = [" + uids + "], l = [" + l + "]");

        if (gameManager == null) {
            notifyIgnoreResult(l, 12);
            return;
        }

        try {
            gameManager.ignoreInvite(inviteId, gameType, bet, uids, new InviteResultListenerWrapper(l));
        } catch (RemoteException e) {
            notifyIgnoreResult(l, 12);
        }
    }

    /**
     * Same as notifyAcceptResult but through onIgnoreResult, which takes no extra value.
     */
    private void notifyIgnoreResult(InviteResultListener l, int resCode) {
        try {
            l.onIgnoreResult(resCode);
        } catch (RemoteException e) {
            Log.e(TAG, "onIgnoreInviteResult() called with: l = [" + l + "], resCode = [" + resCode + "], e=" + e.getLocalizedMessage());
        }
    }

    @Override
    public void setUIProcessHandler(UIProcessHandler handler) {
        Log.d(TAG, "setUIProcessHandler() called with: handler = [" + handler + "]");

        if (gameManager == null) {
            Log.d(TAG, "setUIProcessHandler() called with: handler = [" + handler + "], mGameManager is null");
            return;
        }

        try {
            // The handler is wrapped in UiInviteProxy before it is sent to the service.
            gameManager.setUIProcessHandler(new UiInviteProxy(handler));
        } catch (RemoteException e) {
            Log.e(TAG, "setUIProcessHandler() called with: handler = [" + handler + "], e=" + e.getLocalizedMessage());
        }
    }

    private FragmentActivity getFragmentActivity() {
        // Returns the current activity only if it is a FragmentActivity; null or a plain Activity
        // gives null.
        Activity activity = AppContext.getCurrentActivity();
        if (activity instanceof FragmentActivity) {
            return (FragmentActivity) activity;
        } else {
            Log.e(TAG, "getFragmentActivity() called, activity is null");
            return null;
        }
    }

    /**
     * Null whenever no FragmentActivity is current, so callers must check the result.
     */
    private FragmentManager getFragmentManager() {
        FragmentActivity fragmentActivity = getFragmentActivity();
        if (fragmentActivity != null) {
            return fragmentActivity.getSupportFragmentManager();
        } else {
            return null;
        }
    }

    /**
     * Push id 33 goes to the low-version path with the message text. Push id 32 with handle type 0
     * goes to the invite dialog path; with handle type 1 it accepts the invite directly, using a
     * list built from inviter as the uids. Other push ids or handle types are ignored.
     */
    void dispatchInvite(GameInviteDataBean inviteDataBean) {
        if (inviteDataBean.pushId == 33) {
            showLowVersionDialog(inviteDataBean.msg);
        } else if (inviteDataBean.pushId == 32) {
            if (inviteDataBean.handleType == 0) {
                showGameInviteDialog(inviteDataBean);
            } else if (inviteDataBean.handleType == 1) {
                // The InviteResultCallback keeps the bean, so the result reaches onInviteResult
                // together with this invite.
                acceptInvite(inviteDataBean.inviteId, inviteDataBean.gameType, inviteDataBean.bet,
                        Arrays.asList(inviteDataBean.inviter),
                        new InviteResultCallback(this, inviteDataBean));
            }
        }
    }

    private void showLowVersionDialog(String msg) {
        Log.d(TAG, "showLowVersionDialog() called with: msg = [" + msg + "]");

        // A null or empty message stops here.
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        FragmentManager fragmentManager = getFragmentManager();

        if (fragmentManager == null) {
        }
    }

    private void showGameInviteDialog(GameInviteDataBean inviteDataBean) {
        Log.d(TAG, "showGameInviteDialog() called with: inviteDataBean = [" + inviteDataBean + "]");

        FragmentManager fragmentManager = getFragmentManager();

        if (fragmentManager == null) {
            Log.e(TAG, "showGameInviteDialog() called with: inviteDataBean = [" + inviteDataBean + "], fragmentManager is null");
        }
    }

    /**
     * @return true - if showing invite dialog are allowed at the moment.
     */
    final boolean canShowInviteDialog() {
        Log.d(TAG, "isCanShowInviteDialog() called");

        // Only a FragmentActivity in front counts; without one the dialog cannot be shown.
        FragmentActivity fragmentActivity = getFragmentActivity();
        if (fragmentActivity == null) {
            Log.d(TAG, "isCanShowInviteDialog() called, activity is null");
            // activity must exist, otherwise dialog cannot show.
            return false;
        }

        return true;
    }

    /**
     * It is not blocked by default.
     *
     * @return true - if want to block the invite.
     */
    final boolean isInviteBlocked() {
        // Returns false in every case, so the adapter never reports an invite as blocked.
        return false;
    }

    final void onInviteResult(GameInviteDataBean inviteDataBean, int resCode, int extra) {
    }

    @Override
    public IBinder asBinder() {
        return null;
    }

    /**
     * Holder for singleton.
     */
    private static final class InstanceHolder {
        /**
         * Created on first access of InstanceHolder; class loading makes this lazy and
         * thread-safe.
         */
        static GameInviteManager instance = new GameInviteManager();
    }
}
