/*
 * Runnable that retries the window-session hook by calling installHook on the fix held by its
 * callback; the boolean result is discarded.
 */
package sg.bigo.game.collocation;

class InstallHookTask implements Runnable {
    final FirstActivityCallback callback;

    InstallHookTask(FirstActivityCallback firstActivityCallback) {
        this.callback = firstActivityCallback;
    }

    @Override
    public void run() {
        this.callback.hook.installHook();
    }
}
