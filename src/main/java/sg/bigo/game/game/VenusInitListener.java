/*
 * Acts as the SDK client for one game activity: when init finishes it applies the provider's init
 * config string if it is non-empty, then reports the result on the UI thread. Data events go
 * straight to the callback on the calling thread.
 */
package sg.bigo.game.game;

import android.text.TextUtils;

import sg.bigo.common.UiThreadUtils;
import sg.bigo.game.venus.VenusSdk;

/**
 * 游戏初始化监听
 */
class VenusInitListener implements VenusSdk.VenusClient {

  private final GameLifecycleCallbacks host;

  VenusInitListener(GameLifecycleCallbacks host) {
    this.host = host;
  }

  @Override
  public void onInitFinish(boolean success, String errorMsg) {
    String initConfigData = this.host.config.getInitConfigData();
    if (!TextUtils.isEmpty(initConfigData)) {
      VenusSdk.getInstance().setInitConfig(initConfigData);
    }

    VenusProxy.VenusCallback callback = this.host.listener;
    UiThreadUtils.runOnUiThread(() -> {
      callback.onVenusInitFinish(success, errorMsg);
    });
  }

  @Override
  public void onData(int type, String data) {
    this.host.listener.onVenusData(type, data);
  }
}
