/*
 * Registers the config fetcher as a pending collocation item on the manager singleton.
 */
package sg.bigo.game.collocation;

public class CollocationInitializer {
    public static void init() {
        CollocationManager instance = CollocationManager.getInstance();
        instance.addPending(new CollocationConfigFetcher());
    }
}
