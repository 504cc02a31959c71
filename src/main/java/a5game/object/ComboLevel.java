/*
 * Shows a banner that rises into the centre of the view while fading in, holds there, then keeps
 * rising while fading out and dies. cycle steps through ACTION_APPEAR, ACTION_STAY and
 * ACTION_DISAPPEAR via setAction, which resets actionTime. The three stop heights are static, so
 * each new instance rewrites them for all instances from its own bitmap's height.
 */
package a5game.object;

import a5game.common.Common;
import a5game.common.XTool;
import a5game.fruit.port10086_sinas.FruitData;
import a5game.resmanager.ResManager;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class ComboLevel extends MapElement {
	private static final int CLTIME = 1000;
	
	public static final byte ACTION_APPEAR = 0;
	public static final byte ACTION_STAY = 1;
	public static final byte ACTION_DISAPPEAR = 2;

	public static final int COMBO5 = 0;
	public static final int COMBO10 = 1;
	public static final int COMBO15 = 2;
	public static final int COMBO20 = 3;
	public static final int COMBO25 = 4;
	public static final int COMBO30 = 5;
	public static final int COMBO35 = 6;
	public static final int COMBO40 = 7;
	public static final int COMBO45 = 8;
	public static final int COMBO50 = 9;
	public static final int COMBONUM = 10;
	
	private boolean bDead;
	
	private byte action;
	private byte preAction;
	private int actionTime;
	
	int type;
	private float alpha;
	private static float zoom = 1.3f;
	private static float dy = 100.0f;
	private static float speedY = 20.0f;

	private static float[] clYs;

	private Bitmap image;
	private int width, height;

	public ComboLevel(int num) {
		type = num;
		initRes();
	}
	
	public void initRes() {
		// num is used directly as the type, so type 0 loads incombo1.png.
		image = (Bitmap) ResManager.sharedInstance().getRes("ui/incombo"+(type+1)+".png");
		width = image.getWidth();
		height = image.getHeight();
		
		posX = Common.viewWidth / 2 - width / 2;
		// The stops are centre plus dy (start), centre (hold) and centre minus dy (end).
		clYs = new float[3];
		clYs[0] = Common.viewHeight / 2 - height / 2 + dy;
		clYs[1] = Common.viewHeight / 2 - height / 2;
		clYs[2] = Common.viewHeight / 2 - height / 2 - dy;
		posY = clYs[0];
		action = ACTION_APPEAR;
	}
	
	@Override
	public void draw(Canvas c, Paint p, float offX, float offY) {
		if (bDead)		return;
		
		float x = posX+offX;
		float y = posY+offY;
		
		XTool.drawImage(c, image, x, y, zoom, zoom, true, 0, false, alpha);
	}
	
	public byte getAction() {
		return action;
	}
	public void setAction(byte act) {
		if (action != act) {
			preAction = action;
			action = act;
			
			actionTime = 0;
		}
	}
	
	
	public void die() {
		bDead = true;
	}
	public boolean isDead() {
		return bDead;
	}
	public boolean isInView(int x, int y, int w, int h) {
		return true;
	}
	@Override
	public void cycle() {
		if (bDead)		return;

		countTime++;
		actionTime++;
		switch (action) {
		case ACTION_APPEAR:
			// Alpha is computed before moving, from the distance to the centre stop. With dy 100
			// and speed 20 it goes 0, 0.2, and so on up to 0.8 over five cycles, so the banner
			// holds at 0.8.
			alpha = (dy-XTool.getAbs(posY-clYs[1]))/dy;
			posY -= speedY;
			if (posY <= clYs[1]) {
				posY = clYs[1];
				this.setAction(ACTION_STAY);
			}
			break;
		case ACTION_STAY:
			// 33 ms per game cycle
			if (actionTime*FruitData.INTERVAL_UPDATE >= CLTIME) {
				this.setAction(ACTION_DISAPPEAR);
			}
			break;
		case ACTION_DISAPPEAR:
			// On the first disappear cycle the banner sits at the centre, so alpha jumps to 1,
			// then falls by 0.2 per cycle over five cycles until the end stop.
			alpha = (dy-XTool.getAbs(posY-clYs[1]))/dy;
			posY -= speedY;
			if (posY <= clYs[2]) {
				posY = clYs[2];
				this.die();
			}
			break;
		}
		
	}
}
