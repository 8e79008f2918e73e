// Stand-in for the Bigo core SDK's UI component: binds views, joins the host's ComponentManager, follows its Lifecycle.
package sg.bigo.core.component;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.util.SparseArray;

import sg.bigo.core.component.event.ComponentEvent;
import sg.bigo.core.component.manager.ComponentManager;
import sg.bigo.core.component.service.ComponentServiceWrapper;
import sg.bigo.core.mvp.presenter.Presenter;

public abstract class AbstractComponent<T extends Presenter, E extends ComponentEvent, W extends ComponentServiceWrapper>
        implements LifecycleOwner {

    /**
     * The host as its components see it (views, fragment manager, context).
     */
    public final W mActivityServiceWrapper;

    private final ComponentHelper<?> help;
    private ComponentManager manager;

    private final GenericLifecycleObserver hostObserver = new GenericLifecycleObserver() {
        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            switch (event) {
                case ON_CREATE:
                    onCreate(source);
                    break;
                case ON_START:
                    onStart(source);
                    break;
                case ON_RESUME:
                    onResume(source);
                    break;
                case ON_PAUSE:
                    onPause(source);
                    break;
                case ON_STOP:
                    onStop(source);
                    break;
                case ON_DESTROY:
                    source.getLifecycle().removeObserver(this);
                    onDestroy(source);
                    detach();
                    break;
                default:
                    break;
            }
        }
    };

    @SuppressWarnings("unchecked")
    public AbstractComponent(ComponentHelper<?> help) {
        this.help = help;
        this.mActivityServiceWrapper = (W) help.getWrapper();
    }

    /**
     * Binds the views, registers with the host's ComponentManager, subscribes to getSubscribedEvents() and then
     * follows the host's lifecycle (a host already past CREATED replays the hooks up to its current state).
     */
    public AbstractComponent<T, E, W> attach() {
        initView();
        onViewCreated();
        manager = help.getComponent();
        registerComponent(manager);
        manager.subscribe(this, getSubscribedEvents());
        help.getLifecycle().addObserver(hostObserver);
        return this;
    }

    private void detach() {
        if (manager != null) {
            manager.unsubscribe(this);
            unregisterComponent(manager);
            manager = null;
        }
        onClear();
    }

    @Override
    public Lifecycle getLifecycle() {
        return help.getLifecycle();
    }

    @SuppressWarnings("unchecked")
    public final void deliver(ComponentEvent event, SparseArray<Object> data) {
        onEvent((E) event, data);
    }

    /**
     * Finds and sets up the component's views in the host.
     */
    public void initView() {
    }

    /**
     * Runs once the views are set up.
     */
    public void onViewCreated() {
    }

    public E[] getSubscribedEvents() {
        return null;
    }

    public void onEvent(E event, SparseArray<Object> data) {
    }

    /**
     * Registers the component's services (the interfaces the host looks it up by).
     */
    public void registerComponent(ComponentManager manager) {
    }

    public void unregisterComponent(ComponentManager manager) {
    }

    /**
     * Runs after the host is destroyed and the component has left its manager.
     */
    public void onClear() {
    }

    protected void onCreate(LifecycleOwner owner) {
    }

    protected void onStart(LifecycleOwner owner) {
    }

    protected void onResume(LifecycleOwner owner) {
    }

    protected void onPause(LifecycleOwner owner) {
    }

    protected void onStop(LifecycleOwner owner) {
    }

    protected void onDestroy(LifecycleOwner owner) {
    }
}
