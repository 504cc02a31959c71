/*
 * Holds one markup tag of styled text and converts between tag text and objects. A tag is a colour
 * change, its end, or an inline icon. createStyle parses the text between the angle brackets, and
 * its first letter picks the kind through STYLE_FLAGS. toString and getText write tags with the
 * brackets included. A new colour style copies static defaults, and setDefault changes them for
 * every style made afterwards.
 */
package a5game.common.styledtext;

import a5game.common.XFont;

/**
 *<br/>text style: <c=text color,back color,font index>
 *<br/> </c>-- end style
 *
 */
public class Style {
	/**
	 * The order must match TYPE_END, TYPE_COLOR and TYPE_ICON, because the type is used as an
	 * index into this array.
	 */
	public static final char[] STYLE_FLAGS = {'/', 'c', 'i'};

    private static final String ERROR_SYNTAX = "syntax error: ";

	public static final char STYLE_BEGIN_CHAR = '<';
    public static final char STYLE_END_CHAR = '>';

    /** Types for style (0-end, 1-color, 2-icon) */
    public static final byte TYPE_END = 0;
	public static final byte TYPE_COLOR = 1;
    public static final byte TYPE_ICON = 2;

    /**
     * Read by the no-argument constructor, so createStyle fills fields left out of a tag with
     * these values.
     */
    public static int DefaultFontColor = 0xFFFFFFFF;
    public static int DefaultBackColor = 0x00000000;
    public static byte DefaultFontType = 0;

    /** Styled type */
    public byte type;
    /** Font type and font color */
    public byte fontType;
    public int fontColor;
    /** Back-color and Icons ID */
    public int backColor;
    public int iconID;	

    /*color*/
    public Style(){
    	type = TYPE_COLOR;
    	fontColor = DefaultFontColor;
    	backColor = DefaultBackColor;
    	fontType = DefaultFontType;
    }

    /*color*/
    public Style(int fc, int bc, byte fnType){
    	type = TYPE_COLOR;
    	fontColor = fc;
    	backColor = bc;
    	fontType = fnType;
    }
    
    /*icon*/
    public Style(int icID){
    	type = TYPE_ICON;
    	iconID = icID;
    }

    public static void setDefault(int clr0, int clr1, byte fType){
    	DefaultFontColor = clr0;
    	DefaultBackColor = clr1;
    	DefaultFontType = fType;
    }
    
    public static Style createStyle(String str){
        try {
	    	Style style = new Style();
	    	// Lower-casing makes the flag letters and hex digits case-insensitive.
	    	String s = str.toLowerCase();

	    	char fistChar = s.charAt(0);
	    	if (fistChar == STYLE_FLAGS[TYPE_END]){ //'/'
	    		style.type = TYPE_END;

                // An end tag must be exactly "/c".
                if (s.length() != 2) throw new Exception(ERROR_SYNTAX + s);
                if (s.charAt(1) != STYLE_FLAGS[TYPE_COLOR]) throw new Exception(ERROR_SYNTAX + s);
	    		return style;
	    	
	    	}else if (fistChar == STYLE_FLAGS[TYPE_COLOR]){ //'c'
	    		style.type = TYPE_COLOR;

                int index = s.indexOf('=');
                if (index < 0) throw new Exception(ERROR_SYNTAX + "without '='");
	    		// After "=" come the font colour, back colour and font type, in that order. Each
	    		// one may be empty: "c=ffff0000,,1" keeps the default back colour.
	    		String[] cStrs = XFont.getStringArray(s.substring(index + 1), ',');
	    		if (cStrs == null) throw new Exception(ERROR_SYNTAX + s);

    			if (cStrs.length == 0 || cStrs.length > 3) throw new Exception(ERROR_SYNTAX + s);

                // Hex is parsed as a long and then narrowed, so ffffffff becomes -1 instead of
                // failing as an int parse would.
                if (cStrs[0].trim().length() > 0) style.fontColor = Long.valueOf(cStrs[0], 16).intValue();
                if (cStrs.length > 1 && cStrs[1].trim().length()>0) style.backColor = Long.valueOf(cStrs[1], 16).intValue();
                if (cStrs.length > 2 && cStrs[2].trim().length()>0) style.fontType = Byte.parseByte(cStrs[2]);
                return style;

	    	}else if (fistChar == STYLE_FLAGS[TYPE_ICON]){ //'i'
	    		style.type = TYPE_ICON;

                int index = s.indexOf('=');
                if (index < 0) throw new Exception(ERROR_SYNTAX + "without '='");
	    		String cStr = s.substring(index + 1);
                if (cStr.trim().length() > 0) style.iconID = Integer.parseInt(cStr);
                return style;
	    	}
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isFlag(char ch){
    	for (int i = 0; i < STYLE_FLAGS.length; i++) {
    		if(ch == STYLE_FLAGS[i])  return true;
		}
    	return false;
    }

    public static int getFlagID(char ch){
    	for (int i = 0; i < STYLE_FLAGS.length; i++) {
    		if(ch == STYLE_FLAGS[i])  return i;
    	}
    	return -1;
    }

    /**
     * Writes a full tag with "=" after the flag. For a colour style, it appends str and then a
     * closing end tag; an icon style ignores str.
     */
    public static String getText(Style style, String str){
    	StringBuffer strB = new StringBuffer();
    	strB.append(STYLE_BEGIN_CHAR);
    	strB.append(STYLE_FLAGS[style.type]);
    	strB.append('=');

		if(style.type == TYPE_COLOR){
			// Colours are written as unpadded hex, for example 0 as "0", which createStyle reads
			// back.
			strB.append(Integer.toHexString(style.fontColor));
			strB.append(',');
			strB.append(Integer.toHexString(style.backColor));
			strB.append(',');
			strB.append(style.fontType);

		}else if(style.type == TYPE_ICON){
			strB.append(style.iconID);
		}
		// append '>'
		strB.append(STYLE_END_CHAR);

    	if(style.type == TYPE_COLOR){
   			strB.append(str);
			// start '<'
	    	strB.append(STYLE_BEGIN_CHAR);
	    	// '/'
	    	strB.append(STYLE_FLAGS[TYPE_END]);
	    	// 'c'
	    	strB.append(STYLE_FLAGS[TYPE_COLOR]);
	    	// end '>'
	    	strB.append(STYLE_END_CHAR);
		}
    	
    	return strB.toString();
    }
    
    @Override
    public String toString(){
    	StringBuffer strB = new StringBuffer();
    	strB.append(STYLE_BEGIN_CHAR);
    	strB.append(STYLE_FLAGS[type]);

		if(type == TYPE_END){
			strB.append(STYLE_FLAGS[TYPE_COLOR]);

		}else if(type == TYPE_COLOR){
			strB.append('=');
			strB.append(Integer.toHexString(fontColor));
			strB.append(',');
			strB.append(Integer.toHexString(backColor));
			strB.append(',');
			strB.append(fontType);

		}else if(type == TYPE_ICON){
			strB.append('=');
			strB.append(iconID);
		}

		// append '>'
		strB.append(STYLE_END_CHAR);
		return strB.toString();
    }
}
