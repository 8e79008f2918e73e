/*
 * Typed protocol task whose doRequest gives a task of GetStartInfoRes, used by
 * MapLevelApi.fetchMapLevel.
 */
package sg.bigo.game.game.pass.map.viewmodel;

import sg.bigo.game.game.pass.map.proto.GetStartInfoRes;
import sg.bigo.game.utils.protocol.ProtocolTaskSubject;
import sg.bigo.svcapi.IProtocol;

final class MapLevelRequest extends ProtocolTaskSubject<GetStartInfoRes> {
    MapLevelRequest(IProtocol req) {
        super(req);
    }
}
