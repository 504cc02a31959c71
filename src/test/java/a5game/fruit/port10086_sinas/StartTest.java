/*
 * Starts the whole game on an 800x480 landscape screen with the bitmap-backed surface. It checks
 * that the logo leads to the main menu with a drawn frame, that a tap in view coordinates reaches
 * the menu's sound icon, and that progress saved to a record store comes back through
 * FruitData.init. Menu states and icon positions are read by reflection from fields of the current
 * state.
 */
package a5game.fruit.port10086_sinas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import a5game.common.Common;
import a5game.gamestate.GS_Main;

import android.graphics.Bitmap;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land", shadows = ShadowBitmapSurfaceView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends DeviceFixture {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/**
	 * getDeclaredField sees only the object's own class, so a field declared in a superclass
	 * throws NoSuchFieldException.
	 */
	static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/**
	 * Checked exceptions are wrapped in AssertionError so the lambda passed to waitFor, which
	 * cannot throw them, can call this.
	 */
	private boolean mainMenuIn(byte menuState) {
		try {
			return device.state() instanceof GS_Main
					&& (Byte) field(device.state(), "state") == menuState;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void startsThroughTheLogoToTheMainMenuWithAFrameDrawn() {
		device = GameDevice.start();
		assertTrue(device.waitFor(() -> mainMenuIn(GS_Main.S_GIFT), 30000));
		device.pause(300);
		Bitmap frame = device.frame();
		// The frame has the size the game gave setFixedSize, the view's size, not the 800x480
		// screen's.
		assertEquals(Common.viewWidth, frame.getWidth());
		assertEquals(320, frame.getHeight());
		Set<Integer> colours = new HashSet<Integer>();
		// Samples every 8th pixel each way; more than 5 distinct colours means more than a plain
		// fill was drawn.
		for (int x = 0; x < frame.getWidth(); x += 8) {
			for (int y = 0; y < frame.getHeight(); y += 8) {
				colours.add(frame.getPixel(x, y));
			}
		}
		assertTrue(colours.size() > 5);
	}

	@Test
	public void aTapOnTheSoundIconReachesTheMenuInViewCoordinates() throws Exception {
		device = GameDevice.start();
		// Today's gift was taken: the menu opens without the gift.
		FruitData.giftTime = System.currentTimeMillis();
		assertTrue(device.waitFor(() -> mainMenuIn(GS_Main.S_MAIN), 30000));
		Object menu = device.state();
		// The centre of the icon's rectangle in view coordinates; tapView turns it into screen
		// pixels through the view offset and scale.
		float x = (Float) field(menu, "soundX") + (Float) field(menu, "soundWidth") / 2;
		float y = (Float) field(menu, "soundY") + (Float) field(menu, "soundHeight") / 2;
		assertEquals(1, FruitData.soundState);
		// tapView returns after the game has run a whole turn past the release, so the change of
		// soundState from 1 to 0 is visible on the next line.
		device.tapView(x, y);
		assertEquals(0, FruitData.soundState);
	}

	@Test
	public void savedProgressLoadsAtTheNextStartAndAnEmptyStoreAsNothing() throws Exception {
		// Saves go to the test's temporary folder, so the store starts empty and loading record 0
		// gives null.
		FruitActivity.rootPath = dir.getRoot().getPath();
		assertNull(FruitData.loadRecord(0));

		FruitData.stageNextID = 5;
		FruitData.stageClass[3] = 2;
		FruitData.giftTime = 123456789L;
		FruitData.saveGame(0);
		// Clears the saved values in memory, so the asserts below pass only if FruitData.init
		// reads them back from the file.
		FruitData.stageNextID = 0;
		FruitData.stageClass[3] = 0;
		FruitData.giftTime = 0;

		FruitData.init();
		assertEquals(5, FruitData.stageNextID);
		assertEquals(2, FruitData.stageClass[3]);
		assertEquals(123456789L, FruitData.giftTime);
	}
}
