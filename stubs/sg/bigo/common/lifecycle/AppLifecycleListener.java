// Stand-in for the Bigo common library's AppLifecycleListener (app foreground/background events).
package sg.bigo.common.lifecycle;

public abstract class AppLifecycleListener extends ForegroundTracker {

    protected void onEnterForeground() {
    }

    protected void onEnterBackground() {
    }

    @Override
    final void enterForeground() {
        onEnterForeground();
    }

    @Override
    final void enterBackground() {
        onEnterBackground();
    }
}
