package sg.bigo.game;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * The game-invite hub of the game service: keeps the invite offered last, hands it to a listening
 * process that can show it, and passes the user's answer on to the UI process's handler.
 */
public interface GameManager extends IInterface {

    void offerGameInvite(GameInviteDataBean inviteData) throws RemoteException;

    /** Shows the waiting invite, if any, through a listener that can show it now. */
    void handleGameInvite() throws RemoteException;

    /** The shown invite got its answer (type): it is no longer waiting. */
    void handleGameInviteResult(int type) throws RemoteException;

    void clear() throws RemoteException;

    void addGameListener(GameListener l) throws RemoteException;

    void removeGameListener(GameListener l) throws RemoteException;

    /** True unless some listening process is in the foreground. */
    boolean isBackground() throws RemoteException;

    void acceptInvite(long inviteId, int gameType, int bet, List uids, InviteResultListener l) throws RemoteException;

    void ignoreInvite(long inviteId, int gameType, int bet, List uids, InviteResultListener l) throws RemoteException;

    void setUIProcessHandler(UIProcessHandler handler) throws RemoteException;
}
