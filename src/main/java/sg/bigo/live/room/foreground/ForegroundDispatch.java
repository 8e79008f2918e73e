/*
 * Captures the app type, sub type and the foreground, visible and restart flags when it is built,
 * and passes them unchanged to the media sdk's setAppType when it runs as a Task.
 */
package sg.bigo.live.room.foreground;

import com.yysdk.mobile.util.AppSubType;
import com.yysdk.mobile.util.AppType;

/**
 * Passes the app type and its flags on to the media sdk.
 */
class ForegroundDispatch implements Task {
    final AppType appType;
    final AppSubType subType;
    final boolean foreground;
    final boolean visible;
    final boolean restart;
    final RoomMediaController controller;

    ForegroundDispatch(RoomMediaController controller,
                       AppType appType,
                       AppSubType subType,
                       boolean foreground,
                       boolean visible,
                       boolean restart) {
        this.controller = controller;
        this.appType = appType;
        this.subType = subType;
        this.foreground = foreground;
        this.visible = visible;
        this.restart = restart;
    }

    @Override
    public void execute() {
        // The sdk is looked up when execute runs, not when the task is built, so the captured
        // values go to whatever sdk the controller returns at that time.
        this.controller.getMediaSdk().setAppType(appType, subType, foreground, visible, restart);
    }

}
