/*
 * Binds the protocol task helper to PkNameRes, so fetchRemote can send a PkNameReq through
 * doRequest and read a typed reply.
 */
package sg.bigo.game.game.pk.match.cache;

import sg.bigo.game.game.pk.match.proto.PkNameRes;
import sg.bigo.game.utils.protocol.ProtocolTaskSubject;
import sg.bigo.svcapi.IProtocol;

final class PkMatchRequest extends ProtocolTaskSubject<PkNameRes> {

    PkMatchRequest(IProtocol request) {
        super(request);
    }
}
