/*
 * Lays out styled text to a fixed width and scrolls it upward inside a box of fixed height. After
 * a pause, it moves by one step per cycle. setScrollParam must follow construction to set the
 * height, line height and step that cycle and draw use. drawDy is the vertical offset both share.
 * endType chooses between wrapping around and stopping with the text at the top, bottom or middle.
 * nowLineNum is a counter that start and setStart advance and that isEnd compares with the line
 * count.
 */
package a5game.common.styledtext;

import a5game.common.XFont;

import android.graphics.Canvas;

/**
 * Scrolled msg styled text box
 */
public class ScrollStyledText {
    public static final byte H_CENTER = 0;
    public static final byte H_LEFT = 1;
    public static final byte H_RIGHT = 2;
    public static final byte END_TYPE_NULL = 0;
    public static final byte END_TYPE_TOP = 1;
    public static final byte END_TYPE_BOTTOM = 2;
    public static final byte END_TYPE_MIDDLE = 3;

    /**	VALUE when animation stay at the top before start scrolling*/
    static final int STAY_TIMES_MAX = 10;

    int width, height;
    public byte alignType;
    int lineHeight;
    int scrollStep;
    /**
     * Counts cycles while scrolling; the first STAY_TIMES_MAX cycles leave the text still.
     */
    private int stayTimes;
    private byte endType;
    StyledText text;
    XFont xFont;
    public int nowLineNum;
    boolean bScroll;
    /** Vertical draw offset of the text */
    int drawDy;

    public ScrollStyledText(String str, int w, XFont fn, Style style, byte align) {
        nowLineNum = 0;
        if (str == null) {
            return;
        }
        width = w;
        xFont = fn;
        alignType = align;
        text = new StyledText(str, width, xFont, style);
    }

    //can call directly, set para one time
    public void setScrollParam(int h, int lh, int step) {
        height = h;
        lineHeight = lh;
        scrollStep = step;
        drawDy = 0;
        stayTimes = 0;
        // Scrolling is needed only when the lines overflow the box: 12 lines of 20 need 240, which
        // exceeds a height of 200.
        if ((lineHeight * text.getLineNum()) > height) {
            bScroll = true;
        } else {
            bScroll = false;
        }
    }

    public void setEndType(byte type) {
        endType = type;
    }

    //only call before start
    public void setBottom(int step) {
        // Places the text just below the box so it scrolls in from the bottom. This forces
        // scrolling even for short text.
        drawDy = height;
        scrollStep = step;
        bScroll = true;
    }

    public boolean isEnd() {
        // start adds two each time, so the counter can land one past the line count; both values
        // count as the end.
        return nowLineNum == getLineNum() || nowLineNum == (getLineNum() + 1);
    }

    public int getLineNum() {
        return text.getLineNum();
    }

    //scrolls the text while bScroll is set
    public void cycle() {
        int totalH;
        if (!bScroll)
            return;

        stayTimes++;
        if (stayTimes > STAY_TIMES_MAX) {
            drawDy -= scrollStep;

            totalH = lineHeight * text.getLineNum();
            // END_TYPE_NULL wraps: once the text has fully left the top, it restarts below the
            // box. The other types stop with the last line at the top, at the bottom or at the
            // middle of the box.
            switch (endType) {
                case END_TYPE_NULL:
                    if (drawDy <= (-totalH)) {
                        drawDy = height;
                    }
                    break;
                case END_TYPE_TOP:
                    if (drawDy <= (-totalH)) {
                        bScroll = false;
                    }
                    break;
                case END_TYPE_BOTTOM:
                    // With a total height of 240 and a box of 200, scrolling stops once drawDy
                    // reaches -40.
                    if (drawDy <= ((-totalH) + height)) {
                        bScroll = false;
                    }
                    break;
                case END_TYPE_MIDDLE:
                    if (drawDy <= ((-totalH) + (height >> 1))) {
                        bScroll = false;
                    }
                    break;
            }
        }
    }

    public void start() {
        nowLineNum += 2;
        bScroll = true;
    }

    public void stop() {
        drawDy = 0;
        stayTimes = 0;
        bScroll = false;
    }

    public void pause() {
        bScroll = false;
    }

    //set animation
    public void setStart() {
        nowLineNum = 2;
        // Pushes stayTimes past the limit so the next cycle scrolls at once.
        stayTimes = STAY_TIMES_MAX + 1;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getTotalHeight() {
        return lineHeight * text.getLineNum();
    }

    public void draw(Canvas c, float x, float y) {
        int i;
        float dx, dy;
        int startIndex = (-drawDy) / lineHeight;
        if (startIndex < 0) startIndex = 0;
        int endIndex = (height - drawDy) / lineHeight + 1;
        if (endIndex >= text.getLineNum())
            endIndex = text.getLineNum() - 1;

        for (i = startIndex; i <= endIndex; i++) {
            dx = x;
            dy = y + lineHeight * i + drawDy;
            if (alignType == H_CENTER) {
                // A centred line gets half the spare width: a width of 200 and a line of 150 start
                // 25 right of x.
                dx = x + ((width - text.getLineWidth(i)) >> 1);
            } else if (alignType == H_RIGHT) {
                dx = x + (width - text.getLineWidth(i));
            }
            text.drawLine(c, i, dx, dy);
        }
    }
}
