/*
 * Binds a protocol request to a ProtocolTaskSubject typed to PullAppConfigRes, so that doRequest
 * yields a task for the config response; it also keeps the fetcher that built it.
 */
package sg.bigo.game.collocation;

import sg.bigo.game.collocation.config.PullAppConfigRes;
import sg.bigo.game.utils.protocol.ProtocolTaskSubject;
import sg.bigo.svcapi.IProtocol;

class ConfigRequest extends ProtocolTaskSubject<PullAppConfigRes> {
    final CollocationConfigFetcher fetcher;

    ConfigRequest(CollocationConfigFetcher collocationConfigFetcher, IProtocol protocol) {
        super(protocol);
        this.fetcher = collocationConfigFetcher;
    }
}
