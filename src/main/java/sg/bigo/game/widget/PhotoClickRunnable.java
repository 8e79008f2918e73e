/*
 * Delivers a delayed single-tap click to the PhotoView's click listener, if one is set.
 */
package sg.bigo.game.widget;

class PhotoClickRunnable implements Runnable {
	final PhotoView photoView;

	PhotoClickRunnable(PhotoView photoView) {
		this.photoView = photoView;
	}

	@Override
	public void run() {
		if (photoView.clickListener != null) {
			photoView.clickListener.onClick(photoView);
		}
	}
}
