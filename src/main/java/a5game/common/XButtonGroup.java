/*
 * Holds buttons in insertion order and passes input, update and drawing to each one in that order.
 * Event handling stops at the first button that consumes the event.
 */
package a5game.common;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Vector;

/**
 * add Xbutton to vector, implement touch event and layout those buttons
 */
public class XButtonGroup {
	/** Vector for xButton */
	private Vector<XButton> buttonSet = new Vector<XButton>();
	
	public void addButton(XButton btn){
		// Adding the same button twice keeps a single entry.
		if(buttonSet.indexOf(btn) < 0){
			buttonSet.addElement(btn);
		}
	}
	
	public void removeButton(XButton btn){
		buttonSet.removeElement(btn);
	}
	
	public void removeAllButton(){
		buttonSet.removeAllElements();
	}
	
	//templet of button event dealing flow
	public boolean handleEvent(XMotionEvent event){
		for(int i=0; i<buttonSet.size(); i++){
            XButton btn = buttonSet.elementAt(i);
            // When the loop reaches a button whose release has not fired yet, the event is
            // consumed there. That button and later ones then see no events until cycle runs.
            if(btn.getStatus() == XButton.S_RELEASED){
                return true;
            }
            if(btn.handleEvent(event)){
                return true;
            }
		}
		return false;
	}
	
	public void cycle(){
		for(int i=0; i<buttonSet.size(); i++){
			XButton btn = buttonSet.elementAt(i);
			btn.cycle();	
		}
	}
	
	public void draw(Canvas c, Paint p){
		for(int i=0; i<buttonSet.size(); i++){
			XButton btn = buttonSet.elementAt(i);
			btn.draw(c, p);
		}
	}
}
