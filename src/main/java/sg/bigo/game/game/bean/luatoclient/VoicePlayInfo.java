package sg.bigo.game.game.bean.luatoclient;

/**
 * Sound request from the game script: the sound name without extension, play or stop, and how
 * many times to play it.
 */
public class VoicePlayInfo {
    public String voice;
    public boolean autoPlay;
    public int loopCount;
}
