/*
 * Drives the stage map on a simulated device, reached from the main menu. It checks locked and
 * unlocked stages, turning pages by swiping, the exit button, the popup for a sword unlocked by
 * stars, and the activation purchase, both paid and unpaid. Each test first reaches the menu with
 * Play.toMenu. It then sets saved progress in FruitData or makes GameInterface billing succeed,
 * taps, and polls the map's state with 30-second waits.
 */
package a5game.gamestate;

import static a5game.gamestate.Play.num;
import static a5game.gamestate.Play.tapIn;
import static a5game.gamestate.Play.tapOn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import a5game.fruit.port10086_sinas.DeviceFixture;
import a5game.fruit.port10086_sinas.FruitData;
import a5game.fruit.port10086_sinas.GameDevice;
import a5game.fruit.port10086_sinas.ShadowBitmapSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.cmgame.billing.api.GameInterface;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land", shadows = ShadowBitmapSurfaceView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StageMapTest extends DeviceFixture {
	private boolean mapIn(byte mapState) {
		// Reads the map state through this fixture's device, so it only works once Play.toMenu has
		// assigned device.
		return Play.mapIn(device, mapState);
	}

	@Test
	public void aLockedStageDoesNotStartAndAnUnlockedOneDoes() {
		device = Play.toMenu();
		// Set after the menu has loaded but before the map opens, so the map is built from this
		// progress: stage 3 is locked and stage 0 can be played.
		FruitData.stageNextID = 1;
		Play.menuToMap(device);
		// Select, then start: the first tap on a stage selects it, the second starts it.
		Play.tapStage(device, 3);
		Play.tapStage(device, 3);
		// A locked stage moves to no new state to wait for, so the test waits a fixed half second
		// and then checks that the map is still in S_STAGE.
		device.pause(500);
		assertTrue(mapIn(GS_Stage.S_STAGE));
		Play.tapStage(device, 0);
		Play.tapStage(device, 0);
		assertTrue(device.waitFor(() -> device.state() instanceof GS_Game, 30000));
		assertEquals(0, FruitData.stageID);
	}

	@Test
	public void aSwipeTurnsThePageAndOneBackReturns() {
		device = Play.toMenu();
		Play.menuToMap(device);
		// Points are in game coordinates, converted to view pixels by screenX and screenY. The
		// 400-unit drag from x 450 to 50 in 6 steps turns to page 1, and the reverse drag turns
		// back.
		float y = device.screenY(260);
		device.swipe(device.screenX(450), y, device.screenX(50), y, 6);
		assertTrue(device.waitFor(() -> mapIn(GS_Stage.S_STAGE) && GS_Stage.page == 1, 30000));
		device.swipe(device.screenX(50), y, device.screenX(450), y, 6);
		assertTrue(device.waitFor(() -> mapIn(GS_Stage.S_STAGE) && GS_Stage.page == 0, 30000));
	}

	@Test
	public void exitGoesBackToTheMainMenu() {
		device = Play.toMenu();
		Play.menuToMap(device);
		tapOn(device, device.state(), "exit");
		assertTrue(device.waitFor(() -> device.state() instanceof GS_Main, 30000));
	}

	@Test
	public void sixStarsShowTheNewSwordPopupThatATapCloses() {
		device = Play.toMenu();
		// Three stars on each of the two free stages.
		FruitData.stageNextID = 2;
		FruitData.stageClass[0] = 3;
		FruitData.stageClass[1] = 3;
		// Menu button 0 opens the map, which goes straight to S_UNLOCK because the saved stars now
		// reach six.
		Play.tapMenuButton(device, 0);
		assertTrue(device.waitFor(() -> mapIn(GS_Stage.S_UNLOCK)
				&& num(device.state(), "unlockState") == GS_Stage.UNLOCK, 30000));
		assertTrue(FruitData.bNewSword[0]);
		device.tapView(10, 10);
		// The popup closes back to what it covered: here the activation tutorial.
		assertTrue(device.waitFor(() -> mapIn(GS_Stage.S_TEACH), 30000));
	}


	@Test
	public void theActivationGateUnpaidReturnsToTheMainMenu() {
		device = Play.toMenu();
		Play.throughTheTutorialToThePurchase(device);
		// With billing left unpaid, this tap closes the purchase's outcome and the game falls back
		// to the main menu.
		device.tapView(10, 10);
		assertTrue(device.waitFor(() -> device.state() instanceof GS_Main, 30000));
		assertFalse(FruitData.bBuyMust);
	}

	@Test
	public void theActivationGatePaidOpensTheMapAndIsSaved() {
		// Set before the menu loads, so every GameInterface billing from here on reports success.
		GameInterface.setPaid(true);
		device = Play.toMenu();
		Play.buyActivation(device);
		device.pause(500);
		assertTrue(mapIn(GS_Stage.S_STAGE));

		// The next launch reads the activation back from the store.
		device.stop();
		GameDevice.freshInstall();
		FruitData.init();
		assertTrue(FruitData.bBuyMust);
	}
}
