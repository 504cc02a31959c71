package a5game.lib.pay;

/**
 * The result of a purchase: resultID 1 or 3 success, 2 failure, 4 cancel; payID is the feeIndex.
 */
public interface A5PayCallback {
	public void onPayResult(int resultID, int payID);
}
