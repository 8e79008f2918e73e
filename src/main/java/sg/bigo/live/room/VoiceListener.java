package sg.bigo.live.room;

import java.util.List;

/**
 * Told who is speaking in the voice room: for the local side (isLocal true) a non-empty list
 * means this user speaks; otherwise the list holds the uids of the others speaking.
 */
public interface VoiceListener {
    void onVoice(boolean isLocal, List<Integer> speakers);
}
