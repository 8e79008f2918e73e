/*
 * Ties a request protocol to a ProtocolTaskSubject typed to TreasureBoxRes, which ChestProtoHelper
 * runs with doRequest.
 */
package sg.bigo.game.chest.protocol;

import sg.bigo.game.utils.protocol.ProtocolTaskSubject;
import sg.bigo.svcapi.IProtocol;

final class TreasureBoxRequest extends ProtocolTaskSubject<TreasureBoxRes> {

    TreasureBoxRequest(IProtocol req) {
        super(req);
    }
}
