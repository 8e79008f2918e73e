/*
 * Full-screen page that shows a URL passed in the intent extras, with a title bar, back button and
 * progress bar. onCreate inflates the layout, builds the WebView with both clients, the shared
 * settings and the JS bridge, and only then loads the page. Only http and https addresses are
 * loaded, both at start and on later navigation. Leaving, by the title-bar button or by back with
 * no history left, opens home with the task cleared rather than simply finishing.
 */
package sg.bigo.game.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import sg.bigo.game.activity.AppBaseActivity;
import sg.bigo.game.navigation.Navigation;
import sg.bigo.game.web.config.WebViewUtil;
import sg.bigo.game.webview.R;
import sg.bigo.web.jsbridge.core.BaseBridgeWebView;
import sg.bigo.web.jsbridge.core.BridgeWebViewClient;
import sg.bigo.log.Logger;

public class WebActivity extends AppBaseActivity {

  WebView mWebView;
  /**
   * Built with this activity before the views exist; the host reads mWebView on each call, so it
   * yields null until initView has run.
   */
  BaseWebHost mWebWrapper = new ActivityWebHost(this);
  public static final String PARAM_WEB_URL = "web_url";
  public static final String PARAM_WEB_TITLE = "web_title";

  public WebActivity() {
  }

  /**
   * The bundle should carry PARAM_WEB_URL and optionally PARAM_WEB_TITLE; all its extras are
   * copied into the intent.
   */
  public static void startActivity(Activity activity, Bundle bundle) {
    Intent i = new Intent(activity, WebActivity.class);
    i.putExtras(bundle);
    activity.startActivity(i);
  }

  private TextView mTvTitle;

  private ProgressBar mPgBar;

  private ImageView mIvBack;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_web_view);
    String url = getIntent().getStringExtra(PARAM_WEB_URL);
    String title = getIntent().getStringExtra(PARAM_WEB_TITLE);
    initView();
    if (!TextUtils.isEmpty(title)) {
      mTvTitle.setText(title);
    }
    // A missing or empty URL leaves the page blank, and a scheme such as "file:" or "javascript:"
    // is only logged, never loaded.
    if (!TextUtils.isEmpty(url)) {
      if (url.startsWith("http:") || url.startsWith("https:")) {
        mWebView.loadUrl(url);
      } else {
        Logger.i("onCreate", "url not http or https so not loaded");
      }
    }

  }


  private void initView() {
    findViewById(R.id.cl_top).setPadding(0, 0, 0, 0);
    mIvBack = findViewById(R.id.action_bar_back_btn);
    // Goes home with the task cleared instead of just closing this screen.
    mIvBack.setOnClickListener(view -> Navigation.openHomeClearTask(this));
    mTvTitle = findViewById(R.id.action_bar_back_title);
    mPgBar = findViewById(R.id.pb_top);
    mWebView = findViewById(R.id.web_view);
    mWebView.setHorizontalScrollBarEnabled(false);
    mWebView.setVerticalScrollBarEnabled(false);
    mWebView.requestFocus();
    // Clients and settings are applied before the bridge is bound, and all of it before onCreate
    // calls loadUrl, so the first page already runs with them.
    mWebView.setWebViewClient(new WebViewClientImpl());
    mWebView.setWebChromeClient(new ProgressChromeClient());
    WebViewUtil.applySettings(mWebView);
    WebViewUtil.bindJsBridge((BaseBridgeWebView) mWebView, mWebWrapper);
  }

  class WebViewClientImpl extends BridgeWebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      // Returning true tells the WebView not to load the URL, so links with other schemes, such as
      // "intent:", are dropped. http and https go to the bridge client's handling.
      if (!url.startsWith("http:") && !url.startsWith("https:")) {
        Logger.i("shouldOverrideUrlLoading", "shouldOverrideUrlLoading url not http or https so return");
        return true;
      }
      return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
      super.onLoadResource(view, url);
      Logger.i("onLoadResource", "url=" + url);
    }
  }

  class ProgressChromeClient extends WebChromeClient {

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
      // The bar is shown again on every progress update and hidden only when a report reaches 100,
      // so a load that stops short leaves it visible.
      mPgBar.setVisibility(View.VISIBLE);
      mPgBar.setProgress(newProgress);
      mPgBar.postInvalidate();
      if (newProgress == 100) {
        mPgBar.setVisibility(View.GONE);
      }
    }

  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        // Going back shows the bar straight away; ProgressChromeClient hides it when the earlier
        // page finishes. With no history, home opens instead. Returning true consumes the back key
        // either way, so the default handling never finishes the activity.
        if (mWebView != null && mWebView.canGoBack()) {
          mPgBar.setVisibility(View.VISIBLE);
          mWebView.goBack();
        } else {
          Navigation.openHomeClearTask(this);
        }
        return true;
    }
    return super.onKeyDown(keyCode, event);
  }
}
