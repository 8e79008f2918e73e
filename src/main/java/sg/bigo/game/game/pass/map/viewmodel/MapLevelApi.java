/*
 * Static helpers that fill a protocol request, wrap it in the matching typed request class, and
 * return its asynchronous bolts Task. Callers chain on the result with continueWith, as
 * MapLevelRepository does. Each call takes a new sequence id from IpcClient before sending.
 */
package sg.bigo.game.game.pass.map.viewmodel;

import bolts.Task;
import sg.bigo.game.game.pass.map.proto.GetLevelScoreReq;
import sg.bigo.game.game.pass.map.proto.GetLevelScoreRes;
import sg.bigo.game.game.pass.map.proto.GetStartInfoReq;
import sg.bigo.game.game.pass.map.proto.GetStartInfoRes;
import sg.bigo.game.game.pass.map.proto.PassLevelMapReq;
import sg.bigo.game.game.pass.map.proto.PassLevelMapRes;
import sg.bigo.game.game.proto.levelguide.GetCrushLevelGuideReq;
import sg.bigo.game.game.proto.levelguide.GetCrushLevelGuideRes;
import sg.bigo.game.proto.YYGlobals;
import sg.bigo.sdk.network.ipc.IpcClient;

public class MapLevelApi {

    /**
     * index and pageSize are passed through unchecked, here and in fetchMapList.
     */
    public static Task<GetCrushLevelGuideRes> fetchLevelGuide(int index, int pageSize) {
        GetCrushLevelGuideReq req = new GetCrushLevelGuideReq();
        req.seqId = IpcClient.getInstance().nextSeqId();
        req.index = index;
        req.pageSize = pageSize;
        return new LevelGuideRequest(req).doRequest();
    }

    public static Task<PassLevelMapRes> fetchMapList(int index, int pageSize) {
        PassLevelMapReq req = new PassLevelMapReq();
        req.seqId = IpcClient.getInstance().nextSeqId();
        req.index = index;
        req.pageSize = pageSize;
        return new MapListRequest(req).doRequest();
    }

    public static Task<GetStartInfoRes> fetchMapLevel(int mapId) {
        GetStartInfoReq req = new GetStartInfoReq();
        req.seqId = IpcClient.getInstance().nextSeqId();
        // The map id goes into the request's level field. Only this request and fetchMapInfo also
        // send the framework app code.
        req.level = mapId;
        req.appId = YYGlobals.frameworkCode;
        return new MapLevelRequest(req).doRequest();
    }

    public static Task<GetLevelScoreRes> fetchMapInfo(int pages, int bufferSize) {
        GetLevelScoreReq req = new GetLevelScoreReq();
        req.seqId = IpcClient.getInstance().nextSeqId();
        req.pages = pages;
        req.bufferSize = bufferSize;
        req.appId = YYGlobals.frameworkCode;
        return new MapInfoRequest(req).doRequest();
    }

}
