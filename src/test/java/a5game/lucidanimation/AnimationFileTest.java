/*
 * Loads .am animation files from the 320480/ asset folder and compares them with the pixels they
 * draw into 480x320 bitmaps anchored at (200,160). It checks that every animation index the game
 * uses exists with a nonzero length. It checks that a cycle drawn at tick t matches the frame that
 * the file's show lines give for t modulo that length. It also checks that body rectangles equal,
 * or lie within, the painted area. setUp must run first, because XTool needs an Activity to open
 * assets and PATH_PRE prefixes every path.
 */
package a5game.lucidanimation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import a5game.common.Rectangle;
import a5game.common.XTool;
import a5game.fruit.port10086_sinas.FruitData;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnimationFileTest {
	/**
	 * The anchor for every draw. painted reports bounds relative to it, so they can be compared
	 * directly with body rectangles, which are relative to the anchor too.
	 */
	private static final int X = 200, Y = 160;

	@Before
	public void setUp() {
		XTool.init(Robolectric.buildActivity(Activity.class).setup().get(), null);
		FruitData.PATH_PRE = "320480/";
	}

	private static AnimationFile load(String name) {
		AnimationFile animationFile = new AnimationFile();
		animationFile.load(name);
		return animationFile;
	}

	private static Bitmap[] images(String... names) {
		Bitmap[] images = new Bitmap[names.length];
		for (int i = 0; i < names.length; i++) {
			images[i] = XTool.createImage(names[i]);
		}
		return images;
	}

	private static Bitmap drawn(AnimationFile a, Bitmap[] images, int anim, int time, float rotation) {
		// A new ARGB_8888 bitmap starts fully transparent, so any pixel with nonzero alpha was
		// painted by this draw. Scale 1 keeps the sizes as the file gives them.
		Bitmap b = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
		a.drawAnimationCycle(new Canvas(b), images, anim, time, X, Y, 1, rotation);
		return b;
	}

	private static Bitmap drawn(AnimationFrame frame, Bitmap[] images) {
		Bitmap b = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
		// Draws a single frame at the same anchor, so a cycle drawn at tick t can be compared with
		// it pixel for pixel.
		frame.draw(new Canvas(b), images, X, Y, 1, 0, 1);
		return b;
	}

	/** The bounds of the painted pixels, relative to the anchor; empty when nothing is painted. */
	private static Rect painted(Bitmap b) {
		Rect r = new Rect();
		for (int y = 0; y < b.getHeight(); y++) {
			for (int x = 0; x < b.getWidth(); x++) {
				// The unsigned shift leaves only the alpha byte, so an opaque pixel gives 255
				// rather than a negative number.
				if (b.getPixel(x, y) >>> 24 != 0) {
					// Rect.union sets an empty Rect to the argument and grows it afterwards. For
					// example, a lone pixel at (200,160) gives (0,0,1,1).
					r.union(x - X, y - Y, x - X + 1, y - Y + 1);
				}
			}
		}
		return r;
	}

	private static Rect rect(Rectangle r) {
		// Turns x, y, width and height into left, top, right and bottom. For example,
		// Rectangle(-10,-5,20,10) becomes Rect(-10,-5,10,5).
		return new Rect(r.x, r.y, r.x + r.width, r.y + r.height);
	}

	/** The frame shown at each tick of an animation, as its "show" lines spell it out. */
	private static List<Integer> shows(String name, int anim) throws Exception {
		List<Integer> frames = new ArrayList<Integer>();
		BufferedReader in = new BufferedReader(new InputStreamReader(
				XTool.getAssets().open(FruitData.PATH_PRE + name)));
		boolean inAnim = false;
		for (String line; (line = in.readLine()) != null;) {
			// Removes # comments and splits on whitespace. A blank line becomes [""], which
			// matches neither keyword.
			String[] w = line.replaceAll("#.*", "").trim().split("\\s+");
			if (w[0].equals("anim")) {
				// Each anim line opens a new block, so show lines count only inside the block for
				// the requested index.
				inAnim = Integer.parseInt(w[1]) == anim;
			} else if (inAnim && w[0].equals("show")) {
				// "show F N" stands for frame F held for N ticks. For example, "show 2 3" appends
				// 2, 2, 2.
				for (int i = 0; i < Integer.parseInt(w[2]); i++) {
					frames.add(Integer.parseInt(w[1]));
				}
			}
		}
		in.close();
		return frames;
	}

	@Test
	public void everyAnimationTheCodeUsesIsThere() {
		String[] names = { "ui/dao5.am", "ui/sumSuc.am", "ui/heidongguoshi.am", "ui/man.am",
				"ui/main-title.am", "cg/cg.am", "ui/dojo.am", "ui/stage-selected.am", "ui/combo.am",
				"enemy/enemy18.am" };
		// Parallel to names: for example, cg/cg.am must have animations 0 to 9.
		int[] animsUsed = { 1, 1, 2, 4, 2, 10, 1, 1, 1, 2 };
		for (int i = 0; i < names.length; i++) {
			AnimationFile a = load(names[i]);
			for (int anim = 0; anim < animsUsed[i]; anim++) {
				assertTrue(names[i] + " anim " + anim, a.getAnimationTime(anim) > 0);
			}
		}
	}

	/** Time 0 is the first frame, each frame lasts its ticks, and the length is the loop. */
	@Test
	public void drawsTheFrameOfTheTimeAndLoops() throws Exception {
		AnimationFile dojo = load("ui/dojo.am");
		Bitmap[] images = images("ui/dojo-light.png", "ui/dojo-icon.png");
		List<Integer> shows = shows("ui/dojo.am", 0);
		// The file's total of show ticks must equal the animation length, which is the loop
		// period.
		assertEquals(shows.size(), dojo.getAnimationTime(0));
		// Running three periods checks the wrap-around. For example, with 5 ticks, t = 7 must draw
		// the same frame as t = 2.
		for (int t = 0; t < 3 * shows.size(); t++) {
			Bitmap expected = drawn(dojo.getFrame(shows.get(t % shows.size())), images);
			assertTrue("tick " + t, drawn(dojo, images, 0, t, 0).sameAs(expected));
		}
	}

	@Test
	public void bodyRectanglesFitWhatIsDrawn() {
		// The dojo's touch area is the icon of its frame 0.
		AnimationFile dojo = load("ui/dojo.am");
		Bitmap[] dojoImages = images("ui/dojo-light.png", "ui/dojo-icon.png");
		assertEquals(painted(drawn(dojo.getFrame(0), dojoImages)), rect(dojo.getFrame(0).bodyRect));

		// Combo keeps frame 3's body on screen: it holds every tick of the label.
		AnimationFile combo = load("ui/combo.am");
		Bitmap[] comboImages = images("ui/combo0.png", "ui/combo0-3.png");
		Rect all = new Rect();
		for (int t = 0; t < combo.getAnimationTime(0); t++) {
			all.union(painted(drawn(combo, comboImages, 0, t, 0)));
		}
		// The union of the painted pixels over all ticks must equal frame 3's body exactly, not
		// merely fit inside it.
		assertEquals(all, rect(combo.getFrame(3).bodyRect));

		// A bomb's hit box lies on the bomb, however it is turned.
		AnimationFile bomb = load("enemy/enemy18.am");
		Bitmap[] bombImages = images("enemy/enemy18.png");
		// Eight rotations, from 0 to 315 degrees in steps of 45, all drawn at tick 0. The painted
		// bounds must contain the unrotated body rectangle each time.
		for (int rotation = 0; rotation < 360; rotation += 45) {
			Rect sprite = painted(drawn(bomb, bombImages, 0, 0, rotation));
			assertTrue("rotation " + rotation, sprite.contains(rect(bomb.getFrame(0).bodyRect)));
		}
	}
}
