/*
 * Turns an image url into a key through the factory from CacheKeyFactoryProvider, and getCacheKey
 * renders that key as a string.
 */
package sg.bigo.game.image.impl.fresco;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class CacheKeyUtil {
    public static com.facebook.cache.common.y buildCacheKey(String url) {
        if (TextUtils.isEmpty(url)) return null;
        ImageRequest imageRequest = ImageRequestBuilder.z(Uri.parse(url)).k();
        com.facebook.imagepipeline.y.f keyFactory = CacheKeyFactoryProvider.z();
        // Empty urls and a missing factory both give null, which getCacheKey maps to an empty
        // string.
        return keyFactory == null ? null : keyFactory.x(imageRequest, null);
    }

    public static String getCacheKey(String resFid) {
        com.facebook.cache.common.y key  = buildCacheKey(resFid);
        return key == null ? "" : com.facebook.cache.common.x.y(key);
    }
}
