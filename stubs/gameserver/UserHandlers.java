// Part of the plain stand-in for the game's server: user profiles (read and change) and the bug reports the feedback form sends.
package gameserver;

import android.util.Log;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sg.bigo.game.proto.feedback.BugStatReport;
import sg.bigo.game.proto.feedback.BugStatReportRes;
import sg.bigo.game.usersystem.info.protocol.GetUserInfoReq;
import sg.bigo.game.usersystem.info.protocol.GetUserInfoRes;
import sg.bigo.game.usersystem.info.protocol.UpdateUserInfoReq;
import sg.bigo.game.usersystem.info.protocol.UpdateUserInfoRes;
import sg.bigo.game.usersystem.info.protocol.UserExtraInfo;
import sg.bigo.svcapi.proto.InvalidProtocolData;

import static gameserver.GameServer.read;

/** Runs under the state's lock, like GameHandlers. */
final class UserHandlers {

    private static final String TAG = "GameServer";
    private static final int OK = 200;
    private static final int BAD_REQUEST = 400;
    /** Longest name the server keeps (the app's edit field allows 15). */
    static final int MAX_NAME_LENGTH = 15;
    /** Short ids shown on profiles start here. */
    static final int SHORT_ID_BASE = 10000000;

    static final int URI_GET_USER_INFO_REQ = GetUserInfoReq.URI;
    static final int URI_UPDATE_USER_INFO_REQ = UpdateUserInfoReq.URI;
    static final int URI_BUG_STAT_REPORT = 0x3c84;

    private final GameState st;
    /** uid -> profile; one is made the first time a uid is asked for. */
    final Map<Integer, UserExtraInfo> profiles = new HashMap<>();
    /** Bug reports (feedback) received, newest last. */
    final List<BugStatReport> reports = new ArrayList<>();

    UserHandlers(GameState st) {
        this.st = st;
    }

    boolean handle(GameServer.Conn c, int uri, ByteBuffer body) throws InvalidProtocolData {
        switch (uri) {
            case URI_GET_USER_INFO_REQ: getUserInfo(c, body); return true;
            case URI_UPDATE_USER_INFO_REQ: updateUserInfo(c, body); return true;
            case URI_BUG_STAT_REPORT: bugReport(c, body); return true;
            default: return false;
        }
    }

    private UserExtraInfo profile(int uid) {
        UserExtraInfo info = profiles.get(uid);
        if (info == null) {
            info = new UserExtraInfo();
            info.uid = uid;
            info.name = "Player" + uid;
            info.avatar = "";
            info.shortid = SHORT_ID_BASE + uid;
            profiles.put(uid, info);
        }
        // The one player's levels as the level requests left them in the state.
        int maxLevel = 0;
        for (Integer level : st.levelScores.keySet()) {
            maxLevel = Math.max(maxLevel, level);
        }
        info.extra_info.put("max_level", String.valueOf(maxLevel));
        info.extra_info.put("sum_level", String.valueOf(st.levelCount));
        return info;
    }

    private void getUserInfo(GameServer.Conn c, ByteBuffer in) throws InvalidProtocolData {
        GetUserInfoReq req = read(new GetUserInfoReq(), in);
        GetUserInfoRes res = new GetUserInfoRes();
        res.seqId = req.seqId;
        res.resCode = OK;
        for (Integer uid : req.uids) {
            if (uid != null && uid != 0) {
                res.infos.put(uid, profile(uid));
            }
        }
        c.send(res);
    }

    /** Changes name, avatar or sex; an empty or too long name, or a sex other than 1 or 2, is refused. */
    private void updateUserInfo(GameServer.Conn c, ByteBuffer in) throws InvalidProtocolData {
        UpdateUserInfoReq req = read(new UpdateUserInfoReq(), in);
        UpdateUserInfoRes res = new UpdateUserInfoRes();
        res.seqId = req.seqId;
        res.resCode = OK;
        String name = req.infos.get(UpdateUserInfoReq.KEY_NAME);
        String sex = req.infos.get(UpdateUserInfoReq.KEY_SEX);
        int sexValue = 0;
        if (name != null && (name.trim().isEmpty() || name.trim().length() > MAX_NAME_LENGTH)) {
            res.resCode = BAD_REQUEST;
        }
        if (sex != null) {
            try {
                sexValue = Integer.parseInt(sex);
            } catch (NumberFormatException e) {
                sexValue = 0;
            }
            if (sexValue != 1 && sexValue != 2) {
                res.resCode = BAD_REQUEST;
            }
        }
        if (req.uid == 0) {
            res.resCode = BAD_REQUEST;
        }
        if (res.resCode == OK) {
            UserExtraInfo info = profile(req.uid);
            if (name != null) {
                info.name = name.trim();
            }
            String avatar = req.infos.get(UpdateUserInfoReq.KEY_AVATAR);
            if (avatar != null) {
                info.avatar = avatar;
                // the review refuses the avatars named by property gameserver.bannedAvatars (comma-separated)
                boolean banned = Arrays.asList(System.getProperty("gameserver.bannedAvatars", "").split(",")).contains(avatar);
                info.status = banned ? UserExtraInfo.STATUS_AVATAR_BANNED : 0;
            }
            if (sex != null) {
                info.sex = sexValue;
                // The profile now carries a sex the user chose.
                info.extra_info.put("extra_int1", String.valueOf(sexValue));
            }
        }
        Log.d(TAG, "update user " + req.uid + " " + req.infos + " -> " + res.resCode);
        c.send(res);
    }

    private void bugReport(GameServer.Conn c, ByteBuffer in) throws InvalidProtocolData {
        BugStatReport req = new BugStatReport();
        req.picUrl = new ArrayList<>();
        req.extraInfo = new HashMap<>();
        read(req, in);
        BugStatReportRes res = new BugStatReportRes();
        res.uid = req.uid;
        res.seqId = req.seqId;
        if (req.descInfo == null || req.descInfo.trim().isEmpty()) {
            res.resCode = BAD_REQUEST;
        } else {
            reports.add(req);
            res.resCode = OK;
        }
        c.send(res);
    }
}
