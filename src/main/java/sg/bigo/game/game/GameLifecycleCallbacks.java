/*
 * Connects one exact game activity class to VenusSdk by watching every activity in the app and
 * ignoring all others. On create it binds the activity, raises the shared VenusProxy.sdkState
 * count, installs a VenusInitListener as the SDK client and hooks a ViewAttachListener onto the
 * decor view; both helpers read config and listener back from this object. Resume and pause are
 * forwarded to the SDK, and destroy lowers the count and releases the SDK once it reaches zero.
 */
package sg.bigo.game.game;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import sg.bigo.game.venus.VenusSdk;
import sg.bigo.log.Logger;

/**
 * 游戏生命周期监听
 */
final class GameLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

  final Class<?> gameActivityClass;
  final VenusProxy.GameViewProvider config;
  final VenusProxy.VenusCallback listener;

  GameLifecycleCallbacks(Class<?> gameActivityClass, VenusProxy.GameViewProvider config,
      VenusProxy.VenusCallback listener) {
    this.gameActivityClass = gameActivityClass;
    this.config = config;
    this.listener = listener;
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    // The match is by exact class, so a subclass of the game activity is ignored here.
    if (!(activity.getClass() == this.gameActivityClass)) {
      return;
    }

    Logger.info("VenusProxy", "create game activity");
    VenusSdk.bindActivity(activity);
    // The count is static, so it spans every instance of this class; destroy lowers it again.
    ++VenusProxy.sdkState;

    VenusProxy.venusClient = new VenusInitListener(this);
    VenusSdk.getInstance().setClient(VenusProxy.venusClient);

    // decorView 附加到窗口后再通知 VenusProxy
    View decorView = activity.getWindow().getDecorView();
    // Surface setup waits until the decor view is attached to a window, and this listener triggers
    // it then.
    decorView.addOnAttachStateChangeListener(new ViewAttachListener(this));
  }

  @Override
  public void onActivityResumed(Activity activity) {
    if (!(activity.getClass() == this.gameActivityClass)) {
      return;
    }

    Logger.info("VenusProxy", "resume game activity");
    VenusSdk.getInstance().onResume();
  }

  @Override
  public void onActivityPaused(Activity activity) {
    if (!(activity.getClass() == this.gameActivityClass)) {
      return;
    }

    Logger.info("VenusProxy", "pause game activity");
    VenusSdk.getInstance().onPause();
  }

  @Override
  public void onActivityStarted(Activity activity) {

  }

  @Override
  public void onActivityStopped(Activity activity) {

  }

  @Override
  public void onActivitySaveInstanceState(Activity activity,
      Bundle outState) {

  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    if (!(activity.getClass() == this.gameActivityClass)) {
      return;
    }

    // This instance stops receiving callbacks once its first matching activity is destroyed.
    activity.getApplication().unregisterActivityLifecycleCallbacks(this);

    Logger.info("VenusProxy", "destroy game activity");
    --VenusProxy.sdkState;
    // For example, two counted creations followed by one destroy leave 1, which keeps the SDK
    // alive; the client is cleared and the SDK released only at 0 or below.
    if (VenusProxy.sdkState <= 0) {
      VenusProxy.venusClient = null;

      VenusSdk.getInstance().setClient(null);
      VenusSdk.getInstance().release();
    }
  }
}
