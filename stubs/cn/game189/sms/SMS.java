/*
 * Stand-in for China Telecom's SMS billing SDK (SMS), which cannot be had here. It sends no SMS:
 * every purchase answers unpaid (smsFail), unless a test has called setPaid(true).
 */
package cn.game189.sms;

import android.app.Activity;

public class SMS {
	private static boolean paid;

	/** For tests only: whether the next purchases are paid. */
	public static void setPaid(boolean paid) {
		SMS.paid = paid;
	}

	public static void gameStart(Activity activity) {
	}

	public static void gameExit(Activity activity) {
	}

	public static void checkFee(String feeName, Activity activity, SMSListener listener,
			String feeCode, String tip, String okInfo, boolean isRepeated) {
		if (paid) {
			listener.smsOK(feeName);
		} else {
			listener.smsFail(feeName, 0);
		}
	}
}
