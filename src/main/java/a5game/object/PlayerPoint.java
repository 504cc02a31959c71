/*
 * Holds one swipe-trail point whose only behaviour is to expire: cycle marks it dead once
 * countTime reaches 3, and Player then removes it. isInView tests the point itself rather than a
 * box, and draw renders nothing.
 */
package a5game.object;

import a5game.common.XTool;

import android.graphics.Canvas;
import android.graphics.Paint;

public class PlayerPoint extends MapElement{
	
	private boolean bDead;
	
	public PlayerPoint(float x, float y){
		posX = x;
		posY = y;
		setDead(false);
	}
	
	/**
	 * The position is left to setPos, which Player's interpolation calls right after.
	 */
	public PlayerPoint(){
		setDead(false);
	}
	
	public void setPos(float px, float py){
		posX = px;
		posY = py;
	}
	public void cycle(){
		countTime++;
		if(countTime>= 3){
			die();
		}
	}
	
	public void die() {
		bDead = true;
	}
	
	public boolean isInView(int offX, int offY, int width, int height){
		return XTool.isPointInRect(posX, posY, offX, offY, width, height);
	}
	
	public void draw(Canvas c, Paint p, float offX, float offY){
		float drawX = 0;
		float drawY = 0;
		drawX = posX+offX;
		drawY = posY+offY;
		
		
	}

	public boolean isDead() {
		return bDead;
	}

	public void setDead(boolean bDead) {
		this.bDead = bDead;
	}
	
}
