package sg.bigo.game;

/**
 * Invite result listener for callers that only want the accept result: the ignore result is
 * dropped.
 */
public abstract class BaseInviteResultListener extends InviteResultListener.InviteResultListenerStub {

    @Override
    public void onIgnoreResult(int resCode) {
    }
}
