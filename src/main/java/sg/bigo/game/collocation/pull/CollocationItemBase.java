/*
 * Decides whether an item is due for a pull by comparing now with the time saved under
 * getStorageKey in AppStatusPrefs. The allowed age comes from the item's priority. updateTime
 * stores the current time, and compareTo puts higher priorities first.
 */
package sg.bigo.game.collocation.pull;

import sg.bigo.game.collocation.CollocationManager;
import sg.bigo.game.utils.AppStatusPrefs;
import sg.bigo.log.Logger;

public abstract class CollocationItemBase implements CollocationItem {
    @Override public int compareTo(CollocationItem o) {
        return comparePriority(o);
    }

    @Override public boolean needPull() {
        final long currentTimeMillis = System.currentTimeMillis();
        final long saveTimeForId = AppStatusPrefs.getSavedTimeForId(getStorageKey());
        boolean bExpired;
        // A saved time of 0 means nothing was ever stored. The abs also expires the item when the
        // clock was moved back past the interval. Example: with a six-hour interval, a time saved
        // seven hours ago is expired.
        if (saveTimeForId == 0L || Math.abs(currentTimeMillis - saveTimeForId) > getPullInterval()) {
            bExpired = true;
        } else {
            bExpired = false;
        }
        Logger.d("CollocationManager", "is pull for " + getClass().getSimpleName() + ": " + bExpired);
        return bExpired;
    }

    private long getPullInterval() {
        // Priorities not listed here fall back to the six-hour interval, the same as the default
        // priority 5.
        switch (getPriority()) {
            case 10:
                return CollocationManager.recheckInterval;
            case -5:
                return CollocationManager.dayInterval;
            case -1:
                return CollocationManager.twelveHourInterval;
            case 5:
            default:
                return CollocationManager.sixHourInterval;
        }
    }

    protected abstract int getStorageKey();

    protected void updateTime() {
        Logger.d("CollocationManager", "updateTime " + getClass().getSimpleName());
        AppStatusPrefs.setSavedTimeForIdNow(getStorageKey());
    }

    public final int comparePriority(CollocationItem item) {
        // Higher priority sorts first: if this is 10 and item is 5, the result is 5 - 10 = -5, so
        // this comes before item.
        return item.getPriority() - this.getPriority();
    }

    @Override public int getPriority() {
        return 5;
    }

}
