// Stand-in for Fresco's Postprocessor: a named step run on a decoded image (the stand-in pipeline runs none).
package com.facebook.imagepipeline.request;

public interface Postprocessor {
    String getName();
}
