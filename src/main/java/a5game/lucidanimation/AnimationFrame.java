package a5game.lucidanimation;

import a5game.common.Rectangle;
import a5game.common.XTool;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.Vector;

/**
 * One frame of an AnimationFile: the images it draws and its body rectangle, both relative to
 * the anchor the caller draws at.
 */
public class AnimationFrame {
	public Rectangle bodyRect = new Rectangle();
	// Each draw is {image, dx, dy} or {image, dx, dy, sx, sy, sw, sh}.
	Vector<int[]> draws = new Vector<int[]>();

	void draw(Canvas c, Bitmap[] images, float x, float y, float zoom,
			float rotation, float alpha) {
		for (int i = 0; i < draws.size(); i++) {
			int[] d = draws.elementAt(i);
			Bitmap image = images[d[0]];
			if (d.length == 3) {
				XTool.drawImage(c, image, 0, 0, image.getWidth(), image.getHeight(),
						x + d[1], y + d[2], zoom, zoom, true, rotation, true, false, alpha);
			} else {
				XTool.drawImage(c, image, d[3], d[4], d[5], d[6],
						x + d[1], y + d[2], zoom, zoom, true, rotation, true, false, alpha);
			}
		}
	}
}
