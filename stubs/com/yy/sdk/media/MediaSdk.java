// Plain stand-in for the YY media SDK's voice channel: no audio here; joining succeeds and the mic and speaker states are kept.
package com.yy.sdk.media;

/**
 * One voice channel at a time. Mic and speaker states are kept across calls; leaving resets them.
 */
public class MediaSdk {

    private int selfUid;
    private boolean joined;
    private boolean micEnabled;
    private boolean audioMuted;

    /** Joins the voice channel; always succeeds. */
    public synchronized boolean joinChannel(int uid, long channelId) {
        this.selfUid = uid;
        this.joined = true;
        return true;
    }

    public synchronized void leaveChannel() {
        joined = false;
        micEnabled = false;
        audioMuted = false;
    }

    public synchronized int getSelfUid() {
        return selfUid;
    }

    /** Opens or closes the local mic; it can only be opened inside a channel. */
    public synchronized boolean setMicEnabled(boolean enabled) {
        if (enabled && !joined) {
            return false;
        }
        micEnabled = enabled;
        return true;
    }

    public synchronized boolean isMicEnabled() {
        return micEnabled;
    }

    /** Mutes or unmutes the other players' voices. */
    public synchronized void muteAudio(boolean muted) {
        audioMuted = muted;
    }

    public synchronized boolean isAudioMuted() {
        return audioMuted;
    }
}
