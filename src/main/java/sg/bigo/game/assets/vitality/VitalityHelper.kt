/*
 * Sends the free time request for a uid. It stamps the request with the next IPC sequence number,
 * logs it, and returns a Task that completes with the FreeTimeInfoRes reply.
 */
package sg.bigo.game.assets.vitality

import android.util.Log

import bolts.Task

import sg.bigo.game.utils.protocol.ProtocolTaskSubject
import sg.bigo.sdk.network.ipc.IpcClient

/**
 * Describe: 请求用户 free time 信息
 */
object VitalityHelper {

    /**
     * 请求指定 uid 的 free time 信息
     */
    fun getVitalityStatus(uid: Int): Task<FreeTimeInfoRes> {
        val req = FreeTimeInfoReq()
        req.seqId = IpcClient.getInstance().nextSeq()
        req.uid = uid
        Log.d(TAG_VITALITY, "getVitalityStatus, req=$req")
        return object : ProtocolTaskSubject<FreeTimeInfoRes>(req) {}.doRequest()
    }

    private const val TAG_VITALITY = "tag_vitality"
}
