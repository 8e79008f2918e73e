/*
 * Callbacks for each download stage: check, download, progress, unzip, completion and error.
 */
package sg.bigo.game.resdownload;

/**
 * 下载回调
 */
public interface DownloadListener {

    void onStartResCheck();

    void onStartDownload();

    void onDownloadProgress(float progress);

    void onStartUnzip();

    void onComplete();

    void onError(Exception e);

}
