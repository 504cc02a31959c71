/*
 * Shows a pop-up anchored at a point, with a header bitmap above the anchor. Below it sits either
 * the empty-state bitmap for NONE, or a body bitmap plus a digit tile for ONE and TWO. cycle
 * drives zoom through IN, SHOWIN, SHOW, SHOWOUT and OUT, and draw scales the whole group about the
 * anchor by that zoom, so it pops in, holds, pops out and dies.
 */
package a5game.object;

import a5game.common.XTool;
import a5game.fruit.port10086_sinas.FruitData;
import a5game.resmanager.ResManager;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class BombLeft extends MapElement  {
	public static final int NONE = 0;
	public static final int ONE = 1;
	public static final int TWO = 2;
	public static final int IN = 0;
	public static final int SHOWIN = 1;
	public static final int SHOW = 2;
	public static final int SHOWOUT = 3;
	public static final int OUT = 4;
	
	private static final float ZOOMSPEED = 0.4f;
	private static final float SHOWTIME = 1000.0f;
	public int hp;
	
	private boolean bDead;
	private int state;

	public Bitmap images[] = new Bitmap[4];
	private float[] xs, ys;
	private float zoom;
	private int showCount;

	private int type;
	
	public BombLeft(int type, float x ,float y) {
		this.type = type;
		zoom = 0;
		initRes();
		init(x, y);
	}

	private void initRes() {
		images[0] = (Bitmap) ResManager.sharedInstance().getRes("ui/bombLeft0.png");
		images[1] = (Bitmap) ResManager.sharedInstance().getRes("ui/bombLeft1.png");
		images[2] = (Bitmap) ResManager.sharedInstance().getRes("ui/bombLeftNone.png");
		images[3] = (Bitmap) ResManager.sharedInstance().getRes("ui/bombLeftNum.png");
	}
	
	public void init(float x, float y) {
		posX = x;
		posY = y;
		switch (type) {
		case NONE:
			xs = new float[2];
			ys = new float[2];
			// The header is centred on the anchor's x and ends at the anchor's y, and the second
			// bitmap is centred below it, starting at the anchor.
			xs[0] = x-images[0].getWidth()/2;
			ys[0] = y-images[0].getHeight();
			xs[1] = x-images[2].getWidth()/2;
			ys[1] = y;
			break;
		case TWO:
		case ONE:
			xs = new float[3];
			ys = new float[3];
			xs[0] = x-images[0].getWidth()/2;
			ys[0] = y-images[0].getHeight();
			xs[1] = x-images[1].getWidth()/2;
			ys[1] = y;
			// The digit tile is placed 82 pixels right of the body bitmap's left edge and half its
			// height down.
			xs[2] = xs[1] + 82;
			ys[2] = ys[1] + images[1].getHeight()/2;
			break;
		}
		
		hp = 1;
		state = IN;
	}
	
	@Override
	public void draw(Canvas c, Paint p, float offX, float offY) {
		if (bDead)		return;
		
		float x = posX+offX;
		float y = posY+offY;
		
		c.save();
		
		// Scaling about the anchor keeps that point fixed, so zoom 0 draws nothing and the group
		// grows out of the anchor.
		c.scale(zoom, zoom, posX, posY);
		switch (type) {
		case NONE:
			c.drawBitmap(images[0], xs[0], ys[0], p);
			c.drawBitmap(images[2], xs[1], ys[1], p);
			break;
		case TWO:
		case ONE:
			c.drawBitmap(images[0], xs[0], ys[0], p);
			c.drawBitmap(images[1], xs[1], ys[1], p);
			// The digit sheet holds two frames side by side, each half its width, and type-1 picks
			// frame 0 for ONE and frame 1 for TWO.
			XTool.drawTileCenter(c, images[3], type-1, images[3].getWidth()/2, images[3].getHeight(), xs[2], ys[2]);
			break;
		}
		c.restore();
	}
	public void die() {
		bDead = true;
	}
	public boolean isDead() {
		return bDead;
	}
	public boolean isInView(int x, int y, int w, int h) {
		return XTool.isRectIntersected(posX, posY, width, height, x, y, w, h);
	}
	@Override
	public void cycle() {
		if (bDead)		return;
		
		countTime++;
		
		switch (state) {
		case IN:
			// From zoom 0, steps of 0.4 reach the 1.6 cap in about four cycles, and SHOWIN then
			// takes two more: 1.2, then 0.8 clamped to 1.0.
			zoom += ZOOMSPEED;
			if (zoom >= 1.6f) {
				zoom = 1.6f;
				state = SHOWIN;
			}
			break;
		case SHOWIN:
			zoom -= ZOOMSPEED;
			if (zoom <= 1.0f) {
				zoom = 1.0f;
				state = SHOW;
			}
			break;
		case SHOW:
			showCount++;
			// 33 ms per game cycle
			// Holds for 31 cycles, since 30*33 = 990 and 31*33 = 1023.
			if (showCount*FruitData.INTERVAL_UPDATE >= SHOWTIME) {
				state = SHOWOUT;
			}
			break;
		case SHOWOUT:
			zoom += ZOOMSPEED;
			if (zoom >= 1.6f) {
				zoom = 1.6f;
				state = OUT;
			}
			break;
		case OUT:
			zoom -= ZOOMSPEED;
			// OUT shrinks from 1.6 in 0.4 steps, so the group vanishes and dies after about four
			// cycles.
			if (zoom <= 0f) {
				zoom = 0f;
				this.die();
			}
			break;
		}
	}
}
