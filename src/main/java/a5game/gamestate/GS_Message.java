/*
 * Shows a centred message box that grows in, waits, then shrinks away. init loads and centres the
 * background and must run before setText, which lays out the text inside it. cycle moves zoom by
 * state until S_MESSAGE is reached, or until bOver once a caller sets S_MESSAGEOUT. draw scales
 * everything by zoom.
 */
package a5game.gamestate;

import a5game.client.A5GameState;
import a5game.common.Common;
import a5game.common.XFont;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.common.styledtext.ScrollStyledText;
import a5game.common.styledtext.Style;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;

/**
 * 消息提示框<br>
 */
public class GS_Message implements A5GameState {
	private boolean bCancel;// 是否有取消按钮

	byte state;// 消息所处状态
	// 取值范围
	public static final byte S_MESSAGE = 0;// 等待
	public static final byte S_MESSAGEIN = 1;// 消息到达
	public static final byte S_MESSAGEOUT = 2;// 消息离开

	public boolean bOver;// 结束
	private float zoom;// 消息缩放
	int stateTime;

	private XFont font;
	private ScrollStyledText textST;
	private float textX;
	private float textY;

	Bitmap bgImg;
	private float bgX;
	private float bgY;

	public static final Style STYLE_MESSAGE = new Style(0xffffffff, 0,// 描边色
			(byte) 0);

	@Override
	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void init() {
		this.bgImg = XTool.createImage("ui/messageBg.png");
		bgX = Common.viewWidth / 2 - bgImg.getWidth() / 2;
		bgY = Common.viewHeight / 2 - bgImg.getHeight() / 2;
		// zoom starts at 0, so the box first appears invisible and grows from here.
		this.state = S_MESSAGEIN;
	}

	public void setText(String text, boolean bCancel) {
		// A view 320 pixels high gets the size-16 font; any other height gets 22.
		if (Common.viewHeight == 320) {
			this.font = new XFont(16);
		} else {
			this.font = new XFont(22);
		}
		// Text wraps to the background width less 20, a 10-pixel margin per side, matching textX =
		// bgX + 10.
		textST = new ScrollStyledText(text, this.bgImg.getWidth() - 20, this.font, STYLE_MESSAGE,
				ScrollStyledText.H_CENTER);
		textST.setScrollParam(this.bgImg.getHeight() - 20, this.font.getHeight(), 2);
		textX = bgX + 10;
		// Centres one font line vertically; longer text scrolls within the background height less
		// 20.
		textY = bgY + this.bgImg.getHeight() / 2 - font.getHeight() / 2;
		this.bCancel = bCancel;
	}

	@Override
	public void handleEvent(XMotionEvent event) {

	}

	@Override
	public void cycle() {
		stateTime++;
		switch (state) {
		case S_MESSAGEIN:// 消息到达
			// Adding 0.2 per cycle reaches full size after about five cycles.
			zoom += 0.2f;
			if (zoom >= 1) {
				state = S_MESSAGE;
			}
			break;
		case S_MESSAGEOUT:// 消息离开
			zoom -= 0.2f;
			if (zoom <= 0) {
				bOver = true;
			}
			break;
		}
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		canvas.save();
		// Scaling about the screen centre keeps the centred box in place as it grows; save and
		// restore keep the scale off later drawing.
		canvas.scale(zoom, zoom, Common.viewWidth / 2, Common.viewHeight / 2);
		if (bgImg != null) {
			canvas.drawBitmap(bgImg, bgX, bgY, paint);
		}
		if(textST != null){
			textST.draw(canvas, textX, textY);
		}
		canvas.restore();
	}

	public boolean isbCancel() {
		return bCancel;
	}

	public void setbCancel(boolean bCancel) {
		this.bCancel = bCancel;
	}

	public byte getState() {
		return state;
	}

	public void setState(byte state) {
		this.state = state;
	}

}
