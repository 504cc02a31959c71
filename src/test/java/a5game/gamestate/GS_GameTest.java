package a5game.gamestate;

import static a5game.gamestate.Play.field;
import static a5game.gamestate.Play.num;
import static a5game.gamestate.Play.tapIn;
import static a5game.gamestate.Play.tapOn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import a5game.common.Common;
import a5game.fruit.port10086_sinas.DeviceFixture;
import a5game.fruit.port10086_sinas.FruitData;
import a5game.fruit.port10086_sinas.FruitStageData;
import a5game.fruit.port10086_sinas.ShadowBitmapSurfaceView;
import a5game.fruit.port10086_sinas.Utilities;
import a5game.object.EnemyFruit;

import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.cmgame.billing.api.GameInterface;

/**
 * Plays stages and classic mode in GS_Game, entered as the program enters it: from the stage map
 * or the main menu, or as GS_Game's own retry does (FruitData.stageID, then a new GS_Game).
 * GS_Game's states met here: 0 play, 2 stage result, 6 classic result, 7 tutorial, 9 story CG,
 * 10 revive offer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land", shadows = ShadowBitmapSurfaceView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GS_GameTest extends DeviceFixture {
	private static final long WAIT = 30000;

	private void touchView(int action, float x, float y) {
		device.touch(action, device.screenX(x), device.screenY(y));
		// Moves closer than 50 ms to the one before are dropped by the game.
		device.pause(20);
	}

	/** A tap on result button i (0 retry, 1 go on) once the buttons show. */
	private void tapResultButton(GS_Game g, int i) {
		assertTrue(device.waitFor(() -> num(g, "sumBtnAlpha") == 1, WAIT));
		tapIn(device, num(g, "sumBtnXs", i), num(g, "sumBtnYs", i), num(g, "sumBtnWidth"),
				num(g, "sumBtnHeight"));
	}

	/**
	 * A swipe as a player makes it: down and a first move at the top of the view, then a move on
	 * along a straight line through where a live fruit (or a bomb) will be on the next frame, to
	 * the view's edge. Returns the fruit aimed at, or null when none was up.
	 */
	private EnemyFruit swipeAcross(GS_Game g, boolean bomb) {
		float ax = Common.viewWidth / 2f;
		float ay = 2;
		touchView(MotionEvent.ACTION_DOWN, ax, ay);
		touchView(MotionEvent.ACTION_MOVE, ax, ay);
		EnemyFruit aim = null;
		for (Object o : g.enemySet.toArray()) {
			EnemyFruit e = (EnemyFruit) o;
			int t = e.getEnemyType();
			boolean isBomb = t == 18 || t == 22 || t == 24;
			if (!e.isDead() && isBomb == bomb && e.getAction() == 0 && e.posY > 20
					&& e.posY < 240) {
				aim = e;
				break;
			}
		}
		float bx = ax;
		float by = Common.viewHeight - 2;
		if (aim != null) {
			float cx = aim.posX + aim.getWidth() / 2f + aim.getSpeedX();
			float cy = aim.posY + aim.getHeight() / 2f + aim.getSpeedY();
			float t = (by - ay) / (cy - ay);
			t = Math.min(t, ((cx < ax ? 1 : Common.viewWidth - 1) - ax) / (cx - ax));
			bx = ax + (cx - ax) * t;
			by = ay + (cy - ay) * t;
		}
		touchView(MotionEvent.ACTION_MOVE, bx, by);
		touchView(MotionEvent.ACTION_UP, bx, by);
		return aim;
	}

	@Test
	public void aStageStartedFromTheMapThrowsFruitAndASwipeAcrossOneSlicesItAndScores() {
		device = Play.toMenuCgSeen();
		Play.menuToMap(device);
		Play.tapStage(device, 0);
		GS_Game g = Play.playing(device);
		assertEquals(0, g.getStageID());

		long end = System.currentTimeMillis() + WAIT;
		while (System.currentTimeMillis() < end) {
			int score = (Integer) field(g, "score");
			EnemyFruit e = swipeAcross(g, false);
			if (e != null && e.isDead() && (Integer) field(g, "score") >= score + e.getScore()) {
				assertFalse(g.juiceSet.isEmpty());
				return;
			}
		}
		fail("no fruit was sliced");
	}

	@Test
	public void timeUpWithTheGoalMetRaisesTheNextStageShowsTheStarsAndSavesOnLeaving() {
		device = Play.toMenuCgSeen();
		Play.newGame(0);
		GS_Game g = Play.playing(device);
		// The plainest way to the end of the 30 s with the goal met: the score is raised to the
		// stage's top goal and the clock set to its last second.
		try {
			Field score = GS_Game.class.getDeclaredField("score");
			score.setAccessible(true);
			score.setInt(g, FruitData.goal[0][3]);
			g.time = 1;
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}

		boolean[] stars = (boolean[]) field(g, "starEffectShown");
		assertTrue(device.waitFor(() -> g.state == 2 && stars[0] && stars[1] && stars[2], WAIT));
		assertEquals(1, FruitData.stageNextID);
		assertEquals(3, FruitData.stageClass[0]);
		tapResultButton(g, 1);
		assertTrue(device.waitFor(() -> device.state() instanceof GS_Stage, WAIT));

		device.stop();
		FruitData.stageNextID = 0;
		FruitData.stageClass[0] = 0;
		FruitData.stageScore[0] = 0;
		FruitData.init();
		assertEquals(1, FruitData.stageNextID);
		assertEquals(3, FruitData.stageClass[0]);
		assertEquals(FruitData.goal[0][3], FruitData.stageScore[0]);
	}

	@Test
	public void aBombEndsTheRunAndAfterTheDeclinedReviveTheResultRetriesTheStage() {
		// Stages beyond the second need the activation: the test buys it at the map's gate.
		GameInterface.setPaid(true);
		device = Play.toMenuCgSeen();
		Play.buyActivation(device);
		// Stage 23 (index 22) throws 20 bombs that end the run and no other kind.
		FruitData.stageNextID = 22;
		Play.newGame(22);
		GS_Game g = Play.playing(device);
		long end = System.currentTimeMillis() + WAIT;
		while (g.state == 0 && System.currentTimeMillis() < end) {
			swipeAcross(g, true);
		}
		assertTrue(device.waitFor(() -> g.state == 10, WAIT));
		assertTrue(g.time > 0);
		tapOn(device, g, "timeX");
		assertEquals(2, g.state);
		assertFalse((Boolean) field(g, "sumResult"));

		tapResultButton(g, 0);
		GS_Game again = Play.playing(device);
		assertNotSame(g, again);
		assertEquals(22, again.getStageID());
	}

	@Test
	public void classicModeFromTheMenuEndsAfterThreeLostLivesWithItsResult() {
		device = Play.toMenuCgSeen();
		GS_Game g = Play.playingClassic(device);
		assertEquals(99, g.getStageID());
		assertEquals(3, (int) num(g, "hp"));

		// Unsliced fruit falls off the view, each one a life.
		assertTrue(device.waitFor(() -> g.state == 10, WAIT));
		assertEquals(0, (int) num(g, "hp"));
		tapOn(device, g, "timeX");
		assertEquals(6, g.state);

		tapResultButton(g, 1);
		assertTrue(device.waitFor(() -> device.state() instanceof GS_Main, WAIT));
	}

	@Test
	public void aMusicStageThrowsTheWavesOfItsTableAndPlaysItsMusic() {
		device = Play.toMenuCgSeen();
		Play.newGame(1);
		GS_Game g = Play.playing(device);
		assertEquals(5, Utilities.curMusicId);

		// The first two waves of its table, in order: each fruit's type and where it was first
		// seen.
		float[][][] waves = FruitStageData.enemyGroup2;
		List<Object> thrown = new ArrayList<Object>();
		List<float[]> seen = new ArrayList<float[]>();
		assertTrue(device.waitFor(() -> {
			for (Object o : g.enemySet.toArray()) {
				if (!thrown.contains(o)) {
					thrown.add(o);
					seen.add(new float[] {((EnemyFruit) o).getEnemyType(), ((EnemyFruit) o).posX});
				}
			}
			return seen.size() >= waves[0].length + waves[1].length;
		}, WAIT));
		int k = 0;
		for (int row = 0; row < 2; row++) {
			for (float[] fruit : waves[row]) {
				assertEquals(fruit[5], seen.get(k)[0], 0);
				assertEquals(Common.viewWidth * fruit[1] / 800, seen.get(k++)[1], 5);
			}
		}
	}
}
