/*
 * Moves a spinning bitmap, drawn at a fixed alpha, along a curve from a start point through two
 * control points to an end point. It waits at the start in ACTION_STAY; under ACTION_TRACK each
 * cycle moves it to XTool.getBezier at trackTime and advances trackTime until it dies at 1.
 */
package a5game.object;

import a5game.common.XTool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class UnlockLight extends MapElement{

    //Action Type
    /**沿曲线追踪状态**/
    public static final byte ACTION_TRACK = 0;
    /**停止状态**/
    public static final byte ACTION_STAY = 1;

    public Bitmap image;
    public float startX;
    public float startY;
    public float control1X;
    public float control1Y;
    public float control2X;
    public float control2Y;
    public float endX;
    public float endY;
    private float alpha;
    /**旋转角度*/
    public int rotation;
    private byte action;
   
    
    private boolean bDead;
    float trackTime;
    
public UnlockLight(Bitmap image,float startX,float startY,float c1x,float c1y,float c2x,float  c2y,float endX,float endY,float alpha) {
    this.image=image;
    this.startX=startX;
    this.startY=startY;
    control1X = c1x;
    control1Y = c1y;
    control2X = c2x;
    control2Y = c2y;
    this.endX=endX;
    this.endY=endY;
    this.alpha=alpha;
    this.posX=startX;
    this.posY=startY;
    setAction(ACTION_STAY);
}


@Override
public void draw(android.graphics.Canvas canvas, android.graphics.Paint paint, float offsetX, float offsetY) {
    if (bDead) return;
    float x = posX + offsetX;
    float y = posY + offsetY;
    if(image!=null)
    	XTool.drawImage(canvas, image, x, y, 1f, 1f, rotation, true, false, alpha);
}

    public byte getAction()
    {
        return action;
    }
    public void setAction(byte action)
    {
        // No previous action or timer is kept, so re-entering ACTION_TRACK continues from the
        // current trackTime.
        this.action=action;
            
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
        // Turns 4 degrees per cycle and wraps to 0 at 360, one turn every 90 cycles.
        rotation+=4;
        if(rotation>=360)
        	rotation=0;
        switch(action)
        {
           case ACTION_TRACK:
    		    // Position is read before trackTime grows, so the first tracking frame sits
    		    // exactly on the start point.
    		    posX=XTool.getBezier(startX, control1X, control2X, endX, trackTime);
    		    posY=XTool.getBezier(startY, control1Y, control2Y, endY, trackTime);
            // At 0.03 per cycle this passes 1 after about 34 cycles, so the last drawn point falls
            // just short of the end.
            trackTime+=0.03f;
            if(trackTime>=1){
            	die();
            }
                break;
        }
    }
}
