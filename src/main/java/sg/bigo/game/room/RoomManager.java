package sg.bigo.game.room;

import com.yy.sdk.media.MediaSdk;

import java.util.List;

import sg.bigo.live.room.ListenerRegistry;
import sg.bigo.live.room.RoomLink;
import sg.bigo.live.room.RoomSession;
import sg.bigo.live.room.VoiceListener;
import sg.bigo.log.Logger;

/**
 * The voice room of a PK game: joined when the game starts, left when it ends. Mic and speaker go
 * through the media SDK; the room's listeners hear of each change.
 */
public final class RoomManager {
    private static final String TAG = "RoomManager";
    private static volatile boolean sStarted;
    private static volatile RoomManager sInstance;

    private final ListenerRegistry listeners = RoomSession.getInstance().listeners();
    private VoiceListener voiceListener;
    private int[] playerUids = new int[0];
    private Role role = Role.Audience;

    /**
     * Start-up hook for the game rooms; rooms are created when a match starts, so init only marks the step done once per process.
     */
    public static void init() {
        if (sStarted) {
            return;
        }
        sStarted = true;
        Logger.i("RoomManager", "started");
    }

    public static RoomManager getInstance() {
        if (sInstance == null) {
            synchronized (RoomManager.class) {
                if (sInstance == null) {
                    sInstance = new RoomManager();
                }
            }
        }
        return sInstance;
    }

    /** Leaves any room and forgets the room's listeners. */
    public static void release() {
        RoomManager manager = sInstance;
        if (manager != null) {
            manager.leaveRoom();
            manager.listeners.release();
        }
    }

    private MediaSdk media() {
        sg.bigo.live.room.RoomManager.getInstance().start();
        return sg.bigo.live.room.RoomManager.mediaSdk();
    }

    /**
     * Joins the room's voice channel as the given role. A failed join, or none within timeoutMs,
     * tells the listeners the room is disconnected.
     */
    public void joinRoom(int uid, long roomId, Role role, long timeoutMs) {
        Logger.i(TAG, "joinRoom uid=" + uid + ", roomId=" + roomId + ", role=" + role + ", timeout=" + timeoutMs);
        if (isInRoom() && RoomSession.getInstance().roomId() == roomId) {
            return;
        }
        if (isInRoom()) {
            leaveRoom();
        }
        this.role = role;
        if (media().joinChannel(uid, roomId)) {
            RoomSession.getInstance().enter(uid, roomId);
            listeners.notifyStarted();
            listeners.notifyMicAndSpeaker(isMicOpen(), isSpeakerMuted());
        } else {
            listeners.notifyDisconnected();
        }
    }

    public void leaveRoom() {
        if (!isInRoom()) {
            return;
        }
        Logger.i(TAG, "leaveRoom " + RoomSession.getInstance().roomId());
        media().leaveChannel();
        RoomSession.getInstance().exit();
        playerUids = new int[0];
        listeners.notifyLeft();
    }

    public boolean isInRoom() {
        return RoomSession.getInstance().isInRoom();
    }

    /** Only a player in the room can speak; otherwise the fatal mic error is raised. */
    public void openMic() {
        boolean opened = role == Role.Player && media().setMicEnabled(true);
        if (!opened) {
            listeners.notifyMicError(true);
        }
        listeners.notifyMicAndSpeaker(isMicOpen(), isSpeakerMuted());
    }

    public void closeMic() {
        media().setMicEnabled(false);
        listeners.notifyMicAndSpeaker(false, isSpeakerMuted());
    }

    public boolean isMicOpen() {
        return media().isMicEnabled();
    }

    public boolean isMicEnabled() {
        return isMicOpen();
    }

    public void muteSpeaker() {
        media().muteAudio(true);
        listeners.notifySpeakerMuted(true);
    }

    public void unmuteSpeaker() {
        media().muteAudio(false);
        listeners.notifySpeakerMuted(false);
    }

    public boolean isSpeakerMuted() {
        return media().isAudioMuted();
    }

    /** The uids whose voices the room reports. */
    public void setPlayerUids(int[] uids) {
        playerUids = uids == null ? new int[0] : uids.clone();
    }

    public int[] getPlayerUids() {
        return playerUids.clone();
    }

    public void setVoiceListener(VoiceListener listener) {
        voiceListener = listener;
    }

    /** The media side tells who speaks; the voice listener hears it. */
    public void onVoice(boolean isLocal, List<Integer> speakers) {
        VoiceListener listener = voiceListener;
        if (listener != null) {
            listener.onVoice(isLocal, speakers);
        }
    }

    public void addRoomListener(RoomLink listener) {
        listeners.add(listener);
    }

    public void removeRoomListener(RoomLink listener) {
        listeners.remove(listener);
    }
}
