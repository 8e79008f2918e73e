package sg.bigo.game.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import bolts.Task;

import java.io.File;

/**
 * Backend that ImageLoader delegates to; ImageLoader creates a FrescoImageEngine for it.
 */
public interface ImageEngine {

    void prefetch(Context context, String url);

    Task<Bitmap> fetchBitmap(Context context, String uri);

    /**
     * Displays the uri in the target view.
     *
     * @param context context
     * @param uri     the uri to show
     * @param target  the target view to show the image
     * @param options options to show the image
     * @param ll      load listener
     */
    void display(Context context, Uri uri, CommonImageView target, ImageOptions options, ImageLoadListener ll);

    String uriToString(Uri uri);

    void loadFile(Context context, File file, boolean forGif);
}
