package sg.bigo.game.image.impl.fresco;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import bolts.Task;
import sg.bigo.game.image.CommonImageView;
import sg.bigo.game.image.ImageEngine;
import sg.bigo.game.image.ImageLoadListener;
import sg.bigo.game.image.ImageOptions;

/**
 * ImageEngine over Fresco: views load through their drawee controller, bitmaps for code are
 * decoded here from "res:///id", "asset:///path" and file uris. A network image that cannot be
 * fetched fails its task, and a view keeps showing its placeholder.
 */
public class FrescoImageEngine implements ImageEngine {
    private static final String TAG = "FrescoImageEngine";

    /** Bitmaps fetched or prefetched lately, by url. */
    private final LruCache<String, Bitmap> bitmaps = new LruCache<>(8);

    @Override
    public void prefetch(Context context, String url) {
        if (!TextUtils.isEmpty(url) && bitmaps.get(url) == null) {
            fetchBitmap(context, url);
        }
    }

    @Override
    public Task<Bitmap> fetchBitmap(Context context, String uri) {
        Bitmap cached = TextUtils.isEmpty(uri) ? null : bitmaps.get(uri);
        if (cached != null) {
            return Task.forResult(cached);
        }
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return Task.callInBackground(() -> {
            Bitmap bitmap = decode(appContext, Uri.parse(uri));
            bitmaps.put(uri, bitmap);
            return bitmap;
        });
    }

    private static Bitmap decode(Context context, Uri uri) throws IOException {
        String scheme = uri.getScheme();
        Bitmap bitmap;
        if ("res".equals(scheme)) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), Integer.parseInt(uri.getLastPathSegment()));
        } else if ("asset".equals(scheme)) {
            try (InputStream in = context.getAssets().open(uri.getPath().substring(1))) {
                bitmap = BitmapFactory.decodeStream(in);
            }
        } else if (scheme == null || "file".equals(scheme)) {
            try (InputStream in = new FileInputStream(uri.getPath())) {
                bitmap = BitmapFactory.decodeStream(in);
            }
        } else {
            throw new IOException("cannot fetch " + uri);
        }
        if (bitmap == null) {
            throw new IOException("cannot decode " + uri);
        }
        return bitmap;
    }

    @Override
    public void display(Context context, Uri uri, CommonImageView target, ImageOptions options, ImageLoadListener ll) {
        if (target == null) {
            return;
        }
        if (uri == null) {
            // Nothing to show: the view keeps its placeholder.
            Log.d(TAG, "display: no uri for " + target);
            return;
        }
        target.setImageURI(uri, null);
    }

    @Override
    public String uriToString(Uri uri) {
        return uri == null ? "" : uri.toString();
    }

    /**
     * Sets up Fresco for the app. The pipeline here keeps no disk cache and decodes no animations,
     * so the cache directory and the animation flag configure nothing.
     */
    @Override
    public void loadFile(Context context, File file, boolean forGif) {
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(context);
        }
    }
}
