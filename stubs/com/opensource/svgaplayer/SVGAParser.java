// Stand-in for the SVGA player's parser (com.opensource.svgaplayer.SVGAParser).
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Answers on the main thread. An asset is read from the
 * app's assets; one that is missing or empty ends in {@link ParseCompletion#onError()}. A remote
 * movie is not downloaded (the stand-in draws no frames, so there is nothing to fetch): every URL
 * answers with a movie.
 */
public class SVGAParser {

    public interface ParseCompletion {

        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private static final ExecutorService sWorker = Executors.newSingleThreadExecutor();

    private static final Handler sMain = new Handler(Looper.getMainLooper());

    private final Context mContext;

    public SVGAParser(Context context) {
        mContext = context;
    }

    /** Parses the asset {@code assetName}, e.g. "home_chest.svga". */
    public void parse(String assetName, ParseCompletion callback) {
        // Read at once (a few bytes): the answer is posted like any other, on the main thread.
        boolean found;
        try (InputStream in = mContext.getAssets().open(assetName)) {
            found = in.read() != -1;
        } catch (IOException e) {
            found = false;
        }
        answer(found, callback);
    }

    /** Parses the movie at {@code url}; {@code cache} has no use here, as nothing is downloaded. */
    public void parse(URL url, boolean cache, ParseCompletion callback) {
        sWorker.execute(() -> answer(true, callback));
    }

    private static void answer(boolean found, ParseCompletion callback) {
        sMain.post(() -> {
            if (found) {
                callback.onComplete(new SVGAVideoEntity());
            } else {
                callback.onError();
            }
        });
    }
}
