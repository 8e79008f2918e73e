// Stand-in for the Bigo core SDK's base activity: a FragmentActivity with a presenter that hosts UI components.
package sg.bigo.core.base;

import android.support.v4.app.FragmentActivity;

import sg.bigo.core.component.ComponentHelper;
import sg.bigo.core.component.bus.ComponentBus;
import sg.bigo.core.component.manager.ComponentManager;
import sg.bigo.core.component.service.ComponentServiceWrapper;
import sg.bigo.core.mvp.presenter.Presenter;

public abstract class BaseActivity<T extends Presenter, W extends ComponentServiceWrapper> extends FragmentActivity
        implements ComponentHelper<W> {

    public T mPresenter;

    private ComponentManager componentManager;

    @Override
    public abstract W getWrapper();

    @Override
    public ComponentManager getComponent() {
        if (componentManager == null) {
            componentManager = new ComponentManager(getBus());
        }
        return componentManager;
    }

    @Override
    public ComponentBus getBus() {
        return ComponentBus.getInstance();
    }

    public ComponentHelper<W> getComponentHelp() {
        return this;
    }

    /**
     * The bus whose events reach the components of every live host, this one's included.
     */
    public ComponentBus getPostComponentBus() {
        return getBus();
    }
}
