package a5game.fruit.port10086_sinas;

import org.junit.After;
import org.junit.Before;

import cn.cmgame.billing.api.GameInterface;

/**
 * What every test that plays the game on the device shares: each test starts from a fresh install,
 * and afterwards the device is stopped and the billing stand-in answers unpaid again.
 */
public abstract class DeviceFixture {
	protected GameDevice device;

	@Before
	public void setUp() {
		GameDevice.freshInstall();
	}

	@After
	public void tearDown() {
		if (device != null) {
			device.stop();
		}
		GameInterface.setPaid(false);
	}
}
