/*
 * Protocol task wrapper whose requests yield a typed PkInfoRes reply.
 */
package sg.bigo.game.game.proto;

import sg.bigo.game.utils.protocol.ProtocolTaskSubject;
import sg.bigo.svcapi.IProtocol;

final class PkInfoProtocol extends ProtocolTaskSubject<PkInfoRes> {

    PkInfoProtocol(IProtocol request) {
        super(request);
    }
}
