package sg.bigo.framework.service.cache;

import sg.bigo.core.service.IService;

/**
 * Cache service interface
 */
public interface CacheService extends IService {
}
