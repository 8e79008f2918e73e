// Stand-in for the Bigo service API's LinkdConnListener (told when the connection to the server changes).
package sg.bigo.svcapi.linkd;

public interface LinkdConnListener {

    /** New connection state (2 = connected). */
    void onLinkdConnStat(int connStat);

    /** The connection cookie changed. */
    void onLinkdConnCookieChanged(int uid, byte[] cookie);
}
