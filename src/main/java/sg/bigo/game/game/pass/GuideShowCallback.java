/*
 * Reacts to the first-time guide. When the guide starts showing, the first-time flag is cleared;
 * when it ends, the component shows its next guide if needed.
 */
package sg.bigo.game.game.pass;

import android.util.Log;

import sg.bigo.game.game.pass.guide.FirstTimeGuide;
import sg.bigo.game.game.utils.GuidePrefs;

class GuideShowCallback implements FirstTimeGuide.Callback {

    final GameControlComponent component;


    GuideShowCallback(GameControlComponent component) {
        this.component = component;
    }

    @Override
    public void onStartShowGuide() {
        Log.d("GameControlComponent", "(onStartShowGuideCallback): ");

        // The flag is cleared at the start rather than the end, so it is already false even if
        // onEndShowGuide never runs.
        GuidePrefs.INSTANCE.setFirstTimeGame(false);

    }

    @Override
    public void onEndShowGuide() {
        Log.d("GameControlComponent", "(onEndShowGuideCallback): ");
        component.showGuideIfNeeded();
    }
}
