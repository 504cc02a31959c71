/*
 * Measures and draws strings with an anti-aliased Paint of a given text size, placing them by
 * anchor bits and optionally adding an outline or shadow. setSize caches the font metrics that
 * drawString and getHeight rely on. getStringArray is a separate splitter that Style uses for
 * comma lists.
 */
package a5game.common;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import java.util.Vector;

/**
 * font size and font color, to draw Strings on Canvas
 */
public class XFont {
    /**
     * Anchor bits are combined with OR. Vertical bits are tested in the order TOP, BOTTOM,
     * VCENTER. BASELINE alone matches none of them, so y stays on the baseline.
     */
    public static final int HCENTER = 1;
    public static final int VCENTER = 2;
    public static final int LEFT = 4;
    public static final int RIGHT = 8;
    public static final int TOP = 16;
    public static final int BOTTOM = 32;
    public static final int BASELINE = 64;

	public static final byte FONT_TYPE_NULL = 0; //font color, without bg color
	public static final byte FONT_TYPE_EDGE = 1;
	public static final byte FONT_TYPE_SHADOW = 2;
	
	private int size;
	private int height;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint.FontMetricsInt fontM;
	
	public XFont(int s){
		setSize(s);
	}
	
	public void setSize(int s){
		size = s;
		paint.setTextSize(size);
		fontM = paint.getFontMetricsInt();
		// Ascent is negative, so an ascent of -28 and a descent of 7 give a height of 35.
		height = (int)Math.ceil(fontM.descent - fontM.ascent);
		Log.v("Set Font", "Size: "+size+" ,"+fontM.ascent+" ,"+fontM.descent+" ,"+fontM.top+" ,"+fontM.bottom+" ,"+fontM.leading);
	}
	
	public int getHeight(){
		return height;
	}
    
	public int stringWidth(String str){
		return (int)paint.measureText(str);
	}
	
	/**
	 * @return substring width
	 */
	public int substringWidth(String str, int offset, int len){
		return (int)paint.measureText(str, offset, offset+len);
	}
	
	public void drawString(Canvas c, String str, float x, float y, int color){
		drawString(c,str,x,y,color,0);
	}
	
	public void drawString(Canvas c, String str, float x, float y, int color, int anchor){
		float newy = y;
		if(anchor == 0)
			anchor = TOP | LEFT;
	
		if((anchor & TOP) != 0){
			// Canvas draws text on its baseline. Subtracting the negative ascent makes y the top
			// edge: y 10 with ascent -28 draws at 38.
			newy -= fontM.ascent;					
		}else if((anchor & BOTTOM) != 0){
			newy -= fontM.descent;					
		}else if((anchor & VCENTER) != 0){
			// An ascent of -28 and a descent of 7 lower the baseline by 10, since -21/2 truncates
			// to -10. This centres the glyph box on y.
			newy -= (fontM.ascent + fontM.descent)/2;				
		}

		if((anchor & HCENTER) != 0){
			// The alignment is set on every call, so no alignment carries over from an earlier
			// call.
			paint.setTextAlign(Paint.Align.CENTER);
		}else if((anchor & RIGHT) != 0){
			paint.setTextAlign(Paint.Align.RIGHT);
		}else{
			paint.setTextAlign(Paint.Align.LEFT);
		}
        paint.setColor(color);
		c.drawText(str, x, newy, paint);
	}

	public void drawString(Canvas c, String str, float x, float y, int frontColor, int bgColor, byte type){
		// Four copies offset one unit up, down, left and right are drawn in bgColor before the
		// front text, so the front text stays on top. They use the top-left anchor.
		if(type ==FONT_TYPE_EDGE){
			drawString(c, str, x, y-1, bgColor);
			drawString(c, str, x, y+1, bgColor);
			drawString(c, str, x-1, y, bgColor);
			drawString(c, str, x+1, y, bgColor);
		}else if (type == FONT_TYPE_SHADOW){
			drawString(c, str, x+1, y+1, bgColor);
		}
		drawString(c, str, x, y, frontColor);
	}
	
	/**
	 * @return width of text
	 */
	public float measureText(String str){
		return paint.measureText(str);
	}

	/**
	 * @return  width of charater
	 */
	public float charWidth(char ch){
		return paint.measureText(new char[]{ch}, 0, 1);
	}
	
	/**
	 * @param s
	 * @param ch
	 * @return a string array in which string is separated by ch
	 */
	public static String[] getStringArray(String s, char ch){
		// Empty input gives null, not an empty array.
		if(s.length() == 0)
			return null;

		int startIndex = 0;
		
		Vector<String> vS = new Vector<String>();
		
		// Every separator makes a field: "a,,b" gives three entries with an empty middle one, and
		// a trailing separator adds an empty last entry.
		while(true){
			int endIndex = s.indexOf(ch, startIndex);
			if(endIndex == -1){
				vS.addElement(s.substring(startIndex));
				break;
			}
			vS.addElement(s.substring(startIndex, endIndex));
			startIndex = endIndex + 1;
		}

		String[] strs = new String[vS.size()];
		vS.copyInto(strs);
		
		return strs;
	}
	
}
