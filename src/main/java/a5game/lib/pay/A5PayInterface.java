package a5game.lib.pay;

import android.app.Activity;

/**
 * A carrier's billing. Fee indexes: 0 activation, 1 水果末日, 2 重生果实, 3 死亡漩涡, 4 鲜果时光.
 */
public interface A5PayInterface {
	public void pay(int feeIndex, A5PayCallback a5PayCallback);

	public void exit(Activity activity);
}
