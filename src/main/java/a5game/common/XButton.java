/*
 * Draws an image button and turns touches on it into one listener callback. handleEvent moves the
 * status from normal to pressed on a down inside the hit rectangle, and from pressed to released
 * on an up inside it. cycle then fires the listener for a released button and resets it to normal,
 * so the callback runs during the update rather than during event handling. draw picks the
 * background image by status and centres the letter image on it.
 */
package a5game.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

/**
 * Button class
 */
public class XButton {
    /**
     * A released button ignores input until cycle resets it. A disabled button ignores input until
     * setStatus changes it.
     */
    public final static byte S_NORAML = 0;
    public final static byte S_PRESSED = 1;
    public final static byte S_RELEASED = 2;
    public final static byte S_DISABLE = 3;
    public final static int IMAGE_INDEX_NORMAL = 0;
    public final static int IMAGE_INDEX_PRESSED = 1;
    public final static int IMAGE_INDEX_DISABLE = 2;

    /** Button imgs */
    public Bitmap letterImg;
    /** Background img of button, [0] normal; [1] pressed; [2] disabled */
    public Bitmap[] bgImgs;
    /** Only handle input when the button is visible */
    public boolean bVisible;

    private byte status;
    /** Private fields for internal use */
    private int posX, posY;
    /**
     * Hit rectangle, derived from the position, the inset and the first background image, or from
     * the letter image if there is no background.
     */
    private int touchX, touchY, touchWidth, touchHeight;
    private XActionListener actionListener;
    /**
     * command sent to action listener
     */
    public int command;

    public XButton(Bitmap img, Bitmap[] imgs) {
        letterImg = img;
        bgImgs = imgs;
        setPos(0, 0);
        bVisible = true;
        status = XButton.S_NORAML;
    }

    public XButton(Bitmap[] imgs) {
        bgImgs = imgs;
        setPos(0, 0);
        bVisible = true;
        status = XButton.S_NORAML;
    }

    public XButton(int cmd, Bitmap img, Bitmap[] imgs) {
        this(img, imgs);
        command = cmd;
    }

    /**
     * Moving the button clears any inset set earlier, so setTouchRange has to be called after
     * setPos.
     */
    public void setPos(int x, int y) {
        posX = x;
        posY = y;
        setTouchRange(0, 0);
    }

    /**
     * The inset shrinks each side: a 100x40 background with offsets 10,5 gives an 80x30 rectangle
     * at posX+10, posY+5. If neither image exists, the old width and height stay.
     */
    public void setTouchRange(int offX, int offY) {
        touchX = posX + offX;
        touchY = posY + offY;
        if (bgImgs != null) {
            touchWidth = bgImgs[0].getWidth() - (offX << 1);
            touchHeight = bgImgs[0].getHeight() - (offY << 1);
        } else if (letterImg != null) {
            touchWidth = letterImg.getWidth() - (offX << 1);
            touchHeight = letterImg.getHeight() - (offY << 1);
        }
    }

    public byte getStatus() {
        return status;
    }

    public void setStatus(byte s) {
        status = s;
    }

    public void setActionListener(XActionListener listener) {
        actionListener = listener;
    }

    public boolean handleEvent(XMotionEvent event){
    	if (!bVisible) 
    		return false;	    	
    	if(status == XButton.S_DISABLE || status == XButton.S_RELEASED)
    		return false;
        int px = (int)(event.getX());
        int py = (int)(event.getY());
    	// Inside the rectangle the event is consumed even when the status does not change, for
    	// example a move while pressed.
    	if(XTool.isPointInRect(px,py, touchX,touchY,touchWidth,touchHeight)){
    		if(status == XButton.S_NORAML){
    			if(event.getAction() == MotionEvent.ACTION_DOWN)
    				setStatus(XButton.S_PRESSED);
    		}else if(status == XButton.S_PRESSED){
    			if(event.getAction() == MotionEvent.ACTION_UP){
                    setStatus(XButton.S_RELEASED);
    			}
    		}
    		return true;
    	} else{
    		// Any event outside the rectangle cancels a press without firing the listener.
    		setStatus(XButton.S_NORAML);
    		return false;
    	}
    }

    public void cycle() {
        if (!bVisible) return;
        // The status returns to normal even when no listener is set.
        if (status == XButton.S_RELEASED) {
            if(actionListener != null){
            	XActionEvent e = new XActionEvent(this);
            	actionListener.actionPerformed(e);
            }
            setStatus(XButton.S_NORAML);
        }
    }

    public void draw(Canvas c, Paint p) {
        if (!bVisible)
            return;

        int letterX = posX;
        int letterY = posY;

        if (bgImgs != null) {
            int bgIndex = 0;
            if (status == XButton.S_PRESSED)
                bgIndex = XButton.IMAGE_INDEX_PRESSED;
            else if (status == XButton.S_DISABLE)
                bgIndex = XButton.IMAGE_INDEX_DISABLE;
            // A pressed or disabled image of a different size is centred on the normal image: with
            // a normal image 100 wide and a pressed one 90 wide, the pressed one is drawn 5 to the
            // right.
            int bgX = posX + ((bgImgs[0].getWidth() - bgImgs[bgIndex].getWidth()) >> 1);
            int bgY = posY + ((bgImgs[0].getHeight() - bgImgs[bgIndex].getHeight()) >> 1);
            c.drawBitmap(bgImgs[bgIndex], bgX, bgY, p);

            if (letterImg != null) {
                // With a background, the letter is centred on the normal image; without one, it is
                // drawn at the button position.
                letterX = posX + ((bgImgs[0].getWidth() - letterImg.getWidth()) >> 1);
                letterY = posY + ((bgImgs[0].getHeight() - letterImg.getHeight()) >> 1);
            }
        }

        if (letterImg != null) {
            c.drawBitmap(letterImg, letterX, letterY, p);
        }
    }
}
