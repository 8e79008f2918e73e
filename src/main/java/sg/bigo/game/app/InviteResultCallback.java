/*
 * Result listener that dispatchInvite creates for invites accepted directly. It passes each result
 * code and extra, together with the invite bean it was built with, to
 * GameInviteManager.onInviteResult.
 */
package sg.bigo.game.app;

import sg.bigo.game.BaseInviteResultListener;
import sg.bigo.game.GameInviteDataBean;

/**
 * Result listener for {@link GameInviteManager#acceptInvite}.
 *
 */
class InviteResultCallback extends BaseInviteResultListener {

    final GameInviteManager manager;
    final GameInviteDataBean bean;

    InviteResultCallback(GameInviteManager manager, GameInviteDataBean bean) {
        this.manager = manager;
        this.bean = bean;
    }

    @Override
    public void onResult(int resCode, int extra) {
        manager.onInviteResult(bean, resCode, extra);
    }
}
