/*
 * Starts the first stage from the map and checks its story CG, which runs while GS_Game.state is
 * 9. When bFirstCG is false, the skip button does nothing. Only the next button, once the CG
 * reaches S_CGOVER, moves on to state 7 and sets bFirstCG. When bFirstCG is already true, skip
 * leaves the CG at once.
 */
package a5game.gamestate;

import static a5game.gamestate.Play.tapOn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import a5game.fruit.port10086_sinas.DeviceFixture;
import a5game.fruit.port10086_sinas.FruitData;
import a5game.fruit.port10086_sinas.ShadowBitmapSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land", shadows = ShadowBitmapSurfaceView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoryCgTest extends DeviceFixture {
	/** From the start to the first stage, whose story CG begins. */
	private GS_Game startTheFirstStage(boolean cgSeen) {
		device = Play.toMenu();
		// Set before the map opens and the stage is tapped, so the stage reads it when the CG
		// starts.
		FruitData.bFirstCG = cgSeen;
		Play.menuToMap(device);
		Play.tapStage(device, 0);
		assertTrue(device.waitFor(() -> device.state() instanceof GS_Game
				&& ((GS_Game) device.state()).state == 9, 30000));
		return (GS_Game) device.state();
	}

	@Test
	public void theFirstStageStartsWithTheCgWhoseNextAtItsEndGoesOnToTheStage() {
		GS_Game game = startTheFirstStage(false);
		// Not seen before: skip does nothing.
		tapOn(device, game, "cgSkip");
		// A skip that does nothing changes no state, so the test waits a short fixed time before
		// checking that the CG is still running.
		device.pause(300);
		assertEquals(9, game.state);
		assertTrue(device.waitFor(() -> game.gs_cg.getState() == GS_CG.S_CGOVER, 60000));
		tapOn(device, game, "cgNext");
		assertTrue(device.waitFor(() -> game.state == 7, 30000));
		assertTrue(FruitData.bFirstCG);
	}

	@Test
	public void aCgSeenBeforeIsSkipped() {
		GS_Game game = startTheFirstStage(true);
		tapOn(device, game, "cgSkip");
		// Checked at once, with no wait: the skip takes effect within the tap itself.
		assertTrue(game.state != 9);
		assertTrue(device.waitFor(() -> game.state == 7, 30000));
	}
}
