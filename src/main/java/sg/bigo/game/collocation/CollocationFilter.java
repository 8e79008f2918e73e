/*
 * Prepares pending collocation items for sending. It removes null entries and items whose needPull
 * is false, then sorts the rest by their natural ordering.
 */
package sg.bigo.game.collocation;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import sg.bigo.game.collocation.pull.CollocationItem;

class CollocationFilter {
    CollocationFilter() {
    }

    static List<CollocationItem> filterValid(List<CollocationItem> list) {
        Iterator<CollocationItem> it = list.iterator();
        while (it.hasNext()) {
            CollocationItem next = it.next();
            if (next == null || !next.needPull()) {
                it.remove();
            }
        }
        // Sorts and returns the same list object it was given, so callers who must keep their
        // input intact pass a copy.
        Collections.sort(list);
        return list;
    }
}
