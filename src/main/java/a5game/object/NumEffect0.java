/*
 * Shows a score-style bitmap that rises into place while fading in, holds still, then keeps rising
 * while fading out before marking itself dead. The constructor reads the image size and computes
 * three heights. cycle drives a three-step action machine over those heights, and draw renders the
 * image at a fixed 1.3 zoom with the current alpha.
 */
package a5game.object;

import a5game.common.Common;
import a5game.common.XTool;
import a5game.fruit.port10086_sinas.FruitData;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class NumEffect0 extends MapElement{
	private float alpha;
	
	private int width,height;							// 物件的长宽 单位为pixel
	private Bitmap image;							//图像
	private static float zoom=1.3f,dy=50,speedY=20;
	private boolean bDead;
	
	public static final byte
	ACTION_APPEAR		=0,	
	ACTION_STAY			=1,
	ACTION_DISAPPEAR	=2;
	
	
	private byte action,preAction;
	private int actionTime;
	private static final int BONUSTIME 		= 1000;
	/**
	 * Three heights dy apart: start, rest and end. posY moves from index 0 toward index 2 because
	 * each step subtracts speedY.
	 */
	private float bonusYs[] ;
	
	
	public NumEffect0(Bitmap image,float xLeft,float yTop){
		initRes(image);
		initPos(xLeft,yTop);
	}
	
	private void initPos(float xLeft,float yBottom){
		// 初始化y 
		posX = xLeft;
		bonusYs = new float[3];
		// With yBottom 200, height 40 and dy 50 these are 230, 180 and 130; height/2 is integer
		// division.
		bonusYs[0] = yBottom-height/2+dy;
		bonusYs[1] = yBottom-height/2;
		bonusYs[2] = yBottom-height/2-dy;
		posY=bonusYs[0];
		if(posX<=0)posX=0;
		else if(posX+width>=Common.viewWidth)posX=Common.viewWidth-width;
		// If the end height would reach the top edge, the three heights are pinned to 100, 50 and
		// 0. If the start lies below the view, they are pinned to the bottom instead.
		if(posY-dy*2f<=0){
			bonusYs[0] = dy*2f;
			bonusYs[1] = dy;
			bonusYs[2] = 0;
			posY=bonusYs[0];
		}else if(bonusYs[0]>=Common.viewHeight){
			bonusYs[0] = Common.viewHeight;
			bonusYs[1] = Common.viewHeight-dy;
			bonusYs[2] = Common.viewHeight-dy*2f;
			posY=bonusYs[0];
		}
			
		
		action = ACTION_APPEAR;
	}
	
	public void initRes(Bitmap image){
		this.image = image;
		width = this.image.getWidth();
		height = this.image.getHeight();
	}
	
	public void draw(Canvas c, Paint p, float offX, float offY){
		if(!bDead){
			float drawX = 0;
			float drawY = 0;
			drawX = posX+offX;
			drawY = posY+offY;
			XTool.drawImage(c, image, drawX, drawY,
					zoom, zoom, true, 0, false,alpha);
		}
		
		
	}
	
	public byte getAction() {
		return action;
	}

	public void setAction(byte action) {
		// Only a real change resets actionTime, so STAY counts ticks from its own start.
		if(this.action!=action){
			preAction = this.action;
			this.action = action;
			actionTime = 0;
		}
	}
	
	public void die() {
		bDead = true;
	}
	public boolean isDead() {
		return bDead;
	}
	
	// 始终视为在视图内
	public boolean isInView(int offX, int offY, int width, int height){
		return true;
	}
	public void cycle(){
		if(!bDead){	
			countTime++;
			actionTime++;
			switch(action){
			case ACTION_APPEAR:
				// Alpha comes from the distance to the rest height before the move. From 230 it is
				// 0, then 0.6 at 210 and 0.8 at 190, before the clamp to 180 ends the step.
				alpha = (dy-XTool.getAbs((posY - bonusYs[1])))/dy;
				posY-=speedY;
				if(posY<=bonusYs[1]){
					posY = bonusYs[1];
					setAction(ACTION_STAY);
				}
				break;
			case ACTION_STAY:
				// Holds until the tick count times FruitData.INTERVAL_UPDATE reaches BONUSTIME.
				if(actionTime*FruitData.INTERVAL_UPDATE>=BONUSTIME){
					setAction(ACTION_DISAPPEAR);
				}
				break;
			case ACTION_DISAPPEAR:
				// Here alpha falls as posY leaves the rest height: 1 at 180, 0.6 at 160, 0.2 at
				// 140, and then the clamp to 130 kills it.
				alpha = (dy-XTool.getAbs((posY - bonusYs[1])))/dy;
				posY-=speedY;
				if(posY<=bonusYs[2]){
					posY = bonusYs[2];
					die();
				}
				break;
			}
				
			
		}
		
	}

}
