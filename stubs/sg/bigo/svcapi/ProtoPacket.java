// Stand-in for the Bigo service API's ProtoPacket (a request or response message).
package sg.bigo.svcapi;

public interface ProtoPacket extends IProtocol {
}
