/*
 * Wraps another LinkListener and forwards link events, resets and connection changes to it. Link
 * statistics are dropped here and never reach the delegate.
 */
package sg.bigo.game.proto;

import sg.bigo.svcapi.link.LinkEvent;
import sg.bigo.svcapi.link.LinkListener;
import sg.bigo.svcapi.link.LinkStat;

public class DelegatingSvcProxy implements LinkListener {
    /**
     * Must be non-null, because each forwarding method calls it without a check.
     */
    LinkListener delegate;

    DelegatingSvcProxy(LinkListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onLinkEvent(LinkEvent event) {
        delegate.onLinkEvent(event);
    }

    @Override
    public void onLinkStat(LinkStat stat) {

    }

    @Override
    public void onLinkReset() {
        delegate.onLinkReset();
    }

    @Override
    public void onLinkChanged(boolean state) {
        delegate.onLinkChanged(state);
    }
}
