package sg.bigo.game.game.bean.luatoclient;

/**
 * Vibration request from the game script: duration in milliseconds; autoPlay false stops it.
 */
public class DurationPlayInfo {
    public int duration;
    public boolean autoPlay;
}
