// Stand-in for the Bigo service API's IProtocol (a request, response or push message).
package sg.bigo.svcapi;

import sg.bigo.svcapi.proto.Marshallable;

public interface IProtocol extends Marshallable {

    /** Message type id. */
    int uri();

    /** Sequence id that pairs a response with its request. */
    int seq();

    void setSeq(int seq);
}
