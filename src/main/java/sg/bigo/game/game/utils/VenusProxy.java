/*
 * Builds the JSON command strings sent to the Lua game. Each puts either one operation object or
 * none into an operationinfo array, next to an operationtype code. Start commands use type 1 and
 * merge a static JSON template with the named data and the extra keys. Game info updates use type
 * 5, and status updates send the caller's code with an empty array. Errors are logged, and
 * whatever was built so far is returned as text instead of being thrown.
 */
package sg.bigo.game.game.utils;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import sg.bigo.game.game.bean.room.UserBean;
import sg.bigo.game.game.proto.CrushPkPlayerInfo;
import sg.bigo.game.utils.gson.GsonUtils;

public class VenusProxy {


    public static String buildGameStartForLocal(String opName, Object data, HashMap<String, Object> extra, String staticData) {
        JSONObject json = new JSONObject();
        try {
            // staticData must be the text of a JSON object. It is the base to which opName and the
            // extra entries are added, replacing keys of the same name.
            JSONObject operationInfo = new JSONObject(staticData);
            operationInfo.put(opName, data);
            Set<Map.Entry<String, Object>> extraEntry = extra.entrySet();
            for (Map.Entry<String, Object> entry : extraEntry) {
                // Entries with a null or empty key are skipped. Later puts win, so an extra key
                // equal to opName replaces data.
                if (!TextUtils.isEmpty(entry.getKey())) {
                    operationInfo.put(entry.getKey(), entry.getValue());
                }
            }
            JSONArray operationInfoArray = new JSONArray();
            operationInfoArray.put(operationInfo);
            json.put("operationinfo", operationInfoArray);
            json.put("operationtype", 1);
        } catch (Exception e) {
            // Nothing has been put into json before this point, so any failure here, such as
            // invalid staticData or a null extra, returns {}.
            Log.e("VenusProxy", "data convert to lua gameStartForLocal e:" + e.getLocalizedMessage());
        }

        // A successful build gives {"operationinfo":[{...}],"operationtype":1}.
        return json.toString();
    }


    public static String buildGameStartForPk(String opName, Object playerBeans, HashMap<String, Object> extra, ArrayList<UserBean> players, String staticData) {
        JSONObject json = new JSONObject();
        try {
            // Players are serialized by Gson and parsed back, so they nest as a real JSON array
            // under playerlist.
            JSONArray players_info = new JSONArray(GsonUtils.toJson(players));
            JSONObject operationInfo = new JSONObject(staticData);
            operationInfo.put(opName, playerBeans);
            // playerlist is put before the extra entries, so an extra entry named playerlist
            // replaces it.
            operationInfo.put("playerlist", players_info);
            Set<Map.Entry<String, Object>> extraEntry = extra.entrySet();
            for (Map.Entry<String, Object> entry : extraEntry) {
                if (!TextUtils.isEmpty(entry.getKey())) {
                    operationInfo.put(entry.getKey(), entry.getValue());
                }
            }
            JSONArray operationInfoArray = new JSONArray();
            operationInfoArray.put(operationInfo);
            json.put("operationinfo", operationInfoArray);
            json.put("operationtype", 1);
        } catch (Exception e) {
            Log.e("VenusProxy", "data convert to lua gameStartForPk e:" + e.getLocalizedMessage());
        }
        return json.toString();
    }




    public static String buildUpdateGameStatus(int opType) {
        JSONObject json = new JSONObject();
        try {
            JSONArray operationInfoArray = new JSONArray();
            // The array stays empty; only the type code tells the game what changed.
            json.put("operationinfo", operationInfoArray);
            json.put("operationtype", opType);
        } catch (Exception e) {
            Log.e("VenusProxy", "data convert to lua updateGameStatust e:" + e.getLocalizedMessage());
        }

        return json.toString();
    }

    /**
     * Builds a type 5 command whose single operation holds gameid, last_time (the remaining
     * seconds) and player_info. For example, game 9 with 30 s left gives gameid 9 and last_time
     * 30. A failure in the Gson round trip returns {}.
     */
    public static String buildUpdateGameInfo(long gameId, int remainSeconds, ArrayList<CrushPkPlayerInfo> playerInfos) {
        JSONObject json = new JSONObject();
        try {
            JSONArray players_info = new JSONArray(GsonUtils.toJson(playerInfos));
            JSONObject operationInfo = new JSONObject();
            operationInfo.put("gameid", gameId);
            operationInfo.put("last_time", remainSeconds);
            operationInfo.put("player_info", players_info);
            JSONArray operationInfoArray = new JSONArray();
            operationInfoArray.put(operationInfo);
            json.put("operationinfo", operationInfoArray);
            json.put("operationtype", 5);
        } catch (Exception e) {
            Log.e("VenusProxy", "data convert to lua updateGameInfo e:" + e.getLocalizedMessage());
        }

        return json.toString();
    }

}
