/*
 * Holds the free time info reply. unmarshall reads four ints in the order seqId, uid, status,
 * freeTime, and marshall writes them in that same order. A buffer that runs out before the last
 * int raises InvalidProtocolData, but the fields already read keep their new values.
 */
package sg.bigo.game.assets.vitality

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

import sg.bigo.svcapi.IProtocol
import sg.bigo.svcapi.proto.InvalidProtocolData

/**
 * Describe: 用户 free time 信息回包
 */
class FreeTimeInfoRes : IProtocol {
    /**
     * seq
     */
    private var seqId: Int = 0
    /**
     * Private, so it is set only by unmarshall and read only by marshall and toString.
     */
    private var uid: Int = 0

    var status: Int = 0

    var freeTime: Int = 0

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seq: Int) {
        seqId = seq
    }

    override fun uri(): Int {
        return 32682
    }

    override fun toString(): String {
        return "PCS_GetUserFreeTimeInfoRes{" +
            "seqId=" + seqId +
            ",uid=" + uid +
            ",status=" + status +
            ",freeTime=" + freeTime +
            "}"
    }

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(uid)
        out.putInt(status)
        out.putInt(freeTime)
        return out
    }

    @Throws(InvalidProtocolData::class)
    override fun unmarshall(`in`: ByteBuffer) {
        try {
            seqId = `in`.int
            uid = `in`.int
            status = `in`.int
            freeTime = `in`.int
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    /**
     * Four 4-byte ints make 16 bytes; this must match the field count in marshall and unmarshall.
     */
    override fun size(): Int {
        return 4 + // seqId
                4 + // uid
                4 + // status
                4 // freeTime
    }

    companion object
}
