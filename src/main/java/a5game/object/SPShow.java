/*
 * Keeps an on-screen icon for one special game state alive while that state lasts. Construction
 * places it one image height above the top at its target x. cycle eases it toward the target and
 * checks the matching flag on the game state.
 */
package a5game.object;

import a5game.client.A5GameState;
import a5game.common.XTool;
import a5game.gamestate.GS_Game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

// 特殊状态提示图标，从屏幕上方滑入目标位置，状态结束时消失

public class SPShow extends MapElement{
	/**
	 * spType selects which GS_Game flag cycle watches.
	 */
	public static final int DOUBLE=0,HOT=1,FREEZE=2;
	private float tarX,tarY;
	
	private float width,height;							// 物件的长宽 单位为pixel
	private boolean bDead;
	public Bitmap image;								//图像
	private static final int SHOWTIME = 5;
	public int hp;
	private int spType;
	private A5GameState gs;

	public SPShow(Bitmap image,int type, float xCenter,float yCenter){
		spType = type;
		initRes(image);
		setPos(xCenter,yCenter);
		posX = tarX;
		posY = -height;
	}
	public SPShow(A5GameState gs,Bitmap image, int type, float x,
			float y) {
		// cycle casts gs to GS_Game, so this is the constructor that supports cycling.
		this(image,type,x,y);
		this.gs = gs;
	}

	public void initRes(Bitmap image){
		this.image = image;
		width = this.image.getWidth();
		height = this.image.getHeight();
		hp = 1;
	}
	
	public void setPos(float xCenter,float yTop){
		tarX = xCenter;
		tarY = yTop;
		
	}
	
	public float getX(){
		return posX;
	}
	public float getY(){
		return posY;
	}
	
	public void draw(Canvas c, Paint p, float offX, float offY){
		if(!bDead){
			float drawX = 0;
			float drawY = 0;
			drawX = posX+offX;
			drawY = posY+offY;
			XTool.drawImage(c, image, drawX, drawY, 0, false);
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
			// Each tick covers a fifth of the remaining distance. Moving from -40 toward 100, posY
			// goes to -12, then 10.4, approaching the target without ever quite reaching it.
			posX += (tarX - posX)/SHOWTIME;
			posY += (tarY - posY)/SHOWTIME;
			switch(spType){
			case DOUBLE:
				// The icon dies on the first cycle after its state flag turns off.
				if(!((GS_Game)gs).isbDouble()){
					die();
				}
				break;
			case HOT:
				if(!((GS_Game)gs).isbHot()){
					die();
				}
				break;
			case FREEZE:
				if(!((GS_Game)gs).isbFreezed()){
					die();
				}
				break;
			}
			
		}
		
	}
	/**
	 * These accessors expose the image size read in initRes; in this code, setting them changes
	 * only the isInView box.
	 */
	public float getWidth() {
		return width;
	}
	public void setWidth(float width) {
		this.width = width;
	}
	public float getHeight() {
		return height;
	}
	public void setHeight(float height) {
		this.height = height;
	}

}
