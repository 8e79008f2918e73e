/*
 * Holds the sender and one cache entry so that sendWithRetry can be handed to an executor as a
 * Runnable.
 */
package sg.bigo.sdk.blivestat;

import sg.bigo.sdk.blivestat.database.StatCacheDao;

/**
 * Sends one cached entry from the scheduler's thread.
 */
class SendSubmitTask implements Runnable {

    final StatHttpSender sender;
    final StatCacheDao safeData;

    SendSubmitTask(StatHttpSender sender, StatCacheDao safeData) {
        this.sender = sender;
        this.safeData = safeData;
    }

    @Override
    public void run() {
        sender.sendWithRetry(safeData);
    }
}
