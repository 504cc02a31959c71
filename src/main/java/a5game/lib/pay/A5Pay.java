package a5game.lib.pay;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Every purchase goes through here to the billing of the SIM's carrier.
 */
public class A5Pay {
	private static A5PayInterface a5Pay;

	/**
	 * China Unicom SIMs pay through CuPay, China Telecom SIMs through CtPay; China Mobile SIMs,
	 * and a SIM that is not known or is missing, through CmPay, as this is the China Mobile build.
	 * MmPay is not chosen: its app id and key are not set in this build.
	 */
	public static void init(Activity activity) {
		TelephonyManager tm = (TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = tm.getSimOperator();
		if (operator.equals("46001") || operator.equals("46006")) {
			a5Pay = new CuPay(activity);
		} else if (operator.equals("46003") || operator.equals("46005")
				|| operator.equals("46011")) {
			a5Pay = new CtPay(activity);
		} else {
			a5Pay = new CmPay(activity);
		}
	}

	public static void pay(int feeIndex, A5PayCallback a5PayCallback) {
		a5Pay.pay(feeIndex, a5PayCallback);
	}
}
