/*
 * Turns per-chunk byte counts into an overall completion fraction on the owning downloader.
 */
package sg.bigo.game.resdownload;

import sg.bigo.log.Logger;

class ProgressBridge implements ResDownloader.ProgressListener {
    final ResDownloader downloader;

    ProgressBridge(ResDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void onStart(long totalLength) {
        Logger.i("tag_res_download", "onStart() called with: totalLength = [" + totalLength + "]");
    }

    @Override
    public void onProgress(long increment, long completeLength, long totalLength) {

        // The counter is shared by all parallel downloads, so with sizes 3000 and 1000
        // (totalLength 4000), 2000 combined bytes reports 0.5.
        long completeSize = downloader.downloadedBytes.addAndGet(increment);

        downloader.notifyProgress((float) completeSize / (float) downloader.totalLength);
    }
}
