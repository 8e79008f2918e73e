/*
 * Reply to ClientInfoReq: a sequence id and a short result code, which UploadCallback compares
 * with 200 to decide whether the upload counts as accepted.
 */
package sg.bigo.game.stat.userinfo.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.bigo.svcapi.IProtocol;
import sg.bigo.svcapi.proto.InvalidProtocolData;

public class ClientInfoRes implements IProtocol {

        public int seqId;
        public short resCode;

        @Override
        public int seq() {
                return this.seqId;
        }

        @Override
        public void setSeq(int i) {
                this.seqId = i;
        }

        @Override
        public String toString() {
                return "PCS_PushClientInfoRes{" +
                        "seqId=" + this.seqId +
                        ",resCode=" + this.resCode +
                        '}';
        }

        @Override
        public ByteBuffer marshall(ByteBuffer byteBuffer) {
                // Layout is a 4-byte int seqId followed by a 2-byte short resCode; unmarshall
                // reads them in the same order.
                byteBuffer.putInt(this.seqId);
                byteBuffer.putShort(this.resCode);
                return byteBuffer;
        }

        @Override
        public void unmarshall(ByteBuffer byteBuffer) throws InvalidProtocolData {
                try {
                        this.seqId = byteBuffer.getInt();
                        // A buffer too short for either field becomes InvalidProtocolData.
                        this.resCode = byteBuffer.getShort();
                } catch(BufferUnderflowException e) {
                        throw new InvalidProtocolData(e);
                }
        }

        @Override
        public int size() {
                // 4 bytes for seqId plus 2 for resCode, matching marshall.
                return 6;
        }

        @Override
        public int uri() {
                return 0x754C8;
        }
}
