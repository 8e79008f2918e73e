/*
 * Ties a request protocol to a ProtocolTaskSubject typed to NextOpenTimeRes, which
 * ChestProtoHelper runs with doRequest.
 */
package sg.bigo.game.chest.protocol;

import sg.bigo.game.utils.protocol.ProtocolTaskSubject;
import sg.bigo.svcapi.IProtocol;

final class NextOpenTimeRequest extends ProtocolTaskSubject<NextOpenTimeRes> {

    NextOpenTimeRequest(IProtocol req) {
        super(req);
    }
}
