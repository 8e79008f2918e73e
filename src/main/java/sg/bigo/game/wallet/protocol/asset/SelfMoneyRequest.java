/*
 * Ties a protocol request to GetUserMoneyAck, so the task that doRequest() returns yields that
 * reply type.
 */
package sg.bigo.game.wallet.protocol.asset;

import sg.bigo.game.utils.protocol.ProtocolTaskSubject;
import sg.bigo.svcapi.IProtocol;

final class SelfMoneyRequest extends ProtocolTaskSubject<GetUserMoneyAck> {
    SelfMoneyRequest(IProtocol request) {
        super(request);
    }
}
