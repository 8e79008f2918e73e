/*
 * Watches the home chest's SVGA playback: on reaching frame 14 while the component is counting
 * down, it stops the animation and restores the static chest image, and completion does nothing.
 */
package sg.bigo.game.home;

import sg.bigo.game.R;
import sg.bigo.game.utils.CompletionCallback;

class ChestAnimationListener extends CompletionCallback {

    final ChestComponent component;

    ChestAnimationListener(ChestComponent component) {
        this.component = component;
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onStep(int frame, double percentage) {
        if (frame == 14 && component.counting) {
            component.chestView.stopAnimation(true);
            component.chestView.setImageResource(R.drawable.chest_home);
        }
    }
}
