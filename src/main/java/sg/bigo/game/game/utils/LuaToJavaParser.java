/*
 * Turns JSON strings sent from the Lua game side into Java objects with Gson. parseGameOperation
 * builds a GameOperation tagged with the given type. It fills it from a game report (type 100) or
 * from avatar position data (type 102). Any other type yields an operation with only the type set.
 * parseAvatarInfoList decodes a JSON array of avatar infos. Both methods return null when parsing
 * throws.
 */
package sg.bigo.game.game.utils;

import java.util.ArrayList;

import sg.bigo.game.game.bean.luatoclient.AvatarPositionInfo;
import sg.bigo.game.game.bean.luatoclient.GameReportInfo;
import sg.bigo.game.game.bean.luatoclient.StepStatsInfo;
import sg.bigo.game.game.bean.luatoclient.ToAppOpAvatarInfo;
import sg.bigo.game.game.proto.GameOperation;
import sg.bigo.game.utils.gson.GsonUtils;
import sg.bigo.log.Logger;

public class LuaToJavaParser {

    public static GameOperation parseGameOperation(int operationType, String luaToJavaData) {
        GameOperation operation = null;
        try {
            Logger.d("SdkToClientUtil", "luaToJavaData=" + luaToJavaData);
            operation = new GameOperation();
            operation.opType = operationType;
            switch (operationType) {
                case 100:
                    // Type 100 carries pass and score, plus optional step statistics under report.
                    GameReportInfo gameReport = GsonUtils.fromJson(luaToJavaData, GameReportInfo.class);
                    // A null parse result, as Gson gives for empty input, returns the operation
                    // with only its type set, not null.
                    if (gameReport == null) {
                        Logger.d("SdkToClientUtil", "luaToJavaData=" + "operation:" + gameReport);
                        return operation;
                    }
                    operation.pass = gameReport.pass;
                    operation.score = gameReport.score;
                    StepStatsInfo info = gameReport.report;
                    // Without step statistics, fall, steps and the three special counters keep
                    // their defaults.
                    if (info != null) {
                        operation.fall = info.fall;
                        operation.steps = info.steps;
                        operation.special1 = info.special1;
                        operation.special2 = info.special2;
                        operation.special3 = info.special3;
                    }
                    break;
                case 102:
                    AvatarPositionInfo avatarPositionInfo = GsonUtils.fromJson(luaToJavaData, AvatarPositionInfo.class);
                    // fillProto copies the position data into the operation. A null parse result
                    // leads at the latest to an exception on the log line below, and the catch
                    // then returns null.
                    AvatarPositionInfo.fillProto(operation, avatarPositionInfo);
                    Logger.d("SdkToClientUtil", "OP_LUA_NOTIFY_JAVA_GAME_USER_CLICK=" + avatarPositionInfo.avatarInfo);
                    break;
            }

        } catch (Exception e) {
            // Any exception, including a JSON syntax error, gives null instead of a partly filled
            // operation.
            Logger.e("SdkToClientUtil", "parse json to game operation e:" + e.getLocalizedMessage());
            Logger.d("SdkToClientUtil", "parse json to game operation e:" + e.getLocalizedMessage());
            return null;
        }
        return operation;

    }

    public static ArrayList<ToAppOpAvatarInfo> parseAvatarInfoList(String luaToJavaData) {
        try {
            Logger.d("SdkToClientUtil", "luaToJavaData=" + luaToJavaData);
            // AvatarInfoListType supplies the generic list type. The cast relies on Gson building
            // an ArrayList for a List target by default.
            return (ArrayList<ToAppOpAvatarInfo>) GsonUtils.fromJson(luaToJavaData, new AvatarInfoListType().getType());
        } catch (Exception e) {
            Logger.e("SdkToClientUtil", "parse json to game operation e:" + e.getLocalizedMessage());
            Logger.d("SdkToClientUtil", "parse json to game operation e:" + e.getLocalizedMessage());
        }
        return null;
    }

}
