package sg.bigo.game.stat;

import java.util.Map;

import sg.bigo.game.report.StatSender;

/**
 * Base of the reporters that send their events through StatSender.
 */
public abstract class BaseStatReporter {

    protected static void report(String eventId, Map<String, String> params) {
        StatSender.sendReport(eventId, params);
    }
}
