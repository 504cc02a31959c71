/*
 * Turns raw touch input into one current event per frame and shares view size and scale as static
 * state. addMotionEvent queues events, and processTouchEvent reduces the queue to a single event
 * and then empties it. The chosen event stays readable through getLastEvent until clearLastEvent
 * or a later pass replaces it. fillView covers the area given by viewWidth and viewHeight.
 */
package a5game.common;

import a5game.client.A5Game;

import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.Vector;

/**
 * Class Common
 * deal with touch event and draw whole GUI
 */
public class Common {
	public static float viewScaleX = 1;
	public static float viewScaleY = 1;
	public static int viewOffX;
	public static int viewOffY;
	public static int viewWidth;
	public static int viewHeight;
	public static int screenWidth;
	public static int screenHeight;
	private static A5Game game;
		
	//find the last XMotionEvent and remove others
	private static final int ACTION_DOWN_INTERVAL = 50;
	/**
	 * A move closer than this on one axis to the last chosen position keeps the old coordinate on
	 * that axis, which suppresses jitter.
	 */
	private static final float MOVE_CHECK_RANGE = 5f;
	private static Vector<XMotionEvent> xMotionEventSet = new Vector<XMotionEvent>();
    private static XMotionEvent lastEvent;
    /**
     * Time of the last down or accepted move, used to space out accepted moves.
     */
    private static long touchDownTime;
    private static float lastEventX;
    private static float lastEventY;
    
    //Add MotionEvent to xMotionEventSet
    public static void addMotionEvent(MotionEvent e, long t){
    	XMotionEvent me = new XMotionEvent(e, t);
        xMotionEventSet.addElement(me);
    }  
    
    //get the legal MotionEvent and deal with it
    public static void processTouchEvent(){
	    if (xMotionEventSet.isEmpty()){
	    	return;
	    }else{
	    	XMotionEvent upEvent = null;
	    	XMotionEvent downEvent = null;
	    	XMotionEvent moveEvent = null;
	
	    	for (int i=0; i<xMotionEventSet.size(); i++){
	    		XMotionEvent event = xMotionEventSet.elementAt(i);
	    		if (event.getAction() == MotionEvent.ACTION_UP){
	    			upEvent = event;
	    		}else if (event.getAction() == MotionEvent.ACTION_DOWN){
	    			touchDownTime = event.getTime();
	    			downEvent = event;
	    		}else if (event.getAction() == MotionEvent.ACTION_MOVE){
	    			// A move is taken only if at least ACTION_DOWN_INTERVAL has passed since the
	    			// last down or accepted move. For example, with a down at 1000 and moves at
	    			// 1030 and 1060, only 1060 is kept, and it restarts the interval.
	    			if(event.getTime() - touchDownTime >= ACTION_DOWN_INTERVAL){
			    		touchDownTime = event.getTime();
			    		float newX = event.getX();
			    		float newY = event.getY();
			    		// Each axis snaps on its own: a last position of 100,100 and a move to
			    		// 103,120 give 100,120.
			    		if(Math.abs(newX - lastEventX) < MOVE_CHECK_RANGE){
			    			newX = lastEventX;
			    		}
			    		if(Math.abs(newY - lastEventY) < MOVE_CHECK_RANGE){
			    			newY = lastEventY;
			    		}
			    		event.setX(newX);
			    		event.setY(newY);
			    		moveEvent = event;
		    		}
		    	}
	    	}
	    	// An up outranks a down, and a down outranks a move, so a tap that fits in one pass is
	    	// not hidden by later moves. If no move passed the filter, lastEvent keeps its old
	    	// value.
	    	if (upEvent != null){
	    		setLastEvent(upEvent);
	    	}else if (downEvent != null){
	    		setLastEvent(downEvent);
	    	}else {
                setLastEvent(moveEvent);
	    	}
	    
	        xMotionEventSet.removeAllElements();
	    }
    }
    
    //Set lastEvent and owner coordinates
    private static void setLastEvent(XMotionEvent event){
        // A null event is ignored, so the previous event and its snap origin stay in place.
        if (event != null){
            lastEvent = event;
            lastEventX = lastEvent.getX();
            lastEventY = lastEvent.getY();
        }
    }
    
    public static XMotionEvent getLastEvent(){
    	return lastEvent;
    }
    
    public static void clearLastEvent(){
    	lastEvent = null;
    }
    
    //set reference to A5Game
    public static void setGame(A5Game ag){
    	game = ag;
    }
    
    //return reference to A5Game
    public static A5Game getGame(){
    	return game;
    }
    
    //fill view with specific color
    public static void fillView(Canvas c, int color){
		XTool.fillRect(c, 0, 0, viewWidth, viewHeight,color, 1);
	}
}
