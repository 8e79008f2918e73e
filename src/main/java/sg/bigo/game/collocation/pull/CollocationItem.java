/*
 * Item ordered by priority that reports whether a pull is due.
 */
package sg.bigo.game.collocation.pull;

public interface CollocationItem extends Comparable<CollocationItem> {
    int getPriority();

    boolean needPull();

    void markPulled();
}
