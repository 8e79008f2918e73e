/*
 * Builds the free time info request for one uid. marshall writes seqId and then uid as two ints.
 * unmarshall reads them back in the same order and turns a BufferUnderflowException from a short
 * buffer into InvalidProtocolData.
 */
package sg.bigo.game.assets.vitality

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

import sg.bigo.svcapi.IProtocol
import sg.bigo.svcapi.proto.InvalidProtocolData

/**
 * Describe: 用户 free time 信息请求
 */
class FreeTimeInfoReq : IProtocol {
    /**
     * seq
     */
    var seqId: Int = 0

    /**
     * uid
     */
    var uid: Int = 0

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seq: Int) {
        seqId = seq
    }

    override fun uri(): Int {
        return 32426
    }

    override fun toString(): String {
        return "PCS_GetUserFreeTimeInfoReq{" +
            "seqId=" + seqId +
            ",uid=" + uid +
            "}"
    }

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(uid)
        return out
    }

    @Throws(InvalidProtocolData::class)
    override fun unmarshall(`in`: ByteBuffer) {
        try {
            seqId = `in`.int
            uid = `in`.int
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun size(): Int {
        // Must track marshall: two 4-byte ints make 8 bytes, so adding a field means changing
        // both.
        return 4 + 4 // seqId + uid
    }

    companion object
}
