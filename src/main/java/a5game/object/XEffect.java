/*
 * Pops a bitmap in, holds it, then pops it out, by stepping zoom through five states on each
 * cycle. IN grows from 0.5 to 1.6, SHOWIN shrinks to 1.0, SHOW waits SHOWTIME, SHOWOUT grows back
 * to 1.6, and OUT shrinks to 0, where die ends drawing and cycling.
 */
package a5game.object;

import a5game.common.XTool;
import a5game.fruit.port10086_sinas.FruitData;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class XEffect extends MapElement{

    //Action Type
	public static final int	IN			   = 0;
	public static final int	SHOWIN		   = 1;
	public static final int	SHOW		   = 2;
	public static final int	SHOWOUT		   = 3;
	public static final int	OUT			   = 4;
	
    private static final float ZOOMSPEED  = 0.4f;
    private static final float SHOWTIME = 2000f;

    private int height,width;

    public Bitmap image;
    public int hp;

    private float zoom = 0;
    
    private boolean bDead;
    private float rotation;
    private int xState;
    private int showCount;
public  XEffect(Bitmap image, float x, float y) {
    initRes(image);
    init(x,y);
}

public void initRes(Bitmap image)
{
    this.image=image;
    width= image.getWidth();
    height= image.getHeight();
}
    
public void init(float x, float y)
{
    posX = x; posY = y;
    zoom = 0.5f;    
    hp=1;
    xState = IN;
}

@Override
public void draw(android.graphics.Canvas canvas, android.graphics.Paint paint, float offsetX, float offsetY) {
    if (bDead) return;
    float x = posX + offsetX;
    float y = posY + offsetY;
    XTool.drawImage(canvas, image, x, y, zoom,zoom, true,rotation,true,false,1);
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
    
    
    /**叠代*/
    @Override
	public void cycle()
    {
        if (bDead) return;
        countTime++;
    	switch (xState) {
		case IN:
		{
			zoom+=ZOOMSPEED;
			// From 0.5 in steps of 0.4 this gives 0.9, then 1.3, then 1.7, which is clamped to 1.6
			// on the third cycle.
			if(zoom>=1.6f){
				zoom=1.6f;
				xState=SHOWIN;
			}
			break;
		}
		case SHOWIN:
		{
			zoom-=ZOOMSPEED;
			if(zoom<=1.0f){
				zoom=1.0f;
				xState=SHOW;
			}
			break;
		}
		case SHOW:
		{
			showCount++;
			// showCount only grows in this state, so the hold lasts until the cycles' total
			// INTERVAL_UPDATE reaches 2000 units.
			if(showCount*FruitData.INTERVAL_UPDATE>=SHOWTIME){
				xState=SHOWOUT;
			}
			break;
		}
		case SHOWOUT:
		{
			zoom+=ZOOMSPEED;
			if(zoom>=1.6f){
				zoom=1.6f;
				xState=OUT;
			}
			break;
		}
		case OUT:
		{
			zoom-=ZOOMSPEED;
			// 1.6 falls by 0.4 per cycle to roughly zero in four or five cycles, depending on
			// float rounding, and is then clamped to 0 before die.
			if(zoom<=0f){
				zoom=0f;
				die();
			}
			break;
		}
		default:
			break;
		}
    }
    
}
