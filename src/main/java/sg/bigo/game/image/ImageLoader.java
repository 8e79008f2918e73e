package sg.bigo.game.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import bolts.Task;

import java.io.File;

import sg.bigo.game.image.impl.fresco.FrescoImageEngine;

public class ImageLoader {

    private static final String TAG = ImageLoader.class.getSimpleName();

    private static ImageEngine engine = new FrescoImageEngine();
    private static ImageUriResolver uriResolver;

    public static void loadFile(Context context, File file, boolean forGif) {
        loadFile(context, file, forGif, null);
    }

    public static void loadFile(Context context, File file, boolean forGif, ImageUriResolver uriResolver) {
        engine.loadFile(context, file, forGif);
        // A null resolver leaves any earlier one in place, so a resolver cannot be cleared through
        // this method; the last non-null one wins.
        if (uriResolver != null) {
            ImageLoader.uriResolver = uriResolver;
        }
    }

    public static void prefetch(Context context, String url) {
        engine.prefetch(context, url);
    }

    public static Task<Bitmap> fetchBitmap(Context context, String url) {
        return engine.fetchBitmap(context, url);
    }

    public static void display(Context context, int resId, CommonImageView imageView, ImageOptions options) {
        display(context, resId, imageView, options, null);
    }

    public static void display(Context context, int resId, CommonImageView imageView, ImageOptions options, ImageLoadListener l) {
        StringBuilder str = new StringBuilder();
        str.append("res:///").append(resId);
        display(context, Uri.parse(str.toString()), imageView, options, l);
    }

    public static void display(Context context, String url, CommonImageView imageView, ImageOptions options) {
        display(context, url, imageView, options, null);
    }

    public static void display(String url, CommonImageView imageView) {
        // A null view is ignored here, since its context is needed.
        if (imageView != null) {
            display(imageView.getContext(), url, imageView, null);
        }
    }

    public static void display(int resId, CommonImageView imageView) {
        display(imageView.getContext(), resId, imageView, null);
    }

    public static void display(Context context, String url, CommonImageView imageView, ImageOptions options, ImageLoadListener l) {
        display(context, resolveUri(url, imageView), imageView, options, l);
    }

    /**
     * Lets the registered {@link #uriResolver}, if any, map the url to another url or to a
     * resource id, then parses the result.
     *
     * @param url   the raw image url
     * @param imageView the target view to show the image
     * @return the final Uri to fetch, or null for an empty url
     */
    private static Uri resolveUri(String url, CommonImageView imageView) {
        Uri uri = null;
        // Null or empty urls skip the resolver and leave uri null, which display still passes to
        // the engine.
        if (!TextUtils.isEmpty(url)) {
            ImageUriResolver resolver = uriResolver;
            if (resolver != null) {
                // The resolver sees the target view as well as the url, so it may map the same url
                // differently for each view.
                Object resolved = resolver.resolve(imageView, url);
                // Other result types are converted with toString, so a String or a Uri return
                // parses the same way.
                if (resolved instanceof Integer) {
                    // 1. it is a resource integer, build it to "res:///{id}"
                    url = "res:///" + resolved;
                } else {
                    // 2. resolve it to string
                    url = resolved.toString();
                }
            }
            uri = Uri.parse(url);
        }
        return uri;
    }

    public static void display(Context context, Uri uri, CommonImageView imageView, ImageOptions options, ImageLoadListener l) {
        engine.display(context, uri, imageView, options, l);
    }

    public static String uriToString(Uri uri) {
        return engine.uriToString(uri);
    }

    public interface ImageUriResolver {
        Object resolve(CommonImageView target, String rawUri);
    }
}
