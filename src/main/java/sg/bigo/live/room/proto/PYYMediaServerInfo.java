/*
 * Holds media-server connection details: source id, pip uid, timestamp, cookie, media and video
 * proxy lists, plus trailing flags and timeouts. It converts them three ways: to and from the
 * binary wire form through marshall and unmarshall, to and from an Android Parcel by wrapping that
 * same wire form, and into an SdkServerInfo for the media SDK. The parcel path depends on size,
 * because writeToParcel allocates exactly size() bytes for marshall to fill. unmarshall treats the
 * last four fields as optional so that shorter messages still decode.
 */
package sg.bigo.live.room.proto;

import android.os.Parcel;
import android.os.Parcelable;

import com.yy.sdk.call.SdkServerInfo;
import com.yysdk.mobile.mediasdk.ProxyInfo;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import sg.bigo.svcapi.proto.InvalidProtocolData;
import sg.bigo.svcapi.proto.IpInfo;
import sg.bigo.svcapi.proto.ProtoEncoder;
import sg.bigo.svcapi.proto.ProtoMarshallable;

public class PYYMediaServerInfo implements Parcelable, ProtoMarshallable {

    public final static Creator<PYYMediaServerInfo> CREATOR = new MediaServerInfoCreator();
    public final static int MEDIA_TIMEOUT_FROM_JOIN_CHANNEL = 45; // 45s
    /**
     * Five minutes is 300 seconds, and subtracting 15 gives 285 seconds, the 4m45s noted
     * alongside.
     */
    public final static int MEDIA_TIMEOUT_FROM_PREFETCH = (int) TimeUnit.MINUTES.toSeconds(5) - 15; // 4m45s

    /**
     * isPhoneGameLive stores one of these two bytes, and only PHONE_GAME_LIVE reads as true.
     */
    private final static byte PHONE_GAME_LIVE = 1;
    private final static byte NOT_PHONE_GAME_LIVE = 0;

    public int mSrcId;
    public int mPipUid;
    public int mTimestamp;
    public int cachedTs;
    public byte[] mCookie;
    public int mediaTimeout;
    
    /**
     * Both lists start empty and non-null, and unmarshall passes these same instances to be filled
     * instead of assigning new ones.
     */
    public List<IpInfo> mMediaProxyInfo = new ArrayList<IpInfo>();
    public List<IpInfo> mVideoProxyInfo = new ArrayList<IpInfo>();
    public byte isPhoneGameLive = NOT_PHONE_GAME_LIVE;
    public int mRoomMode = 0;

    public PYYMediaServerInfo() {

    }

    /**
     * Rebuilds an instance from a parcel written by writeToParcel.
     */
    PYYMediaServerInfo(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder(128);
        sb.append("mSrcId:");  
        sb.append(mSrcId). append(" mPipUid:"). append(mPipUid).append(" mTimestamp:").append(mTimestamp);
        sb.append(" mCookie.len:").append(null == mCookie ? 0 : mCookie.length);
        sb.append(" mMediaProxyInfo.len:").append(null == mMediaProxyInfo ? 0 : mMediaProxyInfo.size());
        if (null != mMediaProxyInfo) {
            for (IpInfo info : mMediaProxyInfo) {
                sb.append(info.toString());
            }
            sb.append("\n");
        }
        sb.append(" mVideoProxyInfo.len:").append(null == mVideoProxyInfo ? 0 : mVideoProxyInfo.size());
        if (null != mVideoProxyInfo) {
            for (IpInfo info : mVideoProxyInfo) {
                sb.append(info.toString());
            }
            sb.append("\n");
        }
        sb.append("isPhoneGameLive: ").append(isPhoneGameLive).append("\n");
        sb.append("mRoomMode: ").append(mRoomMode).append("\n");
        sb.append("cachedTs:").append(cachedTs).append("\n");
        sb.append("mediaTimeout:").append(mediaTimeout).append("\n");
        return sb.toString();
    }

    @Override
    public int size() {
        // A constant 26 stands for the fixed-width fields, and the cookie and both lists add their
        // ProtoEncoder-encoded sizes.
        return ProtoEncoder.calcByteArraySize(mCookie) + 26 + ProtoEncoder.calcListSize(mMediaProxyInfo) + ProtoEncoder.calcListSize(mVideoProxyInfo);
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(mSrcId);
        out.putInt(mPipUid);
        out.putInt(mTimestamp);
        ProtoEncoder.marshallByteArray(out, mCookie);
        // The buffer returned by marshallList is kept for the writes that follow.
        out = ProtoEncoder.marshallList(out, mMediaProxyInfo, IpInfo.class);
        out = ProtoEncoder.marshallList(out, mVideoProxyInfo, IpInfo.class);
        out.put(isPhoneGameLive);
        out.putInt(mRoomMode);
        out.putInt(cachedTs);
        out.putInt(mediaTimeout);
        return out;
    }

    @Override
    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            mSrcId = in.getInt();
            mPipUid = in.getInt();
            mTimestamp = in.getInt();
            mCookie = ProtoEncoder.unMarshallByteArray(in);
            ProtoEncoder.unMarshallList(in, mMediaProxyInfo, IpInfo.class);
            ProtoEncoder.unMarshallList(in, mVideoProxyInfo, IpInfo.class);
            
            // Each trailing field is read only if bytes remain. A message that ends right after
            // the lists therefore leaves isPhoneGameLive, mRoomMode, cachedTs and mediaTimeout at
            // their current values. One to three leftover bytes before an int still underflow and
            // become InvalidProtocolData.
            if (in.hasRemaining()) { // 版本兼容
                isPhoneGameLive = in.get();
            }
            
            if (in.hasRemaining()) {
                mRoomMode = in.getInt();
            }
            
            if (in.hasRemaining()) {
                cachedTs = in.getInt();
            }

            if (in.hasRemaining()) {
                mediaTimeout = in.getInt();
            }
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The array is sized by size() and filled by marshall, then written after an explicit
        // length so that readFromParcel can allocate the same length before reading.
        byte[] buffer = new byte[size()];
        ByteBuffer bb = ByteBuffer.wrap(buffer);
        marshall(bb);
        dest.writeInt(buffer.length);
        dest.writeByteArray(buffer);
    }

    public void readFromParcel(Parcel source) {
        // The reads must mirror writeToParcel: the length int comes first, then the array of
        // exactly that length.
        int len = source.readInt();
        byte[] buffer = new byte[len];
        source.readByteArray(buffer);
        try {
            unmarshall(ByteBuffer.wrap(buffer));
        } catch (InvalidProtocolData e) {
            // A decode failure is only printed, and the object keeps whatever fields were read
            // before the failure.
            e.printStackTrace();
        }
    }
    
    public boolean isPhoneGameLive() {
        // Any byte other than 1, including values decoded from the wire, counts as false.
        return this.isPhoneGameLive == PHONE_GAME_LIVE;
    }
    
    public void setIsPhoneGameLive(boolean flag) {
        this.isPhoneGameLive = flag ? PHONE_GAME_LIVE : NOT_PHONE_GAME_LIVE;
    }

    /**
     * Copies the scalar fields and shares the cookie array by reference. Each proxy's ports are
     * copied into fresh lists, so later changes to these IpInfo lists do not reach the
     * SdkServerInfo. mRoomMode and isPhoneGameLive are not carried over.
     */
    public SdkServerInfo getSdkServerInfo() {
        SdkServerInfo serverInfo = new SdkServerInfo();
        serverInfo.srcId = mSrcId;
        serverInfo.pipUid = mPipUid;
        serverInfo.timestamp = mTimestamp;
        serverInfo.cookie = mCookie;
        serverInfo.cachedTs = cachedTs;
        serverInfo.mediaTimeout = mediaTimeout;

        for (IpInfo ipInfo : mMediaProxyInfo) {
            ProxyInfo mediaProxyInfo = new ProxyInfo();
            mediaProxyInfo.ip = ipInfo.ip;
            mediaProxyInfo.tcpPorts = new ArrayList<>();
            mediaProxyInfo.udpPorts = new ArrayList<>();
            mediaProxyInfo.tcpPorts.addAll(ipInfo.tcpPorts);
            mediaProxyInfo.udpPorts.addAll(ipInfo.udpPorts);
            serverInfo.mediaProxyInfos.add(mediaProxyInfo);
        }

        for (IpInfo ipInfo : mVideoProxyInfo) {
            ProxyInfo videoInfo = new ProxyInfo();
            videoInfo.ip = ipInfo.ip;
            videoInfo.tcpPorts = new ArrayList<>();
            videoInfo.udpPorts = new ArrayList<>();
            videoInfo.tcpPorts.addAll(ipInfo.tcpPorts);
            videoInfo.udpPorts.addAll(ipInfo.udpPorts);
            serverInfo.videoProxyInfos.add(videoInfo);

        }
        
        return serverInfo;
    }
}
