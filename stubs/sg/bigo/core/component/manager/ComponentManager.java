// Stand-in for the Bigo core SDK's component manager: finds a host's components by interface and dispatches bus events.
package sg.bigo.core.component.manager;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sg.bigo.core.component.AbstractComponent;
import sg.bigo.core.component.bus.ComponentBus;
import sg.bigo.core.component.event.ComponentEvent;
import sg.bigo.core.component.service.ComponentService;

public final class ComponentManager {

    private final Map<Class<?>, ComponentService> services = new HashMap<>();
    private final Map<ComponentEvent, List<AbstractComponent<?, ?, ?>>> subscribers = new HashMap<>();
    private final ComponentBus bus;

    public ComponentManager(ComponentBus bus) {
        this.bus = bus;
    }

    public <T extends ComponentService> void register(Class<T> serviceClass, T service) {
        services.put(serviceClass, service);
    }

    public void unregister(Class<? extends ComponentService> serviceClass) {
        services.remove(serviceClass);
    }

    public <T extends ComponentService> T get(Class<T> serviceClass) {
        return serviceClass.cast(services.get(serviceClass));
    }

    public void subscribe(AbstractComponent<?, ?, ?> component, ComponentEvent[] events) {
        if (events == null || events.length == 0) {
            return;
        }
        for (ComponentEvent event : events) {
            List<AbstractComponent<?, ?, ?>> list = subscribers.get(event);
            if (list == null) {
                list = new ArrayList<>();
                subscribers.put(event, list);
            }
            if (!list.contains(component)) {
                list.add(component);
            }
        }
        bus.add(this);
    }

    public void unsubscribe(AbstractComponent<?, ?, ?> component) {
        for (List<AbstractComponent<?, ?, ?>> list : subscribers.values()) {
            list.remove(component);
        }
        for (List<AbstractComponent<?, ?, ?>> list : new ArrayList<>(subscribers.values())) {
            if (list.isEmpty()) {
                subscribers.values().remove(list);
            }
        }
        if (subscribers.isEmpty()) {
            bus.remove(this);
        }
    }

    /**
     * Hands the event to every component subscribed to it, in subscription order.
     */
    public void dispatch(ComponentEvent event, SparseArray<Object> data) {
        List<AbstractComponent<?, ?, ?>> list = subscribers.get(event);
        if (list == null) {
            return;
        }
        for (AbstractComponent<?, ?, ?> component : new ArrayList<>(list)) {
            component.deliver(event, data);
        }
    }
}
