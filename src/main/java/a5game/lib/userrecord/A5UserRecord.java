package a5game.lib.userrecord;

import android.app.Activity;
import android.util.Log;

/**
 * Reports launches and purchases. The maker's statistics server cannot be had here, so a report
 * goes no further than the device log.
 */
public class A5UserRecord {
	private static final String TAG = "A5UserRecord";
	private static String packageName;

	public static void init(Activity activity) {
		packageName = activity.getPackageName();
	}

	public static void reportRun() {
		Log.i(TAG, "run " + packageName);
	}

	public static UserRecordFee createRecordFee() {
		return new UserRecordFee();
	}

	public static void report(UserRecordFee fee) {
		Log.i(TAG, "fee " + packageName + " id " + fee.feeID + " " + fee.feeName + " price "
				+ fee.price + " activate " + fee.bActivate + " success " + fee.bSuccess);
	}
}
