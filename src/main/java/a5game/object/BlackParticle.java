/*
 * Spawns a particle on a circle of radius 200 around the view centre at a random angle, and moves
 * it straight inward at 40 pixels per cycle. It is drawn rotated to match its angle, and die stops
 * both drawing and movement.
 */
package a5game.object;

import a5game.common.Common;
import a5game.common.XTool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.FloatMath;

public class BlackParticle extends MapElement {
	private float rotation;
	private int width, height;
	public int hp;
	
	private boolean bDead;

	private static final float DISTANCE = 200.0f;
	private static final float SPEED = 40.0f;
	
	public Bitmap image;
	
	private float speedX, speedY;
	
	public BlackParticle(Bitmap img) {
		initRes(img);
		initPos();
	}
	public void initRes(Bitmap img) {
		image = img;
		setWidth(image.getWidth());
		setHeight(image.getHeight());
	}
	public void initPos() {
		rotation = XTool.getNextRnd(0, 360);
		// The angle is in degrees and is converted to radians, and posY subtracts the sine because
		// screen y grows downward.
		float r_cos = FloatMath.cos((float)(rotation*Math.PI/180.0f));
		float r_sin = FloatMath.sin((float)(rotation*Math.PI/180.0f));
		
		posX = Common.viewWidth/2 + DISTANCE * r_cos;
		posY = Common.viewHeight/2 - DISTANCE * r_sin;
		// Velocity is the inward unit vector times SPEED, so the centre is reached after 200/40 =
		// 5 cycles. At 90 degrees the particle starts 200 above the centre and moves down 40 per
		// cycle.
		speedX = -SPEED * r_cos;
		speedY = SPEED * r_sin;
		hp = 1;
	}
	
	
	@Override
	public void draw(Canvas c, Paint p, float offX, float offY) {
		if (bDead)		return;
		
		float x = posX+offX;
		float y = posY+offY;
		XTool.drawImage(c, image, x, y, -rotation, false, false);
	}
	public void die() {
		bDead = true;
	}
	public boolean isDead() {
		return bDead;
	}
	public boolean isInView(int x, int y, int w, int h) {
		return XTool.isRectIntersected(posX, posY, getWidth(), getHeight(), x, y, w, h);
	}
	@Override
	public void cycle() {
		if (bDead)		return;
		
		countTime++;
		posX += speedX;
		posY += speedY;
	}
	
	public int getWidth() {
		return width;
	}
	public void setWidth(int w) {
		width = w;
	}
	public int getHeight() {
		return height;
	}
	public void setHeight(int h) {
		height = h;
	}
}
