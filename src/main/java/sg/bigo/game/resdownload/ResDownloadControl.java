/*
 * Public surface for starting a resource download and managing its listeners.
 */
package sg.bigo.game.resdownload;

public interface ResDownloadControl {

    void start();

    void addListener(DownloadListener listener);

    void clearListeners();

}
