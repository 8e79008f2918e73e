/*
 * A second protocol task wrapper typed to PassCtrlRes; it adds nothing beyond its constructor.
 */
package sg.bigo.game.game.proto;

import sg.bigo.game.utils.protocol.ProtocolTaskSubject;
import sg.bigo.svcapi.IProtocol;

final class PassCtrlResSyncProtocol extends ProtocolTaskSubject<PassCtrlRes> {

    PassCtrlResSyncProtocol(IProtocol request) {
        super(request);
    }
}
