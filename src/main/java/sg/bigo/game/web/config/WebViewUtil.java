/*
 * Static configuration for the game's bridge WebViews. initWebViewSdk builds the domain whitelist
 * and pushes it, with the bridge switch, an event reporter and a deny listener, into JsBridgeSdk.
 * updateConfig applies a new switch and whitelist live and stores them in WebViewSdk, so the next
 * initWebViewSdk starts from them. bindJsBridge and applySettings prepare each WebView;
 * WebActivity calls both in initView.
 */
package sg.bigo.game.web.config;

import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sg.bigo.common.AppInfo;
import sg.bigo.game.config.BuildConfig;
import sg.bigo.game.locale.LocaleManager;
import sg.bigo.game.utils.DebugConfig;
import sg.bigo.game.web.WebHost;
import sg.bigo.game.web.bridge.events.AppLifecycleHandler;
import sg.bigo.game.web.bridge.events.NetworkStatusHandler;
import sg.bigo.game.web.bridge.handlers.CloseWebViewHandler;
import sg.bigo.game.web.bridge.handlers.GetTokenHandler;
import sg.bigo.game.web.bridge.handlers.GoProfileHandler;
import sg.bigo.sdk.blivestat.BLiveStatisConfig;
import sg.bigo.web.jsbridge.core.BaseBridgeWebView;
import sg.bigo.web.jsbridge.JsBridgeSdk;
import sg.bigo.log.Logger;

public class WebViewUtil {

  public static void initWebViewSdk() {

    List<String> whiteList = new ArrayList<>();
    String whiteListStr = WebViewSdk.getWhiteList();
    // The stored value is a JSON array of domains, e.g. ["a.example","b.example"] gives a two-item
    // list. With nothing stored, the built-in list is used.
    if (whiteListStr.isEmpty()) {
      whiteList = getDomainWhiteList();
    } else {
      try {
        JSONArray jsonArray = new JSONArray(whiteListStr);
        for (int i = 0; i < jsonArray.length(); i++) {
          String domain = jsonArray.getString(i);
          whiteList.add(domain);
        }
      } catch (JSONException e) {
        e.printStackTrace();
        // 异常的时候使用默认
        whiteList.clear();
        whiteList = getDomainWhiteList();
      }
    }
    // 初始化配置
    Logger.d("WebViewUtil", "initWebViewSDK, WhiteList: " + whiteList.toString()
        + " , enableJSBridge: " + WebViewSdk.isSdkEnabled());
    JsBridgeSdk.getConfig().setWhiteList(whiteList);
    JsBridgeSdk.getConfig().setBridgeEnabled(WebViewSdk.isSdkEnabled());
    // Bridge events reach the stats SDK through reportEvent, while denied JS calls are only logged
    // by reportJsAccessDeny.
    JsBridgeSdk.getConfig().setEventReporter(WebViewUtil::reportEvent);
    JsBridgeSdk.getConfig().setJsAccessDenyListener(WebViewUtil::reportJsAccessDeny);
    JsBridgeSdk.setDebug(false);
  }

  private static void reportEvent(String event, Map params) {
    Logger.w("WebViewUtil", "report WebView sdk event: " + event + ", params: " + params);
    // The whole params map becomes the event's fields, and the report is deferred, not sent at
    // once.
    BLiveStatisConfig.getInstance().eventBuilder().putMap(params).reportDefer(event);
  }

  private static void reportJsAccessDeny(String url, String method) {
    Logger.v("WebViewUtil", "onJSAccessDeny,url: " + url + ",method: " + method);
  }

  /**
   * The fixed fallback whitelist. Arrays.asList returns a fixed-size list, so callers cannot add
   * to it.
   */
  public static List<String> getDomainWhiteList() {
    String[] domain =
        {"alpha.example", "beta.example", "gamma.example", "delta.example",
            "epsilon.example"};
    return Arrays.asList(domain);
  }

  /**
   * Expects, for example, {"enable":1,"domain_white_list":["x.example"]}: the bridge is enabled,
   * the whitelist becomes [x.example], and both are stored. A missing "enable" counts as 0 (off).
   * A missing or malformed domain_white_list throws before anything is applied, so neither the
   * switch nor the list changes.
   */
  public static void updateConfig(JSONObject object) {

    try {
      int isEnable = object.optInt("enable", 0);
      JSONArray whiteListJson = object.getJSONArray("domain_white_list");
      List<String> whiteList = new ArrayList<>();
      for (int i = 0; i < whiteListJson.length(); i++) {
        String domain = whiteListJson.getString(i);
        whiteList.add(domain);
      }
      // Only the exact value 1 turns the bridge on; 2 or -1 leave it off.
      JsBridgeSdk.getConfig().setBridgeEnabled(isEnable == 1);
      JsBridgeSdk.getConfig().setWhiteList(whiteList);
      WebViewSdk.setSdkSwitch(isEnable);
      // The list is stored as JSON array text, the same form initWebViewSdk parses back.
      WebViewSdk.setWhiteList(whiteListJson.toString());
      Logger.d("WebViewUtil", "webView SDK switch: " + (isEnable == 1));
      Logger.d("WebViewUtil", "webView SDK whiteList: " + whiteListJson);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Registers three native methods and two native events; each method handler gets the host so it
   * can reach the activity and WebView or close the page.
   */
  public static void bindJsBridge(BaseBridgeWebView webView, WebHost host) {
    webView.addNativeMethod(new CloseWebViewHandler(host));
    webView.addNativeMethod(new GetTokenHandler(host));
    webView.addNativeMethod(new GoProfileHandler(host));
    webView.addNativeEvent((new AppLifecycleHandler()));
    webView.addNativeEvent((new NetworkStatusHandler()));
  }

  public static void applySettings(WebView webView) {
    WebSettings settings = webView.getSettings();
    settings.setDomStorageEnabled(true);
    settings.setJavaScriptEnabled(true);
    settings.setDefaultTextEncodingName("utf-8");
    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    settings.setAppCacheEnabled(false);
    settings.setAllowFileAccess(true);
    settings.setPluginState(WebSettings.PluginState.ON);
    settings.setJavaScriptCanOpenWindowsAutomatically(true);
    settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
    settings.setLoadsImagesAutomatically(true);
    settings.setBuiltInZoomControls(false);
    settings.setUseWideViewPort(true);
    settings.setDomStorageEnabled(true);
    settings.setUserAgentString(buildUserAgent());
    settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    settings.setLoadWithOverviewMode(true);
    // Remote debugging of page contents is turned on only in non-release builds from KitKat on;
    // release builds leave the platform default.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !DebugConfig.isRelease()) {
      WebView.setWebContentsDebuggingEnabled(true);
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // 不允许https的页面加载http的资源或js
      settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }
  }

  private static String buildUserAgent() {
    // Builds "Android/<sdk> <flavor>/<versionName> lang/<language> channel/<channel>
    // version/<versionCode> os_ver_code/<sdk>". String.valueOf writes a null value as "null"
    // rather than failing.
    String ua = "Android"
        .concat("/")
        .concat(String.valueOf(Build.VERSION.SDK_INT))
        .concat(" ")
        .concat(String.valueOf(BuildConfig.FLAVOR))
        .concat("/")
        .concat(String.valueOf(AppInfo.getVersionName()))
        .concat(" ")
        .concat("lang")
        .concat("/")
        .concat(String.valueOf(LocaleManager.getLanguage()))
        .concat(" ")
        .concat("channel")
        .concat("/")
        .concat(String.valueOf(sg.bigo.game.utils.ChannelUtil.getChannel()))
        .concat(" ")
        .concat("version")
        .concat("/")
        .concat("" + AppInfo.getVersionCode())
        .concat(" ")
        .concat("os_ver_code")
        .concat("/")
        .concat(String.valueOf(Build.VERSION.SDK_INT));
    Logger.d("WebViewUtil", "getWebUserAgent() called , ua is [" + ua + "]");
    return ua;
  }
}
