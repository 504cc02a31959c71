package a5game.gamestate;

import static a5game.gamestate.Play.field;
import static a5game.gamestate.Play.num;
import static a5game.gamestate.Play.tapIn;
import static a5game.gamestate.Play.tapOn;
import static a5game.gamestate.Play.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import a5game.common.Rectangle;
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

/**
 * The shop, opened from the main menu and from the stage map's dojo: its entries (0-2 the item
 * packs, 3 the 水果末日 sword, 4 the default sword, 5-7 the swords unlocked by stars), purchases
 * through its dialog, equipping swords, and closing it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land", shadows = ShadowBitmapSurfaceView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopTest extends DeviceFixture {
	private static final long WAIT = 30000;

	private static int index(GS_Shop shop) {
		return (int) num(shop, "index");
	}

	/** From the start to the shop, opened with the main menu's shop button once it has loaded. */
	private GS_Shop openFromTheMenu() {
		device = Play.toMenu();
		GS_Shop shop = ((GS_Main) device.state()).gs_shop;
		assertTrue(device.waitFor(() -> shop.getState() != GS_Shop.S_INIT, WAIT));
		Play.tapMenuButton(device, 2);
		assertTrue(device.waitFor(() -> shop.getState() == GS_Shop.S_SHOP, WAIT));
		return shop;
	}

	/** Taps the list above or below its window until the entry i is in it. */
	private void scrollTo(GS_Shop shop, int i) {
		float w = num(shop, "shadowWidth");
		float space = num(shop, "space");
		while (index(shop) != i) {
			int from = index(shop);
			if (i < from) {
				tapIn(device, 0, num(shop, "SHADOWHEIGHT"), w, 2 * space);
			} else {
				tapIn(device, 0, 320 - space, w, space);
			}
			assertTrue(device.waitFor(() -> shop.getState() == GS_Shop.S_SHOP
					&& index(shop) != from, WAIT));
		}
	}

	/** The description panel draws the selected entry's text. */
	private static String shownText(GS_Shop shop) {
		return text(((Object[]) field(shop, "xts"))[index(shop)]);
	}

	/** The entry's button, then the dialog's buy button; returns the message that follows. */
	private String buy(GS_Shop shop) {
		tapOn(device, shop, "btn");
		assertTrue(device.waitFor(() -> shop.getState() == GS_Shop.S_SMS
				&& num(shop.gs_sms, "smsBuyBtnWidth") > 0, WAIT));
		tapOn(device, shop.gs_sms, "smsBuyBtn");
		assertTrue(device.waitFor(() -> shop.getState() == GS_Shop.S_MESSAGE, WAIT));
		String message = text(field(shop.gs_message, "textST"));
		device.tapView(10, 10);
		assertTrue(device.waitFor(() -> shop.getState() == GS_Shop.S_SHOP, WAIT));
		return message;
	}

	/** The entry's button, for a sword: equips it once the button has shrunk away. */
	private void equip(GS_Shop shop, int swordID) {
		tapOn(device, shop, "btn");
		assertTrue(device.waitFor(() -> FruitData.swordID == swordID
				&& shop.getState() == GS_Shop.S_SHOP, WAIT));
	}

	/** The next launch reads back only what was saved. */
	private void relaunch() {
		device.stop();
		GameDevice.freshInstall();
		FruitData.init();
	}

	@Test
	public void browsingUpAndDownShowsEachEntrysOwnText() {
		GS_Shop shop = openFromTheMenu();
		assertEquals(3, index(shop));
		assertTrue(shownText(shop).contains("水果武士必备的梦幻神器"));
		scrollTo(shop, 4);
		assertTrue(shownText(shop).contains("一把普通的水果刀"));
		scrollTo(shop, 2);
		assertTrue(shownText(shop).contains("双倍"));
	}

	@Test
	public void anUnpaidPackShowsPurchaseFailedAndChangesNothing() {
		GS_Shop shop = openFromTheMenu();
		scrollTo(shop, 0);
		assertEquals("购买失败", buy(shop));
		assertArrayEquals(new int[] {0, 0, 0}, FruitData.itemNums);
	}

	@Test
	public void paidPacksEachAddTenOfTheirItemAndAreSaved() {
		GameInterface.setPaid(true);
		GS_Shop shop = openFromTheMenu();
		int[] counts = new int[3];
		for (int i = 2; i >= 0; i--) {
			scrollTo(shop, i);
			assertEquals("购买成功", buy(shop));
			counts[i] = 10;
			assertArrayEquals(counts, FruitData.itemNums);
		}
		relaunch();
		assertArrayEquals(new int[] {10, 10, 10}, FruitData.itemNums);
	}

	@Test
	public void theEndSwordBoughtAtTheDojoIsEquippedAndTheClosingShopSavesBoth() {
		GameInterface.setPaid(true);
		device = Play.toMenu();
		Play.menuToMap(device);
		GS_Stage map = (GS_Stage) device.state();
		GS_Shop shop = map.gs_shop;
		assertTrue(device.waitFor(() -> shop.getState() != GS_Shop.S_INIT, WAIT));
		Rectangle r = (Rectangle) field(map, "dojoRect");
		tapIn(device, num(map, "dojoX") + r.x, num(map, "dojoY") + r.y, r.width, r.height);
		assertTrue(device.waitFor(() -> shop.getState() == GS_Shop.S_SHOP, WAIT));

		// The shop opens on the 水果末日 sword, which is bought before it equips.
		assertEquals(3, index(shop));
		assertEquals("购买成功", buy(shop));
		assertTrue(FruitData.bBuyEnd);
		assertEquals(1, FruitData.swordID);
		equip(shop, 0);

		tapOn(device, map, "exit");
		assertTrue(device.waitFor(() -> shop.getState() == GS_Shop.S_STAY
				&& Play.mapIn(device, GS_Stage.S_STAGE), WAIT));
		relaunch();
		assertTrue(FruitData.bBuyEnd);
		assertEquals(0, FruitData.swordID);
	}

	@Test
	public void aSwordUnlockedByStarsAndTheDefaultEquipButALockedOneDoesNot() {
		// Saved progress: three stars on each of the two free stages, which unlock 神木.
		FruitData.stageNextID = 2;
		FruitData.stageClass[0] = 3;
		FruitData.stageClass[1] = 3;
		GS_Shop shop = openFromTheMenu();
		// The shop opens on the newly unlocked sword, whose tip gives those six stars.
		assertEquals(5, index(shop));
		assertTrue(text(((Object[]) field(shop, "ts"))[0]).contains("需要6颗星星解锁"));
		equip(shop, 2);

		scrollTo(shop, 6);
		tapOn(device, shop, "btn");
		device.pause(500);
		assertEquals(2, FruitData.swordID);

		scrollTo(shop, 4);
		equip(shop, 1);
	}
}
