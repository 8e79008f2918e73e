/*
 * Typed protocol task whose doRequest gives a task of GetCrushLevelGuideRes, used by
 * MapLevelApi.fetchLevelGuide.
 */
package sg.bigo.game.game.pass.map.viewmodel;

import sg.bigo.game.game.proto.levelguide.GetCrushLevelGuideRes;
import sg.bigo.game.utils.protocol.ProtocolTaskSubject;
import sg.bigo.svcapi.IProtocol;

final class LevelGuideRequest extends ProtocolTaskSubject<GetCrushLevelGuideRes> {

    LevelGuideRequest(IProtocol req) {
        super(req);
    }
}
