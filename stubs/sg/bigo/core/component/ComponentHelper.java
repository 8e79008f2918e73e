// Stand-in for the Bigo core SDK's component helper: the host (activity or fragment) that components are built on.
package sg.bigo.core.component;

import android.arch.lifecycle.LifecycleOwner;

import sg.bigo.core.component.bus.ComponentBus;
import sg.bigo.core.component.manager.ComponentManager;
import sg.bigo.core.component.service.ComponentServiceWrapper;

public interface ComponentHelper<W extends ComponentServiceWrapper> extends LifecycleOwner {

    W getWrapper();

    ComponentManager getComponent();

    ComponentBus getBus();
}
