/*
 * Ties a protocol request to DailyLoginAck, so the task that doRequest() returns yields that reply
 * type.
 */
package sg.bigo.game.wallet.protocol.asset;

import sg.bigo.game.utils.protocol.ProtocolTaskSubject;
import sg.bigo.svcapi.IProtocol;

final class DailyLoginRequest extends ProtocolTaskSubject<DailyLoginAck> {
    DailyLoginRequest(IProtocol request) {
        super(request);
    }
}
