// Stand-in for the Bigo core SDK's stat reporter: where YYClient sends its statistics.
package sg.bigo.core.client;

import java.util.Map;

public interface StatReporter {

    void report(Map<String, String> stat);
}
