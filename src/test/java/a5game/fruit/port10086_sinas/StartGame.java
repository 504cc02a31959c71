package a5game.fruit.port10086_sinas;

import static org.junit.Assert.assertTrue;

import a5game.gamestate.GS_Main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.Button;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (see README): starts the game on an 800x480 landscape screen, then plays the
 * steps given in -Dplay, separated by ';':
 *   tap X Y              a tap at screen pixels
 *   swipe X0 Y0 X1 Y1    a swipe at screen pixels
 *   wait MS              lets the game run for MS milliseconds
 *   back                 the back key
 *   button LABEL         presses the button of the dialog that is showing, by its label
 *   restart              ends the game and starts it again, as a new launch (saved progress stays)
 * After each step it saves the frame to target/frames/ and prints the current game state. With no
 * steps it waits until the main menu shows and saves that frame.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land", shadows = ShadowBitmapSurfaceView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame {
	private static final File FRAMES = new File("target/frames");
	private GameDevice device;

	@Test
	public void start() throws Exception {
		device = GameDevice.start();
		String play = System.getProperty("play", "").trim();
		if (play.isEmpty()) {
			assertTrue("the main menu did not show", device.waitFor(() -> device.state() instanceof GS_Main
					&& stateCode(device.state()) != GS_Main.S_INIT
					&& stateCode(device.state()) != GS_Main.S_MAININ, 30000));
			device.pause(500);
			show(device, "menu");
			return;
		}
		String[] steps = play.split(";");
		for (int i = 0; i < steps.length; i++) {
			String[] w = steps[i].trim().split("\\s+");
			switch (w[0]) {
			case "tap":
				device.tap(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
				break;
			case "swipe":
				device.swipe(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]),
						Float.parseFloat(w[4]), 6);
				break;
			case "wait":
				device.pause(Long.parseLong(w[1]));
				break;
			case "back":
				device.back();
				break;
			case "button":
				pressDialogButton(w[1]);
				device.pause(100);
				break;
			case "restart":
				device.stop();
				device = GameDevice.start();
				device.waitFor(() -> device.frame() != null, 5000);
				break;
			default:
				throw new IllegalArgumentException("unknown step: " + steps[i]);
			}
			show(device, String.format("%02d-%s", i + 1, w[0]));
			if (device.hasExited()) {
				System.out.println("the game has ended");
				return;
			}
		}
	}

	private static void show(GameDevice device, String name) throws Exception {
		File file = new File(FRAMES, name + ".png");
		device.saveFrame(file);
		Object state = device.state();
		System.out.println(name + ": " + state.getClass().getSimpleName() + " state "
				+ stateCode(state) + ", frame " + file);
	}

	private static int stateCode(Object state) {
		try {
			Field f = state.getClass().getDeclaredField("state");
			f.setAccessible(true);
			return ((Number) f.get(state)).intValue();
		} catch (ReflectiveOperationException e) {
			return -1;
		}
	}

	private static void pressDialogButton(String label) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog instanceof AlertDialog && dialog.isShowing()) {
			for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE,
					AlertDialog.BUTTON_NEUTRAL}) {
				Button b = ((AlertDialog) dialog).getButton(which);
				if (b != null && label.equals(b.getText().toString())) {
					b.performClick();
					return;
				}
			}
		}
		throw new IllegalStateException("no dialog button " + label);
	}
}
