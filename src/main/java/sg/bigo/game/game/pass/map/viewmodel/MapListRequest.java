/*
 * Typed protocol task whose doRequest gives a task of PassLevelMapRes, used by
 * MapLevelApi.fetchMapList.
 */
package sg.bigo.game.game.pass.map.viewmodel;

import sg.bigo.game.game.pass.map.proto.PassLevelMapRes;
import sg.bigo.game.utils.protocol.ProtocolTaskSubject;
import sg.bigo.svcapi.IProtocol;

final class MapListRequest extends ProtocolTaskSubject<PassLevelMapRes> {
    MapListRequest(IProtocol req) {
        super(req);
    }
}
