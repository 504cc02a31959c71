/*
 * Tests pausing at the level of the view. The activity's onPause sets bPause on
 * FruitView.fruitGame, and the paused frame is black with white pause text. A touch clears bPause,
 * and the menu shows again.
 */
package a5game.gamestate;

import static a5game.gamestate.Play.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a5game.fruit.port10086_sinas.DeviceFixture;
import a5game.fruit.port10086_sinas.FruitView;
import a5game.fruit.port10086_sinas.ShadowBitmapSurfaceView;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land", shadows = ShadowBitmapSurfaceView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PauseTest extends DeviceFixture {
	private boolean paused() {
		// Reads the private bPause flag by reflection.
		return (Boolean) field(FruitView.fruitGame, "bPause");
	}

	/** How many pixels of the frame's middle band are white: the pause text. */
	private int whiteInTheMiddle(Bitmap frame) {
		// Counts pure white pixels across the full width in rows 140 to 179; more than 20 counts
		// as the pause text.
		int n = 0;
		for (int x = 0; x < frame.getWidth(); x++) {
			for (int y = 140; y < 180; y++) {
				if (frame.getPixel(x, y) == Color.WHITE) {
					n++;
				}
			}
		}
		return n;
	}

	@Test
	public void leavingTheAppPausesWithItsTextAndATouchResumes() {
		device = Play.toMenu();
		// Calls the activity's onPause the way leaving the app does.
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(device.activity);
		assertTrue(paused());
		// The wait gives the loop time to draw a paused frame before the corner pixel is checked.
		device.pause(300);
		Bitmap frame = device.frame();
		assertEquals(Color.BLACK, frame.getPixel(5, 5));
		assertTrue(whiteInTheMiddle(frame) > 20);

		device.tapView(10, 10);
		assertFalse(paused());
		device.pause(300);
		// After the resuming touch the corner is no longer black, so the menu is drawn again.
		assertNotEquals(Color.BLACK, device.frame().getPixel(5, 5));
		assertTrue(Play.inMenu(device, GS_Main.S_MAIN));
	}

	@Test
	public void theBackKeysExitDialogReturnKeepsPlaying() {
		device = Play.toMenu();
		device.back();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("确定退出游戏？", shadowOf(dialog).getMessage().toString());
		// The negative button closes the exit dialog; bRunning stays true and the menu still leads
		// to the map.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		device.pause(300);
		assertFalse(dialog.isShowing());
		assertTrue((Boolean) field(FruitView.fruitGame, "bRunning"));
		Play.menuToMap(device);
		assertFalse(device.hasExited());
	}
}
