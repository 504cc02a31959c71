/*
 * Tests the main menu through a simulated device, mostly starting from Play.toMenu, which marks
 * today's gift as taken and waits for the menu. Each test taps a button rectangle read by
 * reflection from GS_Main or GS_MoreGame, then waits up to 30 s for the state that should follow.
 * Between them they cover the start button, the locked and the opened classic mode, the help
 * pages, the daily gift across a relaunch and the exit path through the quit screen.
 */
package a5game.gamestate;

import static a5game.gamestate.Play.field;
import static a5game.gamestate.Play.num;
import static a5game.gamestate.Play.tapIn;
import static a5game.gamestate.Play.tapOn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a5game.fruit.port10086_sinas.DeviceFixture;
import a5game.fruit.port10086_sinas.FruitActivity;
import a5game.fruit.port10086_sinas.FruitData;
import a5game.fruit.port10086_sinas.GameDevice;
import a5game.fruit.port10086_sinas.ShadowBitmapSurfaceView;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land", shadows = ShadowBitmapSurfaceView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainMenuTest extends DeviceFixture {
	@Test
	public void startGoesToTheStageMap() {
		device = Play.toMenu();
		Play.menuToMap(device);
	}

	@Test
	public void lockedClassicShowsItsMessageAndStaysInTheMenu() {
		device = Play.toMenu();
		GS_Main menu = (GS_Main) device.state();
		// Without saved progress classic is locked, so the tap opens a message in gs_message
		// instead of starting a game.
		Play.tapMenuButton(device, 1);
		assertNotNull(menu.gs_message);
		device.pause(500);
		// After half a second the menu is still in its main state, so the message has not led
		// anywhere.
		assertTrue(Play.inMenu(device, GS_Main.S_MAIN));
		// A tap in the corner closes the message, and the menu then sets gs_message back to null.
		device.tapView(10, 10);
		assertTrue(device.waitFor(() -> menu.gs_message == null, 30000));
	}

	@Test
	public void classicStartsOnceProgressHasBeenSaved() {
		// A first launch saved its progress: classic mode is open from the next launch on.
		FruitActivity.rootPath = RuntimeEnvironment.getApplication().getFilesDir().getPath();
		// rootPath is set to the app's files directory first, so that saveGame(0) writes there.
		FruitData.saveGame(0);
		device = Play.toMenu();
		Play.tapMenuButton(device, 1);
		assertTrue(device.waitFor(() -> device.state() instanceof GS_Game, 30000));
		// 99 is the stage ID of classic play.
		assertEquals(99, FruitData.stageID);
	}

	@Test
	public void helpPagesThroughTheTutorialPicturesAndGoesBack() {
		device = Play.toMenu();
		GS_Main menu = (GS_Main) device.state();
		Play.tapMenuButton(device, 3);
		assertTrue(device.waitFor(() -> menu.state == GS_Main.S_HELP, 30000));
		tapIn(device, num(menu, "aboutNextX", 1), num(menu, "aboutNextY", 1),
				num(menu, "aboutNextWidth"), num(menu, "aboutNextHeight"));
		// Button index 1 turns to the next picture: teachIndex goes from 0 to 1, and helpState is
		// back at 0 once the change is over.
		assertTrue(device.waitFor(() -> num(menu, "teachIndex") == 1 && num(menu, "helpState") == 0,
				30000));
		tapOn(device, menu, "exit");
		assertTrue(device.waitFor(() -> menu.state == GS_Main.S_MAIN, 30000));
	}

	/**
	 * Waits until the gift screen offers the gift (G_GIFT), taps its claim button and waits for
	 * G_STAY, so the claim is done before the test checks the items.
	 */
	private void claimGift() {
		assertTrue(device.waitFor(() -> Play.inMenu(device, GS_Main.S_GIFT)
				&& num(device.state(), "giftState") == GS_Main.G_GIFT, 30000));
		GS_Main menu = (GS_Main) device.state();
		tapOn(device, menu, "giftGet");
		assertTrue(device.waitFor(() -> num(menu, "giftState") == GS_Main.G_STAY, 30000));
	}

	@Test
	public void giftOnTheFirstStartIsSavedAndADayLaterTheNextOneComes() {
		device = GameDevice.start();
		claimGift();
		// The first gift is one item of index 1.
		assertEquals(1, FruitData.itemNums[1]);

		// The next launch is a new process: only what was saved comes back.
		device.stop();
		GameDevice.freshInstall();
		device = GameDevice.start();
		assertEquals(1, FruitData.itemNums[1]);
		assertEquals(1, FruitData.giftIndex);
		// Moving giftTime a day back makes the next gift due, so giftIndex goes from 1 to 2 and
		// item index 2 gets one.
		FruitData.giftTime -= 24 * 60 * 60 * 1000L;
		claimGift();
		assertEquals(1, FruitData.itemNums[2]);
		assertEquals(2, FruitData.giftIndex);
	}

	private GS_MoreGame exitToTheQuitScreen() {
		device = Play.toMenu();
		tapOn(device, device.state(), "exit");
		assertTrue(device.waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().isShowing(), 30000));
		Dialog dialog = ShadowDialog.getLatestDialog();
		((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(device.waitFor(() -> device.state() instanceof GS_MoreGame, 30000));
		// Confirming the exit dialog shows the quit screen; the game has not ended yet.
		assertFalse(device.hasExited());
		return (GS_MoreGame) device.state();
	}

	@Test
	public void exitThroughItsDialogShowsTheQuitScreenWhoseExitEndsTheGame() {
		GS_MoreGame quit = exitToTheQuitScreen();
		tapOn(device, quit, "mgExit");
		assertTrue(device.waitFor(device::hasExited, 30000));
	}

	@Test
	public void quitScreenDownloadOpensItsPageAndEndsTheGame() {
		GS_MoreGame quit = exitToTheQuitScreen();
		tapOn(device, quit, "mgDownload");
		assertTrue(device.waitFor(device::hasExited, 30000));
		// Download ends the game and starts an ACTION_VIEW intent whose data is the quit screen's
		// own moreGameURL.
		Intent page = shadowOf(device.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals(field(quit, "moreGameURL"), page.getDataString());
	}
}
