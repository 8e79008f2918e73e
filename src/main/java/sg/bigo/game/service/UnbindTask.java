/*
 * Runs YYService.releaseIfIdle on the background executor, carrying whether the unbind that queued
 * it came from YYGlobal.
 */
package sg.bigo.game.service;

class UnbindTask implements Runnable {
    final YYService service;
    final boolean fromGlobal;

    UnbindTask(YYService service, boolean fromGlobal) {
        this.service = service;
        this.fromGlobal = fromGlobal;
    }

    @Override
    public void run() {
        service.releaseIfIdle(fromGlobal);
    }
}
