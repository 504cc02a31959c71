/*
 * Stand-in for China Unicom's SMS billing SDK (MultiModePay), which cannot be had here. It sends
 * no SMS: every purchase answers unpaid (SmsResult 2), unless a test has called setPaid(true)
 * (then SmsResult 1).
 */
package com.multimode_billing_sms.ui;

import android.app.Activity;

public class MultiModePay {
	private static MultiModePay instance = new MultiModePay();
	private static boolean paid;

	public interface SMSCallBack {
		public void ButtonCLick(int button);

		public void SmsResult(int result, String desc);
	}

	/** For tests only: whether the next purchases are paid. */
	public static void setPaid(boolean paid) {
		MultiModePay.paid = paid;
	}

	public static MultiModePay getInstance() {
		return instance;
	}

	public void setEnableSend(boolean enableSend) {
	}

	public void sms(Activity activity, String company, String phone, String gameName,
			String feeName, String money, String feeCode, SMSCallBack callBack) {
		if (paid) {
			callBack.SmsResult(1, feeName);
		} else {
			callBack.SmsResult(2, feeName);
		}
	}

	public void DismissProgressDialog() {
	}
}
