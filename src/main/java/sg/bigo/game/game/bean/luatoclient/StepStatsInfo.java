package sg.bigo.game.game.bean.luatoclient;

/**
 * Move statistics of a finished game: moves made, pieces fallen and special pieces made.
 */
public class StepStatsInfo {
    public int steps;
    public int fall;
    public int special1;
    public int special2;
    public int special3;
}
