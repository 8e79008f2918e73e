/*
 * Holds the server's answer to GetVersionRemarkReq. The IPC layer calls unmarshall to fill the
 * fields, and callers read the version type, update version, remark and result code through the
 * getters. The wire layout puts ints and strings in turn: three ints, the remark string, resCode,
 * then the resMsg string.
 */
package sg.bigo.game.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.bigo.svcapi.IProtocol
import sg.bigo.svcapi.proto.InvalidProtocolData
import sg.bigo.svcapi.proto.ProtoEncoder

class GetVersionRemarkRes : IProtocol {

    private var seqId: Int = 0
    private var versionType: Int = 0
    private var updateVersion: Int = 0
    private var versionRemark: String? = null
    private var resCode: Int = 0
    /**
     * Filled by unmarshall and written by marshall, but read back only through toString, since
     * there is no getter.
     */
    private var resMsg: String? = null

    fun getVersionType():Int = versionType
    fun getUpdateVersion():Int = updateVersion
    fun getVersionRemark():String? = versionRemark
    fun getResCode():Int = resCode

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seq: Int) {
        this.seqId = seq
    }

    /**
     * 16 is four ints (seqId, versionType, updateVersion, resCode); the two short strings add
     * their encoded sizes, and a null string is passed to sizeOf as is.
     */
    override fun size(): Int {
        return 16 + ProtoEncoder.sizeOf(versionRemark) + ProtoEncoder.sizeOf(resMsg)
    }

    override fun toString(): String {
        return ("PCS_GetVersionRemarkRes(seqId=" + seqId
                + ", versionType=" + versionType
                + ", updateVersion=" + updateVersion
                + ", versionRemark='" + versionRemark
                + "', resCode=" + resCode
                + ", resMsg='" + resMsg + "')")
    }

    /**
     * resCode sits between the two strings, so the fields here and in unmarshall cannot be
     * regrouped without changing the wire format.
     */
    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId )
        out.putInt(versionType )
        out.putInt(updateVersion )
        ProtoEncoder.marshallShortString(out, versionRemark )
        out.putInt(resCode )
        ProtoEncoder.marshallShortString(out, resMsg)
        return out
    }

    override fun unmarshall(buffer: ByteBuffer) {
        try {
            seqId = buffer.int
            versionType = buffer.int
            updateVersion = buffer.int
            versionRemark = ProtoEncoder.unMarshallShortString(buffer)
            resCode = buffer.int
            resMsg = ProtoEncoder.unMarshallShortString(buffer)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }

    }

    override fun uri(): Int {
        return 827421
    }
}
