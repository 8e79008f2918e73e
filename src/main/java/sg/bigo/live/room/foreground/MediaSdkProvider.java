/*
 * Creates the MediaSdkManager on the first getMediaSdk call and sets this provider as its
 * callback. Subclasses must set context and handler before that call, because both are passed to
 * create and later changes do not reach the manager that already exists.
 */
package sg.bigo.live.room.foreground;

import android.content.Context;
import android.os.Handler;

import com.yy.sdk.call.MediaSdkManager;

import sg.bigo.live.room.RoomEnvironment;

/**
 * Lazily creates the media sdk manager and registers itself as its callback.
 */
public abstract class MediaSdkProvider implements MediaSdkManager.Callback {
    protected Context context;
    protected Handler handler;

    private MediaSdkManager sdkManager;

    MediaSdkManager getMediaSdk() {
        if (sdkManager == null) {
            sdkManager = MediaSdkManager.create(context, handler, RoomEnvironment.getInstance().getSdkConfig());
            registerListener();
        }
        return sdkManager;
    }

    private void registerListener() {
        sdkManager.setCallback(this);
    }
}
