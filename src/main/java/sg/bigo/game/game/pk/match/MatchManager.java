/*
 * Builds match protocol parameters, sends them through the matching request subject, and turns
 * each response into a simple result Task. startMatch yields the server's matchId, cancelMatch
 * yields true only when resCode is 200, and fetchMatchList yields the matchInfoMap on 200 or an
 * empty ArrayMap otherwise. The methods share no state, and each call creates its own request. The
 * converters are attached with bolts' onSuccess, so a faulted or cancelled request Task passes
 * through without reaching them.
 */
package sg.bigo.game.game.pk.match;

import android.support.v4.util.ArrayMap;

import bolts.Task;

import java.util.Map;

import sg.bigo.common.AppInfo;
import sg.bigo.game.game.pk.match.proto.CancelMatchParams;
import sg.bigo.game.game.pk.match.proto.CancelMatchResponse;
import sg.bigo.game.game.pk.match.proto.MatchInfo;
import sg.bigo.game.game.pk.match.proto.MatchListParams;
import sg.bigo.game.game.pk.match.proto.MatchListResponse;
import sg.bigo.game.game.pk.match.proto.StartMatchParams;
import sg.bigo.game.game.pk.match.proto.StartMatchResponse;
import sg.bigo.log.Logger;

public class MatchManager {

    public static Task<Integer> startMatch(int gameType, int matchType, int ranked, long maxWaitTime, int ai, int teamMaxNum) {
        StartMatchParams params = new StartMatchParams();
        params.ranked = ranked;
        params.gameType = gameType;
        params.ai = ai;
        params.matchType = matchType;
        params.maxWaitTime = maxWaitTime;
        params.matchFlag = 1;
        params.teamMaxNum = teamMaxNum;
        // The client's version code goes with every start request, next to the fixed matchFlag
        // above.
        params.versionCode = AppInfo.getVersionCode();
        Logger.v("GameMatchLet", "start match: " + params);
        return new StartMatchRequest(params).doRequest().onSuccess(MatchManager::toMatchId);
    }
    /**
     * Casts the bolts result to StartMatchResponse, because the method reference is applied to a
     * raw Task.
     */
    private static Integer toMatchId(Task task) throws Exception {
        return ((StartMatchResponse)task.getResult()).matchId;
    }

    public static Task<Boolean> cancelMatch(int uid, int teamMaxNum, int gameType, long matchId) {
        CancelMatchParams params = new CancelMatchParams();
        params.uid = uid;
        params.teamMaxNum = teamMaxNum;
        params.gameType = gameType;
        params.matchId = matchId;
        Logger.v("GameMatchLet", "cancel match: " + params);
        return new CancelMatchRequest(params).doRequest().onSuccess(MatchManager::toCancelResult);
    }
    private static Boolean toCancelResult(Task task) throws Exception {
        // Any resCode other than 200, for example 500, becomes false instead of a faulted Task.
        return ((CancelMatchResponse)task.getResult()).resCode == 200;
    }

    public static Task<Map<Integer, MatchInfo>> fetchMatchList(int gameType) {
        MatchListParams params = new MatchListParams();
        params.gameType = gameType;
        return new MatchListRequest(params).doRequest().onSuccess(MatchManager::toMatchMap);
    }
    private static Map toMatchMap(Task task) throws Exception {
        // With a non-200 resCode the caller gets an empty map, the same as a successful query with
        // no matches.
        return ((MatchListResponse)task.getResult()).resCode == 200 ? ((MatchListResponse)task.getResult()).matchInfoMap : new ArrayMap<>();
    }
}
