/*
 * Opens the system share chooser from the current activity. It shares either an image URI, with
 * optional text, or plain text alone. A Builder collects the values, build() creates the helper,
 * and share() checks the input and sends the intent. Content-scheme URIs are swapped for a
 * provider URI that points at a fixed file in the share directory from StorageUtils.
 */
package sg.bigo.game.share;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.example.fitandroid.FileProviderHelper;

import java.io.File;

import sg.bigo.common.AppContext;

public class ShareHelper {

    private Uri uri;
    private String text;
    private String title;

    private ShareHelper(Builder builder) {
        text = builder.text;
        uri = builder.uri;
        title = builder.title;
    }

    public void share() {
        // Throws when there is neither an image nor text; a URI with null or empty text is
        // allowed.
        if (uri == null && TextUtils.isEmpty(text)) {
            throw new IllegalArgumentException("cannnot share nothing");
        }
        Activity activity = AppContext.getCurrentActivity();
        // With no current activity, the share is skipped silently.
        if  (activity == null) {
            return;
        }
        // The image takes precedence, and any text is sent along as EXTRA_TEXT.
        if (uri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, prepareUri(uri));
            shareIntent.putExtra(Intent.EXTRA_TEXT, text);
            // Both branches use request code 2003, so a result handler sees the same code either
            // way.
            activity.startActivityForResult(Intent.createChooser(shareIntent, title), 2003);
        } else {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, text);
            activity.startActivityForResult(Intent.createChooser(shareIntent, title), 2003);
        }
    }

    /**
     * Replaces a content URI with a provider URI of the shared image file.
     */
    private Uri prepareUri(Uri uri) {
        Log.d("OtherShare", "parseUri before:" + uri);
        // Only content URIs are replaced; other schemes pass through unchanged. The replacement
        // always points at BIGO_GAME_SHARE.jpg in the share directory, whatever the original URI
        // referred to.
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            uri = FileProviderHelper.getUriForFile(AppContext.getContext(),
                    new File(StorageUtils.getShareDirectory(AppContext.getContext()), "BIGO_GAME_SHARE.jpg"));
        }
        Log.d("OtherShare", "parseUri after:" + uri);
        return uri;
    }

    /**
     * Builder used to collect values before build() creates the helper.
     */
    public static class Builder {
        private Uri uri;
        private String text;
        private String title;

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public ShareHelper build() {
            return new ShareHelper(this);
        }
    }
}
