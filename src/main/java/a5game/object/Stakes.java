/*
 * Models a fixed obstacle whose bitmap is drawn at its position and whose collision shape depends
 * on its type. The constructor stores the type, initRes takes the bitmap size and init places it,
 * shrinking the shared geometry for a 320-high view. hitStakes builds boxes from that geometry and
 * returns -1 or a side code. After die, draw and cycle do nothing.
 */
package a5game.object;

import a5game.common.Common;
import a5game.common.XTool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**尖刺*/
public class Stakes extends MapElement{

    /**游泳圈**/
    public static final int 	SWIMRING		= 0;
    /**1形上的木栅栏**/
    public static final int     SLOPE0     	= 1;
    /**1形下的木栅栏**/
    public static final int     SLOPE1    	 	= 2;
    /**桩**/
    public static final int     PILE     	= 3;
    
   /**
    * These are static, so all instances share them. init overwrites them when Common.viewHeight is
    * 320, and any other height keeps whatever is already there. slopeNum is never changed.
    */
   private static float thickNess= 20;//厚度
   private static float slopeY00= 135;
   private static float slopeY01= 0;
   private static float slopeY10= 194;
   private static float slopeY11= 304;
   private static float slopeNum= 20;
   private static float slopeHeight= 20;
   private static float pileDx= 25;
   private static float pileDy= 5;
   private static float pileWidth= 60;

    //Action Type
    /**追踪状态**/
    public static final byte ACTION_TRACK = 0;
    /**停止状态**/
    public static final byte ACTION_STAY = 1;

    private float width,height;

    public Bitmap image;
    public int hp;

    private byte action;

    private boolean bDead;

    private byte preAction;
    private int actionTime;
    private int stakeType;
    
    public Stakes(Bitmap image,int stakeType,float x,float y) {
        this.stakeType=stakeType;
    	initRes(image);
        init(x,y);
    }

    public void initRes(Bitmap image)
    {
        this.image=image;
        width= image.getWidth();
        height= image.getHeight();
        hp=1;
    }
    
    public void init(float x, float y)
    {
        posX = x; posY = y;

        action = ACTION_TRACK;
        
        switch(Common.viewHeight)
        {
            case 320:
            	thickNess= 15;//厚度
        	   slopeY00= 99;
        	   slopeY01= 0;
        	   slopeHeight= 10;
        	   slopeY10= 121;
        	   slopeY11= 202;
        	   pileDx= 14;
        	   pileDy= 4;
        	   pileWidth= 40;
                break;
            default:
            	break;
        }
    }

    @Override
    public void draw(android.graphics.Canvas canvas, android.graphics.Paint paint, float offsetX, float offsetY) {
        if (bDead) return;
        float x = posX + offsetX;
        float y = posY + offsetY;

        switch (action) {
        case ACTION_TRACK:
        case ACTION_STAY:
            XTool.drawImage(canvas, image, x, y,0f, false);
    		break;
        }

    }

    public byte getAction()
    {
        return action;
    }
    public void setAction(byte action)
    {
        // Only a real change records preAction and restarts actionTime.
        if (this.action != action) {
            this.preAction = this.action;
            this.action = action;
            this.actionTime = 0;
        }
    }
    /**死亡**/
    public void die()
    {
        bDead = true;
    }
    public boolean isDead()
    {
        return bDead;
    }
    public boolean isInView(int x, int y, int w, int h)
    {
        return XTool.isRectIntersected(posX, posY, width, height, x, y, w, h);
    }
    @Override
	public void cycle()
    {
        if (bDead) return;
        countTime++;

        actionTime++;

        switch(action)
        {
            case ACTION_TRACK:
                break;
        }
    }
    
    
    /**
     * 是否和障碍物相碰
     * 返回值：如果没碰到，返回-1
     * 			如果碰到，返回相应的方向0,1,2,3
     */
    public int hitStakes(float charaX, float charaY, int charaWidth, int charaHeight){
    	// Boxes are tested in order and the first hit wins; an unknown type returns -1.
    	switch (stakeType) {
		case SWIMRING:
			// Full-width band starting at the image's vertical middle, 2*thickNess tall.
			if(XTool.isRectIntersected(posX, posY+height/2, width, 2*thickNess, charaX, charaY, charaWidth, charaHeight))
				return 1;
			break;

		case Stakes.SLOPE0:
			// Columns are width/slopeNum wide and slopeHeight tall, their height above the image
			// bottom moving from slopeY00 toward slopeY01. With defaults, column 10 sits
			// 135-135*10/20 = 67.5 above the bottom. Only columns 0 to 18 are tested.
			for (int i = 0; i < slopeNum-1; i++) {
				if(XTool.isRectIntersected(posX+width*i/slopeNum, posY+height-(slopeY00+(slopeY01-slopeY00)*i/slopeNum), width/slopeNum, slopeHeight, charaX, charaY, charaWidth, charaHeight))
					return 1;
			}
			break;
		case Stakes.SLOPE1:
			// Columns 1 to 19 instead, with heights from slopeY10 toward slopeY11; with defaults,
			// column 1 sits 194+110/20 = 199.5 above the bottom.
			for (int i = 1; i < slopeNum; i++) {
				if(XTool.isRectIntersected(posX+width*i/slopeNum, posY+height-(slopeY10+(slopeY11-slopeY10)*i/slopeNum), width/slopeNum, slopeHeight, charaX, charaY, charaWidth, charaHeight))
					return 1;
			}
			break;
		case PILE:
			// Square of side pileWidth at (pileDx, pileDy): 0 is the left half of the inner band,
			// 1 the top strip, 2 the right half, 3 the bottom strip. With defaults, the left box
			// is 30 wide and 60-40 = 20 tall.
			if(XTool.isRectIntersected(posX+pileDx, posY+pileDy+thickNess, pileWidth/2, pileWidth-2*thickNess, charaX, charaY, charaWidth, charaHeight))
				return 0;
			if(XTool.isRectIntersected(posX+pileDx, posY+pileDy, pileWidth, thickNess, charaX, charaY, charaWidth, charaHeight))
				return 1;
			if(XTool.isRectIntersected(posX+pileDx+pileWidth/2, posY+pileDy+thickNess, pileWidth/2, pileWidth-2*thickNess, charaX, charaY, charaWidth, charaHeight))
				return 2;
			if(XTool.isRectIntersected(posX+pileDx, posY+pileDy+pileWidth-thickNess, pileWidth, thickNess, charaX, charaY, charaWidth, charaHeight))
				return 3;
			break;
		}
    	return -1;
    }
}
