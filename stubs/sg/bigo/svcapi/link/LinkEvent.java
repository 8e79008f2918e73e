// Stand-in for the Bigo service API's LinkEvent (an event on the link to the server).
package sg.bigo.svcapi.link;

public class LinkEvent {
}
