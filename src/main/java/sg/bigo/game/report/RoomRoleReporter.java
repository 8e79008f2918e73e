/*
 * Tracks the room and role the user last entered and sends room lifecycle events (enter, error,
 * exit, close) under one event id, told apart by action. A mic and speak usage event is sent just
 * before close. Exit and error are sent only when they match the tracked room and role, and close
 * uses the tracked values and then clears them. The mic and speak flags take the room defaults
 * only when the room or role changes, and setMicOff and setSpeakOff set them afterwards.
 */
package sg.bigo.game.report;

import java.util.HashMap;
import java.util.Map;

import sg.bigo.game.room.Role;
import sg.bigo.live.room.RoomManager;
import sg.bigo.sdk.blivestat.BLiveStatisConfig;

public class RoomRoleReporter {

    private static long currentRoomId;
    private static Role currentRole;
    private static boolean micOff;
    private static boolean speakOff;

    public static void reportRoomEnter(long roomId, Role selectRole, boolean roomMicOff, boolean roomSpeakOff) {
        // When RoomManager already reports a valid room, nothing is sent and tracking stays
        // unchanged.
        if (RoomManager.getRoomState().isValid()) {
            return;//already in room
        }

        boolean roleChanged = true;
        // Entering the same room with the same role again is action "1" and keeps the current
        // flags; any other enter is action "0".
        if (currentRoomId == roomId && currentRole == selectRole) {//same role same room
            roleChanged = false;
        }

        //init values
        currentRoomId = roomId;
        currentRole = selectRole;
        if(roleChanged) {
            //when role changed roommicoff get as default
            micOff = roomMicOff;
            speakOff = roomSpeakOff;
        }

        Map<String, String> param = new HashMap<>();
        param.put("action", roleChanged ? "0" : "1");
        param.put("roomid", String.valueOf(roomId));
        param.put("role", roleCode(selectRole));

        BLiveStatisConfig.getInstance().sendEvent("050101096", param);
    }

    public static void reportRoomExit(long roomId, Role role) {
        if(currentRoomId == roomId && currentRole == role) {
            Map<String, String> param = new HashMap<>();
            param.put("action", "3");
            param.put("roomid", String.valueOf(roomId));
            param.put("role", roleCode(role));

            BLiveStatisConfig.getInstance().sendEvent("050101096", param);
        }
    }

    public static void reportRoomError(long roomId, Role role, int errCode) {
        if(currentRoomId == roomId && currentRole == role) {
            Map<String, String> param = new HashMap<>();
            param.put("action", "2");
            param.put("roomid", String.valueOf(roomId));
            param.put("role", roleCode(role));
            param.put("error", String.valueOf(errCode));

            BLiveStatisConfig.getInstance().sendEvent("050101096", param);
        }
    }

    public static void reportRoomClose() {
        // Runs only while a room is valid; the mic and speak event is sent first because it reads
        // currentRoomId and currentRole before they are cleared.
        if(!RoomManager.getRoomState().isValid()){
            return;//not in room
        }

        //update mic/speak status
        reportMicSpeakState();

        Map<String, String> param = new HashMap<>();
        param.put("action", "4");
        param.put("roomid", String.valueOf(currentRoomId));
        param.put("role", roleCode(currentRole));

        BLiveStatisConfig.getInstance().sendEvent("050101096", param);

        // After clearing, exit or error calls for the closed room no longer match the tracked room
        // and role.
        currentRoomId = 0;
        currentRole = null;
    }

    public static void setMicOff(){
        micOff = true;
    }

    public static void setSpeakOff() {
        speakOff = true;
    }

    //退房时，麦、说话的状态
    private static void reportMicSpeakState() {
        Map<String, String> param = new HashMap<>();
        // The flags are inverted: mic_used becomes "0" once micOff is set.
        param.put("mic_used", micOff ? "0" : "1");
        param.put("speak_used", speakOff ? "0" : "1");
        param.put("roomid", String.valueOf(currentRoomId));
        param.put("role", roleCode(currentRole));

        BLiveStatisConfig.getInstance().sendEvent("050101097", param);
    }

    private static String roleCode(Role role) {
        // A null or unlisted role maps to an empty string.
        if(role == null) {
            return "";
        }
        switch (role) {
            case Player:
                return "0";
            case Audience:
                return "1";
            default:
                return "";
        }
    }
}
