/*
 * Polls the scroll position every 20 ms while it changes. A new poll is scheduled only when
 * getScrollY differs from the last stored reading. The listener hears every reading, including the
 * final unchanged one that ends polling.
 */
package sg.bigo.game.widget;

import android.os.Handler;
import android.os.Message;

class ScrollPositionHandler extends Handler {
	final ViewPagerCompactScrollView scrollView;

	ScrollPositionHandler(ViewPagerCompactScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public void handleMessage(Message msg) {
		int top = scrollView.getScrollY();
		// keep polling until the scroll position settles
		if (scrollView.scrollPosition != top) {
			scrollView.scrollPosition = top;
			scrollView.handler.sendMessageDelayed(scrollView.handler.obtainMessage(), 20);
		}
		if (scrollView.scrollListener != null) {
			scrollView.scrollListener.onScrolled(top);
		}
	}
}
