/*
 * Counts activity creations toward a target number. It starts only when the first creation it sees
 * is its target class, compared by name; any other first class disables it for good. Once started,
 * every later creation counts whatever its class, so with target 2 the target page plus the next
 * page of any class reach it.
 */
package sg.bigo.performance.monitor.boot;

import android.app.Activity;

public class ActivityCounter {

    final private Class<? extends Activity> targetActivity;
    private int count = 0;
    private final int targetCount;
    private boolean mismatched = false;

    public ActivityCounter(Class<? extends Activity> targetActivity, int targetCount) {
        this.targetActivity = targetActivity;
        this.targetCount = targetCount;
    }

    public boolean matchActivity(Class<? extends Activity> newActivity) {
        if (mismatched) {
            return false;
        }
        if (!isStarted()) {
            // 配置的第一个activity必须和当前的对应
            if (!newActivity.getName().equals(targetActivity.getName())) {
                mismatched = true;
                return false;
            }
            increase();
        } else {
            increase();
        }
        return true;
    }

    private boolean isStarted() {
        return count > 0;
    }

    public void increase() {
        count++;
    }

    public boolean isTargetReached() {
        return count == targetCount;
    }
}
