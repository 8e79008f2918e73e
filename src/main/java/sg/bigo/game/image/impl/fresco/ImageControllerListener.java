package sg.bigo.game.image.impl.fresco;

import android.graphics.drawable.Animatable;
import android.util.Log;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * Marks the view's current uri as loaded once its image is shown, so the same sized uri is not
 * requested again; a failure leaves it unloaded for the next try.
 */
class ImageControllerListener implements ControllerListener<ImageInfo> {
    private final FrescoImageView view;

    ImageControllerListener(FrescoImageView view) {
        this.view = view;
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
        view.loaded = true;
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        view.loaded = false;
        Log.w("FrescoImageView", "load " + id + " failed: " + throwable);
    }
}
