/*
 * Stand-in for the Sina game hall SDK (GameHall), which cannot be had here: its lifecycle hooks
 * do nothing.
 */
package cn.sina.youxi.pay.sdk;

import android.app.Activity;

public class GameHall {
	private static GameHall instance = new GameHall();

	public static GameHall getInstance(Activity activity) {
		return instance;
	}

	public void onCreate(Activity activity) {
	}

	public void onResume() {
	}

	public void onPause() {
	}
}
