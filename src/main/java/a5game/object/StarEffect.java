/*
 * Plays a burst of two particle groups, fifteen larger and fifteen smaller copies of one bitmap,
 * that fly out from one point, spin together and then fade. The constructor sets the zooms, a
 * random start rotation and the direction before init, because init reads direction to pick each
 * particle's random velocity. Each cycle moves the particles and slows their horizontal motion
 * over the first COUNTTIMEMAX of elapsed time. After that it lowers alpha until die stops both
 * cycle and draw.
 */
package a5game.object;

import a5game.common.XTool;
import a5game.fruit.port10086_sinas.FruitData;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.lang.reflect.Array;

/**星星播放效果*/
public class StarEffect extends MapElement{

    /**
     * Length of the slow-down phase, compared with countTime times FruitData.INTERVAL_UPDATE.
     */
    private static final int 	COUNTTIMEMAX   = 1000;

    private static final int   BALLNUM      = 15;
    private static final int   GRAINNUM     = 15;
    private static final float  ALPHASPEED  = 0.1f;
    public static final int LEFT = 0;
    public static final int MIDDLE = 1;
    public static final int RIGHT = 2;
    public static final int MIDDLE1 = 3;
    private int height,width;

    public Bitmap image;
    public int hp;
    private float [][]ballXY=new float [BALLNUM][2];
    private float [][]grainXY=new float [GRAINNUM][2];
    private float []ballSpeedX=new float [BALLNUM];
    private float []ballSpeedY=new float [BALLNUM];
    private float []grainSpeedX=new float [GRAINNUM];
    private float []grainSpeedY=new float [GRAINNUM];
    private float		  ballZoom,grainZoom;
    private float 		  rotation;
    private float         alpha;
    private boolean bDead;
    
    int direction;
public  StarEffect(int dir, Bitmap image, float x, float y) {
	
	// Default zooms draw balls at full size and grains at 0.6.
	this(dir,image,x,y,1f,0.6f);
}

public  StarEffect(int dir, Bitmap image, float x, float y,float ballZoom,float grainZoom) {
	
	this.ballZoom=ballZoom;
	this.grainZoom=grainZoom;
	this.rotation=XTool.getNextRnd(0, 360);
	this.alpha=1;
	this.direction=dir;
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
    for(int i=0;i<BALLNUM;i++){
    	ballXY[i][0]=x;
    	ballXY[i][1]=y;
    }
    for(int i=0;i<GRAINNUM;i++){
    	grainXY[i][0]=x;
    	grainXY[i][1]=y;
    }
    // LEFT and RIGHT give horizontal speeds of one sign only, while MIDDLE and MIDDLE1 spread both
    // ways, and grains get wider ranges than balls. Any other direction leaves every speed at
    // zero, so all particles stay on the start point.
    switch (direction) {
	case LEFT:
	{
		for(int i=0;i<BALLNUM;i++){
	    	ballSpeedX[i]=XTool.getNextFloat(-20f, -4f);
	    	ballSpeedY[i]=XTool.getNextFloat(-8f, 8f);
	    }
	    for(int i=0;i<GRAINNUM;i++){
	    	grainSpeedX[i]=XTool.getNextFloat(-30f, -6f);
	    	grainSpeedY[i]=XTool.getNextFloat(-12f, 12f);
	    }
	    break;
	}
	case MIDDLE:
	{
		for(int i=0;i<BALLNUM;i++){
	    	ballSpeedX[i]=XTool.getNextFloat(-12f, 12f);
	    	ballSpeedY[i]=XTool.getNextFloat(-8f, 8f);
	    }
	    for(int i=0;i<GRAINNUM;i++){
	    	grainSpeedX[i]=XTool.getNextFloat(-24f, 24f);
	    	grainSpeedY[i]=XTool.getNextFloat(-12f, 12f);
	    }
	    break;
	}
	case RIGHT:
	{
		for(int i=0;i<BALLNUM;i++){
	    	ballSpeedX[i]=XTool.getNextFloat(4f, 20f);
	    	ballSpeedY[i]=XTool.getNextFloat(-8f, 8f);
	    }
	    for(int i=0;i<GRAINNUM;i++){
	    	grainSpeedX[i]=XTool.getNextFloat(6f, 30f);
	    	grainSpeedY[i]=XTool.getNextFloat(-12f, 12f);
	    }
	    break;
	}
	case MIDDLE1:
	{
		for(int i=0;i<BALLNUM;i++){
	    	ballSpeedX[i]=XTool.getNextFloat(-8f, 8f);
	    	ballSpeedY[i]=XTool.getNextFloat(-8f, 8f);
	    }
	    for(int i=0;i<GRAINNUM;i++){
	    	grainSpeedX[i]=XTool.getNextFloat(-12f, 12f);
	    	grainSpeedY[i]=XTool.getNextFloat(-12f, 12f);
	    }
	    break;
	}
	default:
		break;
	}
    hp = 1;
}

@Override
public void draw(android.graphics.Canvas canvas, android.graphics.Paint paint, float offsetX, float offsetY) {
    if (bDead) return;
    float x = posX + offsetX;
    float y = posY + offsetY;
    for(int i=0;i<BALLNUM;i++){
    	XTool.drawImage(canvas, image, ballXY[i][0] + offsetX, ballXY[i][1] + offsetY, ballZoom,ballZoom, true,rotation,true,false,alpha);
    }
    for(int i=0;i<GRAINNUM;i++){
    	XTool.drawImage(canvas, image, grainXY[i][0] + offsetX, grainXY[i][1] + offsetY, grainZoom,grainZoom, true,rotation,true,false,alpha);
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
    /**叠代*/
    @Override
	public void cycle()
    {
        if (bDead) return;
        countTime++;
    
       // Elapsed time in the units of COUNTTIMEMAX, held at COUNTTIMEMAX once it gets there.
       int countTime1=countTime*FruitData.INTERVAL_UPDATE;
        if(countTime1>=COUNTTIMEMAX){
        	countTime1=COUNTTIMEMAX;
        	// Fading starts only after that clamp; at 0.1 per cycle alpha reaches zero after about
        	// ten more cycles.
        	alpha-=ALPHASPEED;
        	if(alpha<=0){
        		die();
        	}
        }
        
        // One rotation shared by all thirty particles.
        rotation+=20f;
        for(int i=0;i<BALLNUM;i++){
        	// Horizontal speed is scaled by (COUNTTIMEMAX - countTime1 + 200)/1000, which falls
        	// from 1.2 at the start to 0.2 once clamped; at countTime1 = 500 the factor is 0.7.
        	// Vertical speed is never scaled.
        	ballXY[i][0]+=ballSpeedX[i]*(COUNTTIMEMAX-countTime1+COUNTTIMEMAX/5)/COUNTTIMEMAX;
        	ballXY[i][1]+=ballSpeedY[i];
        }
        for(int i=0;i<GRAINNUM;i++){
        	grainXY[i][0]+=grainSpeedX[i]*(COUNTTIMEMAX-countTime1+COUNTTIMEMAX/5)/COUNTTIMEMAX;
        	grainXY[i][1]+=grainSpeedY[i];
        }
    }
}
