/*
 * Draws a black-hole effect at the centre of the view as three stacked, doubled-size layers, and
 * tests rectangles against a small capture square in the middle. Each cycle raises the shared
 * alpha until the layers are opaque, and spins the second and third layers in opposite directions
 * while the first stays still. After die, both drawing and updating stop.
 */
package a5game.object;

import a5game.common.Common;
import a5game.common.XTool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class BlackHole extends MapElement {
	
	/**
	 * bhX, bhY, bhWidth and bhHeight form the fixed 60 by 60 capture square that isInBlackHole
	 * tests against.
	 */
	private float bhWidth, bhHeight, bhX, bhY;
	public int hp;
	
	private boolean bDead;

	private float alpha;
	
	private static final int BLACKNUM = 3;
	private static float blackZoom = 2.0f;
	private Bitmap blackImgs[];
	private float blackXs[];
	private float blackYs[];
	private int blackRotations[];
	
	private float speedX, speedY;
	
	public BlackHole() {
		initRes();
		initPos();
	}
	public void initRes() {
		blackImgs = new Bitmap[BLACKNUM];
		for (int i = 0; i < BLACKNUM; i++) {
			blackImgs[i] = XTool.createImage("ui/blackHole"+i+".png");
		}
	}
	public void initPos() {
		blackXs = new float[BLACKNUM];
		blackYs = new float[BLACKNUM];
		blackRotations = new int[BLACKNUM];
		for (int i = 0; i < BLACKNUM; i++) {
			// Each layer's top-left corner is set so its unscaled bitmap is centred in the view,
			// so initRes must have loaded the bitmaps first.
			blackXs[i] = (Common.viewWidth/2-blackImgs[i].getWidth()/2);
			blackYs[i] = (Common.viewHeight/2-blackImgs[i].getHeight()/2);
		}
		bhWidth = 60;
		bhHeight = 60;
		// On an 800 by 480 view the square's corner lands at 370, 210, so the square covers the
		// exact centre.
		bhX = Common.viewWidth/2 - bhWidth/2;
		bhY = Common.viewHeight/2 - bhHeight/2;
		hp = 1;
	}
	
	
	@Override
	public void draw(Canvas c, Paint p, float offX, float offY) {
		if (bDead)		return;

		if (blackImgs != null) {
			XTool.drawImage(c, blackImgs[0], blackXs[0], blackYs[0], blackZoom, blackZoom, true, blackRotations[0], true, false, alpha);
			XTool.drawImage(c, blackImgs[1], blackXs[1], blackYs[1], blackZoom, blackZoom, true, blackRotations[1], true, false, alpha);
			XTool.drawImage(c, blackImgs[2], blackXs[2], blackYs[2], blackZoom, blackZoom, true, blackRotations[2], true, false, alpha);
		}
		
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
	public boolean isInBlackHole(float px, float py, float pw, float ph) {
		return XTool.isRectIntersected(px, py, pw, ph, bhX, bhY, bhWidth, bhHeight);
	}
	@Override
	public void cycle() {
		if (bDead)		return;
		
		// Alpha grows by 0.2 per cycle and setAlpha clamps it to 1, so the fade-in completes after
		// about five cycles.
		setAlpha(getAlpha()+0.2f);
		countTime++;
		blackRotations[1] += 4;
		blackRotations[2] -= 4;
	}
	public float getAlpha() {
		return alpha;
	}
	public void setAlpha(float aa) {
		if (aa <= 0.0f) {
			alpha = 0.0f;
		} else if (aa >= 1.0f){
			alpha = 1.0f;
		} else {
			alpha = aa;
		}
	}

}
