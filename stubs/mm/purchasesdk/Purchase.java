/*
 * Stand-in for China Mobile's MM purchase SDK (Purchase), which cannot be had here. Like the SDK
 * it reports init and orders later, on the main thread. It bills nothing: every order finishes
 * unpaid (code 401), unless a test has called setPaid(true) (then code 102, order done).
 */
package mm.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Purchase {
	private static Purchase instance = new Purchase();
	private static boolean paid;
	private Handler handler = new Handler(Looper.getMainLooper());

	/** For tests only: whether the next orders are paid. */
	public static void setPaid(boolean paid) {
		Purchase.paid = paid;
	}

	public static Purchase getInstance() {
		return instance;
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context context, final OnPurchaseListener listener) {
		handler.post(new Runnable() {
			public void run() {
				listener.onInitFinish(100);
			}
		});
	}

	public void order(Context context, String payCode, final OnPurchaseListener listener) {
		final int code = paid ? 102 : 401;
		handler.post(new Runnable() {
			public void run() {
				listener.onBillingFinish(code, null);
			}
		});
	}
}
