package a5game.lib.userrecord;

/**
 * One purchase, as A5UserRecord reports it. price is in fen (1/100 yuan).
 */
public class UserRecordFee {
	public int feeID;
	public String feeName;
	public int price;
	public boolean bActivate;
	public boolean bSuccess;
}
