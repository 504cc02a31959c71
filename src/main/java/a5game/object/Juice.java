/*
 * A juice splash left where a fruit was cut: it grows from a small zoom to full size and holds
 * until about one second of game time has passed. It then fades out and marks itself dead. The
 * colour and size codes select the effect image.
 */
package a5game.object;

import a5game.common.XTool;
import a5game.fruit.port10086_sinas.FruitData;
import a5game.resmanager.ResManager;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class Juice extends MapElement {
	byte act;
	public static final byte ACT_STAY = 0;
	public static final byte ACT_DISAPPEAR = 1;

	public static final int GREEN = 0;
	public static final int RED = 1;
	public static final int YELLOW = 2;
	public static final int ORANGE = 3;
	public static final int WHITE = 4;
	public static final int COLORNUM = 5;

	public static final int BIG = 0;
	public static final int SMALL = 1;

	int color;
	int type;
	private Bitmap image;

	// 动画
	private float juiceAlpha;

	private float zoom;
	private boolean bDead;
	private float angle;

	private static final float SPACE = 50.0f;

	private float dx;
	private float dy;

	public Juice(int _color, float px, float py, double _angle, int type) {
		act = ACT_STAY;
		color = _color;
		angle = (float) _angle;
		this.type = type;
		// The image name is built from the colour and size codes; for example, colour 1 with size
		// 0 loads effect1_0.png.
		image = (Bitmap) ResManager.sharedInstance().getRes("effect/effect" + color + "_" + type + ".png");
		juiceAlpha = 1.0f;
		zoom = 0.2f;

		posX = dx + px;
		posY = dy + py;
		bDead = false;
	}

	public void die() {
		bDead = true;
	}

	public boolean isDead() {
		return bDead;
	}

	@Override
	public void cycle() {
		countTime++;
		switch (act) {
		case ACT_STAY:
			// frames to milliseconds
			if (countTime * FruitData.INTERVAL_UPDATE >= 1000) {
				// Leaving the stay act switches draw to full size with a fading alpha.
				act = ACT_DISAPPEAR;
			}
			// Zoom goes 0.2, 0.5, 0.8, then clamps at 1.0 on the third cycle.
			zoom += 0.3;
			if (zoom >= 1.0f) {
				zoom = 1.0f;
			}
			break;
		case ACT_DISAPPEAR:
			// About 20 cycles of 0.05 take the splash from opaque to gone.
			juiceAlpha -= 0.05f;
			if (juiceAlpha <= 0.0f) {
				juiceAlpha = 0.0f;
				die();
			}
			break;
		}
	}

	@Override
	public void draw(Canvas c, Paint p, float offX, float offY) {
		if (bDead)
			return;
		float drawX = posX + offX;
		float drawY = posY + offY;
		switch (act) {
		case ACT_STAY:
			XTool.drawImage(c, image, drawX, drawY,zoom,zoom,false,angle,false,false,1.0f);
			break;
		case ACT_DISAPPEAR:
			XTool.drawImage(c, image, drawX, drawY,1.0f,1.0f,false,angle,false,false,juiceAlpha);
			break;
		}
	}

	public boolean isInView(int viewX, int viewY, int viewWidth, int viewHeight) {
		return XTool.isRectIntersected(this.posX, this.posY, width, height, viewX, viewY, viewWidth, viewHeight);
	}

}
