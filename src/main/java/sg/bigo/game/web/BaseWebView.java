/*
 * Bridge WebView that records each registered native method by name and guards two platform calls
 * that can throw. A failed setOverScrollMode whose stack trace shows that no WebView could be
 * loaded destroys the view instead of crashing, and setLayerType errors are swallowed. Each
 * constructor that takes attributes switches to a software layer on one Samsung model family at
 * API 18.
 */
package sg.bigo.game.web;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.webkit.WebViewClient;

import java.util.HashMap;

import sg.bigo.web.jsbridge.core.BaseBridgeWebView;
import sg.bigo.web.jsbridge.core.BaseJsEvent;
import sg.bigo.web.jsbridge.core.JsMethodHandler;

public class BaseWebView extends BaseBridgeWebView {

  /**
   * Keyed by JsMethodHandler.getMethodName(); registering a second handler with the same name
   * replaces the first in this map.
   */
  protected HashMap<String, JsMethodHandler> handlers = new HashMap<>();

  public BaseWebView(Context context) {
    this(context, null);
  }

  public BaseWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    applyLayerWorkaround();
  }

  public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    applyLayerWorkaround();
  }

  @Override
  public void addNativeEvent(BaseJsEvent _handler) {
    super.addNativeEvent(_handler);
  }

  @Override
  public void addNativeMethod(JsMethodHandler callHandler) {
    super.addNativeMethod(callHandler);
    handlers.put(callHandler.getMethodName(), callHandler);
  }

  @Override
  public void setWebViewClient(WebViewClient client) {
    super.setWebViewClient(client);

  }

  @Override
  public void setOverScrollMode(int overscrollMode) {
    try {
      super.setOverScrollMode(overscrollMode);
    } catch (Throwable throwable) {
      // Only the three WebView-load failures matched by checkLoadError are absorbed; any other
      // throwable is rethrown unchanged.
      Pair<Boolean, String> res = checkLoadError(throwable);
      if (res.first) {
        destroy();
      } else {
        throw throwable;
      }
    }
  }

  /* Sets the layer type, ignoring any exception thrown by the WebView. */
  @Override
  public void setLayerType(int layerType, Paint paint) {
    try {
      // This override also runs from applyLayerWorkaround during construction, so swallowing the
      // exception keeps a faulty WebView from failing its constructor.
      super.setLayerType(layerType, paint);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void applyLayerWorkaround() {
    if (needsLayerWorkaround()) {
      setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
  }

  /* True on Samsung GT-I95xx devices running API 18. */
  public static boolean needsLayerWorkaround() {
    // Both checks must hold. For example, model "GT-I9505", manufacturer "samsung" and SDK 18 give
    // true, while the same phone on SDK 19 gives false. The manufacturer match is case-sensitive.
    boolean is_samsung_gt =
        Build.MODEL != null
            && Build.MODEL.contains("GT-I95")
            && Build.MANUFACTURER != null
            && Build.MANUFACTURER.equals("samsung");

    boolean is_android_18 = Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2;

    return is_samsung_gt && is_android_18;
  }

  /**
   * Returns (true, "WebView load failed, " + message) when the full stack trace contains any of
   * the three markers, otherwise (false, message). The message is the cause's toString when a
   * cause exists, else the throwable's own.
   */
  public static Pair<Boolean, String> checkLoadError(Throwable e) {
    String error;
    if (e.getCause() == null) {
      error = e.toString();
    } else {
      error = e.getCause().toString();
    }
    String full_error = Log.getStackTraceString(e);
    if (full_error.contains("android.content.pm.PackageManager$NameNotFoundException")
        || full_error.contains("java.lang.RuntimeException: Cannot load WebView")
        || full_error.contains(
        "android.webkit.WebViewFactory$MissingWebViewPackageException: Failed to load"
            + " WebView provider: No WebView installed")) {
      return new Pair<>(true, "WebView load failed, " + error);
    } else {
      return new Pair<>(false, error);
    }
  }
}
