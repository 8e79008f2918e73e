/*
 * Drives one client's group-call and media-channel signalling for a room. It tracks the current
 * group id, owner flag and a four-value signal state, sends join, leave, reget and prefetch
 * requests through the linkd sender, and turns server responses into calls on the RoomIpcCallback.
 * Per-sid SparseIntArrays hold the sequence id of each request still in flight. A newer request on
 * the same sid supersedes or cancels the older one, and a response whose entry is gone is dropped.
 * Subclasses supply the actual join and leave transport and handle superseded requests through the
 * abstract hooks. A lost link clears pending joins and, for owners, schedules a delayed leave
 * notice that a reconnect cancels before rejoining.
 */
package sg.bigo.live.room;

import android.content.Context;
import android.os.RemoteException;
import android.util.SparseIntArray;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import sg.bigo.live.room.controllers.pk.PkInfo;
import sg.bigo.live.room.controllers.pk.PkRoomCallback;
import sg.bigo.live.room.data.RoomDetail;
import sg.bigo.live.room.ipc.GroupCallStateCallback;
import sg.bigo.live.room.ipc.RoomIdUtils;
import sg.bigo.live.room.ipc.RoomIpcCallback;
import sg.bigo.live.room.ipc.RoomIpcSession;
import sg.bigo.live.room.proto.JoinMediaChannelReq;
import sg.bigo.live.room.proto.JoinMediaChannelRes;
import sg.bigo.live.room.proto.PYYMediaServerInfo;
import sg.bigo.live.room.proto.PrefetchMediasRes;
import sg.bigo.live.room.proto.RegetMediaChannelReq;
import sg.bigo.live.room.proto.RegetMediaChannelRes;
import sg.bigo.live.room.proto.RoomQuery;
import sg.bigo.live.room.proto.micconnect.MicUserStatusTimeV2;
import sg.bigo.log.DebugLog;
import sg.bigo.log.Logger;
import sg.bigo.svcapi.LinkdSender;
import sg.bigo.svcapi.SvcConfig;
import sg.bigo.svcapi.linkd.LinkdManager;
import sg.bigo.svcapi.stat.StatEvent;
import sg.bigo.svcapi.stat.StatReporter;
import sg.bigo.svcapi.util.BackgroundHandler;
import sg.bigo.svcapi.util.NetworkUtils;

/**
 * RoomLogin，公共的房间相关功能的处理代码
 */
abstract public class RoomLogin extends RoomLoginBase {

    /**
     * Optional receiver for mic-link status. notifyMicLinkStatus copies it into a local before
     * calling it, and a null value means the status is simply not delivered.
     */
    private MicLinkListener micLinkListener;

    /**
     * IDLE means no group. JOINING is set by both join paths, and TALK follows a 200 join result.
     * END follows any other join result and tells leaveGroupCall and resetRoomState to skip
     * sending a leave request. isGroupCallActive treats every value except IDLE as active.
     */
    protected enum SignalState {
        GCST_JOINING,
        GCST_TALK,
        GCST_END,
        GCST_IDLE
    }
    /**
     * Returns to IDLE only through resetGroupCallInfo.
     */
    protected SignalState state = SignalState.GCST_IDLE;
    /**
     * Guards pendingLeaveSeqs, joinGroupSeqs and joinChannelSeqs. preJoinSeqs and pkJoinSeqs are
     * synchronized on themselves instead, so holding this lock does not cover them.
     */
    final Object lock = new Object();
    /**
     * Maps an sid (the low 32 bits of a gid) to the seq id of a leave request whose reply has not
     * arrived. A later leave, channel join or group join on the same sid hands the older seq to
     * onGroupCallClosed, and handleLeaveMediaGroupRes removes the entry.
     */
    final SparseIntArray pendingLeaveSeqs = new SparseIntArray();
    /**
     * Maps an sid to the seq id of the join-group request in flight. While an entry exists,
     * joinCurrentMediaGroupCall refuses to start another join. The entry goes away on the join
     * result, on a leave, or when the link drops.
     */
    final SparseIntArray joinGroupSeqs = new SparseIntArray();
    /**
     * Maps an sid to the seq id of the JoinMediaChannelReq in flight. handleJoinMediaChannelRes
     * only processes a response while an entry is present and removes it at once, so the first
     * response for an sid wins.
     */
    final SparseIntArray joinChannelSeqs = new SparseIntArray();
    /**
     * If an sid is already present, preJoinMediaChannel returns without sending.
     */
    final SparseIntArray preJoinSeqs = new SparseIntArray();
    /**
     * If an sid is already present, joinPkRoom returns without sending or calling its callback.
     */
    final SparseIntArray pkJoinSeqs = new SparseIntArray();
    /**
     * Set when joinCurrentMediaGroupCall sends a rejoin. On the next 200 join result,
     * handleJoinMediaGroupCallRes clears it and calls regetMediaChannel once.
     */
    protected boolean joinPending = false;

    protected Context context;

    protected SvcConfig svcClient;
    protected LinkdSender sender;
    /**
     * Receives every join, leave, reget and media-server result this class produces.
     */
    final RoomIpcCallback ipcListener;
    protected StatReporter reporter;

    /**
     * Built in the constructor around this instance. getCookie reads the cookie that is copied
     * into every outgoing request.
     */
    protected final RoomIpcSession ipcSession;

    // Entry points for the response handlers of this package
    static void dispatchPreJoinMediaChannelRes(RoomLogin login, JoinMediaChannelRes res) {
        // Static entry points that let other classes in this package reach the private response
        // handlers of a given instance.
        login.handlePreJoinMediaChannelRes(res);
    }

    static void dispatchPrefetchMediasRes(RoomLogin login, PrefetchMediasRes res) {
        login.handlePrefetchMediasRes(res);
    }

    static void dispatchJoinMediaChannelRes(RoomLogin login, JoinMediaChannelRes res) {
        login.handleJoinMediaChannelRes(res);
    }

    static void dispatchRegetMediaChannelRes(RoomLogin login, RegetMediaChannelRes res, long gid) {
        login.handleRegetMediaChannelRes(res, gid);
    }

    /**
     * The IPC session is assigned before the push handler is registered, so a handler that uses
     * this instance already finds the session set.
     */
    public RoomLogin(Context context, SvcConfig svcClient, LinkdManager sender, RoomIpcCallback ipcListener, StatReporter reporter, String serviceName) {
        this.context = context;
        this.svcClient = svcClient;
        this.sender = sender;
        this.ipcListener = ipcListener;
        this.reporter = reporter;
        this.ipcSession = new RoomIpcSession(svcClient, sender, this, serviceName);
        this.sender.registerPushHandler(new RoomLoginPushHandler(this));
    }

    public RoomIpcSession getIpcSession() {
        return ipcSession;
    }

    /**
     * Puts every group field back to its default and cancels any pending disconnect timeout. It
     * leaves the per-sid seq maps alone; callers that send a leave clear those first.
     */
    private void resetGroupCallInfo() {
        Logger.warn("RoomLogin", "[RoomLogin] resetGroupCallInfo");
        groupId = 0;
        joinTimestamp = 0L;
        subRoomId = 0;
        isRoomOwner = false;
        joinPending = false;
        state = SignalState.GCST_IDLE;
        micSeq = 0;
        pendingJoinQueue.clear();
        pendingJoinCount = 0;
        removeLeaveForDisconnectTimeout();
    }

    /**
     * Only true for the room owner while JOINING or TALK. For an audience member it is always
     * false, whereas isGroupCallActive ignores ownership.
     */
    public boolean isInGroupCall() {
        return (state != SignalState.GCST_IDLE && state != SignalState.GCST_END && isRoomOwner);
    }

    /**
     * Returns 0 in every case; a failure arrives later through the callback. For an owner,
     * joinTimestamp packs subRoomId into the high 32 bits and the current Unix seconds into the
     * low 32. For example, subRoomId 3 at second 1000 gives (3 << 32) | 1000 = 12884902888.
     */
    public int joinGroupCall(long gid, int subRoomId, boolean isRoomOwner, boolean isOpenMic, boolean isLiveRoom,
                             String cookie, boolean isReSubPic, boolean isMicLocked, int mediaType, int preLinkLimit, int gameType) {
        if (isRoomOwner) {
            joinTimestamp = (((long)subRoomId) << 32) | ((System.currentTimeMillis() / 1000) & 0xFFFFFFFFL);
        }
        // Marks a first join. The rejoin path in joinCurrentMediaGroupCall sets this flag to true
        // instead.
        joinInFlight = false;
        joinGroupCallInternal(gid, isRoomOwner, isOpenMic, isLiveRoom, isMicLocked, isReSubPic, cookie, mediaType, preLinkLimit, gameType, new ResultCallback() {
            @Override
            public void onResult(int resCode) {
                if (resCode != 0) {
                    // The failure is acted on only if the group is still the current one when the
                    // callback runs, so a late failure for a group that has already been replaced
                    // is ignored.
                    if (gid == groupId) {
                        try {
                            int sid = RoomIdUtils.toSid(gid);
                            // Result code 13 is the same value used by the other join-failure
                            // paths. If this IPC call throws, local state is still reset.
                            ipcListener.onJoinGroupCallResult(13, gid, sid, 0, 0, new RoomDetail(gid), null);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                            resetRoom();
                            return;
                        }
                        resetRoom(); // 通知这个房间join失败
                    }
                }
            }
        });

        // These fields are stored after the request is issued. joinCurrentMediaGroupCall later
        // reads them back to rebuild the same request on a rejoin.
        this.groupId = gid;
        this.subRoomId = subRoomId;
        this.isRoomOwner = isRoomOwner;
        micEnabled = isOpenMic;
        isVideoRoom = isLiveRoom;
        this.isMicLocked = isMicLocked;
        this.cookie = cookie;
        resumeFlag = isReSubPic;
        // Moves to JOINING so that handleJoinMediaGroupCallRes accepts the result instead of
        // discarding it.
        state = SignalState.GCST_JOINING;
        this.mediaType = mediaType;
        this.roomFlags = gameType;

        return 0;
    }

    /**
     * Replaces the media and cookie parameters and rejoins. The group, subRoomId and owner flag
     * stay as they are. The return value comes from joinCurrentMediaGroupCall, which always
     * returns 0.
     */
    public int updateJoinParams(boolean isOpenMic, boolean isLiveRoom, String cookie, boolean isReSubPic, boolean isMicLocked, int mediaType, int gameType) {
        micEnabled = isOpenMic;
        isVideoRoom = isLiveRoom;
        this.cookie = cookie;
        resumeFlag = isReSubPic;
        this.mediaType = mediaType;
        this.roomFlags = gameType;
        return joinCurrentMediaGroupCall();
    }

    /**
     * Rejoins the stored group with the stored parameters. It does nothing if there is no group,
     * the state is IDLE, or a join for this sid is already in flight. The sid is the low 32 bits
     * of the gid: gid 0x100000005 gives sid 5. Every path returns 0.
     */
    public int joinCurrentMediaGroupCall() {
        Logger.info("RoomLogin" + RoomConfig.TAG_SUFFIX, "joinCurrentMediaGroupCall:" + groupId);
        if (groupId == 0 || !isGroupCallActive()) {
            return 0;
        }
        final long gid = this.groupId;
        final int sid = (int) (0xFFFFFFFFL & gid);
        synchronized (lock) {
            // This only checks for an existing entry. recordJoinGroupSeq is the method that writes
            // the seq into joinGroupSeqs.
            if (joinGroupSeqs.indexOfKey(sid) >= 0) {
                Logger.warn("RoomLogin", "join group call exists, ignored!");
                return 0;
            }
        }
        joinInFlight = true;
        int reqId = joinGroupCallInternal(gid, isRoomOwner, micEnabled, isVideoRoom, isMicLocked, resumeFlag, cookie, mediaType, preLinkLimit, roomFlags, new ResultCallback() {
            @Override
            public void onResult(int resCode) {
                if (resCode != 0) {
                    if (gid == groupId) {
                        // Resets before notifying. gid and sid are captured locals, so the
                        // notification still carries the failed group after groupId has been
                        // cleared.
                        resetRoom(); // 通知这个房间join失败
                        try {
                            ipcListener.onJoinGroupCallResult(13, gid, sid, 0, 0, new RoomDetail(gid), null);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        // The request id is queued so that onLinkdDisconnect can pass it to onGroupCallLeft if the
        // link drops before a result arrives. pendingJoinCount is always cleared together with the
        // queue.
        pendingJoinQueue.add(reqId);
        pendingJoinCount++;
        state = SignalState.GCST_JOINING;
        // Makes a successful result trigger regetMediaChannel to refresh the media servers.
        joinPending = true;
        return 0;
    }

    /**
     * Stores a new join-group seq for an sid. An outstanding leave on that sid is first closed
     * through onGroupCallClosed and removed. An older join is passed to onGroupCallLeft, and the
     * put below overwrites its entry, so only the newest seq remains.
     */
    protected void recordJoinGroupSeq(int sid, int seqId) {
        synchronized (lock) {
            int index = pendingLeaveSeqs.indexOfKey(sid);
            if (index >= 0) {
                onGroupCallClosed(pendingLeaveSeqs.valueAt(index));
                pendingLeaveSeqs.removeAt(index);
            }

            // 当前请求正在等待加入一个群
            index = joinGroupSeqs.indexOfKey(sid);
            if (index >= 0) {
                int seqIdInCache = joinGroupSeqs.valueAt(index);
                onGroupCallLeft(seqIdInCache);
                Logger.warn("RoomLogin", "joinCurrentMediaGroupCall#removeSend last joinMediaGroup,sid:" + sid + ",seq:" + seqIdInCache);
            }
            joinGroupSeqs.put(sid, seqId);
        }

    }

    /**
     * A ConcurrentLinkedQueue has a weakly consistent iterator, so onLinkdDisconnect can loop over
     * it while other threads add ids.
     */
    protected ConcurrentLinkedQueue<Integer> pendingJoinQueue = new ConcurrentLinkedQueue<>();
    protected int pendingJoinCount = 0;

    /**
     * Cancels every queued join through onGroupCallLeft and empties the queue. It also drops the
     * join-group entry for the current sid so that the rejoin after a reconnect is not blocked by
     * it. Group state is kept for that rejoin. Owners additionally get a delayed leave notice.
     */
    public void onLinkdDisconnect() {
        for (Integer seqId : pendingJoinQueue) {
            onGroupCallLeft(seqId);
        }

        pendingJoinQueue.clear();
        pendingJoinCount = 0;

        if (groupId != 0 && isGroupCallActive()) {
            final int sid = (int) (groupId & 0xFFFFFFFFL);
            synchronized (lock) {
                int index = joinGroupSeqs.indexOfKey(sid);
                if (index >= 0) {
                    joinGroupSeqs.removeAt(index);
                }
            }
        }
        if (isRoomOwner) {
            postLeaveForLinkdDisconnect();
        }
    }

    /**
     * The timeout is cancelled first, so an owner who reconnects within the delay never gets the
     * leave notice. The rejoin does nothing if the group was reset in the meantime.
     */
    public void onLinkdReconnect() {
        removeLeaveForDisconnectTimeout();
        joinCurrentMediaGroupCall();
    }

    /**
     * Captures the gid at posting time. When it runs, it reports a leave only if this instance is
     * still the owner and still in that same group, so switching groups during the wait suppresses
     * the notice.
     */
    private class DisconnectTimeoutTask implements Runnable {
        private long groupId;
        public DisconnectTimeoutTask(long gid) {
            groupId = gid;
        }

        @Override
        public void run() {
            Logger.error("RoomLogin", "leaveForDisconnectTimeout mIsRoomOwner:" + isRoomOwner);
            // Cleared before any check, so a later disconnect can post a fresh task even if this
            // run reports nothing.
            leaveTimeoutTask = null;
            if (isRoomOwner) {
                if (groupId == RoomLogin.this.groupId) {
                    try {
                        ipcListener.onLeaveForDisconnect(groupId);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * At most one task is pending. Non-null means a task was posted and has not yet run or been
     * removed.
     */
    private DisconnectTimeoutTask leaveTimeoutTask = null;

    /**
     * Waits 90000 ms, which is 90 seconds. A second disconnect during the wait keeps the first
     * task, and with it the first gid.
     */
    private void postLeaveForLinkdDisconnect() {
        Logger.warn("RoomLogin", "postLeaveForLinkdDisconnect");
        if (leaveTimeoutTask != null) {
            Logger.warn("RoomLogin", "postLeaveForLinkdDisconnect exists, so ignored!");
            return;
        }
        leaveTimeoutTask = new DisconnectTimeoutTask(groupId);
        BackgroundHandler.get().postDelayed(leaveTimeoutTask, 90000L);
    }

    private void removeLeaveForDisconnectTimeout() {
        Logger.info("RoomLogin", "removeLeaveForDisconnectTimeout");
        if (leaveTimeoutTask != null) {
            BackgroundHandler.get().removeCallbacks(leaveTimeoutTask);
            leaveTimeoutTask = null;
        }
    }

    /**
     * Reports the join failure to the listener. Only if that IPC call throws does this method
     * leave the group itself.
     */
    protected void onJoinGroupCallTimeout(long gid, int seqId) {
        DebugLog.error(RoomConfig.TAG, "[RoomLogin] join group call timeout, gid:" + gid + ",seq:" + (seqId & 0xffffffffL));
        try {
            int sid = RoomIdUtils.toSid(gid);
            ipcListener.onJoinGroupCallResult(13, gid, sid, 0, 0, new RoomDetail(gid), null);
        } catch (RemoteException e) {
            e.printStackTrace();
            leaveGroupCall(gid, 0);
            return;
        }
    }

    /**
     * Acts only when the gid matches the current group and the state is not IDLE; it then returns
     * 0. Otherwise it returns 1 and changes nothing. For example, with groupId 100 in TALK,
     * leaveGroupCall(200, 0) returns 1. In END no leave request is sent, because the server
     * already rejected the join, but state is still reset.
     */
    public int leaveGroupCall(long gid, long jumpRoomId) {
        if (state != SignalState.GCST_IDLE && groupId == gid) {
            Logger.debug("RoomLogin" + RoomConfig.TAG_SUFFIX, "[RoomLogin]  leave group call, gid=" + gid + ",jump:" + jumpRoomId);

            if (state != SignalState.GCST_END) {
                leaveMediaGroupCallInternal(gid, jumpRoomId);
            }

            resetGroupCallInfo();
            return 0;
        } else {
            Logger.error("RoomLogin", "[RoomLogin]  leave group call return, groupid=" + gid + ", mGid:" + groupId);
        }
        return 1;
    }

    /**
     * Same as resetRoomState with no jump target.
     */
    public void resetRoom() {
        Logger.info("RoomLogin" + RoomConfig.TAG_SUFFIX, "resetRoomState");
        resetRoomState(0);
    }

    /**
     * Like leaveGroupCall, but it applies to whichever group is current without a gid check and
     * returns nothing. If the state is IDLE it does nothing.
     */
    public void resetRoomState(long jumpRoomId) {
        Logger.info("RoomLogin" + RoomConfig.TAG_SUFFIX, "resetRoomState jumpRoomId:" + jumpRoomId);
        if (state == SignalState.GCST_IDLE) {
            return;
        }
        if (state != SignalState.GCST_END) {
            leaveMediaGroupCallInternal(groupId, jumpRoomId);
        }
        resetGroupCallInfo();
    }

    /**
     * Ignored unless this instance is the room owner.
     */
    public void setMicSeq(int seq) {
        if (isRoomOwner) {
            this.micSeq = seq;
        }
    }

    /**
     * Takes a fresh seq and, under the lock, settles everything pending on this sid. A waiting
     * join-group is passed to onGroupCallLeft and removed. A waiting channel join is cancelled
     * with cancelSend. An older leave is closed, and the new leave seq is stored. Outside the lock
     * it then passes the gid, jump target and seq to joinMediaGroupCallInternal.
     */
    private void leaveMediaGroupCallInternal(long gid, long jumpRoomId) {
        int seqId = sender.nextSeqId();
        int sid = (int) (0xFFFFFFFFL & gid);
        synchronized (lock) {
            // 当前请求正在等待加入一个群
            int index = joinGroupSeqs.indexOfKey(sid);
            if (index >= 0) {
                int seqIdInCache = joinGroupSeqs.valueAt(index);
                onGroupCallLeft(seqIdInCache);
                joinGroupSeqs.removeAt(index);
                Logger.warn("RoomLogin", "leaveMediaGroupCall#removeSend last joinMediaGroup,sid:" + sid + ",seq:" + seqIdInCache);
            }

            // 当前请求正在加入一个默认通道
            index = joinChannelSeqs.indexOfKey(sid);
            if (index >= 0) {
                int seqIdInCache = joinChannelSeqs.valueAt(index);
                sender.cancelSend(1224, seqIdInCache);
                Logger.warn("RoomLogin", "leaveMediaGroupCall#removeSend old joinChannel, sid:" + sid + ",seq:" + seqIdInCache);
                joinChannelSeqs.removeAt(index);
            }

            index = pendingLeaveSeqs.indexOfKey(sid);
            if (index >= 0) {
                // The older leave entry is not removed here, because the put below overwrites it
                // with the new seq.
                onGroupCallClosed(pendingLeaveSeqs.valueAt(index));
            }
            pendingLeaveSeqs.put(sid, seqId);
        }

        joinMediaGroupCallInternal(gid, jumpRoomId, seqId);

    }

    /*************************** Join Media Channel ***************************/
    public int joinMediaChannel(long gid, int sid, boolean isRoomOwner, String cookie) {
        // Sends a channel join with a fresh seq and sets groupId and the owner flag without
        // changing the signal state. The gid and sid arrive separately, and the response is later
        // matched by comparing res.sid with toSid(groupId). An older leave for the sid is closed,
        // and an older channel join is cancelled. Returns 0.
        JoinMediaChannelReq req = new JoinMediaChannelReq();
        req.fill(svcClient, sender.nextSeqId(), sid, isRoomOwner, cookie, getCookie());
        this.groupId = gid;
        this.isRoomOwner = isRoomOwner;
        synchronized (lock) {
            int index = pendingLeaveSeqs.indexOfKey(sid);
            if (index >= 0) {
                onGroupCallClosed(pendingLeaveSeqs.valueAt(index));
                pendingLeaveSeqs.removeAt(index);
            }

            // 当前请求正在加入一个默认通道
            index = joinChannelSeqs.indexOfKey(sid);
            if (index >= 0) {
                int seqIdInCache = joinChannelSeqs.valueAt(index);
                sender.cancelSend(1224, seqIdInCache);
                Logger.warn("RoomLogin", "joinMediaChannel#removeSend old joinChannel, sid:" + sid + ",seq:" + seqIdInCache);
            }
            // Overwrites any older seq, so only the newest request is tracked, and the first
            // response to arrive clears it.
            joinChannelSeqs.put(sid, req.seqId);
        }
        JoinMediaChannelCallback optional = new JoinMediaChannelCallback(this, gid, req);
        sender.send(req, optional, 5);
        DebugLog.info(RoomConfig.TAG, "[RoomLogin] joinMediaChannel uid:" + (svcClient.uid() & 0xFFFFFFFFL) +
                ",sid:" + (sid & 0xFFFFFFFFL) + ",flag:" + req.flag + ",appid:" + req.appId +
                ",ip:" + req.ip + ",reqId:" + (req.seqId & 0xFFFFFFFFL) + ",cc:" + getCookie() + ",flag:" + req.flag);
        return 0;
    }

    /**
     * PreJoin Media Channel
     */
    public void preJoinMediaChannel(long gid, int sid) {
        // Sends a non-owner join with an empty cookie, one per sid at a time. Its result only
        // feeds the media-server cache through handlePreJoinMediaChannelRes and never changes
        // group state. The request, and its seq id, is created before the duplicate check, so a
        // skipped call still uses up a seq id.
        JoinMediaChannelReq req = new JoinMediaChannelReq();
        req.fill(svcClient, sender.nextSeqId(), sid, false, "", getCookie());
        synchronized (preJoinSeqs) {
            if (preJoinSeqs.indexOfKey(sid) >= 0) {
                Logger.info("RoomLogin", "preJoinMediaChannel sid in flight already, ignore sid:" + sid);
                return;
            }
            preJoinSeqs.put(sid, req.seq());
        }

        PreJoinMediaChannelCallback optional = new PreJoinMediaChannelCallback(this, sid, gid, req);
        sender.send(req, optional, 5);
        DebugLog.info(RoomConfig.TAG, "[RoomLogin] preJoinMediaChannel uid:" + (svcClient.uid() & 0xFFFFFFFFL) +
                ",sid:" + (sid & 0xFFFFFFFFL) + ",reqId:" + (req.seqId & 0xFFFFFFFFL));
    }

    public void notifyGroupCallState(long gid, int sid, GroupCallStateCallback callback) {
        // A null callback is ignored, and any exception thrown by the callback is caught and
        // printed.
        if (callback == null) return;
        try {
            // onActive requires a non-IDLE state and a gid equal to the current non-zero group.
            // Every other case gets onInactive(1).
            if (isGroupCallActive() && groupId != 0 && gid == groupId) {
                callback.onActive();
            } else {
                callback.onInactive(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void joinPkRoom(long mainGid, PkInfo pkInfo, PkRoomCallback callback) {
        // Fails with onFailed(1) if the main group has changed since the caller captured it.
        if (mainGid != groupId) {
            DebugLog.info("RoomLogin" + RoomConfig.TAG_SUFFIX, "[RoomLogin] joinPkRoom  uid:" + (svcClient.uid() & 0xFFFFFFFFL) + "but mainRoomId has changed ==> mainRoomId:" +
                                        mainGid + ", gid:" + groupId);
            try {
                callback.onFailed(1);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return;
        }
        // The PK room's sid is the low 32 bits of its room id. The request goes out as a non-owner
        // join with an empty cookie.
        int sid = (int)(pkInfo.mRoomId & 0xFFFFFFFFL);
        JoinMediaChannelReq req = new JoinMediaChannelReq();
        req.fill(svcClient, sender.nextSeqId(), sid, false, "", getCookie());
        synchronized (pkJoinSeqs) {
            if (pkJoinSeqs.indexOfKey(sid) >= 0) {
                Logger.info("RoomLogin", "joinPkRoom sid in flight already, ignore sid:" + sid);
                return;
            }
            pkJoinSeqs.put(sid, req.seq());
        }

        JoinPkRoomCallback optional = new JoinPkRoomCallback(this, mainGid, pkInfo, sid, callback);
        sender.send(req, optional, 5);
        DebugLog.info("RoomLogin" + RoomConfig.TAG_SUFFIX, "[RoomLogin] joinPkRoom  uid:" + (svcClient.uid() & 0xFFFFFFFFL) + ", mainRoomId:" +
                                    mainGid + ", pkRoomId:" + pkInfo.mRoomId + ", pkSid:" + sid + ", reqId:" + (req.seqId & 0xFFFFFFFFL));
    }

    /**
     * Applies the same main-group check as joinPkRoom. Unlike joinPkRoom there is no per-sid
     * duplicate check, so repeated calls each send a request.
     */
    public void regetPkRoom(long mainGid, int sid, PkRoomCallback callback) {
        if (mainGid != groupId) {
            DebugLog.info("RoomLogin" + RoomConfig.TAG_SUFFIX, "[RoomLogin] regetPkRoom  uid:" + (svcClient.uid() & 0xFFFFFFFFL) + "but mainRoomId has changed ==> mainRoomId:" +
                    mainGid + ", gid:" + groupId);
            try {
                callback.onFailed(1);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return;
        }
        RegetMediaChannelReq req = new RegetMediaChannelReq();
        req.sdkVersion = svcClient.sdkVersion();
        req.uid = svcClient.uid();
        req.selfUid = svcClient.uid();
        req.clientVersion = svcClient.clientVersion();
        req.sid = sid;
        req.mode = 177;
        req.cookie = getCookie();
        // The country code is left empty here, whereas regetMediaChannel fills it from its caller.
        req.countryCode = "";

        sender.send(req, new RegetPkRoomCallback(this, mainGid, sid, callback));
        Logger.info("RoomLogin", "[RoomLogin] regetPkRoom from:" + (svcClient.uid() & 0xFFFFFFFFL) +
                " sid:" + (sid & 0xFFFFFFFFL) + ",cc:" + getCookie());

    }

    /**
     * Classifies the response. A 404 or any other non-200 code is only logged. A 200 without an
     * sid, without a cookie, or with both proxy lists empty is downgraded to 1. Only a usable 200
     * builds server info, with cachedTs set to the current Unix seconds, mediaTimeout 45 and the
     * room mode for the current subRoomId, and that is pushed as a one-element update.
     */
    private void handlePreJoinMediaChannelRes(JoinMediaChannelRes res) {
        Logger.info("RoomLogin", "[RoomLogin]  handlePreJoinMediaChannelRes. curSid:" + RoomIdUtils.toSid(groupId) +
                ",reqId:" + (res.seqId & 0xFFFFFFFFL) + ", sid:" + (res.sid & 0xFFFFFFFFL) + ", mediaSrcUpdataTs:" + res.mediaSrcUpdateTs + " mediaSrcMap:" + res.mediaSrcMap +
                ", flag:" + res.flag + " isPhoneGameLive:" + res.isPhoneGameLive());
        short resCode = res.resCode;
        PYYMediaServerInfo mi = null;
        if (res.resCode == 404) { // 直播结束
            Logger.error("RoomLogin", "handlePreJoinMediaChannelRes live end, res:" + res.toString());
        } else if (res.resCode != 200) {
            Logger.error("RoomLogin", "handlePreJoinMediaChannelRes failed, res:" + res.toString());
        } else if (res.sid == 0 || res.cookie == null || res.cookie.length == 0 || (res.mediaProxies.isEmpty() && res.videoProxies.isEmpty())) {
            Logger.error("RoomLogin", "handlePreJoinMediaChannelRes invalid res:" + res.toString());
            resCode = 1;
        } else {
            mi = new PYYMediaServerInfo();
            mi.mSrcId = res.srcId;
            mi.mCookie = res.cookie;
            mi.mTimestamp = res.timestamp;
            mi.mMediaProxyInfo = res.mediaProxies;
            mi.mVideoProxyInfo = res.videoProxies;
            mi.cachedTs = (int) (System.currentTimeMillis() / 1000);
            mi.mediaTimeout = 45;
            mi.setIsPhoneGameLive(res.isPhoneGameLive());
            mi.mRoomMode = res.getRoomMode(subRoomId);
        }

        // mi is non-null only on the usable-200 branch, so codes 404, other errors and 1 are never
        // forwarded from here.
        if (resCode == 200 && mi != null) {
            try {
                ipcListener.onMediaServersUpdated(new int[]{res.sid}, new PYYMediaServerInfo[]{mi});
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /************************************************************
     * Media Channel Related Methods
     ***********************************************************/
    public int regetMediaChannel(long gid, int sid, String cc) {
        // Returns 11 without sending when the device has no network or linkd is not connected;
        // otherwise it returns 0. The cc argument becomes the country code, while the cookie field
        // always comes from getCookie(). The result arrives through handleRegetMediaChannelRes
        // with the gid captured in the callback.
        if (!NetworkUtils.isNetworkAvailable(context) || !sender.isConnected()) {
            return 11;
        }

        RegetMediaChannelReq req = new RegetMediaChannelReq();
        req.sdkVersion = svcClient.sdkVersion();
        req.uid = svcClient.uid();
        req.selfUid = svcClient.uid();
        req.clientVersion = svcClient.clientVersion();
        req.sid = sid;
        req.mode = 177;
        req.cookie = getCookie();
        req.countryCode = cc;


        sender.send(req, new RegetMediaChannelCallback(this, gid));
        Logger.info("RoomLogin", "[RoomLogin] regetMediaChannel from:" + (svcClient.uid() & 0xFFFFFFFFL) +
                " sid:" + (sid & 0xFFFFFFFFL) + ",cc:" + getCookie());
        return 0;
    }

    /**
     * Only local cleanup; no request is sent. A waiting join-group on the sid goes to
     * onGroupCallLeft and is removed, and a waiting channel join is cancelled and removed. Signal
     * state and groupId are untouched. Returns 0.
     */
    public int leaveMediaChannel(long gid, int sid) {
        synchronized (lock) {
            // 当前请求正在等待加入一个群
            int index = joinGroupSeqs.indexOfKey(sid);
            if (index >= 0) {
                int seqIdInCache = joinGroupSeqs.valueAt(index);
                onGroupCallLeft(seqIdInCache);
                joinGroupSeqs.removeAt(index);
                Logger.warn("RoomLogin", "leaveMediaChannel#removeSend last joinMediaGroup,sid:" + sid + ",seq:" + seqIdInCache);
            }

            // 当前请求正在加入一个默认通道
            index = joinChannelSeqs.indexOfKey(sid);
            if (index >= 0) {
                int seqIdInCache = joinChannelSeqs.valueAt(index);
                sender.cancelSend(1224, seqIdInCache);
                Logger.warn("RoomLogin", "leaveMediaChannel#removeSend old joinChannel, sid:" + sid + ",seq:" + seqIdInCache);
                joinChannelSeqs.removeAt(index);
            }
        }
        Logger.info("RoomLogin", "[RoomLogin]  leaveMediaChannel(no send) from:" + (svcClient.uid() & 0xFFFFFFFFL) + " sid:" + (sid & 0xFFFFFFFFL));
        return 0;
    }

    /**
     * Clears the pending leave for the sid and notifies the listener. Group state is not touched
     * here, because it was already reset when the leave was sent.
     */
    protected void handleLeaveMediaGroupRes(long gid, int seqId) {
        int sid = (int) (gid & 0xFFFFFFFFL);
        synchronized (lock) {
            int index = pendingLeaveSeqs.indexOfKey(sid);
            if (index >= 0) {
                pendingLeaveSeqs.removeAt(index);
            }
        }

        Logger.info("RoomLogin", "handleLeaveMediaGroupRes: gid=" + gid + ", seqId=" + (seqId&0xFFFFFFFFL));
        try {
            ipcListener.onLeaveGroupCallResult(gid);
        } catch (RemoteException e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Clears the join-group entry and the whole pending queue before checking the state. A result
     * that arrives when the state is not JOINING, for example after a leave has reset it to IDLE,
     * is then dropped. Audience members take the live mode and mic-lock flag from the server.
     */
    protected void handleJoinMediaGroupCallRes(RoomDetail roomDetail, String countryCode) {
        DebugLog.info(RoomConfig.TAG, "[RoomLogin]  handleJoinMediaGroupCallRes:" + roomDetail.toString());
        final int sid = RoomIdUtils.toSid(roomDetail.mRoomId);
        synchronized (lock) {
            int index = joinGroupSeqs.indexOfKey(sid);
            if (index >= 0) {
                joinGroupSeqs.removeAt(index);
            }
        }

        pendingJoinQueue.clear();
        pendingJoinCount = 0;

        if (state != SignalState.GCST_JOINING) {
            DebugLog.error(RoomConfig.TAG, "[RoomLogin]  handleJoinMediaGroupCallRes return for state :" + state + ", gid:" + roomDetail.mRoomId + ", mGid:" + groupId);
            return;
        }

        // If room is not owner, then isLiveRoom/isMicLocked should be updated
        boolean isLiveForThisSv = RoomModeUtils.isLiveMode(roomDetail.mRoomMode);
        if (!isRoomOwner) {
            isVideoRoom = isLiveForThisSv;
            isMicLocked = RoomModeUtils.hasFlag(roomDetail.mRoomProperty, 4);
        }

        resumeMicLinkIfNeeded(roomDetail);
        int mode = roomDetail.mRoomMode;
        int property = roomDetail.mRoomProperty;
        try {
            // A 200 result is reported to the listener as 0 together with the media source info.
            // Any other result passes the server code through with no media info.
            if (roomDetail.mResCode == 200) {
                ipcListener.onJoinGroupCallResult(0, roomDetail.mRoomId, sid, mode, property, roomDetail, roomDetail.mRoomMediaSrcInfo);
            } else {
                ipcListener.onJoinGroupCallResult(roomDetail.mResCode, roomDetail.mRoomId, sid, mode, property, roomDetail, null);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // On success the state becomes TALK and a pending rejoin triggers one reget. On failure
        // END is set first, so leaveGroupCall only resets and sends nothing. For example, a 453
        // result ends with the state IDLE and no onGroupCallFailed call.
        if (roomDetail.mResCode == 200) {
            // 加群成功
            state = SignalState.GCST_TALK;
            dumpState();
            if (joinPending) {
                joinPending = false;
                regetMediaChannel(roomDetail.mRoomId, sid, countryCode);
            }
        } else {
            state = SignalState.GCST_END;
            // This still needs roomDetail.mRoomId to equal groupId; otherwise leaveGroupCall
            // returns 1 and the state stays END.
            leaveGroupCall(roomDetail.mRoomId, 0);
            if (roomDetail.mResCode != 420 && roomDetail.mResCode != 453) {
                onGroupCallFailed(roomDetail.mResCode);
            }
        }
    }

    /**
     * Always overwrites the resume flag. It is true only for an owner of a non-video room that is
     * not resuming, in mic-queue mode but not multi-guest mode, with at least one mic info; in
     * that case the mic-link status is pushed as well.
     */
    private void resumeMicLinkIfNeeded(RoomDetail roomDetail) {
        // PC 如果房间 mMicMode 处于排麦态则直接主动申请上麦
        if (isRoomOwner && !isVideoRoom && !resumeFlag && RoomModeUtils.isMicQueueMode(roomDetail.mRoomMode) &&
                !RoomModeUtils.isMultiGuestMode(roomDetail.mRoomMode) &&
                roomDetail.mRoomMicInfos != null && roomDetail.mRoomMicInfos.size() > 0) {
            roomDetail.setResumePcMicLink(true);
            notifyMicLinkStatus(roomDetail);
        } else {
            roomDetail.setResumePcMicLink(false);
        }
    }

    /**
     * Only the first response per sid is processed. Duplicates, and responses whose request was
     * cancelled by a leave, find no entry and return early. A non-200 code, including the
     * downgraded 1, always produces a stat report, even when the sid does not match the current
     * group.
     */
    private void handleJoinMediaChannelRes(JoinMediaChannelRes res) {
        // 过滤掉同样的会话请求，这类情况只取第一个结果
        synchronized (lock) {
            int index = joinChannelSeqs.indexOfKey(res.sid);
            if (index < 0) {
                DebugLog.warn(RoomConfig.TAG, "[RoomLogin]  handleJoinMediaChannelRes same sid handled already. ignore this one. reqId:" + (res.seqId & 0xFFFFFFFFL) +
                        ", sid:" + (res.sid & 0xFFFFFFFFL) + ", mediaSrcUpdataTs:" + res.mediaSrcUpdateTs + " mediaSrcMap:" + res.mediaSrcMap +
                        ", flag:" + res.flag + " isPhoneGameLive:" + res.isPhoneGameLive());
                return;
            } else {
                joinChannelSeqs.removeAt(index);
            }

        }
        DebugLog.info(RoomConfig.TAG, "[RoomLogin]  handleJoinMediaChannelRes. " + res.toString());
        DebugLog.info(RoomConfig.TAG, "[RoomLogin]  handleJoinMediaChannelRes. resCode:" + res.resCode + ", reqId:" + (res.seqId & 0xFFFFFFFFL) +
                ", sid:" + (res.sid & 0xFFFFFFFFL) + ", mediaSrcUpdataTs:" + res.mediaSrcUpdateTs + " mediaSrcMap:" + res.mediaSrcMap +
                ", flag:" + res.flag + " isPhoneGameLive:" + res.isPhoneGameLive() +
                "， ms:" + res.mediaProxies.size() + ", vs:" + res.videoProxies.size() + ", uid:" + (svcClient.uid() & 0xFFFFFFFFL));
        PYYMediaServerInfo mi = null;
        short resCode = res.resCode;
        if (res.resCode == 404) { // 直播结束
            DebugLog.error(RoomConfig.TAG, "handleJoinMediaChannelRes live end, res:" + res.toString());
        } else if (res.resCode != 200) {
            DebugLog.error(RoomConfig.TAG, "handleJoinMediaChannelRes failed, res:" + res.toString());
        } else if (res.sid == 0 || res.cookie == null || res.cookie.length == 0 || (res.mediaProxies.isEmpty() && res.videoProxies.isEmpty())) {
            DebugLog.error(RoomConfig.TAG, "handleJoinMediaChannelRes invalid res:" + res.toString());
            resCode = 1;
        } else {
            mi = new PYYMediaServerInfo();
            mi.mSrcId = res.srcId;
            mi.mCookie = res.cookie;
            mi.mTimestamp = res.timestamp;
            mi.mMediaProxyInfo = res.mediaProxies;
            mi.mVideoProxyInfo = res.videoProxies;
            mi.cachedTs = (int) (System.currentTimeMillis() / 1000);
            mi.mediaTimeout = 45;
        }

        // The room-mode lookup here uses the key mapped from subRoomId, while the mode passed to
        // the listener below is looked up by subRoomId directly.
        int isLiveForRoom = res.getRoomMode(res.getSubRoomKey(subRoomId));
        dumpState();
        try {
            // After a reset groupId is 0, so a late response for any non-zero sid falls into the
            // mismatch branch and is not forwarded.
            if (RoomIdUtils.toSid(groupId) == res.sid) {
                // If room is not owner, then isLiveRoom should be updated
                if (!isRoomOwner) {
                    isVideoRoom = res.isLiveRoom();
                }
                ipcListener.onJoinMediaChannelResult(resCode, groupId, res.sid, mi, res.getRoomMode(subRoomId), isLiveForRoom, res.getRoomAttrs());
            } else {
                DebugLog.warn(RoomConfig.TAG, "handleJoinMediaChannelRes, but gid and sid not match: gid=" + groupId + ", sid=" + res.sid);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if (resCode != 200) {
            StatEvent report = new StatEvent(9, 2, 5064, resCode);
            report.putExtra("seqId", String.valueOf(res.seq() & 0xFFFFFFFFL));
            reporter.report(report);
        }
    }

    /**
     * 重新获取最新的媒体通道通知上层
     */
    private void handleRegetMediaChannelRes(RegetMediaChannelRes res, long gid) {
        // A sid mismatch is only logged and the result is still delivered. Success needs a
        // non-zero sid and at least one media proxy; the video list may be empty. Note that this
        // path reports 0 on success and 1 on failure, not 200, and the info carries neither a
        // cookie nor a timestamp.
        Logger.info("RoomLogin", "[RoomLogin]  handleRegetMediaChannelRes,gid:" + gid + ":" + res);
        long sid = gid & 0xffffffffl;
        if ((int) sid != res.sid) {
            Logger.error("RoomLogin", "[RoomLogin]  handleRegetMediaChannelRes sid not match:" + sid + " != " + (res.sid & 0xffffffffl));
        }
        PYYMediaServerInfo mi = null;
        int resCode = 1;

        if (res.sid != 0 && !res.mediaProxies.isEmpty()) {
            resCode = 0;
            mi = new PYYMediaServerInfo();
            mi.mSrcId = res.sid;
            mi.mPipUid = res.pipUid;
            mi.mMediaProxyInfo = res.mediaProxies;
            mi.mVideoProxyInfo = res.videoProxies;

        } else {
            DebugLog.error(RoomConfig.TAG, "handleRegetMediaChannelRes failed res:" + res.toString());
        }

        try {
            ipcListener.onRegetMediaChannelResult(resCode, gid, RoomIdUtils.toSid(gid), mi);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the seq of a join-group request that was superseded, cancelled by a leave, or
     * dropped on link loss. Several callers hold lock while calling it; onLinkdDisconnect calls it
     * without the lock.
     */
    abstract public void onGroupCallLeft(int seqId);

    /**
     * Receives the seq of a leave request superseded by a later leave or join on the same sid. It
     * is always called with lock held.
     */
    abstract public void onGroupCallClosed(int seqId);

    /**
     * Called for every failed join result except the codes 420 and 453.
     */
    abstract public void onGroupCallFailed(int resCode);

    private void dumpState() {
        Logger.error("RoomLogin", "[RoomLogin]  dumpState state:" + state + ", gid:" + groupId);
    }

    /**
     * True in JOINING, TALK and END, for owners and audience alike.
     */
    public boolean isGroupCallActive() {
        return state != SignalState.GCST_IDLE;
    }

    /***
     * 向服务器端发送一个媒体服务器的查询请求，结果通过 handlePrefetchMediasRes 通知上层
     * @param uidList 想要预取媒体服务器信息的列表
     */
    public void prefetchMediaServers(List<Integer> uidList) {
        // Sent without a response callback, and the query's sid field carries the client's own
        // uid. The reply reaches handlePrefetchMediasRes through dispatchPrefetchMediasRes.
        RoomQuery query = new RoomQuery();

        query.seqId = sender.nextSeqId();
        query.sid = svcClient.uid();
        query.mode = 0xB1;
        query.clientVersion = svcClient.clientVersion();
        query.sdkVersion = svcClient.sdkVersion();
        query.uidList = uidList;
        query.countryCode = getCookie();

        sender.send(query);
        if (!RoomConfig.LOG_SUPPRESSED) {
            Logger.debug("RoomLogin" + RoomConfig.TAG_SUFFIX, "prefetch media svrs:" + uidList + ",cc:" + query.countryCode
                + ",reqId:" + (query.seqId & 0xFFFFFFFFL));
        }
    }

    /***
     * 封装一下预取结果，分别组合出必要的信息； 上报给上层
     * @param res 具体的返回结果
     */
    private void handlePrefetchMediasRes(PrefetchMediasRes res) {
        // Accepts codes 200 and 205 and requires a cookie. Each sid needs non-empty media and
        // video lists. For example, media {5:[a], 6:[]} with video {5:[b]} reports sid 5 only. All
        // entries share one cachedTs and use res.uid as their source id.
        if (!RoomConfig.LOG_SUPPRESSED) {
            Logger.debug("RoomLogin" + RoomConfig.TAG_SUFFIX, "prefetch media res:" + res.resCode + ",reqId:" + (res.seqId & 0xFFFFFFFFL) + ",uid:" + res.uid +
                    ",cookie:" + res.cookie + ",ts:" + res.timestamp + ",ms size:" + res.mediaServers.size() + ",vs size:" + res.videoServers.size() +
                    ",sids:" + res.mediaServers.entrySet());
        }
        if (res.resCode != 200 && res.resCode != 205) {
            return;
        }

        if (res.cookie == null || res.cookie.length == 0) {
            Logger.error("RoomLogin" + RoomConfig.TAG_SUFFIX, "invalid PFetchMediasWithSidsRes, cookie not set, reqId:" + (res.seqId & 0xFFFFFFFFL));
            return;
        }

        Map<Integer, PYYMediaServerInfo> serverInfoMap = new HashMap<>();
        int ts = (int) (System.currentTimeMillis() / 1000);

        Set<Map.Entry<Integer, PrefetchMediasRes.ServerList>> sets = res.mediaServers.entrySet();
        for (Iterator<Map.Entry<Integer, PrefetchMediasRes.ServerList>> itr = sets.iterator(); itr.hasNext();) {
            Map.Entry<Integer, PrefetchMediasRes.ServerList> entry = itr.next();
            PrefetchMediasRes.ServerList ms = entry.getValue();
            PrefetchMediasRes.ServerList vs = res.videoServers.get(entry.getKey());

            if (ms.proxies.isEmpty()) {
                Logger.warn("RoomLogin" + RoomConfig.TAG_SUFFIX, "sid " + entry.getKey() + " has no MS info.");
                continue;
            }

            if (vs == null || vs.proxies.isEmpty()) {
                Logger.warn("RoomLogin" + RoomConfig.TAG_SUFFIX, "sid " + entry.getKey() + " has no VS info.");
                continue;
            }

            PYYMediaServerInfo mi = new PYYMediaServerInfo();
            mi.mSrcId = res.uid;
            mi.mCookie = res.cookie;
            mi.mTimestamp = res.timestamp;
            mi.mMediaProxyInfo = ms.proxies;
            mi.mVideoProxyInfo = vs.proxies;
            mi.cachedTs = ts;
            mi.mediaTimeout = PYYMediaServerInfo.MEDIA_TIMEOUT_FROM_PREFETCH;
            mi.setIsPhoneGameLive(false);
            mi.mRoomMode = 0;
            serverInfoMap.put(entry.getKey(), mi);
        }

        if (!serverInfoMap.isEmpty()) {
            // Flattens the map into parallel arrays so that sids[i] belongs to serverInfos[i]. The
            // order follows HashMap iteration, not the order of the response.
            int[] sids = new int[serverInfoMap.size()];
            PYYMediaServerInfo[] serverInfos = new PYYMediaServerInfo[serverInfoMap.size()];
            int i = 0;
            Set<Map.Entry<Integer, PYYMediaServerInfo>> sets2 = serverInfoMap.entrySet();
            for(Iterator<Map.Entry<Integer, PYYMediaServerInfo>> itr = sets2.iterator(); itr.hasNext();) {
                Map.Entry<Integer, PYYMediaServerInfo> entry = itr.next();
                sids[i] = entry.getKey();
                serverInfos[i] = entry.getValue();
                i++;
            }

            try {
                ipcListener.onMediaServersUpdated(sids, serverInfos);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public abstract int joinGroupCallInternal(long gid, boolean isRoomOwner, boolean isOpenMic, boolean isLiveRoom,
                                                 boolean isMicLocked, boolean isReSubPic, String cookie, int mediaType, int preLinkLimit, int gameType, ResultCallback callback);
    public abstract void joinMediaGroupCallInternal(long gid, long jumpRoomId, int seqId);

    public boolean isLiveRoom() {
        return isVideoRoom;
    }

    /**
     * Returns an empty string when the IPC session throws.
     */
    public String getCookie() {
        try {
            return ipcSession.getCookie();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Looks only at mic slot 1, and only when its link mode is 1. If the dirty-mic uid equals that
     * mic's uid it is cleared, and then the listener gets the current groupId and subRoomId.
     */
    private void notifyMicLinkStatus(RoomDetail roomInfo) {
        if (roomInfo.mRoomMicInfos == null || roomInfo.mRoomMicInfos.size() <= 0) return;

        MicUserStatusTimeV2 mic = roomInfo.mRoomMicInfos.get((short)1);
        if (mic == null) return;
        if (mic.getMicLinkMode() != 1) return;

        if (roomInfo.mDirtyMicUid == mic.uid) {
            roomInfo.mDirtyMicUid = 0;
        }

        MicLinkListener listener = micLinkListener;
        if (listener != null) {
            listener.onMicLinkStatus((short) 1, mic, groupId, subRoomId);
        }
    }

    public void setMicLinkListener(MicLinkListener listener) {
        this.micLinkListener = listener;
    }

    public interface MicLinkListener {
        void onMicLinkStatus(short userNo, MicUserStatusTimeV2 mic, long gid, int subRoomId);
    }

    /**
     * onResult is called with a non-zero code on failure, and both join paths act only on non-zero
     * codes.
     */
    public interface ResultCallback {
        void onResult(int rescode);
    }
}
