/*
 * Turns single-finger gestures into PhotoView changes. It reads and writes the view's matrices,
 * rects and flags directly. Scrolls move the display matrix straight away and then apply it.
 * Flings and double taps set up PhotoView's transform animation and start it. Taps reach the click
 * listener through a runnable that is posted with a delay and cancelled again on the next
 * touch-down. The multi-touch and rotation flags are set elsewhere during a gesture; onDown clears
 * them, so each gesture starts from a clean state.
 */
package sg.bigo.game.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class PhotoGestureListener extends GestureDetector.SimpleOnGestureListener {
	final PhotoView photoView;

	PhotoGestureListener(PhotoView photoView) {
		this.photoView = photoView;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		if (photoView.longClickListener != null) {
			photoView.longClickListener.onLongClick(photoView);
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		photoView.hasOverTranslate = false;
		photoView.hasMultiTouch = false;
		photoView.isRotating = false;
		// This cancels a pending single-tap click. The second touch of a double tap arrives within
		// 250 ms, so the click never fires.
		photoView.removeCallbacks(photoView.clickRunnable);
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (photoView.hasMultiTouch) {
			return false;
		}

		// With overscroll off on both axes, a fling does not move the image.
		if (!photoView.overScrollXEnabled && !photoView.overScrollYEnabled) {
			return false;
		}

		if (photoView.transform.isRunning) {
			return false;
		}

		// Velocity is kept only on an axis where the image overflows the widget on both sides;
		// otherwise that axis gets 0.
		final float distanceX =
				Math.round(photoView.imageRect.left) < photoView.widgetRect.left
						&& Math.round(photoView.imageRect.right) > photoView.widgetRect.right ? velocityX : 0;
		final float distanceY =
				Math.round(photoView.imageRect.top) < photoView.widgetRect.top
						&& Math.round(photoView.imageRect.bottom) > photoView.widgetRect.bottom ? velocityY : 0;

		// snap the rotation to the nearest right angle
		if (photoView.isRotating || photoView.rotateDegrees % 90 != 0) {
			// Rounds toward the closest multiple of 90. For 140: (int)(140/90)*90 = 90, and 140 %
			// 90 = 50 > 45 adds 90, giving 180. For -140: -90 plus -90 gives -180. For 130 the
			// result is 90.
			final float nearestRightAngle =
					((int) (photoView.rotateDegrees / 90)) * 90
							+ ((photoView.rotateDegrees % 90 > 45)
							? 90 : ((photoView.rotateDegrees % 90 < -45) ? -90 : 0));

			photoView.transform.withRotate((int) photoView.rotateDegrees, (int) nearestRightAngle);
			photoView.rotateDegrees = nearestRightAngle;
		}

		// The image rect is refreshed from the current matrix before the fling, so the animation
		// starts from the real position.
		photoView.mapRect(photoView.imageRect);
		photoView.transform.withFling(distanceX, distanceY);
		photoView.transform.start();

		return super.onFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (photoView.transform.isRunning) {
			photoView.transform.stop();
		}

		// Inside the scrollable range, each step is clipped so an edge stops at the widget edge.
		// For example, right 1100, widget right 1080 and distance 50 give distance 20, so the new
		// right is 1080.
		if (photoView.canTranslateX(distanceX)) {
			if (distanceX < 0 && (photoView.imageRect.left - distanceX) > photoView.widgetRect.left) {
				distanceX = photoView.imageRect.left; //avoid microtremor when edging
			}

			if (distanceX > 0 && (photoView.imageRect.right - distanceX) < photoView.widgetRect.right) {
				distanceX = photoView.imageRect.right - photoView.widgetRect.right; //avoid microtremor when edging
			}
			photoView.displayMatrix.postTranslate(-distanceX, 0);
			photoView.translateX -= distanceX;
		} else if (photoView.overScrollXEnabled || photoView.hasMultiTouch || photoView.hasOverTranslate) {
			photoView.onOverTranslate();
			if (!photoView.hasMultiTouch) {
				// With a single finger, pulling an edge past baseRect is damped by resistScroll;
				// during multi-touch the raw distance is used.
				if (distanceX < 0 && (photoView.imageRect.left - distanceX) > photoView.baseRect.left) {
					distanceX = photoView.resistScrollX(photoView.imageRect.left - photoView.baseRect.left, distanceX);
				}

				if (distanceX > 0 && (photoView.imageRect.right - distanceX) < photoView.baseRect.right) {
					distanceX = photoView.resistScrollX(photoView.imageRect.right - photoView.baseRect.right, distanceX);
				}
			}
			photoView.translateX -= distanceX;
			photoView.displayMatrix.postTranslate(-distanceX, 0);
			photoView.hasOverTranslate = true;
		}

		// The Y axis mirrors the X axis logic above, with top and bottom in place of left and
		// right.
		if (photoView.canTranslateY(distanceY)) {
			if (distanceY < 0 && (photoView.imageRect.top - distanceY) > photoView.widgetRect.top) {
				distanceY = photoView.imageRect.top;
			}

			if (distanceY > 0 && (photoView.imageRect.bottom - distanceY) < photoView.widgetRect.bottom) {
				distanceY = photoView.imageRect.bottom - photoView.widgetRect.bottom;
			}
			photoView.displayMatrix.postTranslate(0, -distanceY);
			photoView.translateY -= distanceY;
		} else if (photoView.overScrollYEnabled || photoView.hasOverTranslate || photoView.hasMultiTouch) {
			photoView.onOverTranslate();
			if (!photoView.hasMultiTouch) {
				if (distanceY < 0 && (photoView.imageRect.top - distanceY) > photoView.baseRect.top) {
					distanceY = photoView.resistScrollY(photoView.imageRect.top - photoView.baseRect.top, distanceY);
				}
				if (distanceY > 0 && (photoView.imageRect.bottom - distanceY) < photoView.baseRect.bottom) {
					distanceY = photoView.resistScrollY(photoView.imageRect.bottom - photoView.baseRect.bottom, distanceY);
				}
			}
			photoView.displayMatrix.postTranslate(0, -distanceY);
			photoView.translateY -= distanceY;
			photoView.hasOverTranslate = true;
		}
		// Both axes change only displayMatrix, so applyTransform must run once at the end for the
		// view to show the result. Returning true consumes the scroll.
		photoView.applyTransform();
		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// The click waits 250 ms so that onDown can cancel it if a second tap follows.
		photoView.postDelayed(photoView.clickRunnable, 250);
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent event) {
		// A running fling or scale animation is stopped first, so it cannot fight the new target.
		photoView.transform.stop();

		float doubleTapBaseScale = photoView.scale;
		float targetScale;

		// Centre of the current image: a rect from (100,200) to (500,800) gives (300,500). Zooming
		// out scales about this point.
		final float currentX = photoView.imageRect.left +  photoView.imageRect.width() / 2;
		final float currentY = photoView.imageRect.top + photoView.imageRect.height() / 2;

		photoView.scaleCenter.set(currentX, currentY);
		photoView.rotateCenter.set(currentX, currentY);

		photoView.translateX = 0;
		photoView.translateY = 0;

		// Toggles between scale 1 and the double-tap scale. Zooming in scales about the tapped
		// point instead of the image centre.
		if (photoView.isZoomedIn) {
			targetScale = 1;
		} else {
			targetScale = photoView.getDoubleTapScale();
			photoView.scaleCenter.set(event.getX(), event.getY());

			if (photoView.zoomListener != null) {
				photoView.zoomListener.onZoomIn();
			}
		}

		// Rebuilds the full display transform on a scratch matrix, with the target scale and no
		// translation. The steps are: move to the origin, move to the rotate centre, remove the
		// centre offset, rotate, scale. This predicts where the image will end up.
		photoView.tempMatrix.reset();
		photoView.tempMatrix.postTranslate(-photoView.originalRect.left, -photoView.originalRect.top);
		photoView.tempMatrix.postTranslate(photoView.rotateCenter.x, photoView.rotateCenter.y);

		photoView.tempMatrix.postTranslate(-photoView.centerOffsetX, -photoView.centerOffsetY);
		//noinspection SuspiciousNameCombination
		photoView.tempMatrix.postRotate(photoView.rotateDegrees, photoView.rotateCenter.x, photoView.rotateCenter.y);

		photoView.tempMatrix.postScale(targetScale, targetScale, photoView.scaleCenter.x, photoView.scaleCenter.y);
		photoView.tempMatrix.postTranslate(photoView.translateX, photoView.translateY);
		// targetRect is corrected by mapRect. The transform then animates from the current scale
		// to targetScale.
		photoView.tempMatrix.mapRect(photoView.targetRect, photoView.originalRect);

		photoView.mapRect(photoView.targetRect);
		photoView.isZoomedIn = !photoView.isZoomedIn;
		photoView.transform.withScale(doubleTapBaseScale, targetScale);
		photoView.transform.start();

		return false;
	}
}
