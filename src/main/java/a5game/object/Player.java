/*
 * Builds and draws the swipe trail. Touch moves add evenly spaced points, each point dies a few
 * cycles later, and the remaining points are drawn as a chain of rotated images between
 * neighbours. handleEvent fills the shared pointSet, and cycle ages and prunes it and plays a
 * swipe sound when the trail is long. getRectIntersected tests the trail against a target
 * rectangle and stores the hit segment's angle. Touch handling casts gs to GS_Game, so it needs
 * one of the game-state constructors.
 */
package a5game.object;

import a5game.client.A5GameState;
import a5game.common.Common;
import a5game.common.Rectangle;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.fruit.port10086_sinas.FruitData;
import a5game.fruit.port10086_sinas.Utilities;
import a5game.gamestate.GS_Game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import java.util.Vector;

public class Player extends MapElement{
	
	private static final float LINEWIDTHMAX = 30;
	private static final int pointSpace = 4;
	private float lineWidth,lineZoom;
	private A5GameState gs;
	
	private Vector<PlayerPoint> pointSet = new Vector<PlayerPoint>();
	
	private float width,height;							// 物件的长宽 单位为pixel
	
	private double angle;
	
	Bitmap image;									//图像
	Bitmap images[];								//图像数组
	private int imagesNum;									//图像数组的个数
	/**
	 * rate is static, so once any Player is built on a 320-pixel-high view, every later Player
	 * divides its zoom by 1.5.
	 */
	private static float rate = 1;
	public Player(Bitmap image){
		this.image = image;
		width = this.image.getWidth();
		height = this.image.getHeight();
		if (Common.viewHeight == 320) {
			rate = 1.5f;
		}
	}
	
	public Player(Bitmap[] images){
		this.images = images;
		imagesNum = this.images.length;
		width = this.images[0].getWidth();
		height = this.images[0].getHeight();
		if (Common.viewHeight == 320) {
			rate = 1.5f;
		}
	}
	public Player(A5GameState gs,Bitmap[] images){
		this(images);
		this.gs = gs;
		
	}
	public Player(A5GameState gs,Bitmap image){
		this(image);
		this.gs = gs;
	}

	private static final int SPTIME = 100;
	private int spCount;
	
	
	public void cycle(){
		countTime++;
		spCount++;
		// The sound needs a trail of at least 80 points and at least SPTIME since the last play,
		// measured in ticks times FruitData.INTERVAL_UPDATE. The sound id is picked at random from
		// 200 to 203.
		if(pointSet.size()>=80&&spCount*FruitData.INTERVAL_UPDATE>=SPTIME){
			spCount = 0;
			Utilities.spPlay(XTool.getNextRnd(200, 203), 1f, 1f, 0, 0, 1f);
		}
		for(int i=0; i<pointSet.size(); i++){
			PlayerPoint p = pointSet.elementAt(i);
			
			if(p.isDead()){
				
				pointSet.removeElementAt(i);
				// Stepping i back keeps the element that shifted into slot i from being skipped.
				i--;
				
			}else{
			
				p.cycle();
				
				// Points that leave the screen are killed now and removed on the next cycle.
				if(!p.isInView(0, 0, Common.viewWidth, Common.viewHeight))
					p.die();
	
			}
		}
	}
	
	
	
	/**
	 * Returns (x, y) scaled to length 3, so (3, 4) gives (1.8, 2.4). The zero vector returns zeros
	 * and avoids dividing by zero.
	 */
	public float[] getXY(float x, float y){
		float[] rt = new float[2];
		float addx;
		float addy;
		if(x == 0 && y == 0){
			addx = 0;
			addy = 0;
			rt[0] = addx;
			rt[1] = addy;
			return rt;
		}
		addy = (float)(3f*y/Math.sqrt(y*y+x*x));
		addx = (float)(3f*x/Math.sqrt(y*y+x*x));
		rt[0] = addx;
		rt[1] = addy;
		return rt;
	}
	private float rotation;

	public void draw(Canvas c, Paint p, float offX, float offY){
		float drawX = 0;
		float drawY = 0;
		drawX = posX+offX;
		drawY = posY+offY;
		
		int pointNum = pointSet.size();
		
		for(int i=0; i<pointNum;i++){
			if(i != 0){
				PlayerPoint p1 = pointSet.elementAt(i);
				PlayerPoint p0 = pointSet.elementAt(i-1);
				
				p.setColor(0xFFFFFFFF);
				p.setAntiAlias(true);
				// Segments taper: size grows with i over the first four fifths and falls over the
				// last fifth. With 10 points and rate 1, i=8 gives lineZoom 0.8 and i=9 gives
				// (10-9)*4/10 = 0.4.
				if(i > pointNum *4 / 5){
					lineWidth = LINEWIDTHMAX*(pointNum-i)*4f/pointNum;
					lineZoom = (pointNum-i)*4f/(pointNum*rate);
				}else{
					lineWidth = LINEWIDTHMAX*i/pointNum;
					lineZoom = i/(pointNum*rate);
				}
				// Equal x would divide by zero, so vertical segments use 90 degrees. Otherwise
				// atan yields angles from -90 to 90 degrees.
				if (p1.posX == p0.posX) {
					rotation = 90;
				}else{
					rotation = (float) (Math.atan((p1.posY-p0.posY)/(p1.posX-p0.posX))*180/Math.PI);
				}
				p.setStrokeWidth(lineWidth);
				
				if(image!=null){
					// The image is centred on the midpoint of the segment.
					XTool.drawImage(c, image,
							(p0.posX+p1.posX)/2-width/2,(p0.posY+p1.posY)/2-height/2,lineZoom,lineZoom, true, rotation,true,false,1);
				}
				if(images!=null){
				// The frame index changes every two ticks and wraps over imagesNum.
				XTool.drawImage(c, images[(countTime/2)%imagesNum],
						(p0.posX+p1.posX)/2-width/2,(p0.posY+p1.posY)/2-height/2,lineZoom,lineZoom, true, rotation,true,false,1);
				}
			}else{
				lineWidth = 1f;
			}
			
		}
		
	}
	
	public void handleEvent(XMotionEvent event){
		float px = event.getX();
		float py = event.getY();
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			// A new touch starts a fresh trail and resets the combo.
			getPointSet().removeAllElements();
			((GS_Game)gs).setCombo(0);
		}else if(event.getAction() == MotionEvent.ACTION_MOVE){
			addPointSet(px, py);
		}else if(event.getAction() == MotionEvent.ACTION_UP){
			
		}
	}
	
	private void addPointSet(float px,float py){
		int pointNum = getPointSet().size();
		PlayerPoint p;
		if(pointNum == 0){
			p = new PlayerPoint(px,py);
			getPointSet().addElement(p);
		}else{
			float distance,difx,dify;
			PlayerPoint p0 = pointSet.elementAt(pointNum-1);
			distance = XTool.getLineLong(p0.posX, p0.posY, px, py);
			// Long jumps are filled with points every pointSpace pixels, measured from the
			// previous point. For distance 10, points land at 0, 0.4 and 0.8 of the way. The first
			// of these repeats the previous point, and the target itself is not added.
			if(distance>pointSpace){
				for(int i=0; i<(int)(distance);i+=pointSpace){
					difx = px-p0.posX;
					dify = py-p0.posY;
					float delta = i/distance;
					p = new PlayerPoint();
					p.setPos(p0.posX+difx*delta, p0.posY+dify*delta);
					getPointSet().addElement(p);
				}
			}else{
				p = new PlayerPoint(px,py);
				getPointSet().addElement(p);
			}
		}
	}
	
	public boolean getRectIntersected(float bx, float by, int bw, int bh){
		PlayerPoint p0, p1;
		Rectangle rect = new Rectangle();
		for(int i=0; i<pointSet.size();i++){
			if(i != 0){
				p0 = pointSet.elementAt(i-1);
				p1 = pointSet.elementAt(i);
				
				rect.x = (int)(p0.posX<p1.posX?p0.posX:p1.posX);
				rect.y = (int)(p0.posY<p1.posY?p0.posY:p1.posY);
				rect.width = (int)(XTool.getAbs(p0.posX-p1.posX));
				rect.height = (int)(XTool.getAbs(p0.posY-p1.posY));
				
				// Each segment's bounding box is tested; the first hit stores its angle and
				// returns true.
				if(XTool.isRectIntersected(rect.x, rect.y, rect.width, rect.height, bx, by, bw, bh)){
					// If p0 is the left end, the angle is atan as is; otherwise 180 degrees are
					// added so it points from p0 to p1. From (0,0) to (10,10) gives 45, and the
					// reverse gives 225.
					if(rect.x == (int)p0.posX){
						setAngle((Math.atan((p1.posY-p0.posY)/(p1.posX-p0.posX)))*180/Math.PI);
					}else{
						setAngle((Math.PI + (Math.atan((p1.posY-p0.posY)/(p1.posX-p0.posX))))*180/Math.PI);
					}
					return true;
				}
			}
		}
		
		return false;
	}
	
	public Vector<PlayerPoint> getPointSet() {
		return pointSet;
	}

	public void setPointSet(Vector<PlayerPoint> pointSet) {
		this.pointSet = pointSet;
	}

	public double getAngle() {
		return angle;
	}

	public void setAngle(double angle) {
		this.angle = angle;
	}

}
