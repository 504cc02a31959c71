package a5game.gamestate;

import static org.junit.Assert.assertTrue;

import a5game.common.Common;
import a5game.fruit.port10086_sinas.FruitData;
import a5game.fruit.port10086_sinas.GameDevice;

import java.lang.reflect.Field;
import java.util.Vector;

/**
 * Steps the state tests share: a fresh install, the way from the start to the main menu and the
 * stage map, and taps on the rectangles the code tests.
 */
final class Play {
	private Play() {
	}


	static Object field(Object o, String name) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static float num(Object o, String name) {
		return ((Number) field(o, name)).floatValue();
	}

	static float num(Object o, String name, int i) {
		return ((float[]) field(o, name))[i];
	}

	/** The words a ScrollStyledText (a message's or a panel's text) shows, without its styles. */
	static String text(Object scrollStyledText) {
		StringBuilder s = new StringBuilder();
		for (Object line : (Vector<?>) field(field(scrollStyledText, "text"), "content")) {
			for (Object o : (Vector<?>) line) {
				if (o instanceof String) {
					s.append(o);
				}
			}
		}
		return s.toString();
	}

	/** A tap in the middle of the rectangle (x, y, w, h), in view coordinates. */
	static void tapIn(GameDevice device, float x, float y, float w, float h) {
		device.tapView(x + w / 2, y + h / 2);
	}

	/** A tap in the middle of the rectangle held in the fields prefix + X, Y, Width, Height. */
	static void tapOn(GameDevice device, Object state, String prefix) {
		tapIn(device, num(state, prefix + "X"), num(state, prefix + "Y"),
				num(state, prefix + "Width"), num(state, prefix + "Height"));
	}

	static boolean inMenu(GameDevice device, byte menuState) {
		Object s = device.state();
		return s instanceof GS_Main && ((GS_Main) s).state == menuState;
	}

	/** The map takes input once it shows and the next stage's unlock flash is over. */
	static boolean mapReady(GameDevice device) {
		Object s = device.state();
		if (!(s instanceof GS_Stage)) {
			return false;
		}
		GS_Stage map = (GS_Stage) s;
		return map.state == GS_Stage.S_STAGE && GS_Stage.bStageNext[map.stageNextID]
				&& num(map, "btnAlpha") == 0;
	}

	/** Starts the game with today's gift taken and waits for the main menu. */
	static GameDevice toMenu() {
		GameDevice device = GameDevice.start();
		FruitData.giftTime = System.currentTimeMillis();
		assertTrue(device.waitFor(() -> inMenu(device, GS_Main.S_MAIN), 30000));
		return device;
	}

	/** A tap on the main menu's button i (0 start, 1 classic, 2 shop, 3 help). */
	static void tapMenuButton(GameDevice device, int i) {
		Object menu = device.state();
		tapIn(device, num(menu, "btnX", i), num(menu, "btnY", i), num(menu, "btnWidth", i),
				num(menu, "btnHeight", i));
	}

	/** From the main menu's start button to the stage map, ready for input. */
	static void menuToMap(GameDevice device) {
		tapMenuButton(device, 0);
		assertTrue(device.waitFor(() -> mapReady(device), 30000));
	}

	/** A tap on stage button i (0..6) of the page shown. */
	static void tapStage(GameDevice device, int i) {
		GS_Stage map = (GS_Stage) device.state();
		tapIn(device, map.btnXs[i], map.btnYs[i], map.btnWidth, map.btnHeight);
	}

	static boolean mapIn(GameDevice device, byte mapState) {
		Object s = device.state();
		return s instanceof GS_Stage && ((GS_Stage) s).state == mapState;
	}

	/**
	 * Stage 2 passed without the activation: from the menu's start button through the tutorial
	 * pages to the purchase dialog, whose buy button is tapped; waits for the result's message.
	 */
	static void throughTheTutorialToThePurchase(GameDevice device) {
		FruitData.stageNextID = 2;
		tapMenuButton(device, 0);
		for (int page = 0; page < 3; page++) {
			int p = page;
			assertTrue(device.waitFor(() -> mapIn(device, GS_Stage.S_TEACH)
					&& num(device.state(), "teachState") == GS_Stage.TEACH
					&& num(device.state(), "teachIndex") == p, 30000));
			GS_Stage map = (GS_Stage) device.state();
			tapIn(device, num(map, "teachNextX", 0), num(map, "teachNextY", 0),
					num(map, "teachNextWidth"), num(map, "teachNextHeight"));
		}
		// The dialog's buy button is laid out just after the map shows the dialog.
		assertTrue(device.waitFor(() -> mapIn(device, GS_Stage.S_SMS)
				&& num(((GS_Stage) device.state()).gs_sms, "smsBuyBtnWidth") > 0, 30000));
		tapOn(device, ((GS_Stage) device.state()).gs_sms, "smsBuyBtn");
		assertTrue(device.waitFor(() -> mapIn(device, GS_Stage.S_MESSAGE), 30000));
	}

	/**
	 * The activation bought at the stage map's gate, paid by the billing stand-in, which the
	 * caller has set to pay: through the success message and the welcome panel to the map.
	 */
	static void buyActivation(GameDevice device) {
		throughTheTutorialToThePurchase(device);
		device.tapView(10, 10);
		assertTrue(device.waitFor(() -> mapIn(device, GS_Stage.S_WELCOME), 30000));
		device.tapView(10, 10);
		assertTrue(device.waitFor(() -> mapReady(device), 30000));
	}

	/** Starts the game at the main menu; saved progress: the story CG was seen once. */
	static GameDevice toMenuCgSeen() {
		GameDevice device = toMenu();
		FruitData.bFirstCG = true;
		return device;
	}

	static GS_Game game(GameDevice device) {
		Object s = device.state();
		return s instanceof GS_Game ? (GS_Game) s : null;
	}

	/** What GS_Game's own retry does: a new game of FruitData.stageID. */
	static void newGame(int stageID) {
		FruitData.stageID = (byte) stageID;
		Common.getGame().setGameState(new GS_Game());
	}

	/**
	 * From the main menu's classic button to play; saved progress: classic mode open, its bomb
	 * guide seen.
	 */
	static GS_Game playingClassic(GameDevice device) {
		FruitData.bBuyClassic = true;
		FruitData.bGuides[1] = true;
		tapMenuButton(device, 1);
		return playing(device);
	}

	/** Goes on as a player does, skipping the CG and turning the tutorial pages, until play. */
	static GS_Game playing(GameDevice device) {
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			GS_Game g = game(device);
			if (g != null && g.state == 0) {
				return g;
			}
			if (g != null && g.state == 9) {
				tapOn(device, g, "cgSkip");
			} else if (g != null && g.state == 7 && num(g, "teachState") == 1) {
				tapIn(device, num(g, "teachNextX", 0), num(g, "teachNextY", 0),
						num(g, "teachNextWidth"), num(g, "teachNextHeight"));
			}
			device.pause(50);
		}
		throw new AssertionError("the stage did not start");
	}
}
