/*
 * Static helpers for an Android game: init captures the activity, view group, resources, asset
 * manager, process id, ActivityManager and a Handler, and must run before any other method because
 * the rest read those static fields. Bitmaps are loaded from assets under FruitData.PATH_PRE,
 * optionally rescaled into a new bitmap. Drawing funnels through two core routines, drawImage for
 * a top-left origin and drawImageCenter for a centered origin, that transform the canvas and draw
 * with the shared mainPaint. Tile, digit and nine-frame border helpers work out source rectangles
 * from a frame grid and call those cores. Random, geometry and string helpers stand alone, while
 * toasts and alert dialogs are posted through the Handler.
 */
package a5game.common;

import a5game.fruit.port10086_sinas.FruitData;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Debug;
import android.os.Handler;
import android.util.FloatMath;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Random;

public class XTool {

	/**
	 * Shared paint for all drawing helpers; each call sets its color, style or alpha, and alpha is
	 * put back to 255 after a draw, but color and style stay as the last caller left them.
	 */
	public static Paint mainPaint = new Paint(Paint.ANTI_ALIAS_FLAG
			| Paint.DITHER_FLAG);
	/**
	 * Paint used only by the scaling branch of createImage when the decoded bitmap is drawn into
	 * its resized copy.
	 */
	public static Paint createPaint = new Paint(Paint.ANTI_ALIAS_FLAG
			| Paint.DITHER_FLAG);

	/**
	 * Draw filter that clears no paint flags and sets anti-aliasing, bitmap filtering and
	 * dithering for a canvas it is installed on.
	 */
	public static final PaintFlagsDrawFilter ALIAS_DRAW_FILTER = new PaintFlagsDrawFilter(
			0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG
					| Paint.DITHER_FLAG);

	private static Activity mainActivity;
	private static ViewGroup mainViewGroup;
	private static Resources mainResources;
	private static AssetManager mainAssets;

	private static int mainPid;
	/**
	 * One-element array holding this process id, because ActivityManager.getProcessMemoryInfo
	 * takes an array of pids.
	 */
	private static int[] mainPids;
	private static ActivityManager activityManager;
	/**
	 * Available system memory in kilobytes, written by getMemoryInfo.
	 */
	public static int availMemK;
	public static int usedMemK;

	public static void init(Activity activity, ViewGroup viewGroup) {
		mainPid = android.os.Process.myPid();
		mainPids = new int[1];
		mainPids[0] = mainPid;

		mainActivity = activity;
		mainViewGroup = viewGroup;
		mainResources = mainActivity.getResources();
		mainAssets = mainResources.getAssets();
		activityManager = (ActivityManager) mainActivity
				.getSystemService(Activity.ACTIVITY_SERVICE);
		// new Handler() binds to the Looper of the calling thread, so toasts and alerts later run
		// on whichever thread called init, which must have a Looper or the constructor throws.
		handler = new Handler();
	}

	public static Activity getActivity() {
		return mainActivity;
	}

	public static ViewGroup getViewGroup() {
		return mainViewGroup;
	}

	public static AssetManager getAssets() {
		return mainAssets;
	}

	private static Handler handler;

	public static Handler getHandler() {
		return handler;
	}

	public static Bitmap createImage(String fileName) {
		return createImage(true, fileName);
	}

	/**
	 * Returns null when the asset is missing or cannot be opened, since the exception is caught
	 * and only printed; the stream is closed in finally in every case.
	 */
	public static Bitmap createImage(boolean addPre, String fileName) {
		if (addPre) {
			fileName = FruitData.PATH_PRE + fileName;
		}
		Bitmap img = null;
		InputStream in = null;
		try {
			in = mainAssets.open(fileName);
			img = BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return img;
	}

	public static Bitmap createImage(String fileName, float scale) {
		Bitmap newImg = null;
		// Scales within 0.05 of 1 load the image unchanged, so 1.04 returns the original size
		// while 1.06 resizes.
		if (Math.abs(scale - 1.0f) < 0.05f) {
			newImg = createImage(fileName);
		} else {
			InputStream in = null;
			try {
				in = mainAssets.open(FruitData.PATH_PRE + fileName);
				Bitmap img = BitmapFactory.decodeStream(in);
				if (img != null) {
					// Size is rounded, so a 100x60 image at scale 0.5 becomes 50x30; a scale that
					// rounds a side to 0 makes createBitmap throw, which the catch turns into a
					// null result.
					int newWidth = Math.round(img.getWidth() * scale);
					int newHeight = Math.round(img.getHeight() * scale);
					// Images without alpha go to RGB_565, which uses half the memory of ARGB_8888.
					if(img.hasAlpha()) {
						newImg = Bitmap.createBitmap(newWidth, newHeight,
								Bitmap.Config.ARGB_8888);
					}else {
						newImg = Bitmap.createBitmap(newWidth, newHeight,
								Bitmap.Config.RGB_565);
					}

					Canvas c = new Canvas(newImg);
					Rect src = new Rect(0, 0, img.getWidth(), img.getHeight());
					Rect dst = new Rect(0, 0, newWidth, newHeight);
					c.drawBitmap(img, src, dst, createPaint);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return newImg;
	}

	/**
	 * Core drawing routine: the source region (sx, sy, sw, sh) is drawn into a local box from
	 * (0,0) to (sw,sh) whose origin is moved to (dx, dy), and every transform is undone by the
	 * save/restore pair.
	 */
	public static void drawImage(Canvas c, Bitmap image, int sx, int sy,
			int sw, int sh, float dx, float dy, float zoomX, float zoomY,
			boolean bZoomCenter, float rotateDegree, boolean bRotaCenter,
			boolean bMirror, float alpha) {
		if (alpha > 0) {
			int alphaValue;
			// Alpha is a fraction: 0 or less draws nothing, 1 or more is 255, and 0.5 becomes
			// round(127.5) = 128.
			if (alpha >= 1) {
				alphaValue = 255;
			} else {
				alphaValue = Math.round(255 * alpha);
			}
			c.save();
			c.translate(dx, dy);
			if (rotateDegree != 0) {
				if (bRotaCenter) {
					// The rotation center uses integer halves of the region, so a 15-pixel-wide
					// region rotates about x = 7.
					c.rotate(rotateDegree, sw / 2, sh / 2);
				} else {
					c.rotate(rotateDegree);
				}
			}
			if (bZoomCenter) {
				c.scale(zoomX, zoomY, sw / 2, sh / 2);
			} else {
				c.scale(zoomX, zoomY);
			}
			// Flipping x then shifting by -sw maps local x to sw - x, so the mirrored image still
			// fills the same 0..sw box instead of landing to the left of dx.
			if (bMirror) {
				c.scale(-1, 1);
				c.translate(-sw, 0);
			}
			Rect src = new Rect(sx, sy, sx + sw, sy + sh);
			Rect dst = new Rect(0, 0, sw, sh);
			mainPaint.setAlpha(alphaValue);
			c.drawBitmap(image, src, dst, mainPaint);
			// Alpha is reset so the shared paint does not carry this draw's transparency into the
			// next caller.
			mainPaint.setAlpha(255);
			c.restore();
		}
	}

	/**
	 * Draws the whole bitmap with rotation and zoom about its top-left corner.
	 */
	public static void drawImage(Canvas c, Bitmap image, float dx, float dy,
			float zoomX, float zoomY, float rotateDegree, boolean bMirror,
			float alpha) {
		drawImage(c, image, 0, 0, image.getWidth(), image.getHeight(), dx, dy,
				zoomX, zoomY, false, rotateDegree, false, bMirror, alpha);
	}

	/**
	 * Whole-bitmap form that exposes both the zoom-center and rotation-center flags.
	 */
	public static void drawImage(Canvas c, Bitmap image, float dx, float dy,
			float zoomX, float zoomY, boolean bZoomCenter, float rotateDegree,
			boolean brotaCenter, boolean bMirror, float alpha) {
		drawImage(c, image, 0, 0, image.getWidth(), image.getHeight(), dx, dy,
				zoomX, zoomY, bZoomCenter, rotateDegree, brotaCenter, bMirror,
				alpha);
	}

	public static void drawImage(Canvas c, Bitmap image, float dx, float dy,
			float zoomX, float zoomY, boolean bZoomCenter, float rotateDegree,
			boolean bMirror, float alpha) {
		drawImage(c, image, 0, 0, image.getWidth(), image.getHeight(), dx, dy,
				zoomX, zoomY, bZoomCenter, rotateDegree, false, bMirror, alpha);
	}

	public static void drawImage(Canvas c, Bitmap image, float dx, float dy,
			float zoomX, float zoomY, float rotateDegree, boolean brotaCenter,
			boolean bMirror, float alpha) {
		drawImage(c, image, 0, 0, image.getWidth(), image.getHeight(), dx, dy,
				zoomX, zoomY, false, rotateDegree, brotaCenter, bMirror, alpha);
	}

	/**
	 * Fully opaque whole-bitmap draw with rotation about the top-left corner.
	 */
	public static void drawImage(Canvas c, Bitmap image, float dx, float dy,
			float zoomX, float zoomY, float rotateDegree, boolean bMirror) {
		drawImage(c, image, dx, dy, zoomX, zoomY, rotateDegree, bMirror, 1.0f);
	}

	public static void drawImage(Canvas c, Bitmap image, float dx, float dy,
			float zoomX, float zoomY, float rotateDegree, boolean brotaCenter,
			boolean bMirror) {
		drawImage(c, image, dx, dy, zoomX, zoomY, rotateDegree, brotaCenter,
				bMirror, 1.0f);
	}

	public static void drawImage(Canvas c, Bitmap image, float dx, float dy,
			float rotateDegree, boolean bMirror) {
		drawImage(c, image, dx, dy, 1.0f, 1.0f, rotateDegree, bMirror, 1.0f);
	}

	public static void drawImage(Canvas c, Bitmap image, float dx, float dy,
			float rotateDegree, boolean brotaCenter, boolean bMirror) {
		drawImage(c, image, dx, dy, 1.0f, 1.0f, rotateDegree, brotaCenter,
				bMirror, 1.0f);
	}

	/**
	 * Frames are laid out row-major in a grid of fwidth x fheight; with a 256-pixel-wide sheet and
	 * 64x64 frames, cols is 4 and id 6 reads column 2, row 1, i.e. source (128, 64). A frame wider
	 * than the sheet makes cols 0 and the modulo throws ArithmeticException.
	 */
	public static void drawTile(Canvas c, Bitmap image, int id, int fwidth,
			int fheight, float dx, float dy, float zoomX, float zoomY,
			float rotateDegree, boolean bMirror, float alpha) {
		int cols = image.getWidth() / fwidth;
		drawImage(c, image, (id % cols) * fwidth, (id / cols) * fheight,
				fwidth, fheight, dx, dy, zoomX, zoomY, false, rotateDegree,
				false, bMirror, alpha);
	}

	/**
	 * bZoomCenter is passed both as the zoom-center flag and as the rotation-center flag.
	 */
	public static void drawTile(Canvas c, Bitmap image, int id, int fwidth,
			int fheight, float dx, float dy, float zoomX, float zoomY,
			boolean bZoomCenter, float rotateDegree, boolean bMirror,
			float alpha) {
		int cols = image.getWidth() / fwidth;
		drawImage(c, image, (id % cols) * fwidth, (id / cols) * fheight,
				fwidth, fheight, dx, dy, zoomX, zoomY, bZoomCenter,
				rotateDegree, bZoomCenter, bMirror, alpha);
	}

	public static void drawTile(Canvas c, Bitmap image, int id, int fwidth,
			int fheight, float dx, float dy) {
		drawTile(c, image, id, fwidth, fheight, dx, dy, 1, 1, 0, false, 1);
	}

	/**
	 * The digit image is ten equal frames for 0 to 9, and each character's frame index is its
	 * value minus '0'. Digits step by frame width plus offSet, so with 20-pixel digits, offSet 2
	 * and num 305 they land at dx, dx+22 and dx+44.
	 */
	public static void drawNum(Canvas c, Bitmap image, int num, float dx,
			float dy, float offSet) {
		int ih = image.getHeight();
		int iw = image.getWidth() / 10;
		String numStr = String.valueOf(num);
		for (int i = 0; i < numStr.length(); i++) {
			char ch = numStr.charAt(i);
			int id = ch - '0';
			float x = dx + i * (iw + offSet);
			drawTile(c, image, id, iw, ih, x, dy);
		}
	}

	public static void drawNum(Canvas c, Bitmap image, int num, float dx,
			float dy, float offSet, float zoomX, float zoomY,
			boolean bZoomCenter, float rotateDegree, boolean bMirror,
			float alpha) {
		int ih = image.getHeight();
		int iw = image.getWidth() / 10;
		String numStr = String.valueOf(num);
		for (int i = 0; i < numStr.length(); i++) {
			char ch = numStr.charAt(i);
			int id = ch - '0';
			float x = dx + i * (iw + offSet);
			drawTile(c, image, id, iw, ih, x, dy, zoomX, zoomY, bZoomCenter,
					rotateDegree, bMirror, alpha);
		}
	}


	/**
	 * String form draws every character given, so "007" shows three digits where the int form
	 * would show just 7.
	 */
	public static void drawNum(Canvas c, Bitmap image, String num, float dx,
			float dy, float offSet) {
		int ih = image.getHeight();
		int iw = image.getWidth() / 10;
		for (int i = 0; i < num.length(); i++) {
			char ch = num.charAt(i);
			int id = ch - '0';
			float x = dx + i * (iw + offSet);
			drawTile(c, image, id, iw, ih, x, dy);
		}
	}

	/**
	 * Every digit is shifted left by length*iw/2 using integer math; offSet is not part of that
	 * shift. With 3 digits, iw 20 and offSet 2 the shift is 30, putting digits at dx-30, dx-8 and
	 * dx+14.
	 */
	public static void drawNumCenter(Canvas c, Bitmap image, int num, float dx,
			float dy, float offSet) {
		int ih = image.getHeight();
		int iw = image.getWidth() / 10;
		String numStr = String.valueOf(num);
		for (int i = 0; i < numStr.length(); i++) {
			char ch = numStr.charAt(i);
			int id = ch - '0';
			float x = dx + i * (iw + offSet);
			x -= (numStr.length() * iw / 2);
			drawTile(c, image, id, iw, ih, x, dy);
		}
	}

	public static void drawNumCenter(Canvas c, Bitmap image, int num, float dx,
			float dy, float offSet, float zoomX, float zoomY,
			float rotateDegree, boolean bMirror, float alpha) {
		int ih = image.getHeight();
		int iw = image.getWidth() / 10;
		String numStr = String.valueOf(num);
		for (int i = 0; i < numStr.length(); i++) {
			char ch = numStr.charAt(i);
			int id = ch - '0';
			float x = dx + i * (iw + offSet);
			x -= (numStr.length() * iw / 2);
			// Goes through the drawTile overload without a zoom-center flag, so zoom and rotation
			// use each digit's top-left corner.
			drawTile(c, image, id, iw, ih, x, dy, zoomX, zoomY, rotateDegree,
					bMirror, alpha);
		}
	}

	public static void drawNumCenter(Canvas c, Bitmap image, int num, float dx,
			float dy, float offSet, float zoomX, float zoomY,
			boolean bZoomCenter, float rotateDegree, boolean bMirror,
			float alpha) {
		int ih = image.getHeight();
		int iw = image.getWidth() / 10;
		String numStr = String.valueOf(num);
		for (int i = 0; i < numStr.length(); i++) {
			char ch = numStr.charAt(i);
			int id = ch - '0';
			float x = dx + i * (iw + offSet);
			x -= (numStr.length() * iw / 2);
			drawTile(c, image, id, iw, ih, x, dy, zoomX, zoomY, bZoomCenter,
					rotateDegree, bMirror, alpha);
		}
	}

	/**
	 * Centered counterpart of drawImage: the middle of the source region lands on (dx, dy), and
	 * rotation and zoom act about that point because the destination box runs from -halfW to
	 * sw-halfW.
	 */
	public static void drawImageCenter(Canvas c, Bitmap image, int sx, int sy,
			int sw, int sh, float dx, float dy, float zoomX, float zoomY,
			float rotateDegree, boolean bMirror, float alpha) {
		if (alpha > 0) {
			int alphaValue;
			if (alpha >= 1) {
				alphaValue = 255;
			} else {
				alphaValue = Math.round(255 * alpha);
			}
			c.save();
			int halfW = sw >> 1;
			int halfH = sh >> 1;
			c.translate(dx, dy);
			if (rotateDegree != 0) {
				c.rotate(rotateDegree);
			}
			c.scale(zoomX, zoomY);
			if (bMirror) {
				c.scale(-1, 1);
				// The shift is sw - 2*halfW, which is 0 for even widths and 1 for odd ones; for sw
				// = 15 the box spans -7..8, and flipping plus the one-pixel shift maps it back
				// onto -7..8.
				c.translate(-(sw - (halfW << 1)), 0);
			}
			Rect src = new Rect(sx, sy, sx + sw, sy + sh);
			Rect dst = new Rect(-halfW, -halfH, -halfW + sw, -halfH + sh);
			mainPaint.setAlpha(alphaValue);
			c.drawBitmap(image, src, dst, mainPaint);
			mainPaint.setAlpha(255);
			c.restore();
		}
	}

	public static void drawImageCenter(Canvas c, Bitmap image, float dx,
			float dy, float zoomX, float zoomY, float rotateDegree,
			boolean bMirror, float alpha) {
		drawImageCenter(c, image, 0, 0, image.getWidth(), image.getHeight(),
				dx, dy, zoomX, zoomY, rotateDegree, bMirror, alpha);
	}

	public static void drawImageCenter(Canvas c, Bitmap image, float dx,
			float dy, float zoomX, float zoomY, float rotateDegree,
			boolean bMirror) {
		drawImageCenter(c, image, dx, dy, zoomX, zoomY, rotateDegree, bMirror,
				1.0f);
	}

	/**
	 * Same row-major frame lookup as drawTile, with the chosen frame centered on (dx, dy).
	 */
	public static void drawTileCenter(Canvas c, Bitmap image, int id,
			int fwidth, int fheight, float dx, float dy, float zoomX,
			float zoomY, float rotateDegree, boolean bMirror, float alpha) {
		int cols = image.getWidth() / fwidth;
		drawImageCenter(c, image, (id % cols) * fwidth, (id / cols) * fheight,
				fwidth, fheight, dx, dy, zoomX, zoomY, rotateDegree, bMirror,
				alpha);
	}

	public static void drawTileCenter(Canvas c, Bitmap image, int id,
			int fwidth, int fheight, float dx, float dy) {
		drawTileCenter(c, image, id, fwidth, fheight, dx, dy, 1, 1, 0, false, 1);
	}

	/**
	 * Outline only; leaves mainPaint in STROKE style with this color, and the color's own alpha
	 * byte applies.
	 */
	public static void drawRect(Canvas c, float rx, float ry, float rw,
			float rh, int color) {
		mainPaint.setColor(color);
		mainPaint.setStyle(Paint.Style.STROKE);
		c.drawRect(rx, ry, rx + rw, ry + rh, mainPaint);
	}

	/**
	 * setAlpha after setColor overrides the color's alpha byte; alpha 0.25 gives round(63.75) =
	 * 64.
	 */
	public static void fillRect(Canvas c, float rx, float ry, float rw,
			float rh, int color, float alpha) {
		if (alpha > 0) {
			int alphaValue;
			if (alpha >= 1) {
				alphaValue = 255;
			} else {
				alphaValue = Math.round(255 * alpha);
			}
			mainPaint.setColor(color);
			mainPaint.setStyle(Paint.Style.FILL);
			mainPaint.setAlpha(alphaValue);
			c.drawRect(rx, ry, rx + rw, ry + rh, mainPaint);
			mainPaint.setAlpha(255);
		}
	}

	/**
	 * Same alpha handling as fillRect, drawing rounded corners with radii radiusX and radiusY.
	 */
	public static void fillRoundRect(Canvas c, float rx, float ry, float rw,
			float rh, float radiusX, float radiusY, int color, float alpha) {
		if (alpha > 0) {
			int alphaValue;
			if (alpha >= 1) {
				alphaValue = 255;
			} else {
				alphaValue = Math.round(255 * alpha);
			}
			mainPaint.setColor(color);
			mainPaint.setStyle(Paint.Style.FILL);
			mainPaint.setAlpha(alphaValue);
			RectF rf = new RectF(rx, ry, rx + rw, ry + rh);
			c.drawRoundRect(rf, radiusX, radiusY, mainPaint);
			mainPaint.setAlpha(255);
		}
	}

	/**
	 * Filled oval inscribed in the given box, with the same alpha handling as fillRect.
	 */
	public static void drawOval(Canvas c, float rx, float ry, float rw,
			float rh, int color, float alpha) {
		if (alpha > 0) {
			int alphaValue;
			if (alpha >= 1) {
				alphaValue = 255;
			} else {
				alphaValue = Math.round(255 * alpha);
			}
			mainPaint.setColor(color);
			mainPaint.setStyle(Paint.Style.FILL);
			mainPaint.setAlpha(alphaValue);
			RectF rf = new RectF(rx, ry, rx + rw, ry + rh);
			c.drawOval(rf, mainPaint);
			mainPaint.setAlpha(255);
		}
	}

	/**
	 * Border from a 3x3 frame image read row-major: frames 0, 2, 6 and 8 are corners, 1 and 7 are
	 * top and bottom edges, 3 and 5 are left and right edges, and the middle frame 4 is not drawn.
	 */
	public static void drawImageRect(Canvas c, Bitmap image, int rx, int ry,
			int rw, int rh, int bgColor) {

		int fw = image.getWidth() / 3;
		int fh = image.getHeight() / 3;
		// The fill runs only when the color's alpha byte is non-zero and is inset by one frame on
		// each side.
		if (bgColor >>> 24 != 0) {
			fillRect(c, rx + fw, ry + fh, rw - fw * 2, rh - fh * 2, bgColor, 1);
		}
		// Edge frames repeat between the corners; with fw 10 and rw 45, hn is 2 so edges go at
		// rx+10 and rx+20.
		int hn = (rw / fw) - 2;
		for (int i = 0; i < hn; i++) {
			drawTile(c, image, 1, fw, fh, (i + 1) * fw + rx, ry);
			drawTile(c, image, 7, fw, fh, (i + 1) * fw + rx, ry + rh - fh);
		}
		// A width that is not a whole number of frames gets one more edge frame flush against the
		// right corner, overlapping the last one; for rw 45 that frame sits at rx+25.
		if ((hn + 2) * fw < rw) {
			drawTile(c, image, 1, fw, fh, rx + rw - fw * 2, ry);
			drawTile(c, image, 7, fw, fh, rx + rw - fw * 2, ry + rh - fh);
		}

		int vn = (rh / fh) - 2;
		for (int i = 0; i < vn; i++) {
			drawTile(c, image, 3, fw, fh, rx, (i + 1) * fh + ry);
			drawTile(c, image, 5, fw, fh, rx + rw - fw, (i + 1) * fh + ry);
		}
		if ((vn + 2) * fh < rh) {
			drawTile(c, image, 3, fw, fh, rx, ry + rh - fh * 2);
			drawTile(c, image, 5, fw, fh, rx + rw - fw, ry + rh - fh * 2);
		}

		// Corners are drawn last so they cover the ends of any overlapping edge frames.
		drawTile(c, image, 0, fw, fh, rx, ry);
		drawTile(c, image, 2, fw, fh, rx + rw - fw, ry);
		drawTile(c, image, 6, fw, fh, rx, ry + rh - fh);
		drawTile(c, image, 8, fw, fh, rx + rw - fw, ry + rh - fh);
	}

	/**
	 * Seeded from the clock, so sequences differ between runs.
	 */
	private static Random rnd = new Random(System.currentTimeMillis());

	public static boolean getNextRndBoolean() {
		return Math.abs(rnd.nextInt()) % 2 == 0;
	}

	// Returns a value between min and max, both inclusive
	public static int getNextRnd(int min, int max) {
		if (max != min) {
			if (max < min) {
				min -= Math.abs(rnd.nextInt()) % (min - max + 1);
			} else {
				min += Math.abs(rnd.nextInt()) % (max - min + 1);
			}
		}
		return min;
	}

	/**
	 * Uses Math.random rather than the seeded rnd, scaling its [0, 1) value onto the span from min
	 * to max.
	 */
	public static float getNextFloat(float min, float max) {
		return (float) (Math.random() * (max - min) + min);
	}

	public static int getNextRnd() {
		return rnd.nextInt();
	}

	public static float getAbs(float x) {
		return Math.abs(x);
	}

	/**
	 * Returns a value from 0 to 99.
	 */
	public static int getRndPercent() {
		return Math.abs(rnd.nextInt()) % 100;
	}

	/**
	 * Euclidean distance between the two points.
	 */
	public static float getLineLong(float px0, float py0, float px1, float py1) {
		return FloatMath.sqrt((px0 - px1) * (px0 - px1) + (py0 - py1)
				* (py0 - py1));
	}

	/**
	 * Uniform pick; an empty array makes the index 0 or -1, and either throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static int getRndInArray(int[] vs) {
		return vs[getNextRnd(0, vs.length - 1)];
	}

	public static float getRndInArray(float[] vs) {
		return vs[getNextRnd(0, vs.length - 1)];
	}

	/**
	 * Entries are percentage weights walked in order while the 0 to 99 draw is reduced: with {50,
	 * 30, 20}, a draw of 65 passes the first entry, becomes 15 and picks index 1. If the weights
	 * sum to less than the draw, a uniform index is returned instead; an empty array returns 0.
	 */
	public static int getRndIndexInPercents(int[] percents) {
		int rnd = getRndPercent();
		for (int i = 0; i < percents.length; i++) {
			if (rnd < percents[i]) {
				return i;
			} else {
				rnd -= percents[i];
			}
		}
		return getNextRnd(0, Math.max(percents.length - 1, 0));
	}

	/**
	 * Edges are inclusive, so a point exactly on the right or bottom edge counts as inside.
	 */
	public static boolean isPointInRect(int px, int py, int bx, int by, int bw,
			int bh) {
		return (by + bh >= py && by <= py) && (bx + bw >= px && bx <= px);
	}

	public static boolean isPointInRect(float px, float py, float bx, float by,
			float bw, float bh) {
		// Float form with the same inclusive edges, written as the negation of the four outside
		// tests.
		return !(by + bh < py || by > py || bx + bw < px || bx > px);
	}

	/**
	 * Inclusive test, so rectangles that only share an edge count as intersecting.
	 */
	public static boolean isRectIntersected(int ax, int ay, int aw, int ah,
			int bx, int by, int bw, int bh) {
		return (by + bh >= ay && by <= ay + ah)
				&& (bx + bw >= ax && bx <= ax + aw);
	}

	public static boolean isRectIntersected(float ax, float ay, float aw,
			float ah, float bx, float by, float bw, float bh) {
		return !(by + bh < ay || by > ay + ah || bx + bw < ax || bx > ax + aw);
	}

	/**
	 * Returns null when the rectangles are apart; for a = (0,0,10,10) and b = (5,5,10,10) the
	 * result is x 5, y 5, width 5, height 5, and edge-touching boxes give a zero width or height.
	 */
	public static Rectangle getRectIntersected(int ax, int ay, int aw, int ah,
			int bx, int by, int bw, int bh) {
		Rectangle rect = null;
		if (isRectIntersected(ax, ay, aw, ah, bx, by, bw, bh)) {
			rect = new Rectangle();
			rect.x = Math.max(ax, bx);
			rect.y = Math.max(ay, by);
			rect.width = Math.min(ax + aw, bx + bw) - rect.x;
			rect.height = Math.min(ay + ah, by + bh) - rect.y;
		}
		return rect;
	}

	public static RectangleF getRectIntersected(float ax, float ay, float aw,
			float ah, float bx, float by, float bw, float bh) {
		RectangleF rect = null;
		if (isRectIntersected(ax, ay, aw, ah, bx, by, bw, bh)) {
			rect = new RectangleF();
			rect.x = Math.max(ax, bx);
			rect.y = Math.max(ay, by);
			rect.width = Math.min(ax + aw, bx + bw) - rect.x;
			rect.height = Math.min(ay + ah, by + bh) - rect.y;
		}
		return rect;
	}

	/**
	 * One coordinate of a cubic Bezier curve: t = 0 gives p0 and t = 1 gives p3, so callers
	 * evaluate x and y separately with the same t.
	 */
	public static float getBezier(float p0, float p1, float p2, float p3, float t) {
		return (float) (p0 * Math.pow((1 - t), 3) + 3 * p1 * t
				* Math.pow((1 - t), 2) + 3 * p2 * Math.pow(t, 2) * (1 - t) + p3
				* Math.pow(t, 3));
	}

	/**
	 * Strips every leading and then every trailing ch; a string made only of ch becomes empty, and
	 * null is passed back as null.
	 */
	public static String trimString(String str, char ch) {
		if (str == null) {
			return null;
		}

		while (str.length() > 0) {
			if (str.charAt(0) == ch) {
				str = str.substring(1);
			} else {
				break;
			}
		}

		while (str.length() > 0) {
			if (str.charAt(str.length() - 1) == ch) {
				str = str.substring(0, str.length() - 1);
			} else {
				break;
			}
		}

		return str;
	}

	/**
	 * Removes every occurrence of ch, keeping the other characters in order.
	 */
	public static String stringRemoveChar(String str, char ch) {
		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (c != ch) {
				sb.append(c);
			}
		}

		return sb.toString();
	}

	public static String stringRemoveChars(String str, char[] chs) {
		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (!isCharInArray(c, chs)) {
				sb.append(c);
			}
		}

		return sb.toString();
	}

	/**
	 * Linear scan, called once per character by stringRemoveChars.
	 */
	public static boolean isCharInArray(char ch, char[] chs) {
		for (int i = 0; i < chs.length; i++) {
			if (ch == chs[i]) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns a stream over the named asset, opened without PATH_PRE, or null if it cannot be
	 * opened; the caller owns the returned stream and must close it.
	 */
	public static DataInputStream getXdFileDataInput(String xdFile) {
		Log.v("load xd data", xdFile);
		DataInputStream din = null;
		InputStream in = null;
		try {
			in = getAssets().open(xdFile);
			din = new DataInputStream(in);
		} catch (Exception e) {
			if (din != null) {
				try {
					din.close();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}
		return din;
	}

	public static void showToast(final String message, final int duration,
			final int gravity, final int xOffset, final int yOffset) {
		// Posting lets game threads request a toast, which is then built and shown on the
		// Handler's thread.
		handler.post(new Runnable() {
			public void run() {
				Toast toast = Toast.makeText(mainActivity, message, duration);
				toast.setGravity(gravity, xOffset, yOffset);
				toast.show();
			}
		});
	}

	public static void showToast(String message, int duration, int gravity) {
		showToast(message, duration, gravity, 0, 0);
	}

	public static void showToast(String message) {
		// Defaults to a short toast at the top of the screen with no offset.
		showToast(message, Toast.LENGTH_SHORT, Gravity.TOP);
	}

	/**
	 * Does nothing before init has set activityManager; availMem is in bytes, so shifting right by
	 * 10 gives kilobytes, while the per-process totals are already in kilobytes.
	 */
	public static void getMemoryInfo() {
		if (activityManager != null) {

			ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
			activityManager.getMemoryInfo(outInfo);
			availMemK = (int) (outInfo.availMem >> 10);
			Log.v("Avail Mem", availMemK + "K");
			Log.v("In Low Mem", String.valueOf(outInfo.lowMemory));

			Debug.MemoryInfo[] memInfos = activityManager
					.getProcessMemoryInfo(mainPids);
			Log.v("TotalPrivateDirty", memInfos[0].getTotalPrivateDirty() + "K");
			Log.v("TotalPss", memInfos[0].getTotalPss() + "K");
			Log.v("TotalSharedDirty", memInfos[0].getTotalSharedDirty() + "K");
		}
	}

	/**
	 * The single dialog currently tracked; showAlert replaces it and closeAlert clears it.
	 */
	private static AlertDialog alert;

	/**
	 * Shows the dialog without a title.
	 */
	public static void showAlert(String message, final boolean cancleable) {
		showAlert(null, message, cancleable);
	}

	/**
	 * closeAlert runs at once, but the new dialog is created only when the posted task runs. Until
	 * then, alert is null and isAlertClosed returns true. The posted task closes first any dialog
	 * that an earlier post has shown in the meantime.
	 */
	public static void showAlert(String title, String message,
			final boolean cancleable) {
		closeAlert();
		final String ftitle = title;
		final String fmessage = message;
		handler.post(new Runnable() {
			public void run() {
				closeAlert();
				AlertDialog.Builder adb = new AlertDialog.Builder(mainActivity);
				alert = adb.create();
				alert.setCancelable(cancleable);
				if (ftitle != null) {
					alert.setTitle(ftitle);
				}
				if (fmessage != null) {
					alert.setMessage(fmessage);
				}

				alert.show();
			}
		});
	}

	/**
	 * Clearing the field makes isAlertClosed report true and makes a second call do nothing.
	 */
	public static void closeAlert() {
		if (alert != null) {
			alert.dismiss();
			alert = null;
		}
	}

	/**
	 * Also true when the user has cancelled the dialog, because alert stays set but is no longer
	 * showing.
	 */
	public static boolean isAlertClosed() {
		return alert == null || !alert.isShowing();
	}
}
