/*
 * Exposes a WebActivity through the WebHost interface, so bridge handlers can reach its activity
 * and WebView and close the screen.
 */
package sg.bigo.game.web;

import android.app.Activity;
import android.webkit.WebView;

class ActivityWebHost extends BaseWebHost {

  final WebActivity activity;

  ActivityWebHost(WebActivity activity) {
    this.activity = activity;
  }

  @Override
  public Activity getActivity() {
    return activity;
  }

  @Override
  public WebView getWebView() {
    return activity.mWebView;
  }

  @Override
  public void finish() {
    activity.finish();
  }

}
