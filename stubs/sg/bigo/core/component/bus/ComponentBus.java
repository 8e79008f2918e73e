// Stand-in for the Bigo core SDK's component bus: posts an event to the component managers of every live host.
package sg.bigo.core.component.bus;

import android.util.SparseArray;

import java.util.concurrent.CopyOnWriteArrayList;

import sg.bigo.core.component.event.ComponentEvent;
import sg.bigo.core.component.manager.ComponentManager;

public final class ComponentBus {

    private static final ComponentBus INSTANCE = new ComponentBus();

    private final CopyOnWriteArrayList<ComponentManager> managers = new CopyOnWriteArrayList<>();

    public static ComponentBus getInstance() {
        return INSTANCE;
    }

    public void post(ComponentEvent event, SparseArray<Object> data) {
        for (ComponentManager manager : managers) {
            manager.dispatch(event, data);
        }
    }

    public void add(ComponentManager manager) {
        managers.addIfAbsent(manager);
    }

    public void remove(ComponentManager manager) {
        managers.remove(manager);
    }
}
