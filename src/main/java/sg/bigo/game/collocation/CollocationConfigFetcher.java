/*
 * A collocation item that pulls remote app configuration. markPulled stamps the pull time,
 * requests config items 6 and 105, and handles the reply asynchronously in onConfigResult. A reply
 * with resCode 200 is parsed as JSON. Its "crush_strength" object updates the saved max strength
 * and the wallet's max vitality, and its "webview_sdk" object is forwarded to the web view
 * feature. A failure at any stage is logged and dropped.
 */
package sg.bigo.game.collocation;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import sg.bigo.common.AppContext;
import sg.bigo.common.AppInfo;
import sg.bigo.game.collocation.config.PullAppConfig;
import sg.bigo.game.collocation.config.PullAppConfigRes;
import sg.bigo.game.collocation.pull.CollocationItemBase;
import sg.bigo.game.dynamicfeature.webview.WebViewFeatureFactory;
import sg.bigo.game.locale.LocaleManager;
import sg.bigo.game.prefs.UserPrefs;
import sg.bigo.game.proto.config.ProtoConfig;
import sg.bigo.game.utils.CountryUtils;
import sg.bigo.game.utils.UserUtil;
import sg.bigo.game.wallet.UserAssetsManager;
import sg.bigo.log.Logger;
import sg.bigo.sdk.network.ipc.IpcClient;

public class CollocationConfigFetcher extends CollocationItemBase {
    @Override
    protected int getStorageKey() {
        return 1;
    }

    @Override
    public int getPriority() {
        return 10;
    }

    @Override
    public void markPulled() {
        // updateTime runs before the request is sent, whatever the outcome of that request.
        updateTime();
        Logger.i("FetchConfigColl", "fetch config");
        final ArrayList arrayList = new ArrayList();
        arrayList.add(6);
        arrayList.add(Integer.valueOf(105));
        // bolts continueWith calls onConfigResult whether the task succeeded or faulted; the task
        // it returns is not kept.
        requestConfig(arrayList).continueWith(task -> onConfigResult(task));
    }

    /**
     * A faulted task or a non-200 code is logged and dropped, and a null result is ignored
     * silently. Errors thrown while handling the content are caught here, so they do not fault the
     * continuation.
     */
    private Object onConfigResult(bolts.Task task) throws Exception {
        if (task.isFaulted()) {
            Logger.e("FetchConfigColl", "FetchConfigColl failed: " + task.getError().getMessage());
            return null;
        }
        if (task.getResult() != null) {
            if (((PullAppConfigRes) task.getResult()).resCode != 200) {
                Logger.e("FetchConfigColl", "FetchConfigColl failed, error: " + ((PullAppConfigRes) task.getResult()).resCode);
                return null;
            }
            try {
                handleConfigContent(((PullAppConfigRes) task.getResult()).configContent);
            } catch (Throwable th) {
                Logger.e("FetchConfigColl", "handle config content failed: " + th.getMessage());
            }
        }
        return null;
    }

    private void handleConfigContent(String str) throws Throwable {
        Logger.i("FetchConfigColl", "configContent: " + str);
        // Null or empty content stops here. Malformed JSON makes the JSONObject constructor throw,
        // and onConfigResult catches that.
        if (TextUtils.isEmpty(str)) {
            Logger.e("FetchConfigColl", "config content is empty");
            return;
        }
        JSONObject jSONObject = new JSONObject(str);
        // optJSONObject gives null for a missing or non-object entry. applyMaxStrength ignores
        // null, but sendJsonMessage is called with it as it is.
        applyMaxStrength(jSONObject.optJSONObject("crush_strength"));
        WebViewFeatureFactory.getFeature().sendJsonMessage(jSONObject.optJSONObject("webview_sdk"));
    }

    private void applyMaxStrength(JSONObject jSONObject) {
        if (jSONObject != null) {
            // -1 marks a missing or non-numeric max_strength. The saved preference is then kept,
            // but UserAssetsManager still receives -1.
            int optInt = jSONObject.optInt("max_strength", -1);
            // For example, {"max_strength":5} saves 5 and sets max vitality to 5.
            if (optInt != -1) {
                UserPrefs.getInstance().setMaxStrength(optInt);
            }
            Logger.i("FetchConfigColl", "get max strength config" + optInt);
            UserAssetsManager.setMaxVitality(optInt);
        }
    }

    /**
     * Fills the request with the current app id, a fresh IPC sequence id, uid, channel, client
     * version, country code and language; platform is fixed at 1. The item list is stored as
     * given, not copied.
     */
    protected bolts.Task<PullAppConfigRes> requestConfig(List<Integer> list) {
        PullAppConfig pullAppConfig = new PullAppConfig();
        pullAppConfig.appId = ProtoConfig.instance.appId();
        pullAppConfig.seqId = IpcClient.getInstance().nextSeqId();
        pullAppConfig.uid = UserUtil.getCurrentUid();
        pullAppConfig.channel = AppInfo.getChannel();
        pullAppConfig.platform = 1;
        pullAppConfig.clientVer = AppInfo.getVersionName();
        pullAppConfig.configItems = list;
        pullAppConfig.location = CountryUtils.getCountryCode(AppContext.getContext());
        pullAppConfig.language = LocaleManager.getLanguage();
        pullAppConfig.clientVersionCode = AppInfo.getVersionCode();
        return new ConfigRequest(this, pullAppConfig).doRequest();
    }
}
