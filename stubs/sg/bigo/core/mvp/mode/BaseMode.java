// Stand-in for the Bigo core SDK's base model: holds its presenter until the owning lifecycle is destroyed.
package sg.bigo.core.mvp.mode;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import sg.bigo.core.mvp.presenter.Presenter;

public abstract class BaseMode<P extends Presenter> implements LifecycleOwner {

    protected P presenter;

    private final Lifecycle lifecycle;

    private final GenericLifecycleObserver observer = new GenericLifecycleObserver() {
        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                onDestroy();
            }
        }
    };

    public BaseMode(Lifecycle lifecycle, P presenter) {
        this.lifecycle = lifecycle;
        this.presenter = presenter;
        if (lifecycle != null) {
            lifecycle.addObserver(observer);
        }
    }

    /**
     * The lifecycle the model was made with, so the model can observe live data for as long as it.
     */
    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    /**
     * Runs when the lifecycle reaches ON_DESTROY; the presenter is dropped so late results find it null.
     */
    protected void onDestroy() {
        if (lifecycle != null) {
            lifecycle.removeObserver(observer);
        }
        presenter = null;
    }
}
