/*
 * Shows a splash screen: a filled background with logo0.jpg centred on it, held for 50 cycle()
 * calls, after which the game switches to a new GS_Main state and drops the image. Input is
 * ignored.
 */
package a5game.gamestate;

import a5game.client.A5GameState;
import a5game.common.Common;
import a5game.common.XMotionEvent;
import a5game.common.XTool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;

public class GS_Logo implements A5GameState {
	Bitmap logoImg;
	int logoColour = 0XFFFFFF;
	int countTime;

	@Override
	public void handleEvent(XMotionEvent e) {
	}
	
	@Override
	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void init() {
		logoImg = XTool.createImage(false, "logo0.jpg");
	}

	@Override
	public void cycle() {
		countTime++;
		// Equality makes the switch happen once; the image is dropped first so draw only fills the
		// background.
		if(countTime == 50){
			logoImg = null;
			Common.getGame().setGameState(new GS_Main());
		}
	}

	@Override
	public void draw(Canvas c, Paint p) {
		XTool.fillRect(c, 0, 0, Common.viewWidth, Common.viewHeight, logoColour, 1f);
		if(logoImg != null){
			// Halving by shift centres the image: an 800-wide view and a 400-wide logo give x =
			// 200.
			c.drawBitmap(logoImg, (Common.viewWidth-logoImg.getWidth())>>1, (Common.viewHeight-logoImg.getHeight())>>1, p);
		}
	}
}
