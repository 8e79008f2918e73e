package sg.bigo.sdk.blivestat;

/**
 * Tries again to send what is cached: the entries whose send failed stayed in the cache database
 * and are loaded from there again.
 */
class RetryTask implements Runnable {

    final StatHttpSender sender;

    RetryTask(StatHttpSender sender) {
        this.sender = sender;
    }

    @Override
    public void run() {
        sender.trySendPending();
    }
}
