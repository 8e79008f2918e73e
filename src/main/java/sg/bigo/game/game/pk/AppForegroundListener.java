/*
 * Lifecycle callback for one fight mode. Entering the foreground logs and calls removeUser on it
 * with the fixed value 4. Entering the background only logs.
 */
package sg.bigo.game.game.pk;

import android.util.Log;

import sg.bigo.common.lifecycle.AppLifecycleListener;

class AppForegroundListener extends AppLifecycleListener {

    final GameFightModeImp fightMode;

    AppForegroundListener(GameFightModeImp fightMode) {
        this.fightMode = fightMode;
    }

    @Override
    protected void onEnterForeground() {
        Log.i("crush_gaming", "enter foreground");
        fightMode.removeUser(4);
    }

    @Override
    protected void onEnterBackground() {
        Log.i("crush_gaming", "enter background");
    }

}
