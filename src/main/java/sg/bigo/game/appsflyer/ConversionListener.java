/*
 * Receives AppsFlyer attribution callbacks and forwards any "campaign" or "c" value to
 * AppsFlyerInit.handleDeepLink. Install conversion data is acted on only on the first launch.
 * App-open attribution is acted on whenever its map is non-empty. Both failure callbacks only log.
 */
package sg.bigo.game.appsflyer;

import com.appsflyer.AppsFlyerConversionListener;

import java.util.Map;
import java.util.Objects;

import sg.bigo.log.Logger;

final class ConversionListener implements AppsFlyerConversionListener {
	@Override
	public void onConversionDataSuccess(Map<String, Object> conversionData) {
		for (String attrName : conversionData.keySet()) {
			Logger.debug("AppsflyerUtil", "Conversion attribute: " + attrName + " = " + conversionData.get(attrName));
		}
		// is_first_launch is compared through toString, so both a Boolean true and the string
		// "true" pass; any other value only logs.
		Object launchType = conversionData.get("is_first_launch");
		if (launchType.toString().equals("true")) {
			if (conversionData.containsKey("campaign") || conversionData.containsKey("c")) {
				// Objects.toString turns a missing key into null rather than the text "null", so
				// handleDeepLink can fall back to the other value.
				String dp = Objects.toString(conversionData.get("campaign"), null);
				String rf = Objects.toString(conversionData.get("c"), null);
				AppsFlyerInit.handleDeepLink(dp, rf);
			}
		} else {
			Logger.info("AppsflyerUtil", "onConversionDataSuccess has read deeplink return");
		}
	}
	
	@Override
	public void onConversionDataFail(String errorMessage) {
		Logger.info("AppsflyerUtil", "onInstallConversionFailure: " + errorMessage);
	}
	
	@Override
	public void onAppOpenAttribution(Map<String, String> conversionData) {
		if (conversionData == null || conversionData.size() == 0) {
			Logger.info("AppsflyerUtil", "onAppOpenAttribution's conversionData is null. returned.");
			return;
		}
		Logger.info("AppsflyerUtil", "onAppOpenAttribution:" + conversionData);
		if (conversionData.containsKey("campaign") || conversionData.containsKey("c")) {
			String dp = conversionData.get("campaign");
			String rf = conversionData.get("c");
			AppsFlyerInit.handleDeepLink(dp, rf);
		}
	}

	@Override
	public void onAttributionFailure(String s) {
		Logger.info("AppsflyerUtil", "onAttributionFailure : " + s);
	}
}
