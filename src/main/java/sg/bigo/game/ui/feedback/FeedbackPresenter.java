/*
 * Changes made on the feedback form become a bug report sent over IpcClient. submit first disables
 * the send button, then fills a BugStatReport with the current user, app and device data and sends
 * it. The request callback leads either to sent or to failed. Each view call first checks for a
 * null view, because the reply can arrive after the form has gone.
 */
package sg.bigo.game.ui.feedback;

import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;

import sg.bigo.common.AppInfo;
import sg.bigo.core.mvp.mode.IBaseMode;
import sg.bigo.core.mvp.presenter.BasePresenterImpl;
import sg.bigo.game.proto.config.ProtoConfig;
import sg.bigo.game.proto.feedback.BugStatReport;
import sg.bigo.game.proto.feedback.BugStatReportRes;
import sg.bigo.game.utils.UserUtil;
import sg.bigo.log.Logger;
import sg.bigo.sdk.network.ipc.IpcClient;
import sg.bigo.svcapi.RequestCallback;

/**
 * Sends the feedback form to the server as a bug report: the content as its description, the
 * optional email in its extra info. The send button stays disabled while a report is on its way.
 */
public class FeedbackPresenter extends BasePresenterImpl<FeedbackContract.View, IBaseMode>
        implements FeedbackContract.Presenter {

    private static final String TAG = "FeedbackPresenter";
    private static final int RES_OK = 200;
    /** descType of a report a person wrote in the feedback form. */
    static final byte DESC_TYPE_FEEDBACK = 1;
    /** platform of an Android client. */
    static final byte PLATFORM_ANDROID = 1;
    static final String KEY_EMAIL = "email";

    public FeedbackPresenter(FeedbackContract.View view) {
        super(view);
    }

    @Override
    public void submit(String content, String email) {
        // The button stays disabled for the whole round trip, so a second tap cannot send a second
        // report.
        if (view != null) {
            view.disableSendButton();
        }
        BugStatReport req = new BugStatReport();
        req.seqId = IpcClient.getInstance().nextSeqId();
        req.uid = UserUtil.getCurrentUid();
        req.appId = ProtoConfig.instance.appId();
        req.shortId = UserUtil.getShortId();
        req.phoneNo = "";
        req.appVersion = AppInfo.getVersionName();
        // A null model or OS release becomes an empty string, so the report never carries a null
        // for these fields.
        req.deviceModel = Build.MODEL == null ? "" : Build.MODEL;
        req.osVersion = Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
        // The timestamp is in whole seconds: for example, 1500 ms after a second boundary gives
        // the lower second, because the int division drops the rest.
        req.timestamp = (int) (System.currentTimeMillis() / 1000);
        req.descType = DESC_TYPE_FEEDBACK;
        req.descInfo = content;
        req.platform = PLATFORM_ANDROID;
        req.title = "feedback";
        req.picUrl = new ArrayList<>();
        req.extraInfo = new HashMap<>();
        // A missing email is stored as an empty string, so the extra-info map never holds a null
        // value.
        req.extraInfo.put(KEY_EMAIL, email == null ? "" : email);
        Logger.i(TAG, "submit " + req);
        IpcClient.getInstance().send(req, new RequestCallback<BugStatReportRes>() {
            @Override
            public void onResponse(BugStatReportRes res) {
                // Only resCode 200 counts as success; any other code reaches the form as "resCode
                // N".
                if (res.resCode == RES_OK) {
                    sent();
                } else {
                    failed("resCode " + res.resCode);
                }
            }

            @Override
            public void onTimeout() {
                failed("timeout");
            }

            @Override
            public void onError(int code) {
                failed("not sent, error " + code);
            }
        });
    }

    /**
     * After a success the send button stays disabled; only failed turns it back on.
     */
    private void sent() {
        FeedbackContract.View v = view;
        if (v != null) {
            v.showSendSucceed();
        }
    }

    /**
     * The button is enabled again before the reason is shown, so the user can retry at once.
     */
    private void failed(String reason) {
        Logger.w(TAG, "feedback failed: " + reason);
        FeedbackContract.View v = view;
        if (v != null) {
            v.enableSendButton();
            v.showSendFailed(reason);
        }
    }
}
