/*
 * Each time the decor view attaches to a window, VenusProxy updates the surface from the provider;
 * detach does nothing.
 */
package sg.bigo.game.game;

import android.view.View;

class ViewAttachListener implements View.OnAttachStateChangeListener {

  private final GameLifecycleCallbacks host;

  ViewAttachListener(GameLifecycleCallbacks host) {
    this.host = host;
  }

  @Override
  public void onViewAttachedToWindow(View v) {
    VenusProxy.updateSurface(this.host.config);
  }

  @Override
  public void onViewDetachedFromWindow(View v) {

  }
}
