package a5game.common;

import android.view.MotionEvent;

/**
 * A copy of a touch event, taken on the UI thread when the event arrives (Android recycles the
 * MotionEvent once onTouchEvent returns) and read later on the game thread. x and y are in view
 * coordinates: the screen pixels divided by the view scale, less the view offset.
 */
public class XMotionEvent {
	private int action;
	private float x, y;
	private long time;

	public XMotionEvent(MotionEvent e, long t) {
		action = e.getActionMasked();
		x = e.getX() / Common.viewScaleX - Common.viewOffX;
		y = e.getY() / Common.viewScaleY - Common.viewOffY;
		time = t;
	}

	public int getAction() {
		return action;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	public long getTime() {
		return time;
	}
}
