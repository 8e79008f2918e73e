package sg.bigo.game.game.pk.match;

/**
 * PK match statistics, kept per game type as a Record.
 */
public final class MatchStat {

    private MatchStat() {
    }

    /** Games played and won of one game type. */
    public static class Record {
        public int playCount;
        public int winCount;

        /** The games played, under the name the game count reads. */
        public int getTotalCount() {
            return playCount;
        }
    }
}
