// Stand-in for the Bigo core SDK's base presenter: holds its view and model until the view's lifecycle is destroyed.
package sg.bigo.core.mvp.presenter;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import sg.bigo.core.mvp.mode.IBaseMode;
import sg.bigo.core.mvp.view.IBaseView;

public abstract class BasePresenterImpl<V extends IBaseView, M extends IBaseMode> implements IBasePresenter {

    public V view;

    protected M mModel;

    private final GenericLifecycleObserver observer = new GenericLifecycleObserver() {
        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                source.getLifecycle().removeObserver(this);
                onDestroy();
            }
        }
    };

    public BasePresenterImpl(V view) {
        this.view = view;
        if (view != null) {
            view.getLifecycle().addObserver(observer);
        }
    }

    /**
     * Runs when the view's lifecycle reaches ON_DESTROY; the view is dropped so late results find it null.
     */
    protected void onDestroy() {
        view = null;
    }
}
