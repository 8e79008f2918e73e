/*
 * Walks the services of one class by index through ServiceRegistry, built-in slots first and
 * registered specs after. hasNext must run before each next, because only hasNext skips built-in
 * slots whose class fails to load; next just returns the slot at the current index and moves on.
 */
package sg.bigo.mobile.android.spi.core;

import java.util.Iterator;

/**
 * Implementation for Iterator
 *
 */

final class ServiceIterator<T> implements Iterator<T> {
    private int index;
    final Class<T> serviceClass;
    final boolean loadAll;

    ServiceIterator(Class<T> serviceClass, boolean loadAll) {
        this.serviceClass = serviceClass;
        this.loadAll = loadAll;
        this.index = 0;
    }

    @Override
    public boolean hasNext() {
        // Built-in services whose classes are missing are skipped.
        while (true) {
            if (index < ServiceRegistry.builtinCount(serviceClass)) {
                try {
                    // With loadAll true, the instance built here is cached, so next returns that
                    // same object. With loadAll false, next builds another one.
                    return ServiceRegistry.getServiceAt(serviceClass, index, loadAll) != null;
                } catch (NoClassDefFoundError ignored) {
                    ServiceRegistry.putInCache(null, serviceClass, index, ServiceRegistry.instanceCache);
                    ++index;
                }
            } else {
                // Beyond the built-ins, a NoClassDefFoundError is not caught, and the first null
                // slot ends the iteration.
                return ServiceRegistry.getServiceAt(serviceClass, index, loadAll) != null;
            }
        }
    }

    @Override
    public T next() {
        return ServiceRegistry.getServiceAt(serviceClass, index++, loadAll);
    }
}
