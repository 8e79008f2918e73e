/*
 * Sets up AppsFlyer attribution at app launch and turns attribution data into a cached deep link.
 * init configures the SDK on the calling thread and registers a ConversionListener. It then hands
 * the SDK start to a work thread. The listener later calls handleDeepLink, which caches the link
 * and posts an event so other code can act on it.
 */
package sg.bigo.game.appsflyer;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AppsFlyerProperties;
import com.yy.hiidostatis.inner.util.hdid.v;

import sg.bigo.core.task.TaskExecutor;
import sg.bigo.core.task.TaskType;
import sg.bigo.game.deeplink.DeepLinkUtil;
import sg.bigo.game.utils.ChannelUtil;
import sg.bigo.game.utils.eventbus.EventBus;
import sg.bigo.log.Logger;

public class AppsFlyerInit {
	
	public static void init(Application application, String appsFlyerDevKey) {
		Context mContext = application.getApplicationContext();
		AppsFlyerLib.getInstance().setDebugLog(false);
		String channel = ChannelUtil.getChannel();
		// Any channel other than "official" is reported as a preinstall campaign and stored as a
		// channel property, before init is called.
		if (! channel.equals("official")) {
			AppsFlyerLib.getInstance().setPreinstallAttribution(channel, null, null); // for preInstall... Campaign
			AppsFlyerProperties.getInstance().set("channel", channel);
		}
		AppsFlyerLib.getInstance().init(appsFlyerDevKey, createConversionListener(), mContext);
		startAsync(application);
		Logger.info("AppsflyerUtil", "appsFlyerId =" + AppsFlyerLib.getInstance().getAppsFlyerUID(mContext) + " HiID=" + v.z(mContext));
	}
	
	private static void startAsync(final Application application) {
		// start runs on a WORK thread and may finish after init returns; startSdk sets the
		// customer user id to v.z's value before calling start.
		TaskExecutor.getInstance().execute(TaskType.WORK, () -> startSdk(application));
	}
	
	private static void startSdk(Application application) {
		AppsFlyerLib.getInstance().setCustomerUserId(v.z(application.getApplicationContext()));
		AppsFlyerLib.getInstance().start(application);
	}
	
	private static AppsFlyerConversionListener createConversionListener() {
		return new ConversionListener();
	}
	
	// Uses the campaign value, falling back to "c" when it is empty
	static void handleDeepLink(String dp, String rf) {
		String deepLink = TextUtils.isEmpty(dp) ? rf : dp;
		// Only the text from the scheme prefix onward is kept; for "abc" + prefix + "home" the
		// cached link is prefix + "home". With no prefix, nothing is cached or posted. "#" becomes
		// "%23" so it stays inside the cached string.
		int index = deepLink.indexOf(DeepLinkUtil.getSchemePrefix());
		if (index != -1) {
			deepLink = deepLink.substring(index);
			deepLink = deepLink.replace("#", "%23");
			Logger.info("AppsflyerUtil", "onInstallConversionDataLoaded deeplink:" + deepLink);
			DeepLinkUtil.putDeepLinkToCache(deepLink);
			EventBus.getInstance().post("sg.bigo.happycrush.action.ACTION_APPSFLYER_DEFERRED_LINK", null);
		}
	}
}
