package sg.bigo.sdk.blivestat;

import sg.bigo.sdk.blivestat.database.StatCacheDao;

/**
 * The end of one entry's upload: a success deletes it from the cache and sends the next ones; a
 * failure leaves it cached for a later try. Both run on the scheduler's thread.
 */
class SendResponseCallback implements StatHttpSender.SendCallback {

    final StatHttpSender sender;
    final StatCacheDao safeData;

    SendResponseCallback(StatHttpSender sender, StatCacheDao safeData) {
        this.sender = sender;
        this.safeData = safeData;
    }

    @Override
    public void onSuccess() {
        BLiveStatisConfig.onSendResult(true);
        TaskScheduler.execute(() -> sender.handleSendSuccess(safeData));
    }

    @Override
    public void onFailure() {
        BLiveStatisConfig.onSendResult(false);
        TaskScheduler.execute(() -> sender.handleSendFail(safeData));
    }
}
