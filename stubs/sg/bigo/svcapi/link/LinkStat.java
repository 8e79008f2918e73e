// Stand-in for the Bigo service API's LinkStat (statistics of the link to the server).
package sg.bigo.svcapi.link;

public class LinkStat {
}
