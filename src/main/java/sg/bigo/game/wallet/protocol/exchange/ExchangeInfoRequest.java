/*
 * Request subject typed to GetExchangeInfoRes, so the task from doRequest yields that reply.
 */
package sg.bigo.game.wallet.protocol.exchange;

import sg.bigo.game.utils.protocol.ProtocolTaskSubject;
import sg.bigo.svcapi.IProtocol;

final class ExchangeInfoRequest extends ProtocolTaskSubject<GetExchangeInfoRes> {
    ExchangeInfoRequest(IProtocol req) {
        super(req);
    }
}
