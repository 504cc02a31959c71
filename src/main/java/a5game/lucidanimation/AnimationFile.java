package a5game.lucidanimation;

import a5game.common.XTool;
import a5game.fruit.port10086_sinas.FruitData;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * Numbered frames and numbered animations, read from an .am text file in the assets. A frame
 * draws images of the caller's array at offsets from an anchor (x, y) and has a body rectangle
 * relative to that anchor. An animation shows frames one after another, each for a number of
 * ticks; one tick is one cycle() of the caller.
 *
 * The file has one statement a line. '#' starts a comment, and blank lines are skipped.
 * <pre>
 * frame n                  starts frame n
 * body x y w h             the body rectangle of the current frame
 * draw i dx dy             the current frame draws images[i] with its top-left at (x+dx, y+dy)
 * draw i dx dy sx sy sw sh the same for the part (sx, sy, sw, sh) of images[i] only
 * anim n                   starts animation n
 * show f ticks             the current animation shows frame f for that many ticks
 * </pre>
 * A frame's draws are painted in the order written. A frame without a body line has an empty body
 * at the anchor.
 */
public class AnimationFile {
	private Vector<AnimationFrame> frames = new Vector<AnimationFrame>();
	// Each animation is a list of steps {frame, ticks}.
	private Vector<Vector<int[]>> animations = new Vector<Vector<int[]>>();

	/**
	 * fileName is relative to FruitData.PATH_PRE, like the images, e.g. "ui/combo.am". Errors are
	 * printed, not thrown, as in XTool.createImage.
	 */
	public void load(String fileName) {
		BufferedReader in = null;
		try {
			in = new BufferedReader(new InputStreamReader(XTool.getAssets().open(
					FruitData.PATH_PRE + fileName)));
			AnimationFrame frame = null;
			Vector<int[]> steps = null;
			String line;
			while ((line = in.readLine()) != null) {
				int comment = line.indexOf('#');
				if (comment >= 0) {
					line = line.substring(0, comment);
				}
				line = line.trim();
				if (line.length() == 0) {
					continue;
				}
				String[] words = line.split("\\s+");
				int[] v = new int[words.length - 1];
				for (int i = 0; i < v.length; i++) {
					v[i] = Integer.parseInt(words[i + 1]);
				}
				if (words[0].equals("frame")) {
					frame = new AnimationFrame();
					put(frames, v[0], frame);
				} else if (words[0].equals("body")) {
					frame.bodyRect.x = v[0];
					frame.bodyRect.y = v[1];
					frame.bodyRect.width = v[2];
					frame.bodyRect.height = v[3];
				} else if (words[0].equals("draw")) {
					frame.draws.addElement(v);
				} else if (words[0].equals("anim")) {
					steps = new Vector<int[]>();
					put(animations, v[0], steps);
				} else if (words[0].equals("show")) {
					steps.addElement(v);
				}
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

	private static <T> void put(Vector<T> v, int index, T item) {
		if (v.size() <= index) {
			v.setSize(index + 1);
		}
		v.setElementAt(item, index);
	}

	/**
	 * The length of the animation in ticks: the sum of its steps.
	 */
	public int getAnimationTime(int anim) {
		Vector<int[]> steps = animations.elementAt(anim);
		int time = 0;
		for (int i = 0; i < steps.size(); i++) {
			time += steps.elementAt(i)[1];
		}
		return time;
	}

	public AnimationFrame getFrame(int frame) {
		return frames.elementAt(frame);
	}

	public void drawAnimationCycle(Canvas c, Bitmap[] images, int anim, int time,
			float x, float y, float zoom) {
		drawAnimationCycle(c, images, anim, time, x, y, zoom, 0, 1);
	}

	public void drawAnimationCycle(Canvas c, Bitmap[] images, int anim, int time,
			float x, float y, float zoom, float rotation) {
		drawAnimationCycle(c, images, anim, time, x, y, zoom, rotation, 1);
	}

	/**
	 * Draws the frame shown at time modulo the animation's length, so time 0 is the first frame
	 * and a counter may grow for ever. Zoom and rotation (degrees) turn each image about its own
	 * centre, as XTool.drawImage does with bZoomCenter and bRotaCenter; the offsets are not scaled.
	 */
	public void drawAnimationCycle(Canvas c, Bitmap[] images, int anim, int time,
			float x, float y, float zoom, float rotation, float alpha) {
		Vector<int[]> steps = animations.elementAt(anim);
		int t = time % getAnimationTime(anim);
		for (int i = 0; i < steps.size(); i++) {
			int[] step = steps.elementAt(i);
			if (t < step[1]) {
				frames.elementAt(step[0]).draw(c, images, x, y, zoom, rotation, alpha);
				return;
			}
			t -= step[1];
		}
	}
}
