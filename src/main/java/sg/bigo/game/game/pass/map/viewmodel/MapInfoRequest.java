/*
 * Typed protocol task whose doRequest gives a task of GetLevelScoreRes, used by
 * MapLevelApi.fetchMapInfo.
 */
package sg.bigo.game.game.pass.map.viewmodel;

import sg.bigo.game.game.pass.map.proto.GetLevelScoreRes;
import sg.bigo.game.utils.protocol.ProtocolTaskSubject;
import sg.bigo.svcapi.IProtocol;

final class MapInfoRequest extends ProtocolTaskSubject<GetLevelScoreRes> {

    MapInfoRequest(IProtocol req) {
        super(req);
    }
}
