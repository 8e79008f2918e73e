/*
 * Callback without arguments, called by DataChangeNotifier on each change.
 */
package sg.bigo.game.monitor.observer;

public interface DataChangeListener {

    void onDataChanged();
}
