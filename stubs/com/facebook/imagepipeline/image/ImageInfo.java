// Stand-in for Fresco's ImageInfo: size of a shown image.
package com.facebook.imagepipeline.image;

public interface ImageInfo {
    int getWidth();

    int getHeight();
}
