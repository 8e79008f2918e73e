/*
 * Callback for game lifecycle notifications, from setup through pause and resume to teardown.
 */
package sg.bigo.game.game.callback;

public interface GameLifecycleListener {
    void onInit();

    void onReset();

    void onPause();

    void onResume();

    void onDestroy();
}
