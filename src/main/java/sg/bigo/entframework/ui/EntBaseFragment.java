/*
 * Runs a fragment's service-dependent setup only once the YY service is bound. onActivityCreated
 * either calls onServiceCreate at once and posts onYYCreate, or stores the saved state, registers
 * for the bind callback and requests binding; onYYServiceBound then runs the same two hooks.
 * Activity results that arrive before binding are held and replayed by onYYCreate, so subclasses
 * overriding it must call super. makeToast also limits toasts to one per two seconds through
 * mIsToasting and ToastResetTask.
 */
package sg.bigo.entframework.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import sg.bigo.common.ToastUtils;
import sg.bigo.common.UiThread;
import sg.bigo.core.base.BaseDialogFragment;
import sg.bigo.core.mvp.presenter.Presenter;
import sg.bigo.entframework.service.ServiceBoundListener;
import sg.bigo.entframework.service.ServiceBindNotifier;
import sg.bigo.game.proto.YYGlobals;

public class EntBaseFragment<T extends Presenter> extends BaseDialogFragment<T> implements ServiceBoundListener {
    /**
     * One activity result that arrived while the service was unbound; a later result replaces the
     * stored one, so only the latest is replayed.
     */
    static class PendingResult {
        public Intent data;
        public int resultCode;
        public int requestCode;
    }

    protected Bundle mSavedInstanceState;
    /**
     * Bundle from onActivityCreated kept until onYYServiceBound passes it to onServiceCreate;
     * cleared once used.
     */
    private Bundle mPendingInstanceState;
    private PendingResult mPendingResult;
    protected Handler mUIHandler = new Handler(Looper.getMainLooper());
    /**
     * Target scroll offset for scrollToTop; it stays 0 unless a subclass sets it.
     */
    protected int mScreenHeight = 0;
    private Runnable mToastRunnable = new ToastResetTask(this);
    private final int INTERVAL_TOAST_SHOW = 2 * 1000;
    /**
     * Package-private so ToastResetTask can clear it when the delay ends.
     */
    boolean mIsToasting = false;

    /**
     * Casts the host, so this throws ClassCastException if the host is not an EntBaseActivity, and
     * returns null once detached.
     */
    public EntBaseActivity context() {
        return (EntBaseActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (YYGlobals.isYYServiceBound()) {
            mPendingInstanceState = null;
            onServiceCreate(savedInstanceState);
            // Posting at the front of the main queue lets onYYCreate run right after this
            // lifecycle call returns, ahead of other queued work; the activity check skips it if
            // the fragment was detached in between.
            mUIHandler.postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        onYYCreate();
                    }
                }
            });
        } else {
            // Kept so that onServiceCreate later gets the same bundle it would have got here.
            mPendingInstanceState = savedInstanceState;
            ServiceBindNotifier.getInstance().addListener(this);
            YYGlobals.ensureBound();
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
    }

    @Override
    public void onDestroy() {
        // Unregistering stops a late bind callback from reaching a destroyed fragment, and
        // removing the runnable drops a pending toast reset.
        ServiceBindNotifier.getInstance().removeListener(this);
        UiThread.removeCallbacks(mToastRunnable);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (YYGlobals.isYYServiceBound()) {
            handleActivityResult(requestCode, resultCode, data);
        } else {
            // Replayed by onYYCreate after binding, through the same handleActivityResult call.
            mPendingResult = new PendingResult();
            mPendingResult.requestCode = requestCode;
            mPendingResult.resultCode = resultCode;
            mPendingResult.data = data;
        }
    }

    /**
     * Default handles no keys and returns false; subclasses override to consume a key.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onYYServiceBound(boolean success) {
        // Removed first so the callback is handled only once; a failed bind throws instead of
        // running any hooks.
        ServiceBindNotifier.getInstance().removeListener(this);
        if (!success) {
            throw new IllegalStateException("fail to bind YY service");
        }

        // If detached, neither hook runs and the pending bundle is left in place.
        if (getActivity() != null) {
            onServiceCreate(mPendingInstanceState);
            onYYCreate();
            mPendingInstanceState = null;
        }
    }

    protected void onServiceCreate(@Nullable Bundle savedInstanceState) {
    }

    protected void onYYCreate() {
        if (mPendingResult != null) {
            handleActivityResult(mPendingResult.requestCode, mPendingResult.resultCode, mPendingResult.data);
            mPendingResult = null;
        }
    }

    protected void handleActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public boolean isUIAccessible() {
        return context() != null && !context().isFinishedOrFinishing() && isAdded();
    }

    /**
     * Uses instanceof rather than context(), so a null or other host counts as not attached
     * instead of throwing.
     */
    protected boolean isFragmentNoAttach() {
        final FragmentActivity activity = getActivity();
        if (activity instanceof EntBaseActivity && !((EntBaseActivity)activity).isFinishedOrFinishing() && isAdded()) {
            return false;
        }else{
            return true;
        }
    }

    /**
     * Jumps close to the top first, then always smooth-scrolls to 0 so the animation stays short.
     * Staggered grid: with mScreenHeight 2000 and offset 50000, dy is -48000, beyond 30000, so it
     * jumps to 0; with offset 20000, dy is -18000, scrolled by directly. Linear: if item 6 or
     * later is visible, it jumps to position 5.
     */
    protected void scrollToTop(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            if (layoutManager instanceof StaggeredGridLayoutManager) {
                int offsetY;
                // Passing null lets the manager allocate an array with one slot per span; only the
                // first span is checked.
                int[] pos = ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions((int[]) null);
                offsetY = recyclerView.computeVerticalScrollOffset();
                if (pos.length > 0) {
                    if (pos[0] > 10) {
                        int dy = mScreenHeight - offsetY;
                        // jump directly when the distance is too large, otherwise scroll by it
                        if (Math.abs(dy) > 30000) {
                            recyclerView.scrollToPosition(0);
                        } else {
                            recyclerView.scrollBy(0, dy);
                        }
                    }
                }
            } else if (layoutManager instanceof LinearLayoutManager) {
                if (((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() > 5) {
                    recyclerView.scrollToPosition(5);
                }
            }
        }
        recyclerView.smoothScrollToPosition(0);
    }

    protected void setStatusBarColor(int color) {
        // Window.setStatusBarColor exists only from API 21, so older devices keep their colour.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().setStatusBarColor(color);
        }
    }

    /**
     * A call at 0 ms shows, one at 1500 ms is dropped, one at 2100 ms shows again.
     */
    public void makeToast(int resId) {
        if (mIsToasting) {
            return;
        }
        showToast(getString(resId), Toast.LENGTH_SHORT);
        mIsToasting = true;
        UiThread.postDelayed(mToastRunnable, INTERVAL_TOAST_SHOW);
    }

    protected void showToast(CharSequence text, int duration) {
        ToastUtils.show(text, duration);
    }

    protected void showToast(int textId, int duration) {
        ToastUtils.show(textId, duration);
    }
}
