/*
 * Runnable that GeneralStatsCollector schedules for its delayed flush; it resets the collector's
 * flushFuture to null, then calls flushNow.
 */
package sg.bigo.sdk.blivestat;

class FlushTask implements Runnable {

    final GeneralStatsCollector collector;

    FlushTask(GeneralStatsCollector collector) {
        this.collector = collector;
    }

    @Override
    public void run() {
        collector.flushFuture = null;
        collector.flushNow();
    }

}
