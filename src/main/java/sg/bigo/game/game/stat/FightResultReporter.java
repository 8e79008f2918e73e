package sg.bigo.game.game.stat;

/**
 * Reports the clicks on a PK result: replay without coins (action, type, bet) and menu / replay
 * (action, type, match, result, level, seconds shown, room).
 */
public final class FightResultReporter {

    private FightResultReporter() {
    }

    public static void report(String action, String type, int bet) {
        GamePkStatisticHelper.reportBetAction(action, type, bet);
    }

    public static void report(String action, String type, int match, int result, int level, long second, String roomId) {
        GamePkStatisticHelper.reportMatchResult(action, type, match, result, level, second, roomId);
    }
}
