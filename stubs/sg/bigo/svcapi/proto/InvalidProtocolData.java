// Stand-in for the Bigo service API's InvalidProtocolData (a message that does not decode).
package sg.bigo.svcapi.proto;

public class InvalidProtocolData extends Exception {

    public InvalidProtocolData(String message) {
        super(message);
    }

    public InvalidProtocolData(Throwable cause) {
        super(cause);
    }
}
