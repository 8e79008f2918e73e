// Stand-in for the Bigo core SDK's base dialog fragment: a support DialogFragment with a presenter that hosts components.
package sg.bigo.core.base;

import android.support.v4.app.DialogFragment;

import sg.bigo.core.component.ComponentHelper;
import sg.bigo.core.component.bus.ComponentBus;
import sg.bigo.core.component.manager.ComponentManager;
import sg.bigo.core.component.service.ComponentServiceWrapper;
import sg.bigo.core.mvp.presenter.Presenter;

public abstract class BaseDialogFragment<T extends Presenter> extends DialogFragment
        implements ComponentHelper<ComponentServiceWrapper> {

    public T mPresenter;

    /**
     * Components built on the fragment reach its host activity's wrapper and ComponentManager, and follow the
     * fragment's own lifecycle.
     */
    @Override
    public ComponentServiceWrapper getWrapper() {
        return hostHelper().getWrapper();
    }

    @Override
    public ComponentManager getComponent() {
        return hostHelper().getComponent();
    }

    @Override
    public ComponentBus getBus() {
        return ComponentBus.getInstance();
    }

    private ComponentHelper<?> hostHelper() {
        return (ComponentHelper<?>) getActivity();
    }
}
