// Stand-in for the Bigo service API's LinkListener (told what happens on the link to the server).
package sg.bigo.svcapi.link;

public interface LinkListener {

    void onLinkEvent(LinkEvent event);

    void onLinkStat(LinkStat stat);

    void onLinkReset();

    void onLinkChanged(boolean connected);
}
