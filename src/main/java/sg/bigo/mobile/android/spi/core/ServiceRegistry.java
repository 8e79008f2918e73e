/*
 * Resolves service implementations by one index per service class. Indexes below builtinCount map
 * to the classes in createBuiltin, and higher ones map to the specs in registry at offset index
 * minus builtinCount. getService and iterate hand out a ServiceIterator, which calls back into
 * getServiceAt. getServiceAt chooses between resolve, which checks instanceCache and then
 * lazyCache, and load, which always builds a new object. Every load stores its result in the cache
 * for its source, whatever flag the caller passed.
 */
package sg.bigo.mobile.android.spi.core;

import android.util.LruCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;

import sg.bigo.game.dynamicfeature.account.IAccountFeature;
import sg.bigo.game.ads.AdsFeatureEntry;
import sg.bigo.game.chest.ChestFeatureImpl;
import sg.bigo.game.dynamicfeature.chest.ChestFeature;
import sg.bigo.game.dynamicfeature.gameroom.GameRoomFeature;
import sg.bigo.game.dynamicfeature.plugin.PluginFeature;
import sg.bigo.game.dynamicfeature.shop.ShopFeature;
import sg.bigo.game.dynamicfeature.settings.ISettingsFeature;
import sg.bigo.game.dynamicfeature.webview.WebViewFeature;
import sg.bigo.game.game.GameRoomFeatureEntry;
import sg.bigo.game.profile.AccountFeatureImpl;
import sg.bigo.game.settings.SettingsFeatureImpl;
import sg.bigo.game.shop.ShopFeatureImpl;
import sg.bigo.game.web.WebFeatureImpl;

/**
 * Registry for service providers.
 *
 */


@SuppressWarnings("SpellCheckingInspection")
public class ServiceRegistry {

    /**
     * LinkedHashSet keeps insertion order, which fixes each spec's offset. Because ServiceSpec
     * equality is by type, the set holds one spec per implementation class.
     */
    private static HashMap<Class<?>, LinkedHashSet<ServiceSpec<?>>> registry = new HashMap<>();
    /**
     * Both caches map a service class to a list of instances: instanceCache by built-in index,
     * lazyCache by spec offset. Each holds at most 66 classes, and a class that is evicted is
     * rebuilt on its next lookup.
     */
    static LruCache<Class<?>, ArrayList<?>> instanceCache = new LruCache<>(66);
    private static LruCache<Class<?>, ArrayList<?>> lazyCache = new LruCache<>(66);

    /**
     * Get service of the specified service-class, if there is multiple service available
     * return the settled one.
     *
     * @param serviceClass The interface of a service.
     * @param <T>          Service type
     * @return A service.
     */
    public static <T> T getService(Class<T> serviceClass) {
        return getService(serviceClass, true);
    }

    /**
     * Get service of the specified service-class, if there is multiple service available
     * return the settled one.
     *
     * @param serviceClass The interface of a service.
     * @param isCache      Whether to cache service instance.
     * @param <T>          Service type.
     * @return A service.
     */
    public static <T> T getService(Class<T> serviceClass, boolean isCache) {
        Iterator<T> iterator = iterate(serviceClass, isCache);
        // Returns the first slot that hasNext accepts, so a built-in whose class is missing falls
        // through to the next slot. Returns null when there is none.
        if (iterator.hasNext()) {
            return iterator.next();
        }
        return null;
    }

    /**
     * @param serviceClass The interface of a service.
     * @param isCache      Whether to cache service instance.
     * @param <T>          Service type.
     * @return Return iterator of services.
     */
    public static <T> Iterator<T> iterate(Class<T> serviceClass, boolean isCache) {
        return new ServiceIterator<>(serviceClass, isCache);
    }

    @SuppressWarnings("unchecked")
    static synchronized <T> T getServiceAt(Class<T> serviceClass, int index, boolean isCache) {
        if (isCache) {
            return resolve(serviceClass, index);
        }
        // isCache false skips only the cache read; load still overwrites the cached slot with the
        // new instance.
        return load(serviceClass, index);
    }

    private static <T> T resolve(Class<T> serviceClass, int index) {
        T service = getFromCache(serviceClass, index);
        if (service != null) {
            return service;
        }
        return load(serviceClass, index);
    }

    private static <T> T load(Class<T> serviceClass, int index) {
        T service;
        // Example with GameRoomFeature, whose builtinCount is 1: index 0 builds
        // GameRoomFeatureEntry and caches it at instanceCache slot 0. Index 1 gives offset 0, the
        // first registered spec, cached at lazyCache slot 0. Index 1 returns null when no spec is
        // registered.
        if (index < builtinCount(serviceClass)) {
            service = createBuiltin(serviceClass, index);
            putInCache(service, serviceClass, index, instanceCache);
            return service;
        }

        LinkedHashSet<ServiceSpec<?>> set = registry.get(serviceClass);

        int offset = offsetFor(serviceClass, index);
        if (set != null && set.size() > offset) {
            service = getFromSet(serviceClass, offset);
            putInCache(service, serviceClass, offset, lazyCache);
            return service;
        }

        return null;
    }

    static <T> void putInCache(T service, Class<T> serviceClass, int index, LruCache<Class<?>, ArrayList<?>> instanceCache) {

        ArrayList<T> list = (ArrayList<T>) instanceCache.get(serviceClass);
        if (list == null) {
            instanceCache.put(serviceClass, new ArrayList<>(Collections.singletonList(service)));
        } else {
            // An existing slot is replaced, not shifted: removing and then adding at the same
            // index leaves later entries in place.
            if (index < list.size()) {
                list.remove(index);
            }
            list.add(index, service);
        }
    }

    private static <T> T getFromCache(Class<T> serviceClass, int index) {
        T service = peekCache(serviceClass, index, instanceCache);
        if (service != null) {
            return service;
        }

        // For a built-in index the offset is negative and peekCache returns null, so only spec
        // indexes can hit lazyCache.
        return peekCache(serviceClass, offsetFor(serviceClass, index), lazyCache);
    }

    private static int offsetFor(Class<?> serviceClass, int index) {
        return index - builtinCount(serviceClass);
    }

    private static <T> T peekCache(Class<T> serviceClass, int index, LruCache<Class<?>, ArrayList<?>> instanceCache) {
        ArrayList<T> list = (ArrayList<T>) instanceCache.get(serviceClass);
        if (list == null) {
            return null;
        } else if (list.size() > index && index >= 0) {
            return list.get(index);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T> T getFromSet(Class<T> serviceClass, int offset) {
        LinkedHashSet<ServiceSpec<?>> set = registry.get(serviceClass);
        if (set != null) {
            // load has already checked offset against the set size. Each call builds a new
            // instance through the spec; reuse comes only from the caches.
            ServiceSpec<T> spec = (ServiceSpec<T>) set.toArray()[offset];
            return spec.create();
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T> T createBuiltin(Class<T> serviceClass, int index) {
        // For each class, the branches must cover indexes 0 to builtinCount minus one. Any other
        // index returns null, which hasNext treats as the end of the services.
        if (serviceClass == GameRoomFeature.class) {
            switch (index) {
                case 0:
                    return (T) new GameRoomFeatureEntry();
                default:
                    return null;
            }
        } else if (serviceClass == ISettingsFeature.class) {
            switch (index) {
                case 0:
                    return (T) new SettingsFeatureImpl();
                default:
                    return null;
            }
        } else if (serviceClass == WebViewFeature.class) {
            switch (index) {
                case 0:
                    return (T) new WebFeatureImpl();
                default:
                    return null;
            }
        } else if (serviceClass == IAccountFeature.class) {
            switch (index) {
                case 0:
                    return (T) new AccountFeatureImpl();
                default:
                    return null;
            }
        } else if (serviceClass == ShopFeature.class) {
            switch (index) {
                case 0:
                    return (T) new ShopFeatureImpl();
                default:
                    return null;
            }
        } else if (serviceClass == ChestFeature.class) {
            switch (index) {
                case 0:
                    return (T) new ChestFeatureImpl();
                default:
                    return null;
            }
        } else if (serviceClass == PluginFeature.class) {
            switch (index) {
                case 0:
                    return (T) new AdsFeatureEntry();
                default:
                    return null;
            }
        }
        return null;
    }

    /**
     * Must agree with createBuiltin class by class, because it decides where built-in indexes end
     * and spec offsets begin. Classes not listed return 0, so their index is the spec offset
     * directly.
     */
    static <T> int builtinCount(Class<T> serviceClass) {
        if (serviceClass == GameRoomFeature.class) {
            return 1;
        } else if (serviceClass == ISettingsFeature.class) {
            return 1;
        } else if (serviceClass == WebViewFeature.class) {
            return 1;
        } else if (serviceClass == IAccountFeature.class) {
            return 1;
        } else if (serviceClass == ShopFeature.class) {
            return 1;
        } else if (serviceClass == ChestFeature.class) {
            return 1;
        } else if (serviceClass == PluginFeature.class) {
            return 1;
        }
        return 0;
    }
}
