/*
 * Sends purchases through the MultiModePay SMS flow. pay posts a Runnable to A5Lib's handler that
 * enables sending and submits the fixed company, phone and game name with the fee name, price and
 * code at the fee index. CuCallBack forwards results 1 to 4 to the caller with that index, then
 * dismisses the SDK's progress dialog.
 */
package a5game.lib.pay;

import a5game.lib.A5Lib;

import android.app.Activity;

import com.multimode_billing_sms.ui.MultiModePay;

public class CuPay implements A5PayInterface {
	private static final String STR_COMPANY = "示例工作室";
	private static final String STR_PHONE = "000-00000000";
	
	private static final String STR_GAME_NAME = "水果传奇";
	
	private static String[] FeeNames = {
		"游戏激活", //0
        "水果末日", //1
        "重生果实", //2
        "死亡漩涡", //3
        "鲜果时光"  //4
	};
	
	/**
	 * Prices go to the SDK as strings and line up by index with FeeNames and FeeCodes; index 0 is
	 * "4", the rest are "2".
	 */
	private static String[] FeeMoneys = {
		"4", //0
        "2", //1
        "2", //2
        "2", //3
        "2"  //4
	};

	private static String[] FeeCodes = {
		"130221131424", //0
        "130221131834", //1
        "130221131608", //2
        "130221131657", //3
        "130221131742"  //4
	};

	private Activity activity;
	
	public CuPay(Activity activity) {
		this.activity = activity;
	}
	
	
	@Override
	public void pay(final int feeIndex, final A5PayCallback a5PayCallback) {
		A5Lib.getHandler().post(new Runnable() {
			
			@Override
			public void run() {
				// Sending is enabled again on the shared instance before every request.
				MultiModePay.getInstance().setEnableSend(true);
				MultiModePay.getInstance().sms(activity, STR_COMPANY, STR_PHONE, STR_GAME_NAME, FeeNames[feeIndex], FeeMoneys[feeIndex], FeeCodes[feeIndex], new CuCallBack(feeIndex, a5PayCallback));
			}
		});
	}

	@Override
	public void exit(Activity activity) {
	}
	
	class CuCallBack implements MultiModePay.SMSCallBack{
		private int feeIndex;
		private A5PayCallback a5PayCallback;
		
		
		public CuCallBack(int feeIndex, A5PayCallback a5PayCallback){
			this.feeIndex = feeIndex;
			this.a5PayCallback = a5PayCallback;
		}
		
		
		@Override
		public void ButtonCLick(int button) {
			
		}
		
		// result codes 1..4 are passed through unchanged
		@Override
		public void SmsResult(int result, String desc) {
		       // A result outside 1 to 4 forwards nothing to the caller, but it still reaches the
		       // dialog dismissal below.
		       if (result == 1) {
		    	   a5PayCallback.onPayResult(1, feeIndex);
		       } else if (result == 2) {
		    	   a5PayCallback.onPayResult(2, feeIndex);
		       } else if(result == 3){
		       	   a5PayCallback.onPayResult(3, feeIndex);
		       }
		       else if(result == 4){
		    	   a5PayCallback.onPayResult(4, feeIndex);
		       }
		       MultiModePay.getInstance().DismissProgressDialog();
		}
		
	}

}
