// Stand-in for the Bigo service API's IpInfo (a server address with its TCP and UDP ports).
package sg.bigo.svcapi.proto;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class IpInfo implements Marshallable {
    public int ip;
    public List<Short> tcpPorts = new ArrayList<>();
    public List<Short> udpPorts = new ArrayList<>();

    @Override
    public int size() {
        return 4 + ProtoEncoder.calcListSize(tcpPorts) + ProtoEncoder.calcListSize(udpPorts);
    }

    @Override
    public ByteBuffer marshall(ByteBuffer out) {
        out.putInt(ip);
        ProtoEncoder.marshallList(out, tcpPorts, Short.class);
        ProtoEncoder.marshallList(out, udpPorts, Short.class);
        return out;
    }

    @Override
    public void unmarshall(ByteBuffer in) throws InvalidProtocolData {
        try {
            ip = in.getInt();
            ProtoEncoder.unMarshallList(in, tcpPorts, Short.class);
            ProtoEncoder.unMarshallList(in, udpPorts, Short.class);
        } catch (BufferUnderflowException e) {
            throw new InvalidProtocolData(e);
        }
    }

    @Override
    public String toString() {
        return "IpInfo{ip=" + (ip & 0xFFFFFFFFL) + ",tcpPorts=" + tcpPorts + ",udpPorts=" + udpPorts + "}";
    }
}
