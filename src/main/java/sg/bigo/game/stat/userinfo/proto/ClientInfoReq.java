/*
 * Wire form of the client-info upload: a fixed block of int and byte fields followed by fifteen
 * strings. marshall writes it, unmarshall reads it back and size measures it. All three walk the
 * fields in the same order, so adding or moving a field means changing all three together, along
 * with hashCode and toString. ClientInfoStatManager compares the hashCode of a new request with
 * that of the last accepted one to decide whether to send.
 */
package sg.bigo.game.stat.userinfo.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import sg.bigo.svcapi.IProtocol;
import sg.bigo.svcapi.proto.InvalidProtocolData;
import sg.bigo.svcapi.proto.ProtoEncoder;

public class ClientInfoReq implements IProtocol {

        /**
         * Set from IpcClient.nextSeqId before sending; seq and setSeq read and write it for the
         * IProtocol interface.
         */
        public int seqId;

        @Override
        public int seq() {
                return this.seqId;
        }

        @Override
        public void setSeq(int i) {
                this.seqId = i;
        }

        /**
         * Fixed-width fields, sent after seqId in the order declared here: protoVersion, platform,
         * loginType and netType are single bytes, the rest are four-byte ints.
         */
        public byte protoVersion;
        public byte platform;
        public byte loginType;
        public int clientVersionCode;
        public byte netType;
        public int clientIP;
        /**
         * Integer coordinates copied from LocationInfo; ClientInfoStatManager sets both to 0 when
         * it has no location.
         */
        public int latitude;
        public int longitude;
        public int locType;
        /**
         * Strings are encoded by ProtoEncoder in the order declared here; a null string hashes as
         * 0.
         */
        public String countryCode;
        public String language;
        public String model;
        public String osRom;
        public String osVersion;
        public String channel;
        public String deviceId;
        public String imei;
        public String mcc;
        public String mnc;
        public String wifiMac;
        public String wifiSSID;
        public String cityName;
        public String netMCC;
        public String netMNC;


        /**
         * 28 bytes is the fixed part: seqId 4, protoVersion, platform and loginType 1 each,
         * clientVersionCode 4, netType 1, and clientIP, latitude, longitude and locType 4 each, so
         * 4+3+4+1+16 = 28. Each string adds whatever ProtoEncoder.calcMarshallSize reports for it,
         * and the total must equal what marshall writes.
         */
        @Override
        public int size() {
                return 28 + ProtoEncoder.calcMarshallSize(this.countryCode) +
                        ProtoEncoder.calcMarshallSize(this.language) +
                        ProtoEncoder.calcMarshallSize(this.model) +
                        ProtoEncoder.calcMarshallSize(this.osRom) +
                        ProtoEncoder.calcMarshallSize(this.osVersion) +
                        ProtoEncoder.calcMarshallSize(this.channel) +
                        ProtoEncoder.calcMarshallSize(this.deviceId) +
                        ProtoEncoder.calcMarshallSize(this.imei) +
                        ProtoEncoder.calcMarshallSize(this.mcc) +
                        ProtoEncoder.calcMarshallSize(this.mnc) +
                        ProtoEncoder.calcMarshallSize(this.wifiMac) +
                        ProtoEncoder.calcMarshallSize(this.wifiSSID) +
                        ProtoEncoder.calcMarshallSize(this.cityName) +
                        ProtoEncoder.calcMarshallSize(this.netMCC) +
                        ProtoEncoder.calcMarshallSize(this.netMNC);
        }

        /**
         * uploadInfo logs this text before each send; unlike hashCode, it includes seqId.
         */
        @Override
        public String toString() {
                return "PCS_PushClientInfoReq{" +
                        "seqId=" + this.seqId +
                        ",protoVersion=" + this.protoVersion +
                        ",platform=" + this.platform +
                        ",loginType=" + this.loginType +
                        ",clientVersionCode=" + this.clientVersionCode +
                        ",netType=" + this.netType +
                        ",clientIP=" + this.clientIP +
                        ",latitude=" + this.latitude +
                        ",longitude=" + this.longitude +
                        ",locType=" + this.locType +
                        ",countryCode=" + this.countryCode +
                        ",language=" + this.language +
                        ",model=" + this.model +
                        ",osRom=" + this.osRom +
                        ",osVersion=" + this.osVersion +
                        ",channel=" + this.channel +
                        ",deviceId=" + this.deviceId +
                        ",imei=" + this.imei +
                        ",mcc=" + this.mcc +
                        ",mnc=" + this.mnc +
                        ",wifiMac=" + this.wifiMac +
                        ",wifiSSID=" + this.wifiSSID +
                        ",cityName=" + this.cityName +
                        ",netMCC=" + this.netMCC +
                        ",netMNC=" + this.netMNC +
                        '}';
        }

        /**
         * Writes the fixed fields and then the strings in one order that size and unmarshall
         * mirror. It returns the same buffer, with its position moved past the written bytes.
         */
        @Override
        public ByteBuffer marshall(ByteBuffer byteBuffer) {
                byteBuffer.putInt(this.seqId);
                byteBuffer.put(this.protoVersion);
                byteBuffer.put(this.platform);
                byteBuffer.put(this.loginType);
                byteBuffer.putInt(this.clientVersionCode);
                byteBuffer.put(this.netType);
                byteBuffer.putInt(this.clientIP);
                byteBuffer.putInt(this.latitude);
                byteBuffer.putInt(this.longitude);
                byteBuffer.putInt(this.locType);
                ProtoEncoder.marshall(byteBuffer,this.countryCode);
                ProtoEncoder.marshall(byteBuffer,this.language);
                ProtoEncoder.marshall(byteBuffer,this.model);
                ProtoEncoder.marshall(byteBuffer,this.osRom);
                ProtoEncoder.marshall(byteBuffer,this.osVersion);
                ProtoEncoder.marshall(byteBuffer,this.channel);
                ProtoEncoder.marshall(byteBuffer,this.deviceId);
                ProtoEncoder.marshall(byteBuffer,this.imei);
                ProtoEncoder.marshall(byteBuffer,this.mcc);
                ProtoEncoder.marshall(byteBuffer,this.mnc);
                ProtoEncoder.marshall(byteBuffer,this.wifiMac);
                ProtoEncoder.marshall(byteBuffer,this.wifiSSID);
                ProtoEncoder.marshall(byteBuffer,this.cityName);
                ProtoEncoder.marshall(byteBuffer,this.netMCC);
                ProtoEncoder.marshall(byteBuffer,this.netMNC);
                return byteBuffer;
        }

        /**
         * Reads in marshall's order. Running out of bytes turns the BufferUnderflowException into
         * InvalidProtocolData, and fields read before the failure stay assigned.
         */
        @Override
        public void unmarshall(ByteBuffer byteBuffer) throws InvalidProtocolData {
                try {
                        this.seqId = byteBuffer.getInt();
                        this.protoVersion = byteBuffer.get();
                        this.platform = byteBuffer.get();
                        this.loginType = byteBuffer.get();
                        this.clientVersionCode = byteBuffer.getInt();
                        this.netType = byteBuffer.get();
                        this.clientIP = byteBuffer.getInt();
                        this.latitude = byteBuffer.getInt();
                        this.longitude = byteBuffer.getInt();
                        this.locType = byteBuffer.getInt();
                        this.countryCode = ProtoEncoder.unmarshallString(byteBuffer);
                        this.language = ProtoEncoder.unmarshallString(byteBuffer);
                        this.model = ProtoEncoder.unmarshallString(byteBuffer);
                        this.osRom = ProtoEncoder.unmarshallString(byteBuffer);
                        this.osVersion = ProtoEncoder.unmarshallString(byteBuffer);
                        this.channel = ProtoEncoder.unmarshallString(byteBuffer);
                        this.deviceId = ProtoEncoder.unmarshallString(byteBuffer);
                        this.imei = ProtoEncoder.unmarshallString(byteBuffer);
                        this.mcc = ProtoEncoder.unmarshallString(byteBuffer);
                        this.mnc = ProtoEncoder.unmarshallString(byteBuffer);
                        this.wifiMac = ProtoEncoder.unmarshallString(byteBuffer);
                        this.wifiSSID = ProtoEncoder.unmarshallString(byteBuffer);
                        this.cityName = ProtoEncoder.unmarshallString(byteBuffer);
                        this.netMCC = ProtoEncoder.unmarshallString(byteBuffer);
                        this.netMNC = ProtoEncoder.unmarshallString(byteBuffer);
                } catch(BufferUnderflowException e) {
                        throw new InvalidProtocolData(e);
                }
        }

        // seqId is left out so that identical requests compare equal
        @Override
        public int hashCode() {
                // A 31-multiplier fold starting from protoVersion, where int overflow simply
                // wraps; for example protoVersion 2 and platform 1 give 2*31+1 = 63 before
                // loginType is folded in.
                int result = protoVersion;
                result = result * 31 + this.platform;
                result = result * 31 + this.loginType;
                result = result * 31 + this.clientVersionCode;
                result = result * 31 + this.netType;
                result = result * 31 + this.clientIP;
                result = result * 31 + this.latitude;
                result = result * 31 + this.longitude;
                result = result * 31 + this.locType;
                result = result * 31 + (this.countryCode != null ? this.countryCode.hashCode() : 0);
                result = result * 31 + (this.language != null ? this.language.hashCode() : 0);
                result = result * 31 + (this.model != null ? this.model.hashCode() : 0);
                result = result * 31 + (this.osRom != null ? this.osRom.hashCode() : 0);
                result = result * 31 + (this.osVersion != null ? this.osVersion.hashCode() : 0);
                result = result * 31 + (this.channel != null ? this.channel.hashCode() : 0);
                result = result * 31 + (this.deviceId != null ? this.deviceId.hashCode() : 0);
                result = result * 31 + (this.imei != null ? this.imei.hashCode() : 0);
                result = result * 31 + (this.mcc != null ? this.mcc.hashCode() : 0);
                result = result * 31 + (this.mnc != null ? this.mnc.hashCode() : 0);
                result = result * 31 + (this.wifiMac != null ? this.wifiMac.hashCode() : 0);
                result = result * 31 + (this.wifiSSID != null ? this.wifiSSID.hashCode() : 0);
                result = result * 31 + (this.cityName != null ? this.cityName.hashCode() : 0);
                result = result * 31 + (this.netMCC != null ? this.netMCC.hashCode() : 0);
                return result * 31 + (this.netMNC != null ? this.netMNC.hashCode() : 0);
        }

        /**
         * Identifier of this request type; ClientInfoRes returns a different value for the reply.
         */
        @Override
        public int uri() {
                return 0x753C8;
        }
}
