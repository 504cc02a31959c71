/*
 * Stand-in for the listener of China Mobile's MM purchase SDK: see Purchase.
 */
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {
	public void onBeforeApply();

	public void onAfterApply();

	public void onBeforeDownload();

	public void onAfterDownload();

	public void onInitFinish(int code);

	public void onBillingFinish(int code, HashMap result);

	public void onQueryFinish(int code, HashMap result);
}
