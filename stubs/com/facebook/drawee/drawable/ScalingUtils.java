// Stand-in for Fresco's ScalingUtils: the scale types the app sets, as the ImageView scale type each maps to.
package com.facebook.drawee.drawable;

import android.widget.ImageView;

public class ScalingUtils {
    public static class ScaleType {
        public static final ScaleType CENTER = new ScaleType(ImageView.ScaleType.CENTER);

        private final ImageView.ScaleType viewScaleType;

        private ScaleType(ImageView.ScaleType viewScaleType) {
            this.viewScaleType = viewScaleType;
        }

        public ImageView.ScaleType toImageViewScaleType() {
            return viewScaleType;
        }
    }
}
