// Stand-in for the Bigo service API's ProtoPush (a pushed message that wraps another uri).
package sg.bigo.svcapi;

public interface ProtoPush extends IProtocol {

    /** Uri of the message this push carries. */
    int oriUri();
}
