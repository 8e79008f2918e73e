// Stand-in for Fresco's ImageRequestBuilder (the source only; see ImageRequest).
package com.facebook.imagepipeline.request;

import android.net.Uri;

import com.facebook.imagepipeline.common.ResizeOptions;

public class ImageRequestBuilder {
    Uri sourceUri;

    public static ImageRequestBuilder newBuilderWithSource(Uri uri) {
        ImageRequestBuilder builder = new ImageRequestBuilder();
        builder.sourceUri = uri;
        return builder;
    }

    public ImageRequestBuilder setProgressiveRenderingEnabled(boolean enabled) {
        return this;
    }

    public ImageRequestBuilder setResizeOptions(ResizeOptions resizeOptions) {
        return this;
    }

    public ImageRequestBuilder setPostprocessor(Postprocessor postprocessor) {
        return this;
    }

    /**
     * Fresco's build rejects a null source; this stub accepts any, null included.
     */
    public ImageRequest build() {
        return new ImageRequest(this);
    }
}
