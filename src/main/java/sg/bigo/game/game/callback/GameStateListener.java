/*
 * Component service that is notified when the game is shown or hidden.
 */
package sg.bigo.game.game.callback;

import sg.bigo.core.component.service.ComponentService;

public interface GameStateListener extends ComponentService {
    void onShow();

    void onHide();
}
