package sg.bigo.game.game.bean.luatoclient;

/**
 * Game-over report from the game script: pass is 2 for a cleared level and 1 for a failed one.
 */
public class GameReportInfo {
    public int pass;
    public int score;
    public StepStatsInfo report;
}
