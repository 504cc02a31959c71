/*
 * Stand-in for China Mobile's game billing SDK (GameInterface), which cannot be had here. It bills
 * nothing: every purchase answers unpaid (onBillingFail), unless a test has called setPaid(true).
 */
package cn.cmgame.billing.api;

import android.app.Activity;

public class GameInterface {
	private static boolean paid;

	public interface BillingCallback {
		public void onBillingSuccess(String billingIndex);

		public void onBillingFail(String billingIndex);

		public void onUserOperCancel(String billingIndex);
	}

	/** For tests only: whether the next purchases are paid. */
	public static void setPaid(boolean paid) {
		GameInterface.paid = paid;
	}

	public static void initializeApp(Activity activity) {
	}

	public static void doBilling(Activity activity, boolean useSms, boolean isRepeated,
			String billingIndex, BillingCallback callback) {
		if (paid) {
			callback.onBillingSuccess(billingIndex);
		} else {
			callback.onBillingFail(billingIndex);
		}
	}
}
