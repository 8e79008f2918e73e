/*
 * A dispatcher holding the market, web and invite-friend handlers in that order, which is also the
 * order findHandler tries them in.
 */
package sg.bigo.game.deeplink;

import java.util.ArrayList;
import java.util.List;

/**
 * Deep link dispatcher
 */
public class DeepLinkHandlers extends DeepLinkDispatcher {
    /**
     * These handlers are static, so every DeepLinkHandlers instance shares the same three objects,
     * each in its own fresh list.
     */
    private static DeepLinkHandler marketHandler = new MarketDeepLinkHandler();
    private static DeepLinkHandler webHandler = new WebDeepLinkHandler();
    private static DeepLinkHandler inviteHandler = new InviteFriendDeepLinkHandler();

    private List<DeepLinkHandler> handlers;

    public DeepLinkHandlers() {
        this.handlers = new ArrayList<>();
        handlers.add(marketHandler);
        handlers.add(webHandler);
        handlers.add(inviteHandler);
    }

    @Override
    public List<DeepLinkHandler> getHandlers() {
        return handlers;
    }
}
