/*
 * Protocol task wrapper whose requests yield a typed PkExitRes reply.
 */
package sg.bigo.game.game.proto;

import sg.bigo.game.utils.protocol.ProtocolTaskSubject;
import sg.bigo.svcapi.IProtocol;

final class PkExitProtocol extends ProtocolTaskSubject<PkExitRes> {

    PkExitProtocol(IProtocol request) {
        super(request);
    }
}
