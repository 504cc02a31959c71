/*
 * Robolectric calls this shadow's getHolder in place of SurfaceView's own, so each view has one
 * BitmapHolder for its lifetime. The game draws between lockCanvas and unlockCanvasAndPost on its
 * own thread, while a test reads posted frames and the post count from its thread; the bitmap
 * members are guarded by the holder's lock, and the count is volatile so a waiting test sees it
 * grow.
 */
package a5game.fruit.port10086_sinas;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The device's screen under a SurfaceView: its holder keeps the callbacks and the fixed size, hands
 * out a canvas over a bitmap of that size and keeps a copy of each frame that is posted.
 */
@Implements(SurfaceView.class)
public class ShadowBitmapSurfaceView extends ShadowSurfaceView {
	private final BitmapHolder holder = new BitmapHolder();

	@Implementation
	protected SurfaceHolder getHolder() {
		return holder;
	}

	public static class BitmapHolder implements SurfaceHolder {
		/**
		 * Package-visible so GameDevice can call each callback's surfaceCreated and surfaceChanged
		 * itself; addCallback only stores them.
		 */
		final List<Callback> callbacks = new ArrayList<Callback>();
		private Bitmap canvasBitmap;
		private Bitmap posted;
		private volatile int postedCount;

		public synchronized Bitmap getPostedFrame() {
			return posted;
		}

		/** How many frames have been posted so far. */
		public int getPostedCount() {
			return postedCount;
		}

		@Override
		public void addCallback(Callback callback) {
			callbacks.add(callback);
		}

		@Override
		public void removeCallback(Callback callback) {
			callbacks.remove(callback);
		}

		@Override
		public boolean isCreating() {
			return false;
		}

		@Override
		public void setType(int type) {
		}

		@Override
		public synchronized void setFixedSize(int width, int height) {
			// The size given here is the surface frame and the size of every posted frame.
			canvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		}

		@Override
		public void setSizeFromLayout() {
		}

		@Override
		public void setFormat(int format) {
		}

		@Override
		public void setKeepScreenOn(boolean screenOn) {
		}

		@Override
		public Canvas lockCanvas() {
			return lockCanvas(null);
		}

		@Override
		public synchronized Canvas lockCanvas(Rect dirty) {
			// Null until setFixedSize has run. A new Canvas on the same bitmap starts from the
			// previous frame's pixels, not a cleared one.
			return canvasBitmap == null ? null : new Canvas(canvasBitmap);
		}

		@Override
		public synchronized void unlockCanvasAndPost(Canvas canvas) {
			// A copy, since the next lockCanvas draws over the same pixels. The count goes up
			// after the copy, so a test that sees the new count finds the new frame.
			posted = canvasBitmap.copy(Bitmap.Config.ARGB_8888, false);
			postedCount++;
		}

		@Override
		public Rect getSurfaceFrame() {
			// An empty Rect before setFixedSize, otherwise the bitmap's bounds.
			return canvasBitmap == null ? new Rect()
					: new Rect(0, 0, canvasBitmap.getWidth(), canvasBitmap.getHeight());
		}

		@Override
		public Surface getSurface() {
			return null;
		}
	}
}
