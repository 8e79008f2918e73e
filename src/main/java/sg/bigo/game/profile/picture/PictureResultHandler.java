package sg.bigo.game.profile.picture;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import sg.bigo.common.AppContext;
import sg.bigo.game.utils.eventbus.EventBus;
import sg.bigo.log.Logger;

/**
 * Takes the picture PhotoPicker's camera or album screen returned and hands it to the profile as
 * the new avatar (ACTION_USER_INFO_PHOTO with its address under "ludo_avatar"). The album gives a
 * content address; the camera's picture is written to the app's files first.
 */
public class PictureResultHandler {

    private static final String TAG = "PictureResultHandler";
    static final String AVATAR_FILE = "avatar_camera.jpg";

    /** Returns whether the result was one of PhotoPicker's. */
    public static boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PhotoPicker.REQ_TAKE_PHOTO && requestCode != PhotoPicker.REQ_PICK_ALBUM) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            Logger.i(TAG, "no picture, resultCode " + resultCode);
            return true;
        }
        String avatar = null;
        if (requestCode == PhotoPicker.REQ_PICK_ALBUM) {
            Uri uri = data.getData();
            avatar = uri != null ? uri.toString() : null;
        } else {
            Bundle extras = data.getExtras();
            Object picture = extras != null ? extras.get("data") : null;
            if (picture instanceof Bitmap) {
                avatar = save((Bitmap) picture);
            }
        }
        if (avatar == null) {
            Logger.w(TAG, "the picture could not be read");
            return true;
        }
        Bundle bundle = new Bundle();
        bundle.putString("ludo_avatar", avatar);
        EventBus.getInstance().post("sg.bigo.happycrush.action.ACTION_USER_INFO_PHOTO", bundle);
        return true;
    }

    private static String save(Bitmap bitmap) {
        File file = new File(AppContext.getContext().getFilesDir(), AVATAR_FILE);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Logger.w(TAG, "save picture failed", e);
            return null;
        }
        return Uri.fromFile(file).toString();
    }
}
