/*
 * Adapts the GameInterface billing SDK to A5PayInterface. The constructor initializes the SDK with
 * the activity, and pay starts billing with the repeat flag and billing index stored for the fee
 * index. A CmCallBack built per call turns the SDK's fail, success and cancel events into results
 * 2, 1 and 4 for that fee index.
 */
package a5game.lib.pay;

import android.app.Activity;

import cn.cmgame.billing.api.GameInterface;

public class CmPay implements A5PayInterface {
	/**
	 * Read by feeIndex in step with BillingIndexes: indexes 0 and 1 go to the SDK as false, and 2
	 * to 4 as true.
	 */
	private static boolean[] IsRepeateds = {
		false,false,
		true,true,true
	};
	
	private static String[] BillingIndexes = {"000","001","002","003","004"} ;

	private Activity activity;
	
	public CmPay(Activity activity) {
		this.activity = activity;
		
        GameInterface.initializeApp(activity);
	}
	
	
	@Override
	public void pay(int feeIndex, A5PayCallback a5PayCallback) {
		GameInterface.doBilling(activity, true, IsRepeateds[feeIndex], BillingIndexes[feeIndex], new CmCallBack(feeIndex,a5PayCallback));
	}

	@Override
	public void exit(Activity activity) {
		
	}
	
	class CmCallBack implements GameInterface.BillingCallback{
		private int feeIndex;
		private A5PayCallback a5PayCallback;
		
		
		public CmCallBack(int feeIndex, A5PayCallback a5PayCallback){
			this.feeIndex = feeIndex;
			this.a5PayCallback = a5PayCallback;
		}
		
		
		// result codes: 1 success, 2 fail, 4 cancel
		@Override
		public void onBillingFail(String billingIndex) {
			a5PayCallback.onPayResult(2, feeIndex);
		}
		
		@Override
		public void onBillingSuccess(String billingIndex) {
			a5PayCallback.onPayResult(1, feeIndex);
		}
		
		@Override
		public void onUserOperCancel(String billingIndex) {
			a5PayCallback.onPayResult(4, feeIndex);
		}
	}

}
