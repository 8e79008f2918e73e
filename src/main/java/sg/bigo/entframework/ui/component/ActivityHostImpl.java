/*
 * Delegates each ActivityHost call to a wrapped EntBaseActivity; getContext returns the activity
 * itself, so components receive an Activity context.
 */
package sg.bigo.entframework.ui.component;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;

import sg.bigo.entframework.ui.EntBaseActivity;

public final class ActivityHostImpl implements ActivityHost {
    private final EntBaseActivity activity;

    public ActivityHostImpl(EntBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns the support manager, matching the android.support.v4 FragmentManager type the
     * interface declares.
     */
    @Override public final FragmentManager getFragmentManager() {
        return this.activity.getSupportFragmentManager();
    }

    @Override public final <T extends View> T findViewById(int viewId) {
        return this.activity.findViewById(viewId);
    }

    @Override public final Context getContext() {
        return this.activity;
    }

    /**
     * isFinished comes from EntBaseActivity, while isFinishing below is the platform Activity
     * check.
     */
    @Override public final boolean isFinished() {
        return this.activity.isFinished();
    }

    @Override
    public boolean isFinishing() {
        return activity.isFinishing();
    }
}
