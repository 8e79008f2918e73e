// Stand-in for the Bigo service API's ProtoMarshallable (another name its callers use for Marshallable).
package sg.bigo.svcapi.proto;

public interface ProtoMarshallable extends Marshallable {
}
