/*
 * Handles the server's version-remark reply on the UI thread. Every reply is logged, and only
 * result code 200 makes HomeActivity show the update dialog with the version type, remark text and
 * update version.
 */
package sg.bigo.game.activity;

import sg.bigo.game.proto.GetVersionRemarkRes;
import sg.bigo.log.Logger;
import sg.bigo.svcapi.RequestUICallback;

/**
 * Obtain the latest version from server.
 *
 */
class VersionUpdateCallback extends RequestUICallback<GetVersionRemarkRes> {

    final HomeActivity homeActivity;

    VersionUpdateCallback(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void onUIResponse(GetVersionRemarkRes getVersionRemarkRes) {
        Logger.i("HomeActivity", getVersionRemarkRes.toString());
        if (getVersionRemarkRes.getResCode() == 200) {
            homeActivity.showVersionUpdateDialog(getVersionRemarkRes.getVersionType(), getVersionRemarkRes.getVersionRemark(), getVersionRemarkRes.getUpdateVersion());
        }
    }

    @Override
    public void onUITimeout() {
        // A timeout is only logged and shows no dialog.
        Logger.i("HomeActivity", "getVersionRemark timeout");
    }
}
