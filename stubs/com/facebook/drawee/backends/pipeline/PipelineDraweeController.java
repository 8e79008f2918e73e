// Stand-in for Fresco's PipelineDraweeController: decodes a resource, asset or file with BitmapFactory and
// shows it; a network uri (no image server here) fails and the view keeps its placeholder.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PipelineDraweeController {
    private final ImageRequest imageRequest;
    private final ControllerListener<? super ImageInfo> controllerListener;

    PipelineDraweeController(ImageRequest imageRequest, ControllerListener<? super ImageInfo> listener) {
        this.imageRequest = imageRequest;
        this.controllerListener = listener;
    }

    /**
     * Loading, decoding and the onFinalImageSet callback all run synchronously inside onAttach on
     * the calling thread. Fresco fetches and decodes on background executors and reports later.
     */
    public void onAttach(SimpleDraweeView view) {
        if (imageRequest == null) {
            return;
        }
        Uri uri = imageRequest.getSourceUri();
        String id = String.valueOf(uri);
        final Drawable drawable;
        try {
            drawable = load(view, uri);
        } catch (Exception e) {
            if (controllerListener != null) {
                controllerListener.onFailure(id, e);
            }
            return;
        }
        view.setImageDrawable(drawable);
        GenericDraweeHierarchy hierarchy = view.getHierarchy();
        if (hierarchy.getActualImageScaleType() != null) {
            view.setScaleType(hierarchy.getActualImageScaleType().toImageViewScaleType());
        }
        if (controllerListener != null) {
            controllerListener.onFinalImageSet(id, new ImageInfo() {
                @Override
                public int getWidth() {
                    return drawable.getIntrinsicWidth();
                }

                @Override
                public int getHeight() {
                    return drawable.getIntrinsicHeight();
                }
            }, null);
        }
    }

    private static Drawable load(SimpleDraweeView view, Uri uri) throws IOException {
        Context context = view.getContext();
        String scheme = uri.getScheme();
        if ("res".equals(scheme)) {
            return context.getResources().getDrawable(Integer.parseInt(uri.getLastPathSegment()), context.getTheme());
        }
        Bitmap bitmap;
        if ("asset".equals(scheme)) {
            try (InputStream in = context.getAssets().open(uri.getPath().substring(1))) {
                bitmap = BitmapFactory.decodeStream(in);
            }
        } else if (scheme == null || "file".equals(scheme)) {
            try (InputStream in = new FileInputStream(uri.getPath())) {
                bitmap = BitmapFactory.decodeStream(in);
            }
        } else {
            throw new IOException("no image server for " + uri);
        }
        if (bitmap == null) {
            throw new IOException("cannot decode " + uri);
        }
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
        RoundingParams rounding = view.getHierarchy().getRoundingParams();
        if (rounding != null) {
            drawable.setCircular(rounding.getRoundAsCircle());
            if (!rounding.getRoundAsCircle()) {
                drawable.setCornerRadius(rounding.getCornersRadius());
            }
        }
        return drawable;
    }
}
