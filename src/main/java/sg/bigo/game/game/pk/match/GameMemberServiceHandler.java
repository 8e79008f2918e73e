/*
 * Turns the server's map from game type to MatchInfo into MatchStat.Record values. fetchGameCount
 * chains on MatchManager.fetchMatchList with bolts onSuccess, so toRecords runs only on a
 * successful fetch. A failed or cancelled fetch passes its error or cancellation straight to the
 * returned task.
 */
package sg.bigo.game.game.pk.match;

import java.util.HashMap;
import java.util.Map;

import bolts.Task;
import sg.bigo.game.game.pk.match.proto.MatchInfo;
import sg.bigo.game.utils.UserUtil;

/**
 * A player's PK games played and won, per game type, from the server's match statistics.
 */
public final class GameMemberServiceHandler {

    private GameMemberServiceHandler() {
    }

    public static Task<Map<Integer, MatchStat.Record>> fetchGameCount(int uid) {
        return MatchManager.fetchMatchList(uid).onSuccess(GameMemberServiceHandler::toRecords);
    }

    public static Task<Map<Integer, MatchStat.Record>> fetchSelfGameCount() {
        return fetchGameCount(UserUtil.getCurrentUid());
    }

    private static Map<Integer, MatchStat.Record> toRecords(Task<Map<Integer, MatchInfo>> task) {
        Map<Integer, MatchStat.Record> records = new HashMap<>();
        // Each game type becomes one Record under the same key, and an empty result gives an empty
        // map.
        for (Map.Entry<Integer, MatchInfo> e : task.getResult().entrySet()) {
            MatchStat.Record record = new MatchStat.Record();
            record.playCount = e.getValue().matchCount;
            record.winCount = e.getValue().winCount;
            records.put(e.getKey(), record);
        }
        return records;
    }
}
