/*
 * Cache service that, on init, picks a cache folder from the context and fixes a versioned
 * subfolder under it as the cache root.
 */
package sg.bigo.framework.service.cache.disk;

import android.content.Context;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import sg.bigo.core.service.BaseService;
import sg.bigo.framework.service.cache.CacheService;

/**
 * Disk cache service rooted in the app's cache folder.
 */
public class DiskCache extends BaseService implements CacheService {

    private final Map<String, Object> entries = new ConcurrentHashMap<>();
    /**
     * the root of cache folder.
     */
    private String cachePath;

    @Override
    protected void init(Context context) {
        File cacheDir = resolveCacheDir(context);
        String date = "DiskCache.V1";
        // cachePath ends with a separator, so file names can be appended directly; e.g. a root of
        // /x/cache gives /x/cache/DiskCache.V1/.
        cachePath = cacheDir.getAbsolutePath() + File.separator + date + File.separator;
    }

    /**
     * Falls back from the external cache to the internal cache to the files directory, taking the
     * first one that is not null.
     */
    private File resolveCacheDir(Context context) {
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        if (cacheDir == null) {
            cacheDir = context.getFilesDir();
        }
        return cacheDir;
    }
}
