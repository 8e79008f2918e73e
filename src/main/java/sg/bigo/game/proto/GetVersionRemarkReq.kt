/*
 * Builds the request for a version's remark. Callers fill in the seq id, app id, current version
 * code and language through the setters. The IPC layer then sizes, marshalls and sends it under
 * uri 827165. On the wire it is three ints followed by one short string, and unmarshall reads them
 * back in that same order.
 */
package sg.bigo.game.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.bigo.svcapi.IProtocol
import sg.bigo.svcapi.proto.InvalidProtocolData
import sg.bigo.svcapi.proto.ProtoEncoder

class GetVersionRemarkReq : IProtocol{

    private var seqId = 0              //sequence id
    private var appId = 0
    private var curVersion = 0
    private var language = ""

    fun setSeqId(seqid: Int) {
        this.seqId = seqid
    }

    fun setAppId(appId: Int) {
        this.appId = appId
    }

    fun setCurVersion(curVersion: Int) {
        this.curVersion = curVersion
    }

    fun setLanguage(language: String) {
        this.language = language
    }

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seq: Int) {
        this.seqId = seq
    }

    /**
     * Three 4-byte ints (seqId, appId, curVersion) give the fixed 12, plus whatever
     * ProtoEncoder.sizeOf reports for language; keep this in step with marshall.
     */
    override fun size(): Int {
        return 12 + ProtoEncoder.sizeOf(language)
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("PCS_GetVersionRemarkReqURI")
        sb.append("{")
        sb.append("seqId=").append(seqId)
        sb.append(",appId=").append(appId)
        sb.append(",curVersion=").append(curVersion)
        sb.append(",language=").append(language)
        sb.append("}")
        return sb.toString()
    }

    /**
     * Field order here must match unmarshall and the peer's layout; out needs room for size()
     * bytes or putInt throws BufferOverflowException.
     */
    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(appId)
        out.putInt(curVersion)
        ProtoEncoder.marshallShortString(out, language)
        return out
    }

    override fun unmarshall(buffer: ByteBuffer) {
        // A short buffer makes a read throw BufferUnderflowException, rethrown as
        // InvalidProtocolData; fields read before the failure keep their new values.
        try {
            seqId = buffer.int
            appId = buffer.int
            curVersion = buffer.int
            language = ProtoEncoder.unMarshallShortString(buffer)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int {
        return 827165
    }
}
