/*
 * What bridge handlers need from the screen hosting a WebView: its activity, its WebView and a way
 * to close it.
 */
package sg.bigo.game.web;

import android.app.Activity;
import android.webkit.WebView;

public interface WebHost {

  Activity getActivity();

  WebView getWebView();

  void finish();

}
