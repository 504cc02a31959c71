/*
 * Draws a spinning star particle that flies in a straight line while shrinking and fading, then
 * marks itself dead. The direction constructor picks a random velocity, and the angle constructor
 * sets a fixed speed along a heading. cycle then moves, spins, shrinks and fades the star each
 * tick.
 */
package a5game.object;

import a5game.common.XTool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.FloatMath;

public class OneStarEffect extends MapElement{
	public int hp;										//生命力
	private int width,height;							// 物件的长宽 单位为pixel
	private boolean bDead;
	float dirDegrees;
	int direction;
	public static final int
		LEFT 		= 0,
		UP			= 1,
		RIGHT		= 2,
		DOWN		= 3,
		SPEED		= 18;
	private static final float ZOOMSPEED = 0.2f;
	private static final float ALPHASPEED = 0.1f;
	
	public Bitmap image;								//图像

	private float speedX,speedY;;
	/**
	 * Each star starts at a random rotation and turns 20 degrees per cycle.
	 */
	private float rotation = XTool.getNextRnd(0, 360);
	private float alpha = 1;
	private float zoom = 2;
	public OneStarEffect(int dir,Bitmap image, float xLeft,float yTop){
		direction = dir;
		initRes(image);
		init(xLeft,yTop);
	}
	
	public OneStarEffect(Bitmap image, float xLeft,float yTop,float d){
		initRes(image);
		posX = xLeft;
		posY = yTop;
		setDir(d);
	}
	
	public void setDir(float d){
		dirDegrees = d;
		float r = (float)Math.toRadians(dirDegrees);
		float sin = FloatMath.sin(r);
		float cos = FloatMath.cos(r);
		// Angle 90 gives cos 0 and sin 1. With screen y growing downward, the star then moves 18
		// pixels down per tick.
		speedX = SPEED*cos;
		speedY = SPEED*sin;
	}
	public void initRes(Bitmap image){
		this.image = image;
		width = this.image.getWidth();
		height = this.image.getHeight();
	}
	
	public void init(float xLeft,float yTop){
		posX = xLeft;
		posY = yTop;
		// Only LEFT and RIGHT pick a velocity here: a horizontal speed of 4 to 20 pixels per tick
		// away from that side, and a vertical speed between -20 and 20.
		switch(direction){
		case LEFT:
			speedX = XTool.getNextFloat(-20, -4);
			speedY = XTool.getNextFloat(-20, 20);
			break;
		case RIGHT:
			speedX = XTool.getNextFloat(4, 20);
			speedY = XTool.getNextFloat(-20, 20);
			break;
		}
			
		
		hp = 1;
	}
	
	public void draw(Canvas c, Paint p, float offX, float offY){
		if(!bDead){
			float drawX = 0;
			float drawY = 0;
			drawX = posX+offX;
			drawY = posY+offY;
			XTool.drawImage(c, image, drawX, drawY, zoom, zoom, true,rotation, true,false,alpha);

		}
		
		
	}
	
	public void die() {
		bDead = true;
	}
	public boolean isDead() {
		return bDead;
	}
	
	// 判断物件是否与当前的窗口相交，也就是说物件是否需要显示
	public boolean isInView(int offX, int offY, int width, int height){
		return XTool.isRectIntersected(posX, posY, this.width, this.height, offX, offY, width, height);
	}
	public void cycle(){
		if(!bDead){	
			countTime++;
			posX+=speedX;
			posY+=speedY;
			rotation+=20;
			alpha+=-0.1f;
			zoom+=-ZOOMSPEED;
			// Alpha starts at 1 and zoom at 2, so each needs about ten ticks to reach zero; death
			// waits for both.
			if(alpha <=0&&zoom<=0)
				die();
			
		}
		
	}

}
