package sg.bigo.game.ui.common.refresh;

/** A RefreshListener to extend. */
public abstract class RefreshCallback implements RefreshListener {
}
