// Stand-in for the Bigo service API's StatReporter (takes statistics events).
package sg.bigo.svcapi.stat;

public interface StatReporter {

    void report(StatEvent event);
}
