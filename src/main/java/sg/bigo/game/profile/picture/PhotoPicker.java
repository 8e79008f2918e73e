/*
 * Both pickers build an intent and go through start, which launches it for a result with the
 * matching request code and only logs when no app can handle it.
 */
package sg.bigo.game.profile.picture;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;

import sg.bigo.log.Logger;

/**
 * Opens the system camera or photo picker for a new avatar; the picture comes back to the
 * activity's onActivityResult, where PictureResultHandler takes it.
 */
public class PhotoPicker {

    private static final String TAG = "PhotoPicker";

    /**
     * PictureResultHandler compares against these codes to tell these results apart from others.
     */
    public static final int REQ_TAKE_PHOTO = 1003;
    public static final int REQ_PICK_ALBUM = 1004;

    public static void takePhoto(Activity activity) {
        if (activity == null) {
            return;
        }
        // The capture intent names no output address, so the camera hands its picture back in the
        // result extras.
        start(activity, new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQ_TAKE_PHOTO);
    }

    public static void pickFromAlbum(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        start(activity, intent, REQ_PICK_ALBUM);
    }

    private static void start(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Logger.w(TAG, "no app for " + intent.getAction());
        }
    }
}
