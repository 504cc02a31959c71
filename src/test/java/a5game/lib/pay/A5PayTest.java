/*
 * Checks how A5Pay sends a purchase to one billing SDK, chosen by the SIM operator, and which
 * result codes its pay classes pass to an A5PayCallback. Each callback is recorded in results as
 * "resultID/payID". The SDK classes answer from static paid flags, and tearDown clears all four so
 * that a success cannot leak into the next test.
 */
package a5game.lib.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import a5game.lib.A5Lib;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import cn.cmgame.billing.api.GameInterface;
import cn.game189.sms.SMS;
import com.multimode_billing_sms.ui.MultiModePay;
import mm.purchasesdk.Purchase;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class A5PayTest {
	private Activity activity;
	private final List<String> results = new ArrayList<String>();
	/**
	 * Records each call in the order it arrives, so one assertEquals on results checks both the
	 * count and the sequence. For example, a failed payment of fee 3 records "2/3".
	 */
	private final A5PayCallback callback = new A5PayCallback() {
		@Override
		public void onPayResult(int resultID, int payID) {
			results.add(resultID + "/" + payID);
		}
	};

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		A5Lib.init(activity);
	}

	@After
	public void tearDown() {
		GameInterface.setPaid(false);
		SMS.setPaid(false);
		MultiModePay.setPaid(false);
		Purchase.setPaid(false);
	}

	/** Pays once on a SIM of the operator; only the billing of that operator's pay class pays. */
	private List<String> payOn(String operator, int feeIndex) {
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// Sets the operator on Robolectric's shadow TelephonyManager. A5Pay is then initialised
		// again after each change, so every call starts from the new SIM.
		shadowOf(tm).setSimOperator(operator);
		A5Pay.init(activity);
		results.clear();
		A5Pay.pay(feeIndex, callback);
		// Purchase posts its init and order results to the main looper. Idling runs them before
		// results is copied; without it, MM payments would record nothing.
		shadowOf(Looper.getMainLooper()).idle();
		return new ArrayList<String>(results);
	}

	@Test
	public void unpaidPurchaseFailsOnceOnEveryOperator() {
		// The empty operator covers a device with no SIM. Every case must give exactly one failure
		// carrying the fee index as its payID.
		for (String op : new String[] {"46000", "46001", "46003", ""}) {
			assertEquals(op, List.of("2/3"), payOn(op, 3));
		}
	}

	@Test
	public void eachOperatorPaysThroughItsOwnBilling() {
		// With only GameInterface paid, 46000, 46007 and the empty operator succeed, while 46006
		// fails. This shows that 46006 is sent through another SDK.
		GameInterface.setPaid(true);
		assertEquals(List.of("1/0"), payOn("46000", 0));
		assertEquals(List.of("1/0"), payOn("46007", 0));
		assertEquals(List.of("1/0"), payOn("", 0));
		assertEquals(List.of("2/0"), payOn("46006", 0));
		GameInterface.setPaid(false);

		// With only MultiModePay paid, 46001 and 46006 succeed and 46011 fails.
		MultiModePay.setPaid(true);
		assertEquals(List.of("1/4"), payOn("46001", 4));
		assertEquals(List.of("1/4"), payOn("46006", 4));
		assertEquals(List.of("2/4"), payOn("46011", 4));
		MultiModePay.setPaid(false);

		// With only SMS paid, 46003, 46005 and 46011 succeed and 46002 fails.
		SMS.setPaid(true);
		assertEquals(List.of("1/2"), payOn("46003", 2));
		assertEquals(List.of("1/2"), payOn("46005", 2));
		assertEquals(List.of("1/2"), payOn("46011", 2));
		assertEquals(List.of("2/2"), payOn("46002", 2));
	}

	@Test
	public void cuPayPassesResultsOneToFourAndDropsOthers() {
		CuPay.CuCallBack cb = new CuPay(activity).new CuCallBack(1, callback);
		for (int result = 0; result <= 5; result++) {
			cb.SmsResult(result, "");
		}
		// SmsResult codes 1 to 4 reach the callback unchanged with payID 1; codes 0 and 5 record
		// nothing.
		assertEquals(List.of("1/1", "2/1", "3/1", "4/1"), results);
	}

	@Test
	public void mmPayRefusesBeforeInitThenMapsBillingCodes() {
		MmPay mm = new MmPay(activity);
		// This order is placed before Purchase's posted onInitFinish has run, so MmPay refuses it
		// at once with result 2.
		mm.pay(1, callback);
		assertEquals(List.of("2/1"), results);

		// Delivers onInitFinish(100). After that, a paid order's code 102 arrives as result 1.
		shadowOf(Looper.getMainLooper()).idle();
		results.clear();
		Purchase.setPaid(true);
		mm.pay(1, callback);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("1/1"), results);

		results.clear();
		MmPay.MmCallBack cb = mm.new MmCallBack(2, callback);
		// Called directly to show the mapping: billing code 104 becomes result 1 and code 103
		// becomes result 2.
		cb.onBillingFinish(104, null);
		cb.onBillingFinish(103, null);
		assertEquals(List.of("1/2", "2/2"), results);
	}
}
