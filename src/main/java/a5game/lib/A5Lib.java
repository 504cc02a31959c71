package a5game.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Holds a Handler on the main thread, to which the pay classes post their SDK
 * calls from the game thread.
 */
public class A5Lib {
	private static Handler handler;

	public static void init(Activity act) {
		handler = new Handler(Looper.getMainLooper());
	}

	public static Handler getHandler() {
		return handler;
	}
}
