/*
 * Shows a modal purchase screen for one of five item types and runs the payment through A5Pay.
 * gotoSMSui records the calling state, loads that type's art, and places the text and buy button
 * for either the 320-high layout or the larger one. A tap released on the button opens a wait
 * message and calls A5Pay.pay; the pay callback stores a result and asks the message to close.
 * cycle pulses the button while the screen is shown. Once the message is over, cycle grants and
 * saves the purchase on success, then casts the caller by preSMSState and calls its leaveSMS with
 * the result.
 */
package a5game.gamestate;

import a5game.client.A5GameState;
import a5game.common.Common;
import a5game.common.XFont;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.common.styledtext.ScrollStyledText;
import a5game.common.styledtext.Style;
import a5game.fruit.port10086_sinas.FruitData;
import a5game.lib.pay.A5Pay;
import a5game.lib.pay.A5PayCallback;
import a5game.lib.userrecord.A5UserRecord;
import a5game.lib.userrecord.UserRecordFee;
import a5game.lucidanimation.AnimationFile;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;

public class GS_Sms implements A5GameState {

	/**
	 * Set by init, so it holds the most recently initialized screen.
	 */
	public static GS_Sms instance;

	/**
	 * Values for preSMSState; each one selects the concrete class that gs is cast to when the
	 * screen hands control back.
	 */
	public static final int SHOP = 0;
	public static final int STAGE = 1;
	public static final int GAME = 2;
	public static final int MAIN = 3;

	/**
	 * Both arrays are indexed by smsType, so entry i belongs to the purchase type whose constant
	 * is i, from SMS_BUY_MUST (0) to SMS_THREE (4).
	 */
	public static final String[] FEE_NAMES = {"激活", "水果末日", "复活果实", "黑洞", "鲜果时光"};
	public static final int[] FEE_PRICES = {400, 200, 200, 200, 200};

	/**
	 * Besides naming the button state, these values index smsBuyBtns in draw: 0 is the normal
	 * image and 1 the pressed image.
	 */
	final static public byte S_NORAML = 0;
	final static public byte S_PRESSED = 1;

	public static final int S_BRIGHT = 0;
	public static final int S_DARK = 1;

	/**
	 * SMS_BUY_MUST (0) uses its own fixed-size panel without smsBgImg; the four other types share
	 * the ui/smsBg1.png background.
	 */
	final static public byte SMS_END = 1;
	final static public byte SMS_TIME = 2;
	final static public byte SMS_BLACK = 3;
	final static public byte SMS_THREE = 4;

	final static public byte SMS_BUY_MUST = 0;

	/**
	 * init sets these panel sizes for SMS_BUY_MUST, and gotoSMSui reads them, so init has to run
	 * first.
	 */
	private static int buymustBgWidth;
	private static int buymustBgHeight;
	/**
	 * Results passed to the caller's leaveSMS; NOMESSAGE comes only from smsNoMessage.
	 */
	public static final int OK = 0;
	public static final int FAILED = 1;
	public static final int NOMESSAGE = 3;
	public static final int CANCEL = 2;

	private float smsSTY;
	private float smsSTX;
	private Bitmap timeImg;
	private float timeX;
	private float timeY;
	public AnimationFile endAnimationFile;
	public String endAnimationName;
	public String[] endImageNames;
	public Bitmap[] endImages;
	private float endX;
	private float endY;
	private Bitmap smsBuyWordImg;
	private Bitmap[] smsBuyBtns;
	private float smsBuyBtnX;
	private float smsBuyBtnY;
	private float smsBuyBtnWidth;
	private float smsBuyBtnHeight;
	private byte btnStatus;
	/**
	 * Alpha of the pressed-image overlay that pulses over the SMS_BUY_MUST button; cycle moves it
	 * between 0 and 1, and smsBuyBtnState gives the direction.
	 */
	private float smsBuyBtnAlpha;
	private int smsBuyBtnState;
	/**
	 * One of SHOP, STAGE, GAME or MAIN; any other value makes every leaveSMS dispatch do nothing.
	 */
	private int preSMSState;
	private float smsBgX;
	private float smsBgY;
	private Bitmap smsBgImg;
	private byte smsType;
	private int tfbhActionCount;
	public AnimationFile tfbhAnimationFile;
	public String tfbhAnimationName;
	/**
	 * Index 1 holds the SMS_BLACK animation position and index 0 the SMS_THREE position, matching
	 * the frame index that draw passes.
	 */
	private float[] tfbhXs;
	private float[] tfbhYs;
	public String[] tfbhImageNames;
	public Bitmap[] tfbhImages;

	private int endActionCount;

	private int smsSTWidth;

	/**
	 * Written by the pay callback through smsOK, smsFailed or smsCancel, and read by cycle once
	 * the wait message reports bOver.
	 */
	private int smsResult;
	private boolean isRepeated;
	private String sendCode;

	ScrollStyledText smsST;
	ScrollStyledText smsWaitST;

	private static final String str = "本功能购买成功后，重新开始游戏不需付费。\n";
	String smsContent;
	String smsCEnd;
	private XFont font;
	private A5GameState gs;
	GS_Message gs_message;
	/**
	 * Either S_SMS (the purchase panel) or S_MESSAGE (the wait message); it controls cycle and
	 * draw.
	 */
	byte state;

	public void init() {
		instance = this;

		// A view height of exactly 320 selects the small layout; any other height uses the large
		// one.
		if (Common.viewHeight == 320) {
			buymustBgWidth = 312;
			buymustBgHeight = 254;
		} else {
			buymustBgWidth = 518;
			buymustBgHeight = 421;
		}

		state = S_SMS;
	}
	/**
	 * Drops the bitmap and animation references; a later gotoSMSui reloads everything it draws.
	 */
	public void relRes() {
		smsBgImg = null;

		endAnimationFile = null;
		endImages = null;
		smsBuyWordImg = null;

		if (smsBuyBtns != null) {
			smsBuyBtns[0] = null;
			smsBuyBtns[1] = null;
		}
		smsBuyBtns = null;

		timeImg = null;

		tfbhAnimationFile = null;
		tfbhImages = null;
	}

	public static final byte S_SMS = 0;
	public static final int S_MESSAGE = 1;
	int stateTime;

	/**
	 * Each call builds a fresh GS_Message; while it is non-null, handleEvent ignores touches.
	 */
	private void gotoMessage(String str){
		gs_message = new GS_Message();
		gs_message.init();
		gs_message.setText(str, false);

		state = S_MESSAGE;
	}

	/**
	 * Sets the message's state to 2; cycle then polls gs_message.bOver before handing control
	 * back.
	 */
	private void leaveMessage() {
		gs_message.setState((byte) 2);
	}

	/**
	 * Only this overload stores the caller; the other one keeps whatever gs was set before.
	 */
	public void gotoSMSui(A5GameState gs, int preSMSState, byte smsType) {
		this.gs = gs;
		gotoSMSui(preSMSState, smsType);
	}

	public void gotoSMSui(int preSMSState, byte smsType) {
		if (Common.viewHeight == 320) {
			font = new XFont(12);
		} else {
			font = new XFont(20);
		}
		this.preSMSState = preSMSState;
		this.smsType = smsType;
		// 初始化smsContent
		smsContent = "";
		smsCEnd = "";

		// SMS_BUY_MUST loads no background, so its positions below come from the buymust sizes and
		// the view centre rather than from smsBgX and smsBgY.
		if (smsType != SMS_BUY_MUST) {
			smsBgImg = XTool.createImage("ui/smsBg1.png");
			smsBgX = Common.viewWidth / 2 - smsBgImg.getWidth() / 2;
			smsBgY = Common.viewHeight / 2 - smsBgImg.getHeight() / 2;
		}

		if (Common.viewHeight == 320) {
			smsSTWidth = 240;
			if (smsType == SMS_BUY_MUST) {
				// Example with a 480x320 view: smsSTX = 240 - 156 + 54 = 138 and smsSTY = 160 -
				// 127 + 168 = 201.
				smsSTX = Common.viewWidth / 2 - buymustBgWidth / 2 + 54;
				smsSTY = Common.viewHeight / 2 - buymustBgHeight / 2 + 168;
			} else {
				smsSTX = smsBgX + 36;
				smsSTY = smsBgY + 154;
			}
		} else {
			smsSTWidth = 500;
			if (smsType == SMS_BUY_MUST) {
				smsSTX = Common.viewWidth / 2 - buymustBgWidth / 2 + 90;
				smsSTY = Common.viewHeight / 2 - buymustBgHeight / 2 + 280;
			} else {
				smsSTX = smsBgX + 60;
				smsSTY = smsBgY + 240;
			}
		}

		tfbhXs = new float[2];
		tfbhYs = new float[2];
		switch (smsType) {
		case SMS_BUY_MUST: {
			smsBuyBtns = new Bitmap[2];
			smsBuyBtns[0] = XTool.createImage("ui/smsBtn2_0.png");
			smsBuyBtns[1] = XTool.createImage("ui/smsBtn2_1.png");
			// The overlay starts fully transparent and fades in first.
			smsBuyBtnAlpha = 0;
			smsBuyBtnState = 0;
			smsContent += "<c=fff9d8b1,0,0>";
			smsCEnd = "</c>";

			isRepeated = false;
			sendCode = "010";
		}
			break;
		case SMS_END: {
			// The word image is loaded only for GAME or SHOP callers; for any other caller it
			// keeps its earlier value, which is null after relRes.
			if (preSMSState == GAME)
				smsBuyWordImg = XTool.createImage("ui/smsBuyEnd1.png");
			else if (preSMSState == SHOP)
				smsBuyWordImg = XTool.createImage("ui/smsBuyEnd0.png");

			endAnimationName = "dao5.am";
			endAnimationFile = new AnimationFile();
			endAnimationFile.load("ui/" + endAnimationName);

			endImageNames = new String[2];
			endImages = new Bitmap[endImageNames.length];
			for (int i = 0; i < endImages.length; i++) {
				endImageNames[i] = "dao5_" + i + ".png";
				endImages[i] = XTool.createImage("ui/" + endImageNames[i]);
			}
			if (Common.viewHeight == 320) {
				endX = smsBgX + 144;
				endY = smsBgY + 144;
			} else {
				endX = smsBgX + 240;
				endY = smsBgY + 230;
			}

			smsBuyBtns = new Bitmap[2];
			smsBuyBtns[0] = XTool.createImage("ui/smsBtn1_0.png");
			smsBuyBtns[1] = XTool.createImage("ui/smsBtn1_1.png");

			smsContent += "<c=ff00fff8,0,0>";
			smsContent += "本功能购买成功后，重新开始游戏不需付费。\n";
			smsCEnd = "</c>";

			isRepeated = false;
			sendCode = "009";
		}
			break;
		case SMS_TIME: {
			smsBuyWordImg = XTool.createImage("ui/smsBuyTime.png");

			smsBuyBtns = new Bitmap[2];
			smsBuyBtns[0] = XTool.createImage("ui/smsBtn1_0.png");
			smsBuyBtns[1] = XTool.createImage("ui/smsBtn1_1.png");

			if (Common.viewHeight == 320) {
				timeX = smsBgX + 90;
				timeY = smsBgY + 90;
			} else {
				timeX = smsBgX + 150;
				timeY = smsBgY + 150;
			}

			smsContent += "<c=ff00fff8,0,0>";
			smsCEnd = "</c>";

			isRepeated = true;
			sendCode = "006";
		}
			break;
		case SMS_BLACK: {
			smsBuyWordImg = XTool.createImage("ui/smsBuyBlack.png");
			smsBuyBtns = new Bitmap[2];
			smsBuyBtns[0] = XTool.createImage("ui/smsBtn1_0.png");
			smsBuyBtns[1] = XTool.createImage("ui/smsBtn1_1.png");

			if (Common.viewHeight == 320) {
				tfbhXs[1] = smsBgX + 150;
				tfbhYs[1] = smsBgY + 127;
			} else {
				tfbhXs[1] = smsBgX + 250;
				tfbhYs[1] = smsBgY + 205;
			}

			smsContent += "<c=ff00fff8,0,0>";
			smsCEnd = "</c>";

			isRepeated = true;
			sendCode = "007";
		}
			break;
		case SMS_THREE: {
			smsBuyWordImg = XTool.createImage("ui/smsBuyFruit.png");
			
			smsBuyBtns = new Bitmap[2];
			smsBuyBtns[0] = XTool.createImage("ui/smsBtn1_0.png");
			smsBuyBtns[1] = XTool.createImage("ui/smsBtn1_1.png");

			if (Common.viewHeight == 320) {
				tfbhXs[0] = smsBgX + 150;
				tfbhYs[0] = smsBgY + 127;
			} else {
				tfbhXs[0] = smsBgX + 250;
				tfbhYs[0] = smsBgY + 205;
			}

			smsContent += "<c=ff00fff8,0,0>";
			smsCEnd = "</c>";

			isRepeated = true;
			sendCode = "008";
		}
			break;
		}

		// The SMS_BUY_MUST button sits centred with its bottom on the panel's bottom edge. At
		// height 320 that gives 160 + 127 - buttonHeight.
		if (smsType == SMS_BUY_MUST) {
			smsBuyBtnWidth = smsBuyBtns[0].getWidth();
			smsBuyBtnHeight = smsBuyBtns[0].getHeight();
			smsBuyBtnX = (Common.viewWidth / 2) - (smsBuyBtnWidth / 2);
			smsBuyBtnY = (Common.viewHeight / 2) + (buymustBgHeight / 2) - smsBuyBtnHeight;
		} else {
			smsBuyBtnWidth = smsBuyBtns[0].getWidth();
			smsBuyBtnHeight = smsBuyBtns[0].getHeight();
			if (Common.viewHeight == 320) {
				// getWidth()/2 is integer division, so an odd background width rounds the centre
				// down by half a pixel.
				smsBuyBtnX = smsBgX + (smsBgImg.getWidth() / 2) - (smsBuyBtnWidth / 2);
				smsBuyBtnY = smsBgY + 180;
			} else {
				smsBuyBtnX = smsBgX + (smsBgImg.getWidth() / 2) - (smsBuyBtnWidth / 2);
				smsBuyBtnY = smsBgY + 286;
			}
		}

		// These assets load for every type, although draw uses them only for SMS_TIME, SMS_BLACK
		// and SMS_THREE.
		timeImg = XTool.createImage("ui/time-fruits.png");
		
		tfbhAnimationName = "heidongguoshi.am";
		tfbhAnimationFile = new AnimationFile();
		tfbhAnimationFile.load("ui/" + tfbhAnimationName);

		tfbhImageNames = new String[1];
		tfbhImages = new Bitmap[tfbhImageNames.length];
		for (int i = 0; i < tfbhImages.length; i++) {
			tfbhImageNames[i] = "heidongguoshi.png";
			tfbhImages[i] = XTool.createImage("ui/" + tfbhImageNames[i]);
		}

		// Closes the colour tag opened in the switch, so the markup is balanced before the text is
		// built.
		smsContent += smsCEnd;
		smsUpdateInfo();

		bSmsWaitBack = false;
	}

	// 更新所有字符串显示的ScrollStyledText对象
	void smsUpdateInfo() {
		// Rebuilds the scrolling text from smsContent, using the width and font that gotoSMSui
		// just chose, so it must run after both are set.
		String str = new String(smsContent);
		smsST = new ScrollStyledText(str, smsSTWidth, font, STYLE_MESSAGE, ScrollStyledText.H_LEFT);
		smsST.setScrollParam(200, font.getHeight(), 2);
	}
	public static final Style STYLE_MESSAGE = new Style(0xFF000000, 0, (byte) 0);

	/**
	 * Reports NOMESSAGE to the caller at once, with no wait message and no save.
	 */
	public void smsNoMessage() {
		switch (preSMSState) {
		case SHOP:
			((GS_Shop) gs).leaveSMS(NOMESSAGE);
			break;
		case STAGE:
			((GS_Stage) gs).leaveSMS(NOMESSAGE);
			break;
		case GAME:
			((GS_Game) gs).leaveSMS(NOMESSAGE);
			break;
		case MAIN:
			((GS_Main) gs).leaveSMS(NOMESSAGE);
			break;
		}
	}

	public void smsFailed() {
		smsResult = FAILED;
		leaveMessage();
	}

	public void smsOK() {
		smsResult = OK;
		leaveMessage();
	}

	public void smsCancel() {
		smsResult = CANCEL;
		leaveMessage();
	}

	boolean bSmsWaitBack;

	// 购买成功，存盘
	public void processBuySuccess() {
		// Grants the purchased items, then records the fee and saves. cycle calls this before
		// leaveSMS, so the saved data is already updated when the caller resumes.
		switch (smsType) {
		case SMS_BUY_MUST:
			FruitData.bBuyMust = true;
			// The activation purchase adds 3 to each of the first three item counts; the
			// single-item purchases below add 10 to one of them.
			FruitData.itemNums[0] += 3;
			FruitData.itemNums[1] += 3;
			FruitData.itemNums[2] += 3;
			break;
		case SMS_END:
			FruitData.bBuyEnd = true;
			FruitData.achievement(17);
			if (preSMSState == SHOP)
				FruitData.bNewSword[3] = true;
			break;
		case SMS_TIME:
			FruitData.itemNums[0] += 10;
			break;
		case SMS_BLACK:
			FruitData.itemNums[1] += 10;
			break;
		case SMS_THREE:
			FruitData.itemNums[2] += 10;
			break;
		}

		// The bBuyThree, bBuyBlack and bbuyTime flags are not set in this method, so these checks
		// rely on values set elsewhere.
		if (FruitData.bBuyThree || FruitData.bBuyBlack || FruitData.bbuyTime || FruitData.bBuyEnd) {
			FruitData.achievement(23);
		}
		if (FruitData.bBuyThree && FruitData.bBuyBlack && FruitData.bbuyTime) {
			FruitData.achievement(24);
		}

		// The fee record takes its ID, name and price from smsType; bActivate is true only for
		// SMS_BUY_MUST.
		UserRecordFee urf = A5UserRecord.createRecordFee();
		urf.feeID = smsType;
		urf.feeName = FEE_NAMES[smsType];
		urf.price = FEE_PRICES[smsType];
		if (smsType == SMS_BUY_MUST) {
			urf.bActivate = true;
		} else {
			urf.bActivate = false;
		}
		urf.bSuccess = true;
		A5UserRecord.report(urf);

		// The settings are saved, and then the game is saved to slot 0.
		FruitData.saveGameSet();
		FruitData.saveGame(0);
	}

	public void handleEvent(XMotionEvent event) {
		float px = event.getX();
		float py = event.getY();

		// A wait message is showing, so the touch is ignored.
		if (gs_message != null) {
			// 显示消息时忽略触摸
		} else if (XTool.isPointInRect(px, py, smsBuyBtnX, smsBuyBtnY, smsBuyBtnWidth, smsBuyBtnHeight)) {
			if (btnStatus == S_NORAML) {
				// Action 0 arms the button, and a later action 1 inside the button while it is
				// armed starts the payment, so the press and release must both land on it.
				if (event.getAction() == 0) {
					btnStatus = S_PRESSED;
				}
			} else if (btnStatus == S_PRESSED) {
				if (event.getAction() == 1) {
					btnStatus = S_NORAML;

					gotoMessage("请稍候");
					A5PayCallback a5PayCallback = new A5PayCallback() {
						@Override
						public void onPayResult(int resultID, int payID) {
							// Result IDs 1 and 3 count as success, 2 as failure and 4 as cancel;
							// any other ID calls nothing, so the wait message stays open.
							switch (resultID) {
							case 1:
							case 3:
								smsOK();
								break;
							case 2:
								smsFailed();
								break;
							case 4:
								smsCancel();
								break;
							}
						}
					};
					A5Pay.pay(smsType, a5PayCallback);
				}
			}
		} else {
			// Sliding off the button disarms it, so a release outside never starts a payment.
			btnStatus = S_NORAML;
		}
	}

	/**
	 * The counters advance on every tick whatever the state; the animation counters set which
	 * frame draw shows.
	 */
	public void cycle() {
		stateTime++;
		tfbhActionCount++;
		endActionCount++;
		switch (state) {
		case S_SMS:
			// With a step of 0.1, the alpha climbs to 1 in about ten ticks and falls back below 0
			// in about ten more, so one pulse lasts roughly twenty ticks.
			if (smsBuyBtnState == 0) {
				smsBuyBtnAlpha += 0.1f;
				if (smsBuyBtnAlpha >= 1) {
					smsBuyBtnAlpha = 1;
					smsBuyBtnState = 1;
				}
			} else if (smsBuyBtnState == 1) {
				smsBuyBtnAlpha -= 0.1f;
				if (smsBuyBtnAlpha < 0) {
					smsBuyBtnAlpha = 0;
					smsBuyBtnState = 0;
				}
			}
			break;
		case S_MESSAGE:
			if (gs_message != null) {
				gs_message.cycle();
			}
			// Once the message has finished it is cleared, and then the stored result decides
			// whether to grant the purchase before notifying the caller.
			if (gs_message.bOver) {
				gs_message = null;
				switch (smsResult) {
				case OK:
					processBuySuccess();
					switch (preSMSState) {
					case SHOP:
						((GS_Shop) gs).leaveSMS(OK);
						break;
					case STAGE:
						((GS_Stage) gs).leaveSMS(OK);
						break;
					case GAME:
						((GS_Game) gs).leaveSMS(OK);
						break;
					case MAIN:
						((GS_Main) gs).leaveSMS(OK);
						break;
					}
					break;
				case FAILED:
					switch (preSMSState) {
					case SHOP:
						((GS_Shop) gs).leaveSMS(FAILED);
						break;
					case STAGE:
						((GS_Stage) gs).leaveSMS(FAILED);
						break;
					case GAME:
						((GS_Game) gs).leaveSMS(FAILED);
						break;
					case MAIN:
						((GS_Main) gs).leaveSMS(FAILED);
						break;
					}
					break;
				case CANCEL:
					switch (preSMSState) {
					case SHOP:
						((GS_Shop) gs).leaveSMS(CANCEL);
						break;
					case STAGE:
						((GS_Stage) gs).leaveSMS(CANCEL);
						break;
					case GAME:
						((GS_Game) gs).leaveSMS(CANCEL);
						break;
					case MAIN:
						((GS_Main) gs).leaveSMS(CANCEL);
						break;
					}
					break;
				}
			}
			break;
		}
	}

	public void draw(Canvas c, Paint p) {
		switch (state) {
		case S_SMS:
			// Every type except SMS_BUY_MUST draws a half-strength fill over the whole view behind
			// the panel.
			if (smsType != SMS_BUY_MUST) {
				XTool.fillRect(c, 0, 0, Common.viewWidth, Common.viewHeight, 0, 0.5f);
			}
			if (smsBgImg != null) {
				c.drawBitmap(smsBgImg, smsBgX, smsBgY, p);
			}
			switch (smsType) {
			case SMS_END:
				if (endAnimationFile != null && endImages != null)
					endAnimationFile.drawAnimationCycle(c, endImages, 0, endActionCount, endX, endY, 1.0f);
				break;
			case SMS_TIME:
				if (timeImg != null)
					c.drawBitmap(timeImg, timeX, timeY, p);
				break;
			case SMS_BLACK:
				if (tfbhAnimationFile != null && tfbhImages != null)
					tfbhAnimationFile.drawAnimationCycle(c, tfbhImages, 1, tfbhActionCount, tfbhXs[1], tfbhYs[1], 1.0f);
				break;
			case SMS_THREE:
				if (tfbhAnimationFile != null && tfbhImages != null)
					tfbhAnimationFile.drawAnimationCycle(c, tfbhImages, 0, tfbhActionCount, tfbhXs[0], tfbhYs[0], 1.0f);
				break;
			}
			// The word image is drawn at the panel origin, so it is laid out to the panel's full
			// size.
			if (smsBuyWordImg != null)
				c.drawBitmap(smsBuyWordImg, smsBgX, smsBgY, p);
			if (smsST != null)
				smsST.draw(c, smsSTX, smsSTY);
			// SMS_BUY_MUST draws the normal button with the pulsing pressed image over it; the
			// other types pick the image by btnStatus.
			if (smsType == SMS_BUY_MUST) {
				if (smsBuyBtns != null) {
					c.drawBitmap(smsBuyBtns[0], smsBuyBtnX, smsBuyBtnY, p);
					XTool.drawImage(c, smsBuyBtns[1], smsBuyBtnX, smsBuyBtnY, 1.0f, 1.0f, 0.0f, false, smsBuyBtnAlpha);
				}
			} else {
				if (smsBuyBtns != null)
					c.drawBitmap(smsBuyBtns[btnStatus], smsBuyBtnX, smsBuyBtnY, p);
			}
			break;
		case S_MESSAGE:
			if (gs_message != null) {
				gs_message.draw(c, p);
			}
			break;
		}
	}

	// 设置状态
	public void setState(byte state) {
		this.state = state;
	}

	/**
	 * Returns false, so key presses are never consumed by this screen.
	 */
	@Override
	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
}
