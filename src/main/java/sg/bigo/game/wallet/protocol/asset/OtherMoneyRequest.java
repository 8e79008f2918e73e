/*
 * Ties a protocol request to GetOtherMoneyAck, so the task that doRequest() returns yields that
 * reply type.
 */
package sg.bigo.game.wallet.protocol.asset;

import sg.bigo.game.utils.protocol.ProtocolTaskSubject;
import sg.bigo.svcapi.IProtocol;

final class OtherMoneyRequest extends ProtocolTaskSubject<GetOtherMoneyAck> {
    OtherMoneyRequest(IProtocol request) {
        super(request);
    }
}
