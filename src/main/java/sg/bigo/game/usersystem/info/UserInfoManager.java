package sg.bigo.game.usersystem.info;

import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bolts.Task;
import bolts.TaskCompletionSource;
import sg.bigo.game.usersystem.UserSession;
import sg.bigo.game.usersystem.UserSessionManager;
import sg.bigo.game.usersystem.info.protocol.GetUserInfoReq;
import sg.bigo.game.usersystem.info.protocol.GetUserInfoRes;
import sg.bigo.game.usersystem.info.protocol.UpdateUserInfoReq;
import sg.bigo.game.usersystem.info.protocol.UpdateUserInfoRes;
import sg.bigo.game.usersystem.info.protocol.UserExtraInfo;
import sg.bigo.game.utils.eventbus.EventBus;
import sg.bigo.game.usersystem.login.auth.AuthCallback;
import sg.bigo.log.Logger;
import sg.bigo.sdk.network.ipc.IpcClient;
import sg.bigo.svcapi.RequestCallback;

/**
 * Profiles of users: fetched from the server with GetUserInfoReq, kept in UserInfoCache. The own
 * profile fetched here also becomes the session's extra info.
 */
public class UserInfoManager {

    private static final String TAG = "UserInfoManager";
    private static final int RES_OK = 200;

    private static final class Holder {
        static final UserInfoManager INSTANCE = new UserInfoManager();
    }

    public static UserInfoManager getInstance() {
        return Holder.INSTANCE;
    }

    private UserInfoManager() {
    }

    /** Reads the stored own profile into the cache and the session. */
    public void load() {
        UserSession session = UserSessionManager.getInstance().getUserInfo();
        UserExtraInfo info = UserInfoCache.getInstance().loadStored(session.getUid());
        if (info != null) {
            session.setExtraInfo(info);
        }
    }

    public UserSession getLoginInfo() {
        return UserSessionManager.getInstance().getUserInfo();
    }

    public void startAuth(FragmentActivity activity, String channel, AuthCallback callback) {
        UserSessionManager.getInstance().login(activity, channel, callback);
    }

    public UserExtraInfo getCachedInfo(int uid) {
        return UserInfoCache.getInstance().get(uid);
    }

    /** The cached profile of the signed-in user, or null. */
    public UserExtraInfo getCurrentInfo() {
        return getCachedInfo(UserSessionManager.getInstance().getUserInfo().getUid());
    }

    /** The cached profile while it is fresh, else a fetch. */
    public Task<UserExtraInfo> getUserExtraInfo(int uid) {
        UserExtraInfo cached = getCachedInfo(uid);
        if (cached != null && !UserInfoCache.getInstance().needsRefresh(uid)) {
            return Task.forResult(cached);
        }
        return fetchUserInfo(uid);
    }

    public Task<UserExtraInfo> fetchUserInfo(int uid) {
        return fetchUserInfos(Collections.singletonList(uid), 0L)
                .onSuccess(task -> task.getResult().get(uid));
    }

    /**
     * Fetches the profiles of uids in one request. The task fails on a timeout, a send error or a
     * resCode other than 200.
     */
    public Task<Map<Integer, UserExtraInfo>> fetchUserInfos(List<Integer> uids, long flags) {
        TaskCompletionSource<Map<Integer, UserExtraInfo>> source = new TaskCompletionSource<>();
        GetUserInfoReq req = new GetUserInfoReq();
        req.seqId = IpcClient.getInstance().nextSeqId();
        req.uids = new ArrayList<>(uids);
        req.flags = flags;
        Logger.d(TAG, "fetch " + req);
        IpcClient.getInstance().send(req, new RequestCallback<GetUserInfoRes>() {
            @Override
            public void onResponse(GetUserInfoRes res) {
                if (res.resCode != RES_OK) {
                    source.trySetError(new Exception("get user info failed, resCode " + res.resCode));
                    return;
                }
                int myUid = UserSessionManager.getInstance().getUserInfo().getUid();
                Map<Integer, UserExtraInfo> infos = new HashMap<>(res.infos);
                for (UserExtraInfo info : infos.values()) {
                    UserInfoCache.getInstance().put(info, myUid);
                    if (info.uid == myUid) {
                        UserSessionManager.getInstance().getUserInfo().setExtraInfo(info);
                    }
                }
                source.trySetResult(infos);
            }

            @Override
            public void onTimeout() {
                source.trySetError(new Exception("get user info timed out"));
            }

            @Override
            public void onError(int code) {
                source.trySetError(new Exception("get user info not sent, error " + code));
            }
        });
        return source.getTask();
    }

    /**
     * Changes fields of the own profile (UpdateUserInfoReq.KEY_ names). On success the profile is
     * fetched again, so the cache and the session hold the new values, and MY_USER_INFO_UPDATE is
     * posted; the task then gives true. A resCode other than 200 gives false; a timeout or a send
     * error fails the task.
     */
    public Task<Boolean> updateMyUserInfo(Map<String, String> fields) {
        TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        int myUid = UserSessionManager.getInstance().getUserInfo().getUid();
        UpdateUserInfoReq req = new UpdateUserInfoReq();
        req.seqId = IpcClient.getInstance().nextSeqId();
        req.uid = myUid;
        req.infos = new HashMap<>(fields);
        Logger.d(TAG, "update " + req);
        IpcClient.getInstance().send(req, new RequestCallback<UpdateUserInfoRes>() {
            @Override
            public void onResponse(UpdateUserInfoRes res) {
                if (res.resCode != RES_OK) {
                    Logger.w(TAG, "update user info refused, resCode " + res.resCode);
                    source.trySetResult(false);
                    return;
                }
                fetchUserInfo(myUid).continueWith(task -> {
                    EventBus.getInstance().post("sg.bigo.happycrush.action.MY_USER_INFO_UPDATE", null);
                    source.trySetResult(true);
                    return null;
                });
            }

            @Override
            public void onTimeout() {
                source.trySetError(new Exception("update user info timed out"));
            }

            @Override
            public void onError(int code) {
                source.trySetError(new Exception("update user info not sent, error " + code));
            }
        });
        return source.getTask();
    }
}
