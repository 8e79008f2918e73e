// Stand-in for Fresco's ImageRequest: what to load, at which size, with which postprocessor.
package com.facebook.imagepipeline.request;

import android.net.Uri;

import com.facebook.imagepipeline.common.ResizeOptions;

public class ImageRequest {
    private final Uri sourceUri;
    private final ResizeOptions resizeOptions;
    private final boolean progressiveRenderingEnabled;
    private final Postprocessor postprocessor;

    ImageRequest(ImageRequestBuilder builder) {
        sourceUri = builder.sourceUri;
        resizeOptions = builder.resizeOptions;
        progressiveRenderingEnabled = builder.progressiveRenderingEnabled;
        postprocessor = builder.postprocessor;
    }

    public Uri getSourceUri() {
        return sourceUri;
    }

    public ResizeOptions getResizeOptions() {
        return resizeOptions;
    }

    public boolean getProgressiveRenderingEnabled() {
        return progressiveRenderingEnabled;
    }

    public Postprocessor getPostprocessor() {
        return postprocessor;
    }
}
