package sg.bigo.game;

/**
 * Told each time this process gets connected to GameService.
 */
public interface BindListener {
    void onBind();
}
