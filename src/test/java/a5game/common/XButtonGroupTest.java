/*
 * Checks that an XButtonGroup passes a touch to the button under it and that a press and release
 * there fires that button's listener once.
 */
package a5game.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XButtonGroupTest {
	/**
	 * Builds the screen pixels that XMotionEvent maps back to view point (x, y): it divides by the
	 * view scale and subtracts the offset, so this adds the offset and multiplies. The MotionEvent
	 * is recycled only after XMotionEvent has copied it.
	 */
	private static XMotionEvent touch(int action, float x, float y) {
		MotionEvent e = MotionEvent.obtain(0, 0, action, (x + Common.viewOffX) * Common.viewScaleX,
				(y + Common.viewOffY) * Common.viewScaleY, 0);
		XMotionEvent xe = new XMotionEvent(e, 0);
		e.recycle();
		return xe;
	}

	private static XButton button(int x) {
		XButton b = new XButton(new Bitmap[] {Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888)});
		b.setPos(x, 0);
		return b;
	}

	@Test
	public void aTapOnAButtonOfTheGroupFiresItsListenerOnce() {
		List<XButton> fired = new ArrayList<XButton>();
		XButtonGroup group = new XButtonGroup();
		XButton first = button(0);
		XButton second = button(100);
		for (XButton b : new XButton[] {first, second}) {
			b.setActionListener(e -> fired.add(e.source));
			group.addButton(b);
		}
		// (110, 10) lies within the second button's 40 by 20 bitmap placed at x 100, and past the
		// first one's at x 0.
		group.handleEvent(touch(MotionEvent.ACTION_DOWN, 110, 10));
		group.cycle();
		group.handleEvent(touch(MotionEvent.ACTION_UP, 110, 10));
		group.cycle();
		// A further cycle after the release shows the listener is not fired again.
		group.cycle();
		assertEquals(1, fired.size());
		assertSame(second, fired.get(0));
	}
}
