/*
 * Reports offline game items to the server in one request. Its seq comes from the IPC client, and
 * a Task is returned for the CrushPassReportRes reply.
 */
package sg.bigo.game.crushpass

import bolts.Task

import sg.bigo.game.utils.protocol.ProtocolTaskSubject
import sg.bigo.log.Logger
import sg.bigo.sdk.network.ipc.IpcClient

/**
 * Describe: 离线游戏数据上传
 */
object OfflineDataUploader {

    @JvmStatic
    fun uploadOfflineGameData(
        freeTimeStart: Long,
        offlineList: List<CrushPassItem>
    ): Task<CrushPassReportRes> {
        val seq = IpcClient.getInstance().nextSeq()
        val req = CrushPassReportReq()
        req.seqId = seq
        req.freeTimeStart = freeTimeStart
        // The items are appended after any the new request already holds.
        req.crushPassItems.addAll(offlineList)

        Logger.i("OfflineDataUploadHelper", "(uploadOfflineGameData): $req")

        return object : ProtocolTaskSubject<CrushPassReportRes>(req) {}.doRequest()
    }
}
