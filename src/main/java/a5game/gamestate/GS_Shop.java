/*
 * Runs a shop screen as a frame-driven state machine: cycle advances the current state each frame,
 * handleEvent turns touches into state changes, and draw renders from the shared fields both
 * update. While the state is S_INIT, cycle calls loadLevel once per frame to load data, images,
 * animations and layout in numbered steps, ending in S_STAY. A left panel lists eight rows (three
 * items, then swords) that scroll by translateY and snap so one row sits in the band between
 * SHADOWY0 and SHADOWY1. The right panel shows that row's text and a button that opens a GS_Sms
 * purchase or equips a sword. Slide-in and slide-out move the panels and top bar through the trans
 * array, and purchase results appear in a GS_Message.
 */
package a5game.gamestate;

import a5game.client.A5GameState;
import a5game.common.Common;
import a5game.common.XFont;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.common.styledtext.ScrollStyledText;
import a5game.fruit.port10086_sinas.FruitData;
import a5game.fruit.port10086_sinas.Utilities;
import a5game.lucidanimation.AnimationFile;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class GS_Shop implements A5GameState {
	/**
	 * Button looks, stored in btnStatus and used as indexes 0 and 1 into btnImgs and btnWordImgs;
	 * S_DOWN is also the screen state for scrolling toward later rows.
	 */
	public static final byte S_NORAML = 0;
	public static final byte S_PRESSED = 1;
	public static final byte S_DOWN = 2;

	/**
	 * Screen states kept in state; S_SHOPIN and S_SHOPOUT are never assigned inside this class, so
	 * they are entered through setState, and screen value 2 is S_DOWN above.
	 */
	public static final byte S_SHOP = 0;
	public static final byte S_UP = 1;
	public static final byte S_SHOPIN = 3;
	public static final byte S_SHOPOUT = 4;
	public static final byte S_REDUCTION = 5;
	public static final byte S_MOVE = 6;
	public static final byte S_CHANGESWORD = 7;
	public static final byte S_STAY = 8;
	public static final byte S_SHOPIN2 = 9;
	public static final byte S_SMS = 10;
	public static final byte S_MESSAGE = 11;
	public static final byte S_INIT = 12;
	byte state;
	/**
	 * NUM star counters, LEFTNUM star-locked sword rows (5 to 7), ITEMNUM list rows, ICONNUM
	 * consumable rows (0 to 2), NUMNUM counters in the top bar and NEWNUM possible new badges.
	 */
	private static final int NUM = 1;
	private static final int LEFTNUM = 3;
	private static final int ITEMNUM = 8;
	private static final int ICONNUM = 3;
	private static final int BTNNUM = 2;
	private static final int BTNWORDNUM = 2;
	private static final int NUMNUM = NUM + ICONNUM;
	private static final int FONTNUM = 10;
	private static final int NEWNUM = 4;
	Bitmap tipsImg;
	Bitmap[] leftImgs, btnImgs, btnWordImgs, numImgs, fontImgs, itemImgs,
			iconImgs;
	Bitmap rightImg, kuwuImg, lockImg, starImg, right2Img, selectedImg, newImg;

	/**
	 * Last touch y during a drag; curTransY and curStateTime record translateY and stateTime at
	 * ACTION_DOWN so ACTION_UP can compute a fling speed.
	 */
	private float curY;
	GS_Sms gs_sms;
	GS_Message gs_message;
	private float curTransY;
	private float translateY;
	/**
	 * Frame counter advanced by cycle and used as the time base for fling speed.
	 */
	int stateTime;
	private int curStateTime;
	private float speed;
	private float[] fontNameXs, fontNameYs;
	private float[] fontAttriXs, fontAttriYs;
	private float[] iconXs, iconYs;
	private float[] leftXs, leftYs;
	private float rightX, rightY, right2X, right2Y;
	private float kuwuX, kuwuY;
	private float tipsX, tipsY, infoX, infoY;
	private float tsX, tsY;

	/**
	 * Vertical bob of the new badges, cycling between 0 and -16.
	 */
	private float newDy;
	/**
	 * Close box of the purchase dialog, placed in gotoSMS.
	 */
	private float smsXX, smsXY, smsXWidth, smsXHeight;
	/**
	 * Layout values for a 480-high screen; loadLevel overwrites them with a smaller set when
	 * viewHeight is 320, and because they are static the change outlives this instance. Rows are
	 * space apart.
	 */
	private static float SHADOWY0 = 269, SHADOWY1 = 381, SHADOWHEIGHT = 50;
	private static float FONTNAMEDY = 24, FONTATTRIDY = 60;
	/**
	 * Design width of the layout; panels are offset by (viewWidth - REALWEIGHT) / 2 to center it.
	 */
	private static float REALWEIGHT = 854;
	private static float space = 112;
	private static float arrowTo4 = 30;
	private float lockX, lockY, btnX, btnY, btnZoom, btnHeight, btnWidth,
			btnWordX, btnWordY;
	private byte btnStatus;
	private static float shadowWidth;
	private boolean bDown;
	private float starX, starY;
	private float[] transYLocation;
	private int loadingStep;
	/**
	 * Scroll speeds in px per frame: a fling decays by ASPEED each frame until it reaches
	 * SPEEDMAX, then the snap in S_REDUCTION takes over.
	 */
	private static final float SPEEDMIN = 4;
	private static final float SPEEDMAX = 20;
	/**
	 * Per-frame change of btnZoom in either direction.
	 */
	private static final float BTNZOOMSPEED = 0.2f;
	private static final float ASPEED = 4;
	private float[] numXs, numYs, itemXs, itemYs;
	/**
	 * nums[0] is the total star count summed from stageClass; nums[1] to nums[3] copy itemNums at
	 * load.
	 */
	private int[] nums;
	public static final byte BACK = 0;
	private static XFont font;
	/**
	 * 1 when the star-locked sword on row 5, 6 or 7 is unlocked, else 0.
	 */
	private int[] lockIndexs;
	/**
	 * Entries 0 to 2 badge rows 5 to 7; entry 3 badges row 3.
	 */
	private boolean[] bNewShown;
	private static int rightWidth;
	private float stateAlpha;
	private ScrollStyledText[] ts;

	private static final float STATEALPHAMAX = 0.1f;
	/**
	 * Bounds, in px per frame, of the slide-in and slide-out step.
	 */
	private static final int TRANSSPEEDMIN = 50;
	private static final int TRANSSPEEDMAX = 300;
	/**
	 * trans[0] is the x offset of the left panel and shading, trans[1] the x offset of the right
	 * panel, trans[2] the y offset of the top bar; all zero means fully on screen.
	 */
	private float[] trans = new float[3];
	private int transCount;
	private float newYs[];
	/**
	 * Marker on the equipped sword's row inside the scrolled list.
	 */
	private float selected0X, selected0Y;
	/**
	 * Marker shown in place of the button when the current row is the equipped sword.
	 */
	private float selected1X, selected1Y;
	/**
	 * Scale of the list marker; zeroed on a sword change and grown back to 0.6 in S_SHOP.
	 */
	private float selectedZoom;
	private float newXs[];
	/**
	 * Row currently centered in the band, 0 to 7; selects the info text, the button word and the
	 * button action.
	 */
	private int index;
	/**
	 * Equipped sword as row minus ICONNUM; swordIndexTemp holds the chosen one until S_CHANGESWORD
	 * commits it.
	 */
	private int swordIndex, swordIndexTemp;
	/**
	 * Unlock hints for rows 5 to 7, matching the star thresholds checked in loadLevel.
	 */
	private String[] tips = {
			"<c=ff000000,0,0>需要6颗星星解锁</c>",
			"<c=ff000000,0,0>需要30颗星星解锁</c>",
			"<c=ff000000,0,0>需要51颗星星解锁</c>", };

	private ScrollStyledText[] xts;

	/**
	 * One description per list row, indexed by index when drawn.
	 */
	private String[] infos = {
			"<c=ff000000,0,0>无论是"
					+ "<c=fff10000,0,0>【时间耗尽】</c>"
					+ "还是在经典模式中"
					+ "<c=fff10000,0,0>【失败】</c>"
					+ "，它都可以让您重新站起来"
					+ "<c=fff10000,0,0>【继续游戏】</c>"
					+ "，从此高分和过关不再是烦恼"
					+ "</c>",
			"<c=ff000000,0,0>"
					+ "蕴藏黑洞之力的果实，可以"
					+ "【吸引大量水果并形成"
					+ "<c=fff10000,0,0>连击，无视所有炸弹"
					+ "</c>】，想要高分怎能少了它！"
					+ "</c>",
			"<c=ff000000,0,0>"
					+ "【同时获得"
					+ "<c=ff84ff00,0,0>双倍</c>"
					+ "+"
					+ "<c=ff00fff6,0,0>冰冻</c>"
					+ "+"
					+ "<c=ffff4200,0,0>狂热</c>" + "】，刺激非凡的连击体验，" + "获得"
					+ "<c=fff10000,0,0>【高分】</c>" + "最直接的帮手，大师称号非你莫属！"
					+ "</c>",
			"<c=ff000000,0,0>" + "水果武士必备的梦幻神器！\n" + "【弹开所有炸弹】"
					+ "<c=fff10000,0,0>次数无限；</c>\n"
					+ "【引爆荔枝】"
					+ "<c=fff10000,0,0>炸掉全屏水果；</c>\n"
					+ "【斩击猕猴桃】"
					+ "<c=fff10000,0,0>增加2秒时间。</c>"
					+ "</c></c>",
			"<c=ff000000,0,0>"
					+ "一把普通的水果刀。\n"
					+ "<c=fff10000,0,0>【普通】</c>"
					+ "但是很实用。" + "</c>",
			"<c=ff000000,0,0>" + "神木刀刃弹开一切炸弹。\n" + "若切到" + "<c=fff10000,0,0>【炸弹】</c>"
					+ "则可以将其" + "<c=fff10000,0,0>【弹开】</c>" + "，" + "每关只能弹开"
					+ "<c=fff10000,0,0>【3颗】</c>"
					+ "。" + "</c>",
			"<c=ff000000,0,0>" + "改变时间的异世界兵刃。\n" + "斩击" + "<c=fff10000,0,0>【猕猴桃】</c>"
					+ "可以增加" + "<c=fff10000,0,0>\n【2秒时间】</c>" + "，在经典模式中\n则是回复"
					+ "<c=fff10000,0,0>【1格生命】</c>" + "。" + "</c>",
			"<c=ff000000,0,0>" + "刀刃中蕴含引爆水果之力。\n" + "斩击" + "<c=fff10000,0,0>【荔枝】</c>"
					+ "可以将其" + "<c=fff10000,0,0>【引爆】</c>" + "，消除"
					+ "<c=fff10000,0,0>【全屏】</c>" + "水果，形成"
					+ "<c=fff10000,0,0>【连击】</c>" + "。" + "</c>",

	};

	@Override
	public void init() {
		// Loading then happens in cycle, one loadLevel step per frame, while the state stays
		// S_INIT.
		this.state = S_INIT;
	}

	/**
	 * Drops references to bitmaps, animations and styled text; layout arrays and counters stay
	 * set.
	 */
	public void relRes() {
		leftImgs = null;
		rightImg = null;
		tipsImg = null;
		btnImgs = null;
		btnWordImgs = null;
		numImgs = null;
		kuwuImg = null;
		lockImg = null;
		starImg = null;
		fontImgs = null;

		endAnimationFile = null;
		endImages = null;

		tfbhAnimationFile = null;
		tfbhImages = null;
		itemImgs = null;
		iconImgs = null;
		selectedImg = null;
		newImg = null;

		this.xts = null;
		this.ts = null;

	}

	/**
	 * Builds a GS_Sms, places its close box at a fixed offset from screen center sized for the
	 * 320-high or other layout, and switches to S_SMS before handing this shop, code and id to the
	 * dialog, so a callback made during gotoSMSui sees S_SMS already set.
	 */
	private void gotoSMS(int code, byte id) {
		this.gs_sms = new GS_Sms();
		this.gs_sms.init();
		if (Common.viewHeight == 320) {
			smsXWidth = 30;
			smsXHeight = 30;
			smsXX = Common.viewWidth / 2 + 115;
			smsXY = Common.viewHeight / 2 - 105;

		} else {
			smsXWidth = 40;
			smsXHeight = 40;
			smsXX = Common.viewWidth / 2 + 189;
			smsXY = Common.viewHeight / 2 - 165;
		}

		this.state = S_SMS;
		this.gs_sms.gotoSMSui(this, code, id);
	}

	/**
	 * Tears down the dialog, including the static GS_Sms.instance, returns to S_SHOP and, for cb
	 * 0, 1 or 3, opens a message that moves the state on to S_MESSAGE; any other cb, such as the 2
	 * sent by the close box, returns with no message.
	 */
	public void leaveSMS(int cb) {
		this.gs_sms.relRes();
		this.gs_sms = null;
		GS_Sms.instance = null;
		this.state = S_SHOP;
		if (cb == 0) {
			gotoMessage("购买成功");
		} else if (cb == 1) {
			gotoMessage("购买失败");
		} else if (cb == 3) {
			gotoMessage("获取计费信息失败");
		}
	}

	/**
	 * Shows string in a new GS_Message; events and frames go to it in S_MESSAGE until cycle sees
	 * bOver.
	 */
	private void gotoMessage(String string) {
		gs_message = new GS_Message();
		gs_message.init();
		gs_message.setText(string, true);
		this.state = S_MESSAGE;
	}

	/**
	 * Starts the message's closing state; cycle returns to S_SHOP once bOver is set.
	 */
	private void leaveMessage() {
		this.gs_message.setState(GS_Message.S_MESSAGEOUT);
	}

	@Override
	public void handleEvent(XMotionEvent event) {
		// No input is taken during loading or panel slides.
		if (state == S_INIT || state == S_SHOPIN || state == S_SHOPIN2
				|| state == S_SHOPOUT) {
			return;
		}
		float px = event.getX();
		float py = event.getY();
		if (state == S_SMS) {
			if (gs_sms != null) {
				this.gs_sms.handleEvent(event);
			}
			// The dialog sees the release first; a release inside the close box then cancels with
			// code 2.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (XTool.isPointInRect(px, py, this.smsXX, this.smsXY,
						this.smsXWidth, this.smsXHeight)) {
					leaveSMS(2);
				}
			}
		} else if (state == S_MESSAGE) {
			if (gs_message != null) {
				this.gs_message.handleEvent(event);
			}
			if (event.getAction() == MotionEvent.ACTION_UP
					&& this.gs_message.isbCancel()) {
				leaveMessage();
			}
		} else {

			// Records the start of a possible drag or fling.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				this.curStateTime = stateTime;
				this.curTransY = translateY;
				curY = py;
			}
			// Only drags inside the left backdrop scroll the list. Moves of 3 px or less are
			// dropped rather than accumulated, because curY is updated either way; a larger move
			// shifts translateY directly and enters S_MOVE, which cycle leaves alone.
			if (XTool.isPointInRect(px, py, leftXs[0], leftYs[0],
					leftImgs[0].getWidth(), leftImgs[0].getHeight())) {
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					float fly = py - curY;
					curY = py;
					if (XTool.getAbs(fly) > 3) {
						translateY += fly;
						state = S_MOVE;
					}
				}
			}
			// Fling speed is the translateY change per frame since the press, e.g. 90 px over 3
			// frames gives 30, which cycle then decays. A moved list switches to S_UP or S_DOWN by
			// direction, which also keeps the button below from firing at the end of a drag.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				speed = (translateY - curTransY)
						/ (stateTime - curStateTime);
				speed = XTool.getAbs(speed);
				if (translateY > curTransY) {
					state = S_UP;
				} else if (translateY < curTransY) {
					state = S_DOWN;
				}
			}
			// Taps and the button work only while the list rests in S_SHOP.
			switch (state) {
			case S_SHOP:
				// A tap on the strip under the top bar scrolls one row toward row 0: speed 40 (32
				// on a 320-high screen) drops by 4 per frame down to 20, moving 36 + 32 + 28 + 24
				// = 120 px, so from transYLocation[3] = -86 the list stops at 34, which getIndex
				// maps to row 2.
				if (XTool.isPointInRect(px, py, 0, SHADOWHEIGHT, shadowWidth,
						2 * space)) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						if (Common.viewHeight == 320) {
							speed = 8 * 4;
						} else {
							speed = 10 * 4;
						}

						state = S_UP;
					}
				} else if (XTool.isPointInRect(px, py, 0, Common.viewHeight
						- space, shadowWidth, space)) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						if (Common.viewHeight == 320) {
							speed = 8 * 4;
						} else {
							speed = 10 * 4;
						}
						state = S_DOWN;
					}
				} else if (XTool.isPointInRect(px, py, btnX, btnY, btnWidth,
						btnHeight)) {
					if (btnStatus == S_NORAML) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							btnStatus = S_PRESSED;
						}
					} else if (btnStatus == S_PRESSED) {
						if (event.getAction() == MotionEvent.ACTION_UP) {
							btnStatus = S_NORAML;
							// Rows 0 to 2 are consumables bought through the dialog with ids 2, 3
							// and 4 in row order.
							switch (index) {
							case 0:
								Utilities.spPlay(9, 1.0f, 1.0f, 0, 0, 1.0f);
								gotoSMS(0, (byte) 2);
								break;
							case 1:
								Utilities.spPlay(9, 1.0f, 1.0f, 0, 0, 1.0f);
								gotoSMS(0, (byte) 3);
								break;
							case 2:
								Utilities.spPlay(9, 1.0f, 1.0f, 0, 0, 1.0f);
								gotoSMS(0, (byte) 4);
								break;
							// Row 3's sword is equipped only once FruitData.bBuyEnd is set; before
							// that, choosing it opens the purchase with id 1. Equipping moves the
							// list marker to the new row (43 + 112 * 3 = 379 for sword 0 on the
							// 480-high layout), zeroes its zoom, clears the badge and waits in
							// S_CHANGESWORD.
							case 3:
								this.swordIndexTemp = index - ICONNUM;
								if (FruitData.bBuyEnd) {
									if (swordIndex != swordIndexTemp) {
										Utilities.spPlay(61, 1.0f, 1.0f, 0, 0,
												1.0f);
										if (Common.viewHeight == 320) {
											this.selected0Y = 23 + 7
													+ space
													* (swordIndexTemp + ICONNUM);
										} else {
											this.selected0Y = 30 + 13
													+ space
													* (swordIndexTemp + ICONNUM);
										}
										this.selectedZoom = 0.0f;
										state = S_CHANGESWORD;
										this.bNewShown[3] = false;
									}
								} else {
									if (swordIndex != swordIndexTemp) {
										gotoSMS(0, (byte) 1);
									}
								}
								break;
							// The row-4 sword needs no purchase or unlock.
							case 4:
								this.swordIndexTemp = index - ICONNUM;
								if (swordIndex != swordIndexTemp) {
									Utilities.spPlay(61, 1.0f, 1.0f, 0, 0, 1.0f);
									if (Common.viewHeight == 320) {
										this.selected0Y = 23 + 7
												+ space
												* (swordIndexTemp + ICONNUM);
									} else {
										this.selected0Y = 30 + 13
												+ space
												* (swordIndexTemp + ICONNUM);
									}
									this.selectedZoom = 0.0f;
									state = S_CHANGESWORD;
								}
								break;
							// Star rows can be equipped only once unlocked, which also clears that
							// row's badge.
							case 5:
							case 6:
							case 7:
								if (lockIndexs[index - 5] == 1) {
									this.swordIndexTemp = index - ICONNUM;
									if (swordIndex != swordIndexTemp) {
										Utilities.spPlay(61, 1.0f, 1.0f, 0, 0,
												1.0f);
										if (Common.viewHeight == 320) {
											this.selected0Y = 23 + 7
													+ space
													* (swordIndexTemp + ICONNUM);
										} else {
											this.selected0Y = 30 + 13
													+ space
													* (swordIndexTemp + ICONNUM);
										}
										this.selectedZoom = 0.0f;
										this.state = S_CHANGESWORD;
										this.bNewShown[index - 5] = false;
									}
								}
								break;
							}
						}
					}
				} else {
					this.btnStatus = S_NORAML;
				}
				break;
			}
		}
	}

	/**
	 * Looping animations in the list: the end set on row 3, the tfbh set on rows 1 and 2; their
	 * counters advance each frame except in S_SMS.
	 */
	public AnimationFile endAnimationFile;
	public String endAnimationName;
	public String[] endImageNames;
	public Bitmap[] endImages;
	private int endActionCount;
	public AnimationFile tfbhAnimationFile;
	public String tfbhAnimationName;
	public String[] tfbhImageNames;
	public Bitmap[] tfbhImages;
	private int tfbhActionCount;

	@Override
	public void cycle() {
		stateTime++;
		// Animations pause while the purchase dialog is open.
		if (state != S_SMS) {
			endActionCount++;
			tfbhActionCount++;
		}

		// The button grows to 1 only in S_SHOP and shrinks toward 0 in any other state, 0.2 per
		// frame, so about five frames either way; S_CHANGESWORD waits for it to reach 0.
		if (state != S_SHOP) {
			btnZoom -= BTNZOOMSPEED;
			if (btnZoom <= 0) {
				btnZoom = 0;
			}
		} else {
			btnZoom += BTNZOOMSPEED;
			if (btnZoom >= 1) {
				btnZoom = 1;
			}
		}
		// Badge bob: up 1 px per frame to -16, then down 2 px per frame back to 0, a 24-frame
		// loop.
		if (!bDown) {
			newDy -= 1;
			if (newDy <= -16) {
				bDown = true;
			}
		} else {
			newDy += 2;
			if (newDy >= 0) {
				bDown = false;
			}
		}
		switch (state) {
		case S_SHOP:
			selectedZoom += 0.2f;
			if (selectedZoom >= 0.6f) {
				selectedZoom = 0.6f;
			}
			break;
		// Fling toward row 0; past one row beyond the first location an extra 2 * ASPEED is lost
		// per frame, so overscroll stops sooner. At SPEEDMAX the nearest row is fixed and
		// S_REDUCTION eases to it.
		case S_UP:
			speed -= ASPEED;
			if (speed <= SPEEDMAX) {
				speed = SPEEDMAX;
				index = getIndex();
				state = S_REDUCTION;
			} else {
				translateY += speed;
				if (translateY >= transYLocation[0] + space) {
					speed -= 2 * ASPEED;
				}
			}
			break;
		case S_DOWN:
			speed -= ASPEED;
			if (speed <= SPEEDMAX) {
				speed = SPEEDMAX;
				index = getIndex();
				state = S_REDUCTION;
			} else {
				translateY -= speed;
				if (translateY <= transYLocation[ITEMNUM - 1] - space) {
					speed -= 2 * ASPEED;
				}
			}
			break;
		// Slide-in step is proportional to how far the left panel is still off screen, 300 px at
		// -viewWidth and 150 half way, never below 50; the same step moves all three offsets
		// toward 0, each clamped there.
		case S_SHOPIN:
			float transDXS = -TRANSSPEEDMAX * (trans[0]) / Common.viewWidth;
			if (transDXS <= TRANSSPEEDMIN) {
				transDXS = TRANSSPEEDMIN;
			}
			trans[0] += transDXS;
			// transCount counts frames in which the left panel ends at 0; two such frames and all
			// offsets at 0 are needed to move on.
			if (trans[0] >= 0) {
				transCount++;
				trans[0] = 0;
			}
			trans[1] -= transDXS;
			if (trans[1] <= 0) {
				trans[1] = 0;
			}
			trans[2] += transDXS;
			if (trans[2] >= 0) {
				trans[2] = 0;
			}
			if (transCount >= 2 && trans[0] == 0 && trans[1] == 0
					&& trans[2] == 0) {
				// Pulls both side panels back 10 px so S_SHOPIN2 ends with a short settle at 5 px
				// per frame.
				transCount = 0;
				trans[0] = -10;
				trans[1] = 10;
				state = S_SHOPIN2;
			}
			break;
		case S_SHOPIN2:
			float transDXS2 = 5;
			trans[0] += transDXS2;
			if (trans[0] >= 0) {
				trans[0] = 0;
			}
			trans[1] -= transDXS2;
			if (trans[1] <= 0) {
				trans[1] = 0;
			}
			trans[2] += transDXS2;
			if (trans[2] >= 0) {
				trans[2] = 0;
			}
			if (trans[0] == 0 && trans[1] == 0 && trans[2] == 0) {
				state = S_SHOP;
			}
			break;
		// Slide-out uses the same formula, so it starts at the 50 px floor and speeds up toward
		// 300 px as the left panel nears -viewWidth. Once all three offsets are off screen,
		// saveGameSet and saveGame(0) are called and the shop rests in S_STAY.
		case S_SHOPOUT:
			float transDXS1 = -TRANSSPEEDMAX * (trans[0]) / Common.viewWidth;
			if (transDXS1 <= TRANSSPEEDMIN) {
				transDXS1 = TRANSSPEEDMIN;
			}
			trans[0] -= transDXS1;
			if (trans[0] <= -Common.viewWidth) {
				trans[0] = -Common.viewWidth;
			}
			trans[1] += transDXS1;
			if (trans[1] >= Common.viewWidth) {
				trans[1] = Common.viewWidth;
			}
			trans[2] -= transDXS1;
			if (trans[2] <= -Common.viewHeight) {
				trans[2] = -Common.viewHeight;
			}
			if (trans[0] == -Common.viewWidth && trans[1] == Common.viewWidth
					&& trans[2] == -Common.viewHeight) {
				state = S_STAY;
				FruitData.saveGameSet();
				FruitData.saveGame(0);
			}
			break;
		case S_REDUCTION:

			// Snap step is proportional to the distance, SPEEDMAX per row away, with at least
			// ASPEED; within ASPEED it lands exactly. E.g. from 34 toward 26 on the 480-high
			// layout, -8 / 112 * 20 ≈ -1.4 becomes -4, giving 30, and the remaining 4 px snap.
			float s = (transYLocation[index] - translateY) / space * SPEEDMAX;
			if (XTool.getAbs(s) <= ASPEED) {
				if (transYLocation[index] == translateY) {
					s = 0;
				} else {
					s = ASPEED
							* (transYLocation[index] - translateY)
							/ XTool.getAbs(transYLocation[index] - translateY);
				}

			}
			translateY += s;
			if (XTool.getAbs(transYLocation[index] - translateY) <= ASPEED) {
				translateY = transYLocation[index];
				state = S_SHOP;
			}
			break;
		// The drag itself moves translateY in handleEvent.
		case S_MOVE:
			break;
		case S_CHANGESWORD:
			// Commits the chosen sword only once the button block has shrunk to 0, so the right
			// panel switches while invisible, and stores it in FruitData.swordID.
			if (btnZoom == 0) {
				swordIndex = swordIndexTemp;
				FruitData.swordID = swordIndex;
				state = S_SHOP;
			}
			break;
		case S_STAY:
			break;
		case S_SMS:
			this.gs_sms.cycle();
			break;
		case S_MESSAGE:
			if (this.gs_message != null) {
				this.gs_message.cycle();
			}
			if (this.gs_message.bOver) {
				this.gs_message = null;
				this.state = S_SHOP;
			}
			break;
		case S_INIT:
			// loadLevel returns the step to run on the next frame.
			this.loadingStep = this.loadLevel(this.loadingStep);
			break;
		}
	}

	/**
	 * Runs one loading step and returns the next: 0 sets counts, locks and badges, 10 to 60 load
	 * images and animations, 80 and 100 compute layout and text, 150 passes to 199, which sleeps
	 * 100 ms and sets S_STAY. -1 maps to 0 without loading; an exception is printed and returns 0,
	 * restarting loading on the next frame.
	 */
	public int loadLevel(int step) {
		if (step == -1) {
			step = 0;
		} else {
			try {
				if (step == 0) {
					this.stateAlpha = 1.0f;
					if (Common.viewHeight == 320) {
						font = new XFont(14);
					} else {
						font = new XFont(22);
					}
					nums = new int[NUMNUM];
					for (int i = 0; i < FruitData.STAGENUM; i++) {
						nums[0] += FruitData.stageClass[i];
					}
					nums[1] = FruitData.itemNums[0];
					nums[2] = FruitData.itemNums[1];
					nums[3] = FruitData.itemNums[2];
					// Starts on row 3 unless a newly unlocked sword below makes its row the
					// starting one.
					swordIndex = FruitData.swordID;
					index = 3;
					bNewShown = new boolean[NEWNUM];
					// Star totals of 6, 30 and 51 unlock rows 5, 6 and 7. The first time a tier is
					// seen, bShopNewSword records it and that row gets a badge and becomes the
					// starting row; only the highest tier reached is checked for this.
					lockIndexs = new int[LEFTNUM];
					// swords unlocked by lower star counts stay unlocked
					if (nums[0] >= 51) {
						lockIndexs[0] = 1;
						lockIndexs[1] = 1;
						lockIndexs[2] = 1;
						if (!FruitData.bShopNewSword[2]) {
							bNewShown[2] = true;
							FruitData.bShopNewSword[2] = true;
							index = 7;
						}
					} else if (nums[0] >= 30) {
						lockIndexs[0] = 1;
						lockIndexs[1] = 1;
						if (!FruitData.bShopNewSword[1]) {
							bNewShown[1] = true;
							FruitData.bShopNewSword[1] = true;
							index = 6;
						}
					} else if (nums[0] >= 6) {
						lockIndexs[0] = 1;
						if (!FruitData.bShopNewSword[0]) {
							bNewShown[0] = true;
							FruitData.bShopNewSword[0] = true;
							index = 5;
						}
					}
					// bSword3 unlocks row 7 regardless of stars.
					if (FruitData.bSword3) {
						lockIndexs[2] = 1;
						if (!FruitData.bShopNewSword[2]) {
							bNewShown[2] = true;
							FruitData.bShopNewSword[2] = true;
							index = 7;
						}
					}
					// Row 3's sword gets its badge once after being bought, without changing the
					// starting row.
					if (FruitData.bBuyEnd && !FruitData.bShopNewSword[3]) {
						this.bNewShown[3] = true;
						FruitData.bShopNewSword[3] = true;
					}
					step = 10;
				}

				else if (step == 10) {
					leftImgs = new Bitmap[LEFTNUM];
					leftImgs[0] = XTool.createImage("ui/shop-left0.jpg");
					for (int i = 1; i < LEFTNUM; i++) {
						leftImgs[i] = XTool.createImage("ui/shop-left" + i
								+ ".png");
					}
					right2Img = XTool.createImage("ui/shop-right02.jpg");
					rightImg = XTool.createImage("ui/shop-right01.png");
					step = 15;
				}

				else if (step == 15) {
					tipsImg = XTool.createImage("ui/shop-tips.png");
					btnImgs = new Bitmap[BTNNUM];
					for (int i = 0; i < BTNNUM; i++) {
						btnImgs[i] = XTool.createImage("ui/shop-button" + i
								+ ".png");
					}
					btnWordImgs = new Bitmap[BTNWORDNUM];
					for (int i = 0; i < BTNWORDNUM; i++) {
						btnWordImgs[i] = XTool.createImage("ui/shopWord" + i
								+ ".png");
					}
					step = 20;
				}

				else if (step == 20) {
					numImgs = new Bitmap[NUM];
					for (int i = 0; i < NUM; i++) {
						numImgs[i] = XTool.createImage("ui/num04.png");
					}
					kuwuImg = XTool.createImage("ui/shop-kuwu.png");
					lockImg = XTool.createImage("ui/shop-lock.png");
					starImg = XTool.createImage("ui/shop-star.png");
					fontImgs = new Bitmap[FONTNUM];
					fontImgs[0] = XTool.createImage("ui/daoju.png");
					fontImgs[1] = XTool.createImage("ui/daoren.png");
					fontImgs[2] = XTool.createImage("ui/shijianguoshi.png");
					fontImgs[3] = XTool.createImage("ui/siwangxuanwo.png");
					fontImgs[4] = XTool.createImage("ui/xianguoshiguang.png");
					fontImgs[5] = XTool.createImage("ui/mori.png");
					fontImgs[6] = XTool.createImage("ui/shuiguodao.png");
					fontImgs[7] = XTool.createImage("ui/shenmu.png");
					fontImgs[8] = XTool.createImage("ui/huanying.png");
					fontImgs[9] = XTool.createImage("ui/honglian.png");
					step = 40;
				}

				else if (step == 40) {
					itemImgs = new Bitmap[ITEMNUM];
					itemImgs[0] = XTool.createImage("ui/time-fruits.png");
					endAnimationName = "dao5.am";
					endAnimationFile = new AnimationFile();
					endAnimationFile.load("ui/" + endAnimationName);
					endImageNames = new String[2];
					endImages = new Bitmap[endImageNames.length];
					for (int i = 0; i < endImages.length; i++) {
						endImageNames[i] = "dao5" + "_" + i + ".png";
						endImages[i] = XTool.createImage("ui/"
								+ endImageNames[i]);
					}
					tfbhAnimationName = "heidongguoshi.am";
					tfbhAnimationFile = new AnimationFile();
					tfbhAnimationFile.load("ui/" + tfbhAnimationName);
					tfbhImageNames = new String[1];
					tfbhImages = new Bitmap[tfbhImageNames.length];
					for (int i = 0; i < tfbhImages.length; i++) {
						tfbhImageNames[i] = "heidongguoshi.png";
						tfbhImages[i] = XTool.createImage("ui/"
								+ tfbhImageNames[i]);
					}
					step = 60;
				}

				else if (step == 60) {
					itemImgs[4] = XTool.createImage("ui/dao1.png");
					itemImgs[5] = XTool.createImage("ui/dao2.png");
					itemImgs[6] = XTool.createImage("ui/dao3.png");
					itemImgs[7] = XTool.createImage("ui/dao4.png");
					iconImgs = new Bitmap[ICONNUM];
					iconImgs[0] = XTool.createImage("ui/timefu.png");
					iconImgs[1] = XTool.createImage("ui/xuanwo.png");
					iconImgs[2] = XTool.createImage("ui/xianguo.png");
					selectedImg = XTool.createImage("ui/selected.png");
					newImg = XTool.createImage("ui/shop-new.png");
					step = 80;
				}

				else if (step == 80) {
					// On a 320-high screen the static layout values switch to the smaller set;
					// nothing here sets them back for other heights.
					if (Common.viewHeight == 320) {
						space = 71;
						SHADOWY0 = 184;
						SHADOWY1 = 255;
						SHADOWHEIGHT = 33;
						REALWEIGHT = 570;
						arrowTo4 = 7;
						FONTNAMEDY = 16;
						FONTATTRIDY = 40;
					}
					leftXs = new float[LEFTNUM];
					leftYs = new float[LEFTNUM];
					{
						if (Common.viewHeight == 320) {
							leftXs[0] = (Common.viewWidth - REALWEIGHT) / 2;
							leftXs[1] = (Common.viewWidth - REALWEIGHT) / 2;
							leftXs[2] = (Common.viewWidth - REALWEIGHT) / 2;
							leftYs[0] = 0;
							leftYs[1] = 0;
							leftYs[2] = leftImgs[1].getHeight();
							rightWidth = 307;
							rightX = Common.viewWidth - rightWidth
									+ (REALWEIGHT - Common.viewWidth) / 2;
							rightY = 0;
							right2X = rightX + rightImg.getWidth();
							right2Y = rightY;
							lockX = rightX + 36;
							lockY = SHADOWY0 + (SHADOWY1 - SHADOWY0) / 2
									- lockImg.getHeight() / 2;

						} else {
							// A REALWEIGHT-wide layout is centered, and rightX is that origin plus
							// REALWEIGHT - rightWidth: with viewWidth 800, leftXs is -27 and
							// rightX is 800 - 461 + 27 = 366 = -27 + 854 - 461.
							leftXs[0] = (Common.viewWidth - REALWEIGHT) / 2;
							leftXs[1] = (Common.viewWidth - REALWEIGHT) / 2;
							leftXs[2] = (Common.viewWidth - REALWEIGHT) / 2;
							leftYs[0] = 0;
							leftYs[1] = 0;
							// The second list image starts right below the first.
							leftYs[2] = leftImgs[1].getHeight();
							rightWidth = 461;
							rightX = Common.viewWidth - rightWidth
									+ (REALWEIGHT - Common.viewWidth) / 2;
							rightY = 0;
							right2X = rightX + rightImg.getWidth();
							right2Y = rightY;
							lockX = rightX + 60;
							lockY = SHADOWY0 + (SHADOWY1 - SHADOWY0) / 2
									- lockImg.getHeight() / 2;
						}

						// Button is centered on the lock's center horizontally and on the band
						// vertically; its word is centered on the button.
						btnWidth = btnImgs[0].getWidth();
						btnHeight = btnImgs[0].getHeight();
						btnX = lockX + lockImg.getWidth() / 2 - btnWidth / 2;
						if (Common.viewHeight == 320) {
							btnY = SHADOWY0 + (SHADOWY1 - SHADOWY0) / 2
									- btnHeight / 2;
						} else {
							btnY = SHADOWY0 + (SHADOWY1 - SHADOWY0) / 2
									- btnHeight / 2;
						}
						btnWordX = btnX + btnWidth / 2f
								- btnWordImgs[0].getWidth() / 2;
						btnWordY = btnY + btnHeight / 2f
								- btnWordImgs[0].getHeight() / 2;

						if (Common.viewHeight == 320) {
							this.selected0X = 65 * 2;
							this.selected0Y = 23 + 7 + space
									* (swordIndex + ICONNUM);

							this.selected1X = lockX + lockImg.getWidth() / 2
									- selectedImg.getWidth() / 2;
							this.selected1Y = SHADOWY0 + (SHADOWY1 - SHADOWY0)
									/ 2 - selectedImg.getHeight() / 2;
							tsX = lockX + 24;
							tsY = lockY + 23;

							kuwuX = rightX + 36;
							kuwuY = 8;
							tipsX = rightX + 50;
							tipsY = 32;
							infoX = tipsX + 12;
							infoY = tipsY + 20;
						} else {
							this.selected0X = 108 * 2;
							this.selected0Y = 30 + 13 + space
									* (swordIndex + ICONNUM);
							this.selected1X = lockX + lockImg.getWidth() / 2
									- selectedImg.getWidth() / 2;
							this.selected1Y = SHADOWY0 + (SHADOWY1 - SHADOWY0)
									/ 2 - selectedImg.getHeight() / 2;
							tsX = lockX + 45;
							tsY = lockY + 35;

							kuwuX = rightX + 60;
							kuwuY = 12;
							tipsX = rightX + 90;
							tipsY = 55;
							infoX = tipsX + 20;
							infoY = tipsY + 30;
						}
					}
					step = 100;
				}

				else if (step == 100) {
					// One info text per row, wrapped to 190 or 300 px; drawing xts[index] relies
					// on infos having ITEMNUM entries.
					xts = new ScrollStyledText[infos.length];
					for (int i = 0; i < this.infos.length; i++) {
						if (Common.viewHeight == 320) {
							this.xts[i] = new ScrollStyledText(infos[i], 190,
									font, null, ScrollStyledText.H_LEFT);
						} else {
							this.xts[i] = new ScrollStyledText(infos[i], 300,
									font, null, ScrollStyledText.H_LEFT);
						}
						this.xts[i].setScrollParam(150, font.getHeight(), 2);
					}
					ts = new ScrollStyledText[tips.length];
					for (int i = 0; i < this.tips.length; i++) {
						if (Common.viewHeight == 320) {
							this.ts[i] = new ScrollStyledText(tips[i], 180,
									font, null, ScrollStyledText.H_LEFT);
						} else {
							this.ts[i] = new ScrollStyledText(tips[i], 300,
									font, null, ScrollStyledText.H_LEFT);
						}
						this.ts[i].setScrollParam(150, font.getHeight(), 2);
					}

					// Shading and the tap strips cover the list and 60 px into the right panel.
					shadowWidth = rightX + 60;

					if (Common.viewHeight == 320) {
						starX = 22;
						starY = SHADOWHEIGHT / 2 - starImg.getHeight() / 2;

					} else {
						starX = 36;
						starY = SHADOWHEIGHT / 2 - starImg.getHeight() / 2;

					}

					// Row i is centered in the band when translateY equals transYLocation[i]. On
					// the 480-high layout these run from 250 for row 0 down by 112 to -534 for row
					// 7, and row 3 at -86 puts its center at 19 + 56 + 336 - 86 = 325, midway
					// between 269 and 381.
					transYLocation = new float[ITEMNUM];
					for (int i = 0; i < ITEMNUM; i++) {
						transYLocation[i] = -arrowTo4 - space / 2f + space
								* (3 - i);
					}
					this.translateY = transYLocation[index];

					fontNameXs = new float[ITEMNUM];
					fontNameYs = new float[ITEMNUM];
					fontAttriXs = new float[ITEMNUM];
					fontAttriYs = new float[ITEMNUM];
					for (int i = 0; i < ITEMNUM; i++) {

						if (Common.viewHeight == 320) {
							fontNameXs[i] = 16;
							fontNameYs[i] = 15 + FONTNAMEDY + space * i;
							fontAttriXs[i] = 16;
							fontAttriYs[i] = 15 + FONTATTRIDY + space * i;
						} else {
							fontNameXs[i] = 26;
							fontNameYs[i] = 19 + FONTNAMEDY + space * i;
							fontAttriXs[i] = 26;
							fontAttriYs[i] = 19 + FONTATTRIDY + space * i;
						}
					}

					// Badges 0 to 2 sit right of the names on rows 5 to 7 (row r's name is
					// fontImgs[r + 2]), badge 3 right of row 3's name, each centered on the name's
					// height.
					this.newXs = new float[NEWNUM];
					this.newYs = new float[NEWNUM];
					for (int i = 0; i < NEWNUM - 1; i++) {
						this.newXs[i] = fontNameXs[i + 5]
								+ fontImgs[i + 7].getWidth();
						this.newYs[i] = fontNameYs[i + 5]
								+ fontImgs[i + 7].getHeight() / 2
								- newImg.getHeight() / 2;
					}
					this.newXs[3] = fontNameXs[3] + fontImgs[5].getWidth();
					this.newYs[3] = fontNameYs[3] + fontImgs[5].getHeight() / 2
							- newImg.getHeight() / 2;

					itemXs = new float[ITEMNUM];
					itemYs = new float[ITEMNUM];
					for (int i = 0; i < 1; i++) {

						if (Common.viewHeight == 320) {
							itemXs[i] = Common.viewWidth * 113 / 480f;
							itemYs[i] = 15 + space / 2 - itemImgs[i].getHeight()
									/ 2 + space * i;
						} else {
							itemXs[i] = 188;
							itemYs[i] = 19 + space / 2 - itemImgs[i].getHeight()
									/ 2 + space * i;
						}
					}
					// Rows 1 to 3 show animations, so they get fixed anchor points instead of the
					// centered formula.
					if (Common.viewHeight == 320) {
						itemXs[1] = Common.viewWidth * 168 / 480f;
						itemYs[1] = space * 7 / 4;
						itemXs[2] = Common.viewWidth * 168 / 480f;
						itemYs[2] = space * 11 / 4;
						itemXs[3] = Common.viewWidth * 132 / 480f;
						itemYs[3] = space * 4;
					} else {
						itemXs[1] = 280;
						itemYs[1] = space * 7 / 4;
						itemXs[2] = 280;
						itemYs[2] = space * 11 / 4;
						itemXs[3] = 220;
						itemYs[3] = space * 4;
					}
					// Sword images on rows 4 to 7 are centered vertically in their rows.
					for (int i = ICONNUM + 1; i < ITEMNUM; i++) {
						if (Common.viewHeight == 320) {
							itemXs[i] = Common.viewWidth * 50 / 480f;
							itemYs[i] = 15 + space / 2 - itemImgs[i].getHeight()
									/ 2 + space * i;
						} else {
							itemXs[i] = 83;
							itemYs[i] = 19 + space / 2 - itemImgs[i].getHeight()
									/ 2 + space * i;
						}
					}

					iconXs = new float[ICONNUM];
					iconYs = new float[ICONNUM];
					// On a 320-high screen icon positions scale from a 480-wide design: 312 + 54 *
					// i units.
					for (int i = 0; i < ICONNUM; i++) {
						if (Common.viewHeight == 320) {
							iconXs[i] = Common.viewWidth * 312 / 480f + i * 54
									* Common.viewWidth / 480f;

						} else {
							iconXs[i] = i * 90 + 520;
						}
						iconYs[i] = SHADOWHEIGHT / 2 - iconImgs[i].getHeight()
								/ 2;

					}
					numXs = new float[NUMNUM];
					numYs = new float[NUMNUM];
					// Each counter sits right of the star or of its item icon.
					numXs[0] = starX + starImg.getWidth() + 10;
					for (int i = 1; i < NUMNUM; i++) {
						numXs[i] = iconXs[i - 1] + iconImgs[i - 1].getWidth()
								+ 5;
					}
					for (int i = 0; i < NUMNUM; i++) {
						numYs[i] = SHADOWHEIGHT / 2 - numImgs[0].getHeight()
								/ 2;
					}
					// Every panel starts fully off screen for the slide-in.
					trans[0] = -Common.viewWidth;
					trans[1] = Common.viewWidth;
					trans[2] = -Common.viewHeight;

					step = 150;
				}

				else if (step == 150) {

					step = 199;
				}

				else if (step == 199) {
					// Sleeps on the calling thread, then sets S_STAY, which stops cycle from
					// calling loadLevel.
					Thread.sleep(100);
					this.state = S_STAY;
					step = 199;
				}

			} catch (Exception e) {
				e.printStackTrace();
				step = 0;
			}
		}
		return step;
	}

	/**
	 * Maps translateY to the row whose location is within half a row: the ranges (loc - space / 2,
	 * loc + space / 2] tile the list, and positions past either end clamp to row 0 or row 7. E.g.
	 * 34 on the 480-high layout falls in row 2's range (-30, 82].
	 */
	private int getIndex() {
		int index = 0;
		for (int i = 0; i < ITEMNUM; i++) {
			if (translateY > transYLocation[i] - space / 2
					&& translateY <= transYLocation[i] + space / 2) {
				return i;
			}
		}
		if (translateY >= transYLocation[0] + space / 2) {
			index = 0;
		} else if (translateY <= transYLocation[ITEMNUM - 1] - space / 2) {
			index = ITEMNUM - 1;
		} else {
			index = 3;
		}
		return index;
	}

	@Override
	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void draw(Canvas c, Paint p) {
		// Nothing is drawn until loading ends. Back to front: left panel, shading, right panel
		// with button and texts, top bar, kuwu image, then any dialog.
		if (state != S_INIT) {
			c.save();
			c.translate(trans[0], 0);
			{
				// The backdrop stays still; only what lies inside the inner translate scrolls.
				if (leftImgs[0] != null) {
					c.drawBitmap(leftImgs[0], leftXs[0], leftYs[0], p);
				}
				c.save();
				c.translate(0, translateY);
				{
					if (leftImgs != null) {
						c.drawBitmap(leftImgs[1], leftXs[1], leftYs[1], p);
						c.drawBitmap(leftImgs[2], leftXs[2], leftYs[2], p);
					}
					if (fontImgs != null) {
						// Rows 0 to 2 use label fontImgs[0], rows 3 to 7 fontImgs[1]; row i's name
						// is fontImgs[i + 2].
						for (int i = 0; i < LEFTNUM; i++) {
							c.drawBitmap(fontImgs[i + 2], fontNameXs[i],
									fontNameYs[i], p);
							c.drawBitmap(fontImgs[0], fontAttriXs[i],
									fontAttriYs[i], p);
						}
						for (int i = LEFTNUM; i < ITEMNUM; i++) {
							c.drawBitmap(fontImgs[i + 2], fontNameXs[i],
									fontNameYs[i], p);
							c.drawBitmap(fontImgs[1], fontAttriXs[i],
									fontAttriYs[i], p);
						}
					}

					// Row 0 and rows 4 to 7 are bitmaps; rows 1 to 3 are animations drawn next.
					if (itemImgs != null) {
						c.drawBitmap(itemImgs[0], itemXs[0], itemYs[0], p);
						for (int i = ICONNUM + 1; i < ITEMNUM; i++) {
							c.drawBitmap(itemImgs[i], itemXs[i], itemYs[i], p);
						}
					}
					if (tfbhAnimationFile != null && tfbhImages != null) {
						// Row 1 passes 1 and row 2 passes 0 as the third argument.
						for (int i = 1; i < ICONNUM; i++) {
							tfbhAnimationFile.drawAnimationCycle(c, tfbhImages,
									2 - i, tfbhActionCount, itemXs[i],
									itemYs[i], 1.0f);
						}
					}
					if (endAnimationFile != null && endImages != null) {
						endAnimationFile.drawAnimationCycle(c, endImages, 0,
								endActionCount, itemXs[ICONNUM], itemYs[3],
								1.00f);
					}

					if (newImg != null) {
						for (int i = 0; i < NEWNUM; i++) {
							if (bNewShown[i]) {
								c.drawBitmap(newImg, newXs[i], newYs[i] + newDy,
										p);
							}
						}
					}
					if (selectedImg != null) {
						XTool.drawImage(c, selectedImg, selected0X, selected0Y,
								selectedZoom, selectedZoom, 15f, false);

					}
				}
				c.restore();
			}
			c.restore();

			c.save();
			c.translate(trans[0], 0);
			// Fills above SHADOWY0 and below SHADOWY1 over the left panel, leaving the current
			// row's band open.
			XTool.fillRect(c, 0, 0, shadowWidth, SHADOWY0, 0, 0.5f);
			XTool.fillRect(c, 0, SHADOWY1, shadowWidth, Common.viewHeight
					- SHADOWY1, 0, 0.5f);
			c.restore();

			c.save();
			c.translate(trans[1], 0);
			{
				if (rightImg != null) {
					c.drawBitmap(rightImg, rightX, rightY, p);
				}
				if (right2Img != null) {
					c.drawBitmap(right2Img, right2X, right2Y, p);
				}
			}
			{
				c.save();
				// The button block scales by btnZoom about the lock center, so it grows and
				// shrinks around one point.
				c.scale(btnZoom, btnZoom, lockX + lockImg.getWidth() / 2,
						SHADOWY0 + (SHADOWY1 - SHADOWY0) / 2);
				if (index == swordIndex + ICONNUM) {

					if (selectedImg != null) {
						c.drawBitmap(selectedImg, selected1X, selected1Y, p);
					}
				} else {
					if (btnImgs != null) {
						c.drawBitmap(btnImgs[btnStatus], btnX, btnY, p);
					}
					if (btnWordImgs != null) {

						// Word 0 for buying (rows 0 to 2, and row 3 until bought), word 1 for
						// equipping swords.
						switch (index) {
						case 0:
						case 1:
						case 2:
							c.drawBitmap(btnWordImgs[S_NORAML], btnWordX,
									btnWordY, p);
							break;
						case 3:
							if (FruitData.bBuyEnd) {
								c.drawBitmap(btnWordImgs[S_PRESSED], btnWordX,
										btnWordY, p);
							} else {
								c.drawBitmap(btnWordImgs[S_NORAML], btnWordX,
										btnWordY, p);
							}
							break;
						case 4:

							c.drawBitmap(btnWordImgs[S_PRESSED], btnWordX,
									btnWordY, p);
							break;
						case 5:
						case 6:
						case 7:
							c.drawBitmap(btnWordImgs[S_PRESSED], btnWordX,
									btnWordY, p);
							break;
						}
					}
					// A locked star row shows the lock and its unlock hint.
					if (index >= 5 && lockIndexs[index - 5] == 0) {
						if (lockImg != null) {
							c.drawBitmap(lockImg, lockX, lockY, p);
						}
						this.ts[index - 5].draw(c, tsX, tsY);
					}
				}
				c.restore();
			}
			if (tipsImg != null) {
				c.drawBitmap(tipsImg, tipsX, tipsY, p);
				this.xts[index].draw(c, infoX, infoY);
			}
			c.restore();
			c.save();
			c.translate(0, trans[2]);
			{
				XTool.fillRect(c, 0, 0, Common.viewWidth, SHADOWHEIGHT, 0, 0.5f);
				if (starImg != null) {
					c.drawBitmap(starImg, starX, starY, p);
				}
				if (iconImgs != null) {
					for (int i = 0; i < ICONNUM; i++) {
						c.drawBitmap(iconImgs[i], iconXs[i], iconYs[i], p);
					}
				}
				if (numImgs != null) {
					for (int i = 0; i < NUM; i++) {
						// Values under 10 get a leading zero, e.g. 7 is drawn as 07.
						if (nums[i] >= 10) {
							XTool.drawNum(c, numImgs[0], nums[i], numXs[i],
									numYs[i], 0);
						} else {
							XTool.drawNum(c, numImgs[0], "0" + nums[i],
									numXs[i], numYs[i], 0);
						}

					}
					// Item counts are read from FruitData.itemNums at draw time, not from nums, so
					// purchases show without reloading.
					for (int i = NUM; i < NUMNUM; i++) {
						if (FruitData.itemNums[i - NUM] >= 10) {
							XTool.drawNum(c, numImgs[0],
									FruitData.itemNums[i - NUM], numXs[i],
									numYs[i], 0);
						} else {
							XTool.drawNum(c, numImgs[0], "0"
									+ FruitData.itemNums[i - NUM], numXs[i],
									numYs[i], 0);
						}

					}
				}
			}
			c.restore();
			c.save();
			// Drawn after the top bar on the right panel's offset, so it lies above the bar.
			c.translate(trans[1], 0);
			{
				if (kuwuImg != null) {
					c.drawBitmap(kuwuImg, kuwuX, kuwuY, p);
				}
			}
			c.restore();
			if (state == S_SMS && this.gs_sms != null) {
				this.gs_sms.draw(c, p);
			}
			if (this.state == S_MESSAGE && this.gs_message != null) {
				this.gs_message.draw(c, p);
			}

		}
	}

	/**
	 * Replaces the state directly; no other field is reset.
	 */
	public void setState(byte state) {
		this.state = state;
	}

	public byte getState() {
		return this.state;
	}

}
