/*
 * Binds the protocol task helper to PassCtrlRes, so a request sent through it yields a typed
 * reply.
 */
package sg.bigo.game.game.proto;

import sg.bigo.game.utils.protocol.ProtocolTaskSubject;
import sg.bigo.svcapi.IProtocol;

final class PassCtrlResProtocol extends ProtocolTaskSubject<PassCtrlRes> {

    PassCtrlResProtocol(IProtocol request) {
        super(request);
    }
}
