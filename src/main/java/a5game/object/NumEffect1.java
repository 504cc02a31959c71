/*
 * Pops a bitmap in and out by zoom alone: it grows from nothing, overshoots, settles, holds,
 * swells again and shrinks away, then marks itself dead. One constructor takes a single image and
 * the other a frame array that draw alternates. Both clamp the position so the unscaled image sits
 * inside the view. cycle advances the zoom through the five states, and draw renders at that zoom
 * with full alpha.
 */
package a5game.object;

import a5game.common.Common;
import a5game.common.XTool;
import a5game.fruit.port10086_sinas.FruitData;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class NumEffect1 extends MapElement{
	/**
	 * The type values and the state values reuse 0 and 1. They are kept apart in the separate
	 * fields type and ne1State.
	 */
	public static final int
	NORMAL		= 0,
	TWINKLE		= 1,
	IN 			= 0,									//在进入状态
	SHOWIN 		= 1,									//准备显示状态
	SHOW 		= 2,									//显示状态
	SHOWOUT 	= 3,									//离开显示状态
	OUT 		= 4;									//离开状态
										
	private int type;
	
	private int width,height;							// 物件的长宽 单位为pixel
	private boolean bDead;
	public Bitmap image;								//图像
	public Bitmap[] images;								//图像数组
	public int hp;										//生命力

	public NumEffect1(Bitmap image, float xLeft,float yTop){
		type = NORMAL;
		zoom = 0;
		initRes(image);
		init(xLeft,yTop);
	}
	public NumEffect1(Bitmap[] image, float xLeft,float yTop){
		type = TWINKLE;
		zoom = 0;
		initRes(image);
		init(xLeft,yTop);
	}
	private void initRes(Bitmap[] images){
		this.images = images;
		width = this.images[0].getWidth();
		height = this.images[0].getHeight();
	}
	
	public void initRes(Bitmap image){
		this.image = image;
		width = this.image.getWidth();
		height = this.image.getHeight();
	}
	
	public void init(float xLeft,float yTop){
		posX = xLeft;
		posY = yTop;
		if(posX<=0)posX=0;
		else if(posX+width>=Common.viewWidth)posX=Common.viewWidth-width;
		if(posY <= 0)posY = 0;
		else if(posY+height >= Common.viewHeight)posY = Common.viewHeight - height;
		
		hp = 1;
		ne1State = IN;
	}
	
	
	
	private static final float ZOOMSPEED = 0.4f;
	private static final float SHOWTIME = 1000;
	private int ne1State;
	private int showCount;
	private float zoom;
	public void cycle(){
		if(!bDead){
			countTime++;
		
			switch(ne1State){
			case IN:
					// At 0.4 per tick the zoom goes 0.4, 0.8, 1.2, 1.6, so this takes four ticks.
					zoom += ZOOMSPEED;
					if(zoom >= 1.6f){
						zoom = 1.6f;
						ne1State = SHOWIN;
					}
				break;
			case SHOWIN:
					zoom += -ZOOMSPEED;
					// From 1.6, one step gives 1.2 and the next gives 0.8, which is clamped up to
					// 1.
					if(zoom <= 1){
						zoom = 1f;
						ne1State = SHOW;
					}
				break;
			case SHOW:
				showCount ++;
				// showCount starts at zero and only SHOW increments it, so it times the single
				// hold in ticks times FruitData.INTERVAL_UPDATE.
				if(showCount*FruitData.INTERVAL_UPDATE >= SHOWTIME){
					ne1State = SHOWOUT;
				}
				break;
			case SHOWOUT:
				zoom += ZOOMSPEED;
				if(zoom >= 1.6f){
					zoom = 1.6f;
					ne1State = OUT;
				}
				break;
			case OUT:
				// From 1.6 the zoom falls 1.2, 0.8, 0.4 and then about 0, so the effect vanishes
				// after roughly four ticks.
				zoom += -ZOOMSPEED;
				if(zoom <= 0){
					zoom = 0;
					die();
				}
				break;
			}
		}
	}
	
	public void draw(Canvas c, Paint p, float offX, float offY){
		if(!bDead){
			float drawX = 0;
			float drawY = 0;
			drawX = posX+offX;
			drawY = posY+offY;
			switch(type){
			case NORMAL:
				XTool.drawImage(c, image, drawX, drawY,
						zoom, zoom,true,0,false,1);
				
				break;
			case TWINKLE:
				// countTime/3 modulo 2 switches between the first two frames every three ticks, so
				// the array needs at least two images.
				XTool.drawImage(c, images[(countTime/3)%2], drawX, drawY,
						zoom, zoom,true,0,false,1);
				break;
			}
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
}
