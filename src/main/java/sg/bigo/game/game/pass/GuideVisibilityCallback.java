package sg.bigo.game.game.pass;

import android.util.Log;

import sg.bigo.game.game.pass.guide.NewbieGuide;
import sg.bigo.game.game.utils.GameStorage;

/**
 * Relays newbie-guide visibility. The GameStorage first-game flag is cleared once a guide is up, and
 * the component rechecks when one ends.
 */
class GuideVisibilityCallback implements NewbieGuide.GuideCallback {
    final GameControlComponent component;

    GuideVisibilityCallback(GameControlComponent gameControlComponent) {
        this.component = gameControlComponent;
    }

    @Override
    public void onShown() {
        Log.d("GameControlComponent", "(onStartShowGuideCallback): ");
        GameStorage.Companion.setFirstGame(false);
    }

    @Override
    public void onFinish() {
        Log.d("GameControlComponent", "(onEndShowGuideCallback): ");
        // Lets the component decide whether a further guide should follow this one.
        this.component.showGuideIfNeeded();
    }
}
