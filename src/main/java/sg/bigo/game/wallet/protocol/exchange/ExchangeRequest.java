/*
 * Request subject typed to ExchangeRes, so doRequest's task yields the buy reply.
 */
package sg.bigo.game.wallet.protocol.exchange;

import sg.bigo.game.utils.protocol.ProtocolTaskSubject;
import sg.bigo.svcapi.IProtocol;

final class ExchangeRequest extends ProtocolTaskSubject<ExchangeRes> {
    ExchangeRequest(IProtocol req) {
        super(req);
    }
}
