// Stand-in for Fresco's ImageRequest: what to load (the stand-in pipeline applies no resize or
// postprocessor, so the request keeps neither).
package com.facebook.imagepipeline.request;

import android.net.Uri;

public class ImageRequest {
    private final Uri sourceUri;

    ImageRequest(ImageRequestBuilder builder) {
        sourceUri = builder.sourceUri;
    }

    public Uri getSourceUri() {
        return sourceUri;
    }
}
