package a5game.gamestate;

import static a5game.gamestate.Play.field;
import static a5game.gamestate.Play.num;
import static a5game.gamestate.Play.tapIn;
import static a5game.gamestate.Play.tapOn;
import static a5game.gamestate.Play.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a5game.common.Common;
import a5game.fruit.port10086_sinas.DeviceFixture;
import a5game.fruit.port10086_sinas.FruitData;
import a5game.fruit.port10086_sinas.ShadowBitmapSurfaceView;
import a5game.fruit.port10086_sinas.Utilities;
import a5game.object.EnemyFruit;

import android.app.AlertDialog;
import android.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import cn.cmgame.billing.api.GameInterface;

/**
 * What a stage offers beside slicing: the pause menu, the two power-up buttons (鲜果时光, 死亡漩涡)
 * and their purchase, the revive with 重生果实 and its purchase, the first-time power-up guide, and
 * the activation prompt at the start of the fourth stage. GS_Game's states met here: 0 play,
 * 5 pause, 7 tutorial, 10 revive offer, 11 purchase dialog, 12 message, 14 guide.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land", shadows = ShadowBitmapSurfaceView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameItemsTest extends DeviceFixture {
	private static final long WAIT = 30000;

	/** From the start through the map's activation gate (paid) to stage 3 (index 2), in play. */
	private GS_Game activatedInPlay() {
		GameInterface.setPaid(true);
		device = Play.toMenuCgSeen();
		Play.buyActivation(device);
		Play.tapStage(device, 2);
		return Play.playing(device);
	}

	/** A tap on power-up button i (0 鲜果时光, 1 死亡漩涡). */
	private void tapPowerUp(GS_Game g, int i) {
		tapIn(device, num(g, "uiSpeBtnXs", i), num(g, "uiSpeBtnYs", i), num(g, "uiSpeBtnWidth"),
				num(g, "uiSpeBtnHeight"));
	}

	/**
	 * The purchase dialog's buy button; returns the message that follows, once a tap has closed
	 * it.
	 */
	private String buy(GS_Game g) {
		assertTrue(device.waitFor(() -> g.state == 11 && g.gs_sms != null
				&& num(g.gs_sms, "smsBuyBtnWidth") > 0, WAIT));
		tapOn(device, g.gs_sms, "smsBuyBtn");
		assertTrue(device.waitFor(() -> g.state == 12, WAIT));
		String message = text(field(g.gs_message, "textST"));
		device.tapView(Common.viewWidth / 2, 160);
		assertTrue(device.waitFor(() -> g.state != 12, WAIT));
		// The turn that closes the message goes on to act on the state it hands back.
		device.wholeTurn();
		return message;
	}

	/** Classic's lives lost so far: each fruit but the bomb that fell off the view. */
	private static int livesLost(GS_Game g) {
		int[] dropped = (int[]) field(g, "enemyDropNum");
		int lost = 0;
		for (int type = 0; type < dropped.length; type++) {
			if (type != EnemyFruit.ENEMY_BOMB0) {
				lost += dropped[type];
			}
		}
		return lost;
	}

	private static boolean musicPlaying() {
		return Utilities.myMediaPlayer != null
				&& ((MediaPlayer) field(Utilities.myMediaPlayer, "player")).isPlaying();
	}

	/** Stage 2 (index 1), which has music, started from the map, in play with its music. */
	private GS_Game playingAMusicStage() {
		// The device plays each track as a song of a minute.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		device = Play.toMenuCgSeen();
		FruitData.stageNextID = 1;
		Play.menuToMap(device);
		Play.tapStage(device, 1);
		GS_Game g = Play.playing(device);
		assertTrue(device.waitFor(GameItemsTest::musicPlaying, WAIT));
		return g;
	}

	/** The stage above, paused with the pause button. */
	private GS_Game pausedOnAMusicStage() {
		GS_Game g = playingAMusicStage();
		tapOn(device, g, "pause");
		assertTrue(device.waitFor(() -> g.state == 5 && num(g, "pauseState") == 1, WAIT));
		return g;
	}

	@Test
	public void thePauseButtonStopsTheMusicAndTheMenuTurnsSoundOffAndOnAndResumes() {
		GS_Game g = pausedOnAMusicStage();
		assertFalse(musicPlaying());
		tapOn(device, g, "pauseSound");
		assertEquals(0, FruitData.soundState);
		tapOn(device, g, "pauseSound");
		assertEquals(1, FruitData.soundState);

		tapIn(device, num(g, "pauseBtnXs", 0), num(g, "pauseBtnYs", 0), num(g, "sumBtnWidth"),
				num(g, "sumBtnHeight"));
		assertTrue(device.waitFor(() -> g.state == 0 && musicPlaying(), WAIT));
	}

	@Test
	public void theBackKeyInPlayPausesTheStageAndItsMusic() {
		GS_Game g = playingAMusicStage();
		device.back();
		// The activity's exit dialog shows over the pause menu; 返回 leaves the game paused.
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE)
				.performClick();
		assertTrue(device.waitFor(() -> g.state == 5 && num(g, "pauseState") == 1, WAIT));
		assertFalse(musicPlaying());
	}

	@Test
	public void thePauseMenusRestartStartsTheStageAgain() {
		GS_Game g = pausedOnAMusicStage();
		tapIn(device, num(g, "pauseBtnXs", 1), num(g, "pauseBtnYs", 1), num(g, "sumBtnWidth"),
				num(g, "sumBtnHeight"));
		GS_Game again = Play.playing(device);
		assertNotSame(g, again);
		assertEquals(1, again.getStageID());
		assertEquals(1, FruitData.restartNum);
	}

	@Test
	public void thePauseMenusQuitAsksAndOnceConfirmedReturnsToTheStageMap() {
		GS_Game g = pausedOnAMusicStage();
		tapOn(device, g, "exit");
		assertTrue(device.waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().isShowing(), WAIT));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("是否返回主菜单", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(device.waitFor(() -> device.state() instanceof GS_Stage, WAIT));
	}

	@Test
	public void powerUpsWithAnItemGiveFreezeFeverAndDoubleAndTheBlackHole() {
		GS_Game g = activatedInPlay();
		// The activation came with three of each item.
		tapPowerUp(g, 0);
		assertEquals(2, FruitData.itemNums[2]);
		assertTrue(g.isbFreezed() && g.isbHot() && g.isbDouble());
		tapPowerUp(g, 1);
		assertEquals(2, FruitData.itemNums[1]);
		assertTrue(g.isbBlack());
	}

	@Test
	public void aPowerUpAtZeroOffersThePurchaseUnpaidChangesNothingAndPaidIsUsedAtOnce() {
		GS_Game g = activatedInPlay();
		GameInterface.setPaid(false);
		boolean[] cooling = (boolean[]) field(g, "bUiSpeCooling");
		while (FruitData.itemNums[1] > 0 || FruitData.itemNums[2] > 0) {
			tapPowerUp(g, 0);
			tapPowerUp(g, 1);
			assertTrue(device.waitFor(() -> !cooling[0] && !cooling[1], WAIT));
		}

		tapPowerUp(g, 0);
		assertEquals("购买失败", buy(g));
		assertEquals(0, g.state);
		assertEquals(0, FruitData.itemNums[2]);

		GameInterface.setPaid(true);
		tapPowerUp(g, 1);
		assertEquals("购买成功", buy(g));
		assertEquals(0, g.state);
		assertEquals(9, FruitData.itemNums[1]);
		// The 鲜果时光 whose purchase failed is not used with this one.
		assertEquals(0, FruitData.itemNums[2]);
	}

	@Test
	public void classicsLivesRunOutAndTheRevivesPurchaseFailsUnpaidAndPaidRevivesWithThreeLives() {
		device = Play.toMenuCgSeen();
		GS_Game g = Play.playingClassic(device);
		// Unsliced fruit falls off the view, each one a life.
		assertTrue(device.waitFor(() -> g.state == 10, WAIT));

		tapOn(device, g, "timeBtn");
		assertEquals("购买失败", buy(g));
		assertEquals(10, g.state);
		assertEquals(0, FruitData.itemNums[0]);
		// Play stands still while the offer shows; fruit still in the air fall on once it resumes.
		int lostAtTheOffer = livesLost(g);

		GameInterface.setPaid(true);
		tapOn(device, g, "timeBtn");
		assertEquals("购买成功", buy(g));
		assertTrue(device.waitFor(() -> num(g, "hp") + livesLost(g) - lostAtTheOffer == 3, WAIT));
		assertEquals(9, FruitData.itemNums[0]);
	}

	@Test
	public void timeUpShortOfTheGoalAndATimeFruitInHandRevivesForAnother30Seconds() {
		GS_Game g = activatedInPlay();
		// The clock at its last second, the goal far off.
		g.time = 1;
		assertTrue(device.waitFor(() -> g.state == 10, WAIT));
		tapOn(device, g, "timeBtn");
		assertEquals(0, g.state);
		assertEquals(30, g.time);
		// The activation came with three.
		assertEquals(2, FruitData.itemNums[0]);
	}

	@Test
	public void theFirstTimeGuideOnTheFifthStageGivesTheFirstPowerUpFree() {
		GameInterface.setPaid(true);
		device = Play.toMenuCgSeen();
		Play.buyActivation(device);
		FruitData.stageNextID = 4;
		Play.newGame(4);
		GS_Game g = Play.playing(device);
		assertTrue(device.waitFor(() -> g.state == 14, WAIT));
		assertTrue(FruitData.bGuides[0]);

		tapPowerUp(g, 0);
		assertEquals(0, g.state);
		assertTrue(g.isbFreezed() && g.isbHot() && g.isbDouble());
		assertEquals(3, FruitData.itemNums[2]);
	}

	/** Saved progress: stage 4 (index 3) is next; the map starts it with one tap. */
	private GS_Game theFourthStageAsksForTheActivation() {
		device = Play.toMenuCgSeen();
		FruitData.stageNextID = 3;
		Play.menuToMap(device);
		Play.tapStage(device, 3);
		assertTrue(device.waitFor(() -> Play.game(device) != null && Play.game(device).state == 11, WAIT));
		return Play.game(device);
	}

	@Test
	public void theActivationPromptOfTheFourthStageUnpaidComesBackAndItsCloseBoxGoesToTheMap() {
		GS_Game g = theFourthStageAsksForTheActivation();
		assertEquals("购买失败", buy(g));
		assertTrue(device.waitFor(() -> g.state == 11, WAIT));
		tapOn(device, g, "smsX");
		assertTrue(device.waitFor(() -> Play.mapIn(device, GS_Stage.S_STAGE), WAIT));
		assertFalse(FruitData.bBuyMust);
	}

	@Test
	public void theActivationBoughtAtTheFourthStageGoesOnThroughItsTutorialToPlay() {
		GameInterface.setPaid(true);
		GS_Game g = theFourthStageAsksForTheActivation();
		assertEquals("购买成功", buy(g));
		assertTrue(FruitData.bBuyMust);
		assertTrue(device.waitFor(() -> g.state == 7 && num(g, "teachState") == 1, WAIT));
		// A tap in the corner, where the dialog's close box was, is a tap beside the Next button.
		device.tapView(10, 10);
		assertEquals(7, g.state);
		assertEquals(3, Play.playing(device).getStageID());
	}
}
