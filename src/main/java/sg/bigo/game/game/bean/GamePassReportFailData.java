/*
 * Serializable holder for a failed pass report: game id (default 0), level, score and pass value.
 */
package sg.bigo.game.game.bean;

import java.io.Serializable;

public class GamePassReportFailData implements Serializable {

    private static final long serialVersionUID = 6024868068284960987L;
    public long gameId = 0;
    public int level;
    public int score;
    public int pass;

}
