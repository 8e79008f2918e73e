/*
 * Adds a dead zone to two-finger rotation. Incoming angle deltas are summed, and nothing turns
 * until the total reaches rotateThreshold. The delta that crosses it is dropped, and later deltas
 * rotate the display matrix about the gesture focus. onDown in the gesture listener clears
 * isRotating.
 */
package sg.bigo.game.widget;

class PhotoRotateListener implements PhotoView.RotationListener {
	final PhotoView photoView;

	PhotoRotateListener(PhotoView photoView) {
		this.photoView = photoView;
	}

	@Override
	public void onRotate(float degrees, float focusX, float focusY) {
		photoView.accumulatedDegrees += degrees;
		if (photoView.isRotating) {
			photoView.rotateDegrees += degrees;
			photoView.displayMatrix.postRotate(degrees, focusX, focusY);
		} else if (Math.abs(photoView.accumulatedDegrees) >= photoView.rotateThreshold) {
			// start rotating once the accumulated angle passes the threshold
			photoView.isRotating = true;
			photoView.accumulatedDegrees = 0;
		}
	}
}
