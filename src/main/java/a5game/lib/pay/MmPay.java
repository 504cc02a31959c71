/*
 * Connects the Purchase SDK to A5PayInterface. The constructor sets the app info and starts init
 * with a callback that carries no fee index. Until that init reports back, pay answers with result
 * 2. After init, pay posts an order for the pay code at the fee index to A5Lib's handler. Each
 * order gets its own MmCallBack, which reports 1 for billing codes 102 or 104 and 2 for any other
 * code.
 */
package a5game.lib.pay;

import a5game.lib.A5Lib;

import android.app.Activity;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class MmPay implements A5PayInterface {
	private static final String APP_ID = "YOUR_MM_APP_ID";
	private static final String APP_KEY = "YOUR_MM_APP_KEY";
	     
	 private static String[] PayCodes = {
		 "30000278913701", //0
		 "30000278913705", //1
		 "30000278913702", //2
		 "30000278913703", //3
		 "30000278913704"  //4
	 };
	     

	
	private Activity activity;
	
	/**
	 * Static, so all instances share it; each constructor call resets it to false until
	 * onInitFinish sets it again.
	 */
	private static boolean bInitFinished;
	
	private static Purchase purchase;
	
	public MmPay(Activity activity) {
		this.activity = activity;
		
	    bInitFinished = false;
	        
	    purchase = Purchase.getInstance();
	    purchase.setAppInfo(APP_ID, APP_KEY);
		purchase.init(activity, new MmCallBack());
	}
	
	
	@Override
	public void pay(final int feeIndex, final A5PayCallback a5PayCallback) {
		// Before init completes, the caller gets an immediate failure on the calling thread and no
		// order is queued.
		if(!bInitFinished){
			a5PayCallback.onPayResult(2, feeIndex);
			return;
		}
		
		A5Lib.getHandler().post(new Runnable() {
			
			@Override
			public void run() {
				purchase.order(activity, PayCodes[feeIndex], new MmCallBack(feeIndex, a5PayCallback));				
			}
		});
	}

	@Override
	public void exit(Activity activity) {
	}
	
	class MmCallBack implements OnPurchaseListener{
		private int feeIndex;
		private A5PayCallback a5PayCallback;
		
		public MmCallBack(){
			feeIndex = -1;
			a5PayCallback = null;
		}
		
		public MmCallBack(int feeIndex, A5PayCallback a5PayCallback){
			this.feeIndex = feeIndex;
			this.a5PayCallback = a5PayCallback;
		}
		
		
		@Override
		public void onAfterApply() {
		}

		@Override
		public void onAfterDownload() {
		}

		@Override
		public void onBeforeApply() {
		}

		@Override
		public void onBeforeDownload() {
		}

		// billing codes 102 and 104 count as success
		@Override
		public void onBillingFinish(int code, HashMap result) {
			if(code == 102 || 
			   code == 104){
				a5PayCallback.onPayResult(1, feeIndex);
			}else{
				a5PayCallback.onPayResult(2, feeIndex);
			}
		}

		@Override
		public void onInitFinish(int code) {
			// Set to true whatever code the init reports.
			bInitFinished = true;
		}

		@Override
		public void onQueryFinish(int code, HashMap result) {
		}
		
	}

}
