/*
 * Runs the main menu screen as a game state. init() only sets S_INIT; after that each cycle() call
 * feeds loadLevel() one loading step until every image, animation and the shop are ready, and the
 * state becomes S_MAININ. From then on, cycle() advances one frame of whichever state is active:
 * fade-in, idle animations, help slide, daily gift, shop or SMS overlay, fade-out or slash-out.
 * handleEvent() turns touches into state changes that cycle() then plays out, and draw() paints
 * fixed layers using the offsets and alphas those two methods leave in the shared fields. While a
 * message box is open it takes every touch.
 */
package a5game.gamestate;

import a5game.client.A5GameState;
import a5game.common.Common;
import a5game.common.XFont;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.common.styledtext.ScrollStyledText;
import a5game.fruit.port10086_sinas.FruitActivity;
import a5game.fruit.port10086_sinas.FruitData;
import a5game.fruit.port10086_sinas.Utilities;
import a5game.lucidanimation.AnimationFile;
import a5game.object.StarEffect;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.Vector;

public class GS_Main implements A5GameState {
	/** gift */
	public static final int   G_GIFT  = 0;
	/**
	 * Together with G_GIFT, these are the values of giftState. G_GIFTIN zooms the panel in, G_GIFT
	 * waits for the claim button, and G_STAR waits for the star effect to end. G_STAY then shows
	 * the reward message, and G_GIFTOUT zooms the panel out.
	 */
	public static final int   G_STAR  = 1;
	public static final int   G_STAY  = 2;
	public static final int   G_GIFTIN    = 3;
	public static final int   G_GIFTOUT  = 4;
	/** help */
	private static final int   HS_STAY = 0;
	/**
	 * Values of helpState. HS_LEFT moves to the next tutorial page (teachIndex up) and HS_RIGHT to
	 * the previous one; HS_STAY is the only phase in which the help screen accepts taps.
	 */
	private static final int   HS_LEFT = 1;
	private static final int   HS_RIGHT = 2;
	/** state */
	public static final byte STAGE = 0;
	/**
	 * Targets held in gotoWhere. STAGE is reached through the slash transition S_MAINOUT1, while
	 * CLASSIC and EXIT are reached through the black fade S_MAINOUT.
	 */
	public static final byte CLASSIC = 1;
	public static final byte EXIT = 4;
	/** status */
	public static final byte S_MAIN = 0;
	/**
	 * States, with S_MAIN above. S_INIT holds while loading, S_MAININ fades from black into
	 * S_MAIN, and S_MAINOUT fades to black before switching screens. S_MAINOUT1 plays the slashes,
	 * the three help states slide the help screen in, hold it and slide it out, and S_GIFT, S_SHOP
	 * and S_SMS run their overlays.
	 */
	public static final byte S_MAININ = 1;
	public static final byte S_MAINOUT = 2;
	public static final byte S_SHOP = 3;
	public static final byte S_HELP = 4;
	public static final byte S_HELPIN = 5;
	public static final byte S_HELPOUT = 6;
	public static final byte S_MAINOUT1 = 8;
	public static final byte S_INIT = 9;
	public static final byte S_GIFT = 10;
	public static final byte S_SMS = 11;
	private static final float STATEALPHAMAX = 0.1f;
	/** status */
	public static final byte S_NORMAL = 0;
	/**
	 * Button press phases, with S_NORMAL above. S_PRESSED holds while a finger is down on the
	 * button. S_RELEASED0 shrinks the button and S_RELEASED1 regrows it before it returns to
	 * S_NORMAL; cycle() turns these phases into btnZoom.
	 */
	public static final byte S_PRESSED = 1;
	public static final byte S_RELEASED0 = 2;
	public static final byte S_RELEASED1 = 3;
	/** animation */
	public static final byte ANIMATION_EYE = 0;
	/**
	 * Track indexes: EYE and WINK alternate on the eye track of the man animation, while MAN and
	 * SWORD are drawn every frame. TITLEIN and TITLEING reuse the values 0 and 1 but index the
	 * title animation file.
	 */
	public static final byte ANIMATION_WINK = 1;
	public static final byte ANIMATION_MAN = 2;
	public static final byte ANIMATION_SWORD = 3;
	public static final byte ANIMATION_TITLEIN = 0;
	public static final byte ANIMATION_TITLEING = 1;
	public static final int AN_UP = 0;
	public static final int AN_DOWN = 1;
	/** load level */
	private int loadingStep;
	/** state */
	volatile byte state;
	/** about */
	private static final int BTNNUM = 4;
	/**
	 * Gaps between help panels and between page dots. The ...480 values apply when
	 * Common.viewHeight is 320, and the others apply at any other height.
	 */
	private static final int ABOUTUIDX480 = 10;
	private static final int ABOUTUINUM = 5;
	private static final int ABOUTDOTNUM = 5;
	private static final int ABOUTDOTDX480 = 10;
	/**
	 * Source text for aboutST, the text that scrolls in the help screen.
	 */
	public static final String STR_HELP = "\n\n《游戏关于》\n\n水果传奇\n\n游戏类型：休闲益智\n\n游戏版本：V1.02.30";
	private static final int ABOUTUIDX = 18;
	private static final int ABOUTDOTDX = 18;
	private static final int ABOUTNEXTNUM = 2;
	/** gift */
	public static final int GIFTNUM = 7;
	/**
	 * One day in milliseconds, 86,400,000; gotoGift() divides elapsed time by it to count whole
	 * days.
	 */
	private static final long GIFTSPACE = 24 * 60 * 60 * 1000;
	/** backwood image*/
	private static int backwoodWidth;
	/** title */
	private float titleX;
	private float titleY;
	public String[] titleImageNames; 
	public Bitmap[] titleImages;
	public AnimationFile titleAnimationFile;
	public String titleAnimationName;
	/**
	 * Title animation track: ANIMATION_TITLEIN plays once, then ANIMATION_TITLEING replays after
	 * each random wait. titleCount is the frame counter for whichever track is active.
	 */
	private byte titleIndex;
	private int titleCount;
	private int titleInTime;
	private int titleIngTime;
	/** btn */
	Bitmap[] btnImgs;
	private float[] btnWidth;
	private float[] btnHeight;
	private float[] btnX;
	private float[] btnY;
	/**
	 * Press phase of each menu button. handleEvent() changes it and cycle() turns it into btnZoom.
	 */
	private byte[] btnStatus;
	/**
	 * Alpha of all four menu buttons and the lock image. It fades out during S_HELPIN and back in
	 * during S_HELPOUT.
	 */
	private float btnAlpha;
	private float[] btnZoom;
	private float exitWidth;
	private float exitHeight;
	private float exitX;
	private float exitY;
	Bitmap exitImg;
	private Bitmap btnBlockImg;
	private float btnBlockX;
	private float btnBlockY;
	/**
	 * Set by a press on the locked classic button. cycle() then shakes the lock image for 16
	 * frames through btnBlockDY and clears the flag.
	 */
	private boolean bBtnBlock;
	private int btnBlockCount;
	private float btnBlockDY;
	/**
	 * Press state of the locked classic button. It is used instead of btnStatus[1] while
	 * FruitData.bBuyClassic is false.
	 */
	private byte blockStatus;
	/** man */
	public String[] manImageNames; 
	public Bitmap[] manImages;
	public AnimationFile manAnimationFile;
	public String manAnimationName;
	private float manX;
	private float manY;
	private Bitmap[] slashImgs;
	private float[] slashXs;
	private float[] slashYs;
	private float[] slashTrans;
	/**
	 * Makes each slash sound play only once in the S_MAINOUT1 transition.
	 */
	private boolean[] bSlashSP;
	/** stage */
	Bitmap bgImg;
	private float bgX;
	private float bgY;
	Bitmap backwoodImg;
	Bitmap backwood2Img;
	private float backwoodX;
	private float backwoodY;
	private float backwood2X;
	private float backwood2Y;
	Bitmap floorImg;
	private float floorX;
	private float floorY;
	/** sound */
	Bitmap[] soundImgs;
	private float soundX;
	private float soundY;
	private float soundWidth;
	private float soundHeight;
	private static final int SOUNDDX = 20;
	private static final int SOUNDDX480 = 5;
	/** menu */
	private boolean bSound;
	private boolean bExit;
	private boolean[] bQQs = new boolean[3];
	/**
	 * Screen to open once an outgoing transition ends. Like state, it is written from the exit
	 * dialog's thread as well as from handleEvent().
	 */
	volatile byte gotoWhere;
	/**
	 * Created in loading step 160 and kept while the menu runs. cycle() and draw() run it even
	 * outside S_SHOP, and it is released and nulled before leaving for another screen.
	 */
	GS_Shop gs_shop;
	/**
	 * Message box overlay. While it is non-null it takes every touch, and cycle() drops it once
	 * its bOver flag is set.
	 */
	GS_Message gs_message;
	GS_Sms gs_sms;
	/** transform */
	private float[] trans;
	/**
	 * Speed of the second slash in S_MAINOUT1. It starts at 0 and grows by 3 each frame.
	 */
	private float slashSpeed;
	/**
	 * Upper and lower bounds of the per-frame step in the man, title and button slide of the help
	 * transition.
	 */
	private static final float TRANSSPEEDMAX = 400;
	private static final float TRANSSPEEDMIN = 20;
	private static final int SLASHNUM = 2;
	private static final int SOUNDNUM = 2;
	/** state */
	private float stateAlpha;
	public static final int SOUNDOFF = 0;
	public static final int SOUNDON = 1;
	/** leaf */
	private int leafTime;
	/**
	 * leafCount counts frames of the random wait (leafTime) before the title's looping track plays
	 * again. bLeaf is set while that track is playing.
	 */
	private int leafCount;
	private boolean bLeaf;
	/** wink */
	int eyeIndex;
	/**
	 * eyeTime is the wait before the next wink, compared with eyeCount scaled by
	 * FruitData.INTERVAL_UPDATE. winkTime is the length of one wink in frames, and winkNum is how
	 * many wink plays to run.
	 */
	private int eyeTime;
	private int eyeCount;
	private int winkNum;
	private int winkTime;
	/** text */
	private XFont font;
	private ScrollStyledText aboutST;
	private float aboutX;
	private float aboutY;
	/** action state */
	int actionCount;
	/**
	 * Counts every cycle() call; the lock shake uses it to alternate direction. actionCount drives
	 * the body and sword tracks and advances only in S_MAIN.
	 */
	int stateTime;
	/** gift */
	private Bitmap giftBgImg;
	private float giftBgX;
	private float giftBgY;
	private float[] giftDaysXs;
	private float[] giftDaysYs;
	private Bitmap giftDaysImg;
	private int giftdaysWidth;
	private int giftDaysHeight;
	private float[] giftXs;
	private float[] giftYs;
	private Bitmap[][] giftImgs;
	/**
	 * Phase of the gift panel, one of the G_ values; it is only meaningful while state is S_GIFT.
	 */
	private int giftState;
	private int giftWidth;
	private int giftHeight;
	private long giftNowTime;
	private Bitmap giftGetImg;
	private float giftGetX;
	private float giftGetY;
	private float giftGetZoom;
	/**
	 * Set to 0 while giftGetZoom grows and 1 while it shrinks. giftBoxState and giftShineState
	 * work the same way for the box zoom and the shine alpha.
	 */
	private float giftGetState;
	private int giftGetWidth;
	private int giftGetHeight;
	private int giftGetStatus;
	private Bitmap giftBoxImg;
	private float giftBoxX;
	private float giftBoxY;
	private float giftBoxZoom;
	private int giftBoxState;
	private Bitmap giftShineImg;
	private float giftShineAlpha;
	private float[] giftShineXs;
	private float[] giftShineYs;
	private int giftShineState;
	private Bitmap giftStarImg;
	/**
	 * Centers of the seven day slots in indexes 0 to 6 and of the box in index 7, in screen
	 * pixels. The highlighted slot is scaled about these points.
	 */
	private float[] giftScaleXs;
	private float[] giftScaleYs;
	/**
	 * Live star effects. cycleStarEffectSet() advances them and removes dead ones, and the G_STAR
	 * phase waits until the set is empty.
	 */
	Vector<StarEffect> starEffectSet = new Vector<StarEffect>();
	/**
	 * Scale of the whole gift panel about the screen center. It moves between 0 and 1 in steps of
	 * 0.2 during G_GIFTIN and G_GIFTOUT.
	 */
	private float giftZoom;
	/** sms */
	private float smsXX;
	/**
	 * Hit box of the SMS overlay's close control, placed in gotoSMS() by screen height.
	 */
	private float smsXY;
	private float smsXWidth;
	private float smsXHeight;
	/** about ui */
	private float[] aboutUIX;
	private float[] aboutUIY;
	private Bitmap[] aboutUIImgs;
	/**about dot*/
	private float[] aboutDotX;
	private float[] aboutDotY;
	private Bitmap[] aboutDotImgs;
	/**about next*/
	private float[] aboutNextX;
	private float[] aboutNextY;
	private Bitmap aboutNextImg;
	private float aboutNextWidth;
	private float aboutNextHeight;
	/** about team */
	private Bitmap aboutTeamImg;
	private float aboutTeamX;
	private float aboutTeamY;
	/** about transY */
	private float aboutTransY;
	/** about teach */
	private Bitmap[] aboutTeachImgs;
	private float aboutTeachX;
	private float aboutTeachY;
	/** teach trans */
	private int teachIndex;
	/**
	 * Horizontal slide of the tutorial page during a page change, between -30 and 30; it is 0 at
	 * rest.
	 */
	private float teachTransX;
	private static final float TEACHTRANSRANGE = 30;
	private static final int TEACHTRANSTIME = 5;
	/**
	 * Phase of the tutorial page change, one of the HS_ values.
	 */
	private int helpState;
	/**
	 * helpAlpha1 is the alpha of the tutorial page. helpAlpha0 covers the panels, arrows and dots,
	 * and both are 0 outside the help states.
	 */
	private float helpAlpha1;
	private boolean bTeachDisappear;
	private float helpAlpha0;
	
	/**
	 * Only marks the state as loading. The assets load later, one step per cycle() call, through
	 * loadLevel().
	 */
	public void init() {
		state = S_INIT;
	}
	
	/**
	 * Drops the large backdrop images and releases the shop. cycle() calls it right before
	 * setGameState() replaces this screen.
	 */
	private void clean() {
		backwoodImg = null;
		bgImg = null;
		floorImg = null;
		if(gs_shop != null) {
			gs_shop.relRes();
			gs_shop = null;
		}
	}
	
	/**
	 * Picks the man's second image from FruitData.swordID 0 to 4, then loads the bitmap from ui/;
	 * any other value keeps the previous name. It runs at load and again each time the shop
	 * closes.
	 */
	private void initManImage1() {
		switch(FruitData.swordID) {
		case 0:
			manImageNames[1] = "main-shuiguomori.png";
			break;
		case 1:
			manImageNames[1] = "main-sword.png";
			break;
		case 2:
			manImageNames[1] = "main-shenmudao.png";
			break;
		case 3:
			manImageNames[1] = "main-huanyingdao.png";
			break;
		case 4:
			manImageNames[1] = "main-hongliandao.png";
			break;
		}
		if(manImages[1] != null) {
			manImages[1] = null;
		}
		manImages[1] = XTool.createImage("ui/" + manImageNames[1]);
	}

	/**
	 * Loads the help images and lays out the five panels, five page dots, two arrows and the
	 * scrolling text. It needs font, created in loading step 0, before it builds aboutST.
	 */
	private void loadHelpRes() {
		aboutUIImgs = new Bitmap[2];
		for(int i = 0; i < aboutUIImgs.length; i++) {
			aboutUIImgs[i] = XTool.createImage("ui/about-ui0" + (i+1) + ".png");
		}
		aboutTeamImg = XTool.createImage("ui/aboutTeam.png");
		aboutTeachImgs = new Bitmap[5];
		aboutTeachImgs[0] = XTool.createImage("ui/teach0.png");
		aboutTeachImgs[1] = XTool.createImage("ui/teach1.png");
		aboutTeachImgs[2] = XTool.createImage("ui/teach3.png");
		aboutTeachImgs[3] = XTool.createImage("ui/teach9.png");
		aboutTeachImgs[4] = XTool.createImage("ui/teach14.png");
		aboutNextImg = XTool.createImage("ui/aboutNext.png");
		aboutDotImgs = new Bitmap[2];
		for(int i = 0; i < aboutDotImgs.length; i++) {
			aboutDotImgs[i] = XTool.createImage("ui/about-dot0" + i +".png");
		}
		aboutUIX = new float[ABOUTUINUM];
		aboutUIY = new float[ABOUTUINUM];
		// Panels go left to right and are centered as a group: four of width w0, one of width w1
		// at index 3, and a gap before index 2. With a 480-wide view, w0 = 100, w1 = 50 and a gap
		// of 10, the group is 460 wide. The x values are then 10, 110, 220, 320 and 370, so the
		// group ends at 470.
		if(Common.viewHeight == 320) {
			aboutUIX[0] = Common.viewWidth/2 - (aboutUIImgs[0].getWidth()*4 + aboutUIImgs[1].getWidth() + ABOUTUIDX480)/2;
			aboutUIX[1] = aboutUIX[0] + aboutUIImgs[0].getWidth();
			aboutUIX[2] = aboutUIX[1] + aboutUIImgs[0].getWidth() + ABOUTUIDX480;
			aboutUIX[3] = aboutUIX[2] + aboutUIImgs[0].getWidth();
			aboutUIX[4] = aboutUIX[3] + aboutUIImgs[1].getWidth();
			aboutUIY[0] = aboutUIY[1] = aboutUIY[2] = aboutUIY[3] = aboutUIY[4] = Common.viewHeight/2 - aboutUIImgs[0].getHeight()/2;
		}
		else {
			aboutUIX[0] = Common.viewWidth/2 - (aboutUIImgs[0].getWidth()*4 + aboutUIImgs[1].getWidth() + ABOUTUIDX)/2;
			aboutUIX[1] = aboutUIX[0] + aboutUIImgs[0].getWidth();
			aboutUIX[2] = aboutUIX[1] + aboutUIImgs[0].getWidth() + ABOUTUIDX;
			aboutUIX[3] = aboutUIX[2] + aboutUIImgs[0].getWidth();
			aboutUIX[4] = aboutUIX[3] + aboutUIImgs[1].getWidth();
			aboutUIY[0] = aboutUIY[1] = aboutUIY[2] = aboutUIY[3] = aboutUIY[4] = Common.viewHeight/2 - aboutUIImgs[0].getHeight()/2;
		}
		// Centers the team image on the join between panels 0 and 1, 25 pixels from the top.
		aboutTeamX = aboutUIX[0] + aboutUIImgs[0].getWidth() - aboutTeamImg.getWidth()/2;
		aboutTeamY = 25;
		// Centers the tutorial page over panels 2 to 4, whose combined width is 2*w0 + w1.
		aboutTeachX = aboutUIX[2] + (aboutUIImgs[0].getWidth()*2 + aboutUIImgs[1].getWidth())/2 - aboutTeachImgs[0].getWidth()/2;
		aboutTeachY = aboutUIY[2] + 20;
		aboutDotX = new float[ABOUTDOTNUM];
		aboutDotY = new float[ABOUTDOTNUM];
		if(Common.viewHeight == 320) {
			// Centers the row of five dots under the same span, then shifts it left by a fixed 20
			// or 36 pixels. The loop below spaces the remaining dots by dot width plus gap.
			aboutDotX[0] = aboutUIX[2] + (aboutUIImgs[0].getWidth()*2 + aboutUIImgs[1].getWidth())/2 - (aboutDotImgs[0].getWidth()*ABOUTDOTNUM)/2 - 20;
			aboutDotY[0] = aboutTeachY + 210;
		}
		else {
			aboutDotX[0] = aboutUIX[2] + (aboutUIImgs[0].getWidth()*2 + aboutUIImgs[1].getWidth())/2 - (aboutDotImgs[0].getWidth()*ABOUTDOTNUM)/2 - 36;
			aboutDotY[0] = aboutTeachY + 350;
		}
		for(int i = 1; i < ABOUTDOTNUM; i++) {
			if(Common.viewHeight == 320) {
				aboutDotX[i] = aboutDotX[i-1] + aboutDotImgs[0].getWidth() + ABOUTDOTDX480;
			}
			else {
				aboutDotX[i] = aboutDotX[i-1] + aboutDotImgs[0].getWidth() + ABOUTDOTDX;
			}
			aboutDotY[i] = aboutDotY[0];
		}
		aboutNextX = new float[ABOUTNEXTNUM];
		aboutNextY = new float[ABOUTNEXTNUM];
		aboutNextWidth = aboutNextImg.getWidth();
		aboutNextHeight = aboutNextImg.getHeight();
		aboutNextX[0] = aboutTeachX;
		// The previous arrow sits on the page's left edge, and the next arrow sits flush with its
		// right edge.
		aboutNextX[1] = aboutTeachX + aboutTeachImgs[0].getWidth() - aboutNextImg.getWidth();
		if(Common.viewHeight == 320) {
			aboutNextY[0] = aboutNextY[1] = aboutTeachY + 180;
		}
		else {
			aboutNextY[0] = aboutNextY[1] = aboutTeachY + 280;
		}
		// The text wraps at the width of two panels less 40 pixels.
		aboutST = new ScrollStyledText(STR_HELP, 2*aboutUIImgs[0].getWidth()-40, font, null, ScrollStyledText.H_CENTER);
		aboutST.setScrollParam(150, font.getHeight(), 2);
		aboutX = aboutUIX[0] + 20;
		aboutY = 0;
	}

	/**
	 * Starts a new random wait from XTool.getNextRnd(1500, 2500) before the title loop plays
	 * again, and rewinds the title frame counter.
	 */
	private void initLeaf() {
		leafTime = XTool.getNextRnd(1500, 2500);
		bLeaf = false;
		titleCount = 0;
	}

	/**
	 * Switches the eyes to the wink track for a random number of plays and draws a random wait for
	 * the next wink. eyeCount restarts here, and the open-eye phase does not reset it, so the wait
	 * is measured from the start of the wink.
	 */
	private void initWink() {
		eyeIndex = ANIMATION_WINK;
		eyeCount = 0;
		winkNum = XTool.getNextRnd(1, 2);
		eyeTime = XTool.getNextRnd(2500, 5000);
	}
	
	/**
	 * Touches do nothing in S_INIT, S_MAININ or S_MAINOUT, or in any state without a branch below.
	 * Otherwise an open message box takes the touch, or it goes to the current state's controls.
	 * Menu buttons share one pattern: ACTION_DOWN inside marks a button pressed, and ACTION_UP
	 * inside while pressed fires it. A touch outside while pressed only plays the release
	 * animation, so dragging off cancels.
	 */
	public void handleEvent(XMotionEvent event) {
		// action 0: down, 1: up
		if(state == S_INIT || state == S_MAININ || state == S_MAINOUT) {return;}
		else {
			if(gs_message != null) {
				gs_message.handleEvent(event);
				if(event.getAction() == MotionEvent.ACTION_UP) {
					if(gs_message.isbCancel()) {
						leaveMessage();
					}
				}
			}
			else {
				float px = event.getX();
				float py = event.getY();
				if(state == S_MAIN) {
					// The start button releases the shop before leaving and begins the slash
					// transition to the stage screen.
					if(XTool.isPointInRect(px, py, btnX[0], btnY[0], btnWidth[0], btnHeight[0])) {
						if(btnStatus[0] == S_NORMAL) {
							if(event.getAction() == MotionEvent.ACTION_DOWN) {
								btnStatus[0] = S_PRESSED;
							}
						}
						else if(btnStatus[0] == S_PRESSED) {
							if(event.getAction() == MotionEvent.ACTION_UP) {
								btnStatus[0] = S_RELEASED0;
								gs_shop.relRes();
								gs_shop = null;
								gotoWhere = STAGE;
								state = S_MAINOUT1;
								Utilities.spPlay(8, 1, 1, 0, 0, 1);
							}
						}
					}
					else {
						if(btnStatus[0] == S_PRESSED) {btnStatus[0] = S_RELEASED0;}
					}
					// With classic mode bought, button 1 works like the others. While it is
					// locked, a press shakes the lock image and the release opens a message
					// instead.
					if(FruitData.bBuyClassic) {
						if(XTool.isPointInRect(px, py, btnX[1], btnY[1], btnWidth[1], btnHeight[1])) {
							if(btnStatus[1] == S_NORMAL) {
								if(event.getAction() == MotionEvent.ACTION_DOWN) {
									btnStatus[1] = S_PRESSED;
								}
							}
							else if(btnStatus[1] == S_PRESSED) {
								if(event.getAction() == MotionEvent.ACTION_UP) {
									btnStatus[1] = S_RELEASED0;
									gs_shop.relRes();
									gs_shop = null;
									gotoWhere = CLASSIC;
									state = S_MAINOUT;
									Utilities.spPlay(8, 1, 1, 0, 0, 1);
								}
							}
						}
						else {
							if(btnStatus[1] == S_PRESSED) {btnStatus[1] = S_RELEASED0;}
						}
					}
					else {
						if(XTool.isPointInRect(px, py, btnX[1], btnY[1], btnWidth[1], btnHeight[1])){
							if(blockStatus == S_NORMAL) {
								if(event.getAction() == MotionEvent.ACTION_DOWN) {
									blockStatus = S_PRESSED;
									bBtnBlock = true;
								}
							}
							else if(blockStatus == S_PRESSED) {
								if(event.getAction() == MotionEvent.ACTION_UP) {
									blockStatus = S_NORMAL;
									gotoMessage("【经典模式】尚未开启", true);
								}
							}
						}
						else {
							blockStatus = S_NORMAL;
						}
					}
					if(XTool.isPointInRect(px, py, btnX[2], btnY[2], btnWidth[2], btnHeight[2])) {
						if(btnStatus[2] == S_NORMAL) {
							if(event.getAction() == MotionEvent.ACTION_DOWN) {
								btnStatus[2] = S_PRESSED;
							}
						}
						else if(btnStatus[2] == S_PRESSED) {
							if(event.getAction() == MotionEvent.ACTION_UP) {
								btnStatus[2] = S_RELEASED0;
								gotoShop();
								Utilities.spPlay(12, 1, 1, 0, 0, 1);
								Utilities.spPlay(8, 1, 1, 0, 0, 1);
							}
						}
					}
					else {
						if(btnStatus[2] == S_PRESSED) {btnStatus[2] = S_RELEASED0;}
					}
					if(XTool.isPointInRect(px, py, btnX[3], btnY[3], btnWidth[3], btnHeight[3])) {
						if(btnStatus[3] == S_NORMAL) {
							if(event.getAction() == MotionEvent.ACTION_DOWN) {
								btnStatus[3] = S_PRESSED;
							}
						}
						else if(btnStatus[3] == S_PRESSED) {
							if(event.getAction() == MotionEvent.ACTION_UP) {
								btnStatus[3] = S_RELEASED0;
								state = S_HELPIN;
								aboutTransY = Common.viewHeight * 0.9f;
								Utilities.spPlay(12, 1, 1, 0, 0, 1);
								Utilities.spPlay(8, 1, 1, 0, 0, 1);
							}
						}
					}
					else {
						if(btnStatus[3] == S_PRESSED) {btnStatus[3] = S_RELEASED0;}
					}
					if(XTool.isPointInRect(px, py, exitX, exitY, exitWidth, exitHeight)) {
						if(!bExit) {
							if(event.getAction() == MotionEvent.ACTION_DOWN) {
								bExit = true;
							}
						}
						else {
							if(event.getAction() == MotionEvent.ACTION_UP) {
								bExit = false;
								Utilities.spPlay(13, 1, 1, 0, 0, 1);
								// Creating and showing an AlertDialog needs a thread with a
								// Looper. This thread prepares one, shows the dialog, then stays
								// in Looper.loop(), where the button callbacks run, until the
								// dialog is dismissed.
								Thread action = new Thread() {
									@Override
									public void run() {
										Looper.prepare();
										AlertDialog.Builder adb = new AlertDialog.Builder(FruitActivity.instance);
										adb.setTitle("提示");
										adb.setMessage("确定退出游戏？");
										adb.setNegativeButton("返回", new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {
												// do nothing
											}
										});
										adb.setPositiveButton("退出", new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int whichButton) {
												// Runs on the dialog thread, not the one calling
												// cycle(). It only sets gotoWhere and state; cycle()
												// then fades to black in S_MAINOUT before the quit
												// screen, GS_MoreGame.
												gotoWhere = EXIT;
												state = S_MAINOUT;
											}
										});
										// Once the dialog is gone, the loop ends and the thread with it.
										adb.setOnDismissListener(new DialogInterface.OnDismissListener() {
											public void onDismiss(DialogInterface dialog) {
												Looper.myLooper().quit();
											}
										});
										adb.show();
										Looper.loop();
									}
								};
								action.start();
							}
						}
					}
					else {
						bExit = false;
					}
					// Each release toggles FruitData.soundState between SOUNDOFF and SOUNDON (plus
					// 1, mod SOUNDNUM) and applies the change at once.
					if(XTool.isPointInRect(px, py, soundX, soundY, soundWidth, soundHeight)) {
						if(!bSound) {
							if(event.getAction() == MotionEvent.ACTION_DOWN) {
								bSound = true;
							}
						}
						else {
							if(event.getAction() == MotionEvent.ACTION_UP) {
								bSound = false;
								FruitData.soundState = (FruitData.soundState + 1)%SOUNDNUM;
								startMusic();
							}
						}
					}
					else {
						bSound = false;
					}
				}
				else if(state == S_SHOP) {
					// The shop sees the touch first. A release on the exit area then closes the
					// shop, unless the shop is in its SMS state.
					if(gs_shop != null) {
						gs_shop.handleEvent(event);
					}
					if(event.getAction() == MotionEvent.ACTION_UP) {
						if(XTool.isPointInRect(px, py, exitX, exitY, exitWidth, exitHeight)) {
							if(gs_shop.state != GS_Shop.S_SMS) {
								Utilities.spPlay(13, 1, 1, 0, 0, 1);
								Utilities.spPlay(12, 1, 1, 0, 0, 1);
								leaveShop();
							}
						}
					}
				}
				else if(state == S_HELP) {
					// The arrows and exit respond only once a page change has finished. Page 0
					// accepts only the next arrow and page 4 only the previous one, which keeps
					// teachIndex within 0 to 4.
					if(helpState == HS_STAY) {
						if(event.getAction() == MotionEvent.ACTION_UP) {
							switch(teachIndex) {
							case 0:
								if(XTool.isPointInRect(px, py, aboutNextX[1], aboutNextY[1], aboutNextWidth, aboutNextHeight)) {
									Utilities.spPlay(10, 1, 1, 0, 0, 1);
									helpState = HS_LEFT;
								}
								break;
							case 1:
							case 2:
							case 3:
								if(XTool.isPointInRect(px, py, aboutNextX[0], aboutNextY[0], aboutNextWidth, aboutNextHeight)) {
									Utilities.spPlay(10, 1, 1, 0, 0, 1);
									helpState = HS_RIGHT;
								}
								if(XTool.isPointInRect(px, py, aboutNextX[1], aboutNextY[1], aboutNextWidth, aboutNextHeight)) {
									Utilities.spPlay(10, 1, 1, 0, 0, 1);
									helpState = HS_LEFT;
								}
								break;
							case 4:
								if(XTool.isPointInRect(px, py, aboutNextX[0], aboutNextY[0], aboutNextWidth, aboutNextHeight)) {
									Utilities.spPlay(10, 1, 1, 0, 0, 1);
									helpState = HS_RIGHT;
								}
								break;
							}
							if(XTool.isPointInRect(px, py, exitX, exitY, exitWidth, exitHeight)) {
								Utilities.spPlay(13, 1, 1, 0, 0, 1);
								Utilities.spPlay(12, 1, 1, 0, 0, 1);
								state = S_HELPOUT;
							}
						}
					}
				}
				else if(state == S_GIFT) {
					// A release on the claim button while pressed launches a star from the current
					// day's slot and moves to G_STAR. cycle() grants the reward once the star is
					// gone.
					if(giftState == G_GIFT) {
						if(XTool.isPointInRect(px, py, giftGetX, giftGetY, giftGetWidth, giftGetHeight)) {
							if(event.getAction() == MotionEvent.ACTION_DOWN) {
								if(giftGetStatus == S_NORMAL) {
									giftGetStatus = S_PRESSED;
								}
							}
							else if(event.getAction() == MotionEvent.ACTION_UP) {
								if(giftGetStatus == S_PRESSED) {
									giftGetStatus = S_NORMAL;
									addStarEffect(new StarEffect(3, giftStarImg, giftScaleXs[FruitData.giftIndex], giftScaleYs[FruitData.giftIndex]));
									giftState = G_STAR;
								}
							}
						}
						else {
							giftGetStatus = S_NORMAL;
						}
					}
				}
				else if(state == S_SMS) {
					// A release on the close box leaves with code 2, which opens no message.
					if(gs_sms != null) {
						gs_sms.handleEvent(event);
					}
					if(event.getAction() == MotionEvent.ACTION_UP) {
						if(XTool.isPointInRect(px, py, smsXX, smsXY, smsXWidth, smsXHeight)) {
							leaveSMS(2);
						}
					}
				}
			}
		}
	}
	
	public void addStarEffect(StarEffect se) {
		starEffectSet.addElement(se);
	}
	
	/**
	 * Removes dead effects, stepping i back so the element that slides into the freed slot is not
	 * skipped. Live effects advance one frame and are killed when isInView(-50, -50, viewWidth +
	 * 100, viewHeight + 100) is false; they are then removed on a later call.
	 */
	private void cycleStarEffectSet() {
		for(int i = 0; i < starEffectSet.size(); i++) {
			StarEffect se = starEffectSet.elementAt(i);
			if(se.isDead()) {
				starEffectSet.removeElementAt(i);
				i--;
			}
			else {
				se.cycle();
				if(!se.isInView(-50, -50, Common.viewWidth + 100, Common.viewHeight + 100)) {
					se.die();
				}
			}
		}
	}

	/**
	 * Opens the gift panel when at least one whole day has passed since FruitData.giftTime, and
	 * records now as the new gift time. A gap of two days or more resets the streak to slot 0. For
	 * example, 30 hours gives giftDay 1 and keeps giftIndex, 50 hours gives 2 and resets it, and
	 * under 24 hours gives 0, so nothing opens.
	 */
	private void gotoGift() {
		giftNowTime = System.currentTimeMillis();
		int giftDay = Math.round((giftNowTime - FruitData.giftTime)/GIFTSPACE);
		if(giftDay == 0) {
			return;
		}
		else {
			FruitData.giftTime = giftNowTime;
			if(giftDay >= 2) {
				FruitData.giftIndex = 0;
			}
			//initial
			giftBgImg = XTool.createImage(true, "ui/" + "giftBg.png");
			giftBgX = Common.viewWidth/2 - giftBgImg.getWidth()/2;
			giftBgY = Common.viewHeight/2 - giftBgImg.getHeight()/2;
			// scale
			giftScaleXs = new float[GIFTNUM + 1];
			giftScaleYs = new float[GIFTNUM + 1];
			// Slot centers are fixed offsets into the panel image, with one set per screen height;
			// index 7 is the box.
			if(Common.viewHeight == 320) {
				giftScaleXs[0] = giftBgX + 77;
				giftScaleXs[1] = giftBgX + 125;
				giftScaleXs[2] = giftBgX + 174;
				giftScaleXs[3] = giftBgX + 222;
				giftScaleXs[4] = giftBgX + 270;
				giftScaleXs[5] = giftBgX + 317;
				giftScaleXs[6] = giftBgX + 365;
				for(int i = 0; i < GIFTNUM; i++) {
					giftScaleYs[i] = giftBgY + 93;
				}
				giftScaleXs[7] = giftBgX + 330;
				giftScaleYs[7] = giftBgY + 152;
			}
			else {
				giftScaleXs[0] = giftBgX + 131;
				giftScaleXs[1] = giftBgX + 212;
				giftScaleXs[2] = giftBgX + 292;
				giftScaleXs[3] = giftBgX + 375;
				giftScaleXs[4] = giftBgX + 454;
				giftScaleXs[5] = giftBgX + 534;
				giftScaleXs[6] = giftBgX + 616;
				for(int i = 0; i < GIFTNUM; i++) {
					giftScaleYs[i] = giftBgY + 157;
				}
				giftScaleXs[7] = giftBgX + 555;
				giftScaleYs[7] = giftBgY + 250;
			}
			//days
			giftDaysImg = XTool.createImage(true, "ui/" + "giftDays.png");
			giftdaysWidth = giftDaysImg.getWidth();
			// The day image is split into seven tiles of full width and one seventh of its height.
			// drawTile() picks tile i for slot i.
			giftDaysHeight = giftDaysImg.getHeight()/GIFTNUM;
			giftDaysXs = new float[GIFTNUM];
			giftDaysYs = new float[GIFTNUM];
			for(int i = 0; i < GIFTNUM; i++) {
				giftDaysXs[i] = giftScaleXs[i] - giftdaysWidth/2;
				if(Common.viewHeight == 320) {
					giftDaysYs[i] = giftScaleYs[i] + 27 - giftDaysHeight/2;
				}
				else {
					giftDaysYs[i] = giftScaleYs[i] + 45 - giftDaysHeight/2;
				}
			}
			//gift get
			giftGetImg = XTool.createImage(true, "ui/" + "giftGet.png");
			giftGetWidth = giftGetImg.getWidth();
			giftGetHeight = giftGetImg.getHeight();
			giftGetX = Common.viewWidth/2 - giftGetWidth/2;
			if(Common.viewHeight == 320) {
				giftGetY = giftBgY + 205 - giftGetHeight/2;
			}
			else {
				giftGetY = giftBgY + 345 - giftGetHeight/2;
			}
			//shine
			giftShineImg = XTool.createImage(true, "ui/" + "giftShine.png");
			giftShineXs = new float[GIFTNUM];
			giftShineYs = new float[GIFTNUM];
			//box
			giftBoxImg = XTool.createImage(true, "ui/" + "giftBox.png");
			giftBoxX = giftScaleXs[7] - giftBoxImg.getWidth()/2;
			giftBoxY = giftScaleYs[7] - giftBoxImg.getHeight()/2;
			// gift
			giftImgs = new Bitmap[GIFTNUM][2]; 
			for(int i = 0; i < GIFTNUM; i++) {
				for(int j = 0; j < 2; j++) {
					giftImgs[i][j] = XTool.createImage(true, "ui/" + "gift" + i + "_" + j +".png");
				}
			}
			giftWidth = giftImgs[0][0].getWidth();
			giftHeight = giftImgs[0][0].getHeight();
			giftXs = new float[GIFTNUM];
			giftYs = new float[GIFTNUM];
			for(int i = 0; i < GIFTNUM; i++) {
				if(Common.viewHeight == 320) {
					giftXs[i] = giftScaleXs[i] - 20;
					giftYs[i] = giftScaleYs[i] - 23;
					giftShineXs[i] = giftXs[i] - 5;
					giftShineYs[i] = giftYs[i] - 1;
				}
				else {
					giftXs[i] = giftScaleXs[i] - 31;
					giftYs[i] = giftScaleYs[i] - 38;
					giftShineXs[i] = giftXs[i] - 11;
					giftShineYs[i] = giftYs[i] - 4;
				}
			}
			giftStarImg = XTool.createImage(true, "ui/" + "sumEStar.png");
			giftShineAlpha = 0.2f;
			giftShineState = 0;
			giftGetZoom = 1;
			giftGetState = 0;
			giftBoxZoom = 1;
			// The box starts in its shrinking phase at zoom 1, and the panel then zooms in from
			// G_GIFTIN.
			giftBoxState = 1;
			state = S_GIFT;
			giftState = G_GIFTIN;
		}
	}
	
	private void leaveGift() {
	}

	/**
	 * Opens the SMS overlay with a fresh GS_Sms and sizes its close box by screen height. In
	 * S_SMS, cycle(), handleEvent() and draw() route to gs_sms.
	 */
	private void gotoSMS(byte smsType) {
		gs_sms = new GS_Sms();
		gs_sms.init();
		if(Common.viewHeight == 320) {
			smsXWidth = 30;
			smsXHeight = 30;
			smsXX = Common.viewWidth/2 + 115;
			smsXY = Common.viewHeight/2 - 105;
		}
		else {
			smsXWidth = 40;
			smsXHeight = 40;
			smsXX = Common.viewWidth/2 + 189;
			smsXY = Common.viewHeight/2 - 165;
		}
		state = S_SMS;
		gs_sms.gotoSMSui(this, 3, smsType);
	}
	
	/**
	 * Releases the overlay, clears GS_Sms.instance and returns to S_MAIN, then reports the result.
	 * Codes 0, 1 and 3 each open a message; any other code, such as the 2 sent by the close box,
	 * opens none.
	 */
	public void leaveSMS(int cb) {
		gs_sms.relRes();
		gs_sms = null;
		GS_Sms.instance = null;
		state = S_MAIN;
		if(cb == 0) {
			gotoMessage("购买成功", true);
		}
		else if(cb == 1) {
			gotoMessage("购买失败", true);
		}
		else if(cb == 3) {
			gotoMessage("获取计费信息失败", true);
		}
	}
	
	/**
	 * Opens the shop only once its own loading has left GS_Shop.S_INIT; a tap before that is
	 * ignored.
	 */
	private void gotoShop() {		
		if(gs_shop.getState() != GS_Shop.S_INIT) {
			gs_shop.setState(GS_Shop.S_SHOPIN);
			state = S_SHOP;
		}
	}

	/**
	 * Starts the shop's out animation but keeps gs_shop alive. It also reloads the man's second
	 * image from the current FruitData.swordID.
	 */
	private void leaveShop() {
		gs_shop.setState(GS_Shop.S_SHOPOUT);
		initManImage1();
		state = S_MAIN;
	}
	
	/**
	 * Replaces any open message with a new one. The flag goes to setText and is read back through
	 * isbCancel() in handleEvent().
	 */
	private void gotoMessage(String text, boolean bCancel) {
		gs_message = new GS_Message();
		gs_message.init();
		gs_message.setText(text, bCancel);
	}
	
	/**
	 * Starts the message's out animation, and cycle() drops it once bOver is set. In the gift
	 * screen this also starts closing the panel, so dismissing the reward message ends the gift
	 * sequence.
	 */
	private void leaveMessage() {
		gs_message.setState(GS_Message.S_MESSAGEOUT);
		if(state == S_GIFT) {
			giftState = G_GIFTOUT;
		}
	}
	
	/**
	 * Applies FruitData.soundState: SOUNDOFF stops the music and SOUNDON starts track 0.
	 */
	private void startMusic() {
		if(FruitData.soundState == SOUNDOFF) {
			Utilities.closeMusic();
		}
		else if(FruitData.soundState == SOUNDON) {
			Utilities.startMusic(0);
		}
	}

	/**
	 * Loads the menu one step per call and returns the next step. Steps run 0, 20, 40, 60, 100,
	 * 150, 160, 199, even though 160 is tested before 100. Step 199 finishes, sets S_MAININ and
	 * returns 0, and any other step no branch handles is returned as is. If a step throws, the
	 * trace is printed and 0 is returned, so the next call restarts from step 0.
	 */
	public int loadLevel(int step) {
		if(step == -1)
			return 0;
		try {
			if(step == 0) {
				// Music stops for the load and starts again at step 199.
				Utilities.closeMusic();
				if(Common.viewHeight == 320) {
					font = new XFont(16);
				}
				else {
					font = new XFont(22);
				}
				stateAlpha = 1;
				backwoodImg = XTool.createImage("ui/" + "main-backwood.jpg");
				backwood2Img = XTool.createImage("ui/" + "main-backwood2.png");
				bgImg = XTool.createImage("ui/" + "main-bg.jpg");
				floorImg = XTool.createImage("ui/" + "main-floor.png");
				step = 20;
				return step;
			}
			if(step == 20) {
				slashImgs = new Bitmap[SLASHNUM];
				for(int i = 0; i < SLASHNUM; i++) {
					slashImgs[i] = XTool.createImage("ui/" + "main-slash0" + i + ".png");
				}
				slashXs = new float[SLASHNUM];
				slashYs = new float[SLASHNUM];
				// Both slashes start off the left edge, vertically centered. The first is drawn at
				// double scale and starts two widths off; the second starts one width off.
				slashXs[0] = -slashImgs[0].getWidth()*2;
				slashYs[0] = Common.viewHeight/2 - slashImgs[0].getHeight()/2;
				slashXs[1] = -slashImgs[1].getWidth();
				slashYs[1] = Common.viewHeight/2 - slashImgs[1].getHeight()/2;
				slashTrans = new float[SLASHNUM];
				bSlashSP = new boolean[SLASHNUM];
				step = 40;
				return step;
			}
			if(step == 40) {
				manAnimationName = "man.am";
				manAnimationFile = new AnimationFile();
				manAnimationFile.load("ui/" + manAnimationName);
				manImageNames = new String[2];
				manImages = new Bitmap[manImageNames.length];
				manImageNames[0] = "main-sumerai.png";
				manImages[0] = XTool.createImage("ui/" + manImageNames[0]);
				initManImage1();
				// Length of one wink in frames, used by cycle() as winkTime * winkNum.
				winkTime = manAnimationFile.getAnimationTime(ANIMATION_WINK);
				actionCount = 0;
				// initWink() sets the wait and resets the counter, then the eyes switch back to
				// the open track, so the first wink comes only after eyeTime.
				initWink();
				eyeIndex = ANIMATION_EYE;
				step = 60;
				return step;
			}
			if(step == 60) {
				titleAnimationName = "main-title.am";
				titleAnimationFile = new AnimationFile();
				titleAnimationFile.load("ui/" + titleAnimationName);
				titleImageNames = new String[1];
				titleImages = new Bitmap[titleImageNames.length];
				titleImageNames[0] = "main-title.png";
				for(int i = 0; i < titleImages.length; i++) {
					titleImages[i] = XTool.createImage("ui/" + titleImageNames[i]);
				}
				if(Common.viewHeight == 320) {
					// At height 320 the title's x scales with the view width; other heights use
					// fixed pixels.
					titleX = Common.viewWidth*300/480.0f;
					titleY = 87;
				}
				else {
					titleX = 510;
					titleY = 130;
				}
				titleIndex = ANIMATION_TITLEIN;
				titleInTime = titleAnimationFile.getAnimationTime(ANIMATION_TITLEIN);
				titleIngTime = titleAnimationFile.getAnimationTime(ANIMATION_TITLEING);
				initLeaf();
				step = 100;
				return step;
			}
			// The shop loads after step 150, and an existing GS_Shop is reused if one is still
			// held.
			if(step == 160) {
				if(gs_shop == null) {
					gs_shop = new GS_Shop();
				}
				gs_shop.init();
				step = 199;
				return step;
			}
			if(step == 100) {
				loadHelpRes();
				step = 150;
				return step;
			}
			if(step == 150) {
				btnImgs = new Bitmap[BTNNUM];
				btnImgs[0] = XTool.createImage("ui/" + "main-start.png");
				btnImgs[1] = XTool.createImage("ui/" + "main-classic.png");
				btnImgs[2] = XTool.createImage("ui/" + "main-dojo.png");
				btnImgs[3] = XTool.createImage("ui/" + "main-help.png");
				btnStatus = new byte[BTNNUM];
				btnZoom = new float[BTNNUM];
				for(int i =0; i < BTNNUM; i++) {
					btnZoom[i] = 1;
				}
				btnBlockImg = XTool.createImage("ui/" + "main-classic-block.png");
				exitImg = XTool.createImage("ui/" + "exit.png");
				soundImgs = new Bitmap[SOUNDNUM];
				soundImgs[0] = XTool.createImage("ui/" + "sound-off.png");
				soundImgs[1] = XTool.createImage("ui/" + "sound-on.png");
				// Right-aligns the background so its right edge sits one pixel past the screen.
				// The far scenery spans backwoodWidth pixels, ending 15 (or 27) pixels right of
				// the background's left edge. The second piece starts at the first image's actual
				// width.
				bgX = Common.viewWidth - bgImg.getWidth() + 1;
				bgY = 0;
				if(Common.viewHeight == 320) {
					backwoodWidth = 586;
					backwoodX = bgX + 15 - backwoodWidth;
					backwood2X = backwoodX + backwoodImg.getWidth();
				}
				else {
					backwoodWidth = 882;
					backwoodX = bgX + 27 - backwoodWidth;
					backwood2X = backwoodX + backwoodImg.getWidth();
				}
				backwoodY = 0;
				backwood2Y = 0;
				btnWidth = new float[BTNNUM];
				btnHeight = new float[BTNNUM];
				btnX = new float[BTNNUM];
				btnY = new float[BTNNUM];
				for(int i =0; i < BTNNUM; i++) {
					btnWidth[i] = btnImgs[i].getWidth();
					btnHeight[i] = btnImgs[i].getHeight();
				}
				if(Common.viewHeight == 320) {
					// At height 320, button x values scale with viewWidth/480 and y values are
					// fixed; at other heights all positions are fixed pixels.
					btnX[0] = Common.viewWidth*170/480.0f;
					btnY[0] = 135;
					btnX[1] = Common.viewWidth*205/480.0f;
					btnY[1] = 205;
					btnX[2] = btnX[0] + btnWidth[0] + Common.viewWidth*15/480.0f;
					btnY[2] = 130;
					btnX[3] = btnX[1] + btnWidth[1] + Common.viewWidth*10/480.0f;
					btnY[3] = 190;
					floorX = Common.viewWidth/2 - floorImg.getWidth()/2;
					floorY = Common.viewHeight - floorImg.getHeight();
					manX = Common.viewWidth*90/480.0f;
					manY = 300;
					//classic
					btnBlockX = btnX[1] + 42;
					btnBlockY = btnY[1] + btnImgs[1].getHeight()/2 - btnBlockImg.getHeight()/2;
					exitWidth = exitImg.getWidth();
					exitHeight = exitImg.getHeight();
					exitX = Common.viewWidth - exitWidth;
					exitY = Common.viewHeight - exitHeight;
					soundWidth = soundImgs[0].getWidth();
					soundHeight = soundImgs[0].getHeight();
					soundX = Common.viewWidth - SOUNDDX480 - soundWidth;
					soundY = SOUNDDX480;
				}
				else {
					btnX[0] = 270;
					btnY[0] = 210;
					btnX[1] = 345;
					btnY[1] = 325;
					btnX[2] = btnX[0] + btnWidth[0] + 25;
					btnY[2] = 210;
					btnX[3] = btnX[1] + btnWidth[1];
					btnY[3] = 300;
					floorX = Common.viewWidth/2 - floorImg.getWidth()/2;
					floorY = Common.viewHeight - floorImg.getHeight();
					manX = 159;
					manY = 457;
					//classic
					btnBlockX = btnX[1] + 70;
					btnBlockY = btnY[1] + btnImgs[1].getHeight()/2 - btnBlockImg.getHeight()/2;
					exitWidth = exitImg.getWidth();
					exitHeight = exitImg.getHeight();
					exitX = Common.viewWidth - exitWidth;
					exitY = Common.viewHeight - exitHeight;
					soundWidth = soundImgs[0].getWidth();
					soundHeight = soundImgs[0].getHeight();
					soundX = Common.viewWidth - SOUNDDX - soundWidth;
					soundY = SOUNDDX;
				}
				btnAlpha = 1;
				step = 160;
				return step;
			}
			if(step != 199) {
				return step;
			}
			Thread.sleep(100);
			// draw() uses trans and slashTrans without null checks. It returns early only in
			// S_INIT, so the change to S_MAININ has to stay after this allocation.
			trans = new float[4];
			state = S_MAININ;
			Utilities.startMusic(0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		step = 0;
		return step;
	}

	/**
	 * Advances one frame. The shop and message overlays, button zooms, lock shake and star effects
	 * tick in every state, then the switch runs the current state's logic.
	 */
	public void cycle() {
		stateTime ++;
		if(gs_shop != null) {
			gs_shop.cycle();
		}
		if(gs_message != null) {
			gs_message.cycle();
			if(gs_message.bOver) {
				gs_message = null;
			}
		}
		// Pressed buttons grow by 0.1 per frame to 1.2. A release shrinks them by 0.2 per frame to
		// 0.8, then regrows them by 0.1 to 1.1, after which S_NORMAL snaps them to 1. From 1.2, a
		// release goes roughly 1.0, 0.8, 0.9, 1.0, 1.1, then 1.
		if(btnStatus != null) {
			for(int i = 0; i < btnStatus.length; i++) {
				switch(btnStatus[i]) {
				case S_NORMAL:
					btnZoom[i] = 1;
					break;
				case S_PRESSED:
					btnZoom[i] += 0.1f;
					if(btnZoom[i] >= 1.2f) {
						btnZoom[i] = 1.2f;
					}
					break;
				case S_RELEASED0:
					btnZoom[i] -= 0.2f;
					if(btnZoom[i] <= 0.8f) {
						btnZoom[i] = 0.8f;
						btnStatus[i] = S_RELEASED1;
					}
					break;
				case S_RELEASED1:
					btnZoom[i] += 0.1f;
					if(btnZoom[i] >= 1.1f) {
						btnZoom[i] = 1.1f;
						btnStatus[i] = S_NORMAL;
					}
					break;
				}
			}
		}
		// Shakes the lock: the direction flips every 2 frames of stateTime, and the sound plays on
		// the first frame. After 16 frames the offset returns to 0.
		if(bBtnBlock) {
			if((stateTime/2)%2 == 0) {
				btnBlockDY -= 1;
			}
			else {
				btnBlockDY += 1;
			}
			if(btnBlockCount == 0) {
				Utilities.spPlay(99, 1, 1, 0, 0, 1);
			}
			btnBlockCount++;
			if(btnBlockCount >= 16) {
				btnBlockDY = 0;
				btnBlockCount = 0;
				bBtnBlock = false;
			}
		}
		//starEffect
		cycleStarEffectSet();
		switch(state) {
		case S_MAIN:
			actionCount++;
			eyeCount++;
			if(eyeIndex == ANIMATION_EYE) {
				// The open-eye wait compares eyeCount scaled by FruitData.INTERVAL_UPDATE with
				// eyeTime. The wink itself is timed in plain frames against winkTime * winkNum.
				if(eyeCount*FruitData.INTERVAL_UPDATE >= eyeTime) {
					initWink();
				}
			}
			else if(eyeIndex == ANIMATION_WINK){
				if(eyeCount >= winkTime*winkNum) {
					eyeIndex = ANIMATION_EYE;
				}
			}
			// The title plays its intro track once, then the looping track plays only while bLeaf
			// is set. Each time the loop completes, initLeaf() starts a new random wait.
			if(titleIndex == ANIMATION_TITLEIN) {
				titleCount++;
				if(titleCount >= titleInTime) {
					initLeaf();
					titleIndex = ANIMATION_TITLEING;
				}
			}
			else if(titleIndex == ANIMATION_TITLEING){
				if(bLeaf) {
					titleCount++;
					if(titleCount >= titleIngTime) {
						initLeaf();
					}
				}
				else {
					leafCount ++;
					if(leafCount*FruitData.INTERVAL_UPDATE >= leafTime) {
						leafCount = 0;
						bLeaf = true;
					}
				}
			}
			break;
		// Loading runs here, one step per frame.
		case S_INIT:
			loadingStep = loadLevel(loadingStep);
			break;
		case S_GIFT:
			switch(giftState) {
			// Pulses run while the claim is pending. Shine alpha goes from 0.2 to 1 and back by
			// 0.05, about 16 frames each way. The claim button goes from 1 to 1.04 and back by
			// 0.004, and the box moves between 0.96 and 1 only when giftIndex is 7.
			case G_GIFT:
				//shine
				if(giftShineState == 0) {
					giftShineAlpha += 0.05f;
				if(giftShineAlpha >= 1) {
					giftShineAlpha = 1;
					giftShineState = 1;
				}
				}
				else if(giftShineState == 1) {
				giftShineAlpha -= 0.05f;
				if(giftShineAlpha <= 0.2f) {
					giftShineAlpha = 0.2f;
					giftShineState = 0;
				}
				}
				//get
				if(giftGetState == 0) {
					giftGetZoom += 0.004f;
					if(giftGetZoom >= 1.04f) {
						giftGetZoom = 1.04f;
						giftGetState = 1;
					}
				}
				else if(giftGetState == 1) {
					giftGetZoom -= 0.004f;
					if(giftGetZoom <= 1f) {
						giftGetZoom = 1;
						giftGetState = 0;
					}
				}
				//box
				if(FruitData.giftIndex == 7) {
					if(giftBoxState == 0) {
						giftBoxZoom += 0.004f;
						if(giftBoxZoom >= 1.00f) {
							giftBoxZoom = 1;
							giftBoxState = 1;
						}
					}
					else if(giftBoxState == 1) {
						giftBoxZoom -= 0.004f;
						if(giftBoxZoom <= 0.96f) {
							giftBoxZoom = 0.96f;
							giftBoxState = 0;
						}
					}
				}
				break;
			// Grants the reward only after every star effect has finished, then holds in G_STAY.
			// leaveMessage() turns the dismissal of the reward message into G_GIFTOUT.
			case G_STAR:
				if(starEffectSet.isEmpty()) {
					processGift(FruitData.giftIndex);
					giftState = G_STAY;
				}
				break;
			case G_GIFTIN:
				// The panel reaches full size after 5 frames of 0.2.
				giftZoom += 0.2f;
				if(giftZoom >= 1) {
					giftZoom = 1;
					giftState = G_GIFT;
				}
				break;
			case G_GIFTOUT:
				giftZoom -= 0.2f;
				if(giftZoom <= 0) {
					giftZoom = 0;
					leaveGift();
					state = S_MAIN;
				}
				break;
			}
			break;
		// Fades in over 10 frames of 0.1, then checks for a daily gift.
		case S_MAININ:
			stateAlpha -= 0.1f;
			if(stateAlpha <= 0) {
				stateAlpha = 0;
				state = S_MAIN;
				gotoGift();
			}
			break;
		// Once fully black, releases resources and replaces this state. CLASSIC sets
		// FruitData.stageID to 99 and opens GS_Game, while EXIT opens GS_MoreGame.
		case S_MAINOUT:
			stateAlpha += 0.1f;
			if(stateAlpha >= 1) {
				stateAlpha = 1;
				switch(gotoWhere) {
				case CLASSIC:
					clean();
					FruitData.stageID = 99;
					Common.getGame().setGameState(new GS_Game());
					break;
				case EXIT:
					clean();
					Common.getGame().setGameState(new GS_MoreGame());
					break;
				}
			}
			break;
		case S_HELPIN:
			// The step grows as the man slides off. With viewWidth 480, trans[0] = 0 gives 0,
			// raised to the minimum of 20, and trans[0] = -240 gives 200. The title and sound
			// toggle move up and buttons 0 to 2 move down by the same step, each clamped at one
			// screen.
			float ts = TRANSSPEEDMAX * -trans[0] / Common.viewWidth;
			if(ts <= TRANSSPEEDMIN) {
				ts = TRANSSPEEDMIN;
			}
			trans[0] -= ts;
			if(trans[0] <= -Common.viewWidth) {
				trans[0] = -Common.viewWidth;
			}
			trans[1] -= ts;
			if(trans[1] <= -Common.viewHeight) {
				trans[1] = -Common.viewHeight;
			}
			trans[2] += ts;
			if(trans[2] >= Common.viewHeight) {
				trans[2] = Common.viewHeight;
			}
			// Only after the man is fully off does the far scenery slide right. Each frame it
			// moves 100 times the remaining fraction, at least 10, until it has moved viewWidth -
			// bgX.
			if(trans[0] == -Common.viewWidth) {
				float tss = 100 * (Common.viewWidth - bgX - trans[3]) / (Common.viewWidth - bgX);
				if(tss <= 10) {
					tss = 10;
				}
				trans[3] += tss;
				if(trans[3] >= Common.viewWidth - bgX) {
					trans[3] = Common.viewWidth - bgX;
				}
			}
			// Buttons fade out only once the help button's release animation is over.
			if(btnStatus[3] == S_NORMAL) {
				btnAlpha -= 0.2f;
				if(btnAlpha <= 0) {
					btnAlpha = 0;
				}
			}
			// With the scenery in place, the help layers fade in over 10 frames. trans[2] is
			// zeroed here, and S_HELPOUT brings the buttons back by fading btnAlpha, not by
			// sliding them.
			if(trans[3] == Common.viewWidth - bgX) {
				helpAlpha0 += 0.1f;
				helpAlpha1 += 0.1f;
				if(helpAlpha0 >= 1) {
					helpAlpha0 = 1;
					helpAlpha1 = 1;
					trans[2] = 0;
					state = S_HELP;
				}
			}
			break;
		case S_HELP:
			// The help text scrolls up 2 pixels a frame and wraps from -0.9 to +0.9 screen
			// heights.
			aboutTransY -= 2.0f;
			if(aboutTransY <= -Common.viewHeight*0.9f) {
				aboutTransY = Common.viewHeight*0.9f;
			}
			// fade the teach page out, switch it, then fade the next one in
			switch(helpState) {
			// For the next page, the current page fades out over 5 frames while sliding left 6
			// pixels per frame. teachIndex then goes up, the page jumps to +30 and fades in while
			// sliding back, ending at 0. HS_RIGHT mirrors this toward the previous page.
			case HS_LEFT:
				teachTransX -= 6;
				if(!bTeachDisappear) {
					helpAlpha1 -= 0.2f;
					if(helpAlpha1 <= 0) {
						helpAlpha1 = 0;
						teachTransX = TEACHTRANSRANGE;
						teachIndex++;
						bTeachDisappear = true;
					}
				}
				else {
					helpAlpha1 += 0.2f;
					if(helpAlpha1 >= 1) {
						helpAlpha1 = 1;
						teachTransX = 0;
						bTeachDisappear = false;
						helpState = HS_STAY;
					}
				}
				break;
			case HS_RIGHT:
				teachTransX += 6;
				if(!bTeachDisappear) {
					helpAlpha1 -= 0.2f;
					if(helpAlpha1 <= 0) {
						helpAlpha1 = 0;
						teachTransX = -TEACHTRANSRANGE;
						teachIndex--;
						bTeachDisappear = true;
					}
				}
				else {
					helpAlpha1 += 0.2f;
					if(helpAlpha1 >= 1) {
						helpAlpha1 = 1;
						teachTransX = 0;
						bTeachDisappear = false;
						helpState = HS_STAY;
					}
				}
				break;
			}
			break;
		// Reverses S_HELPIN in order: the help layers fade, the scenery slides back, then the man,
		// title and buttons return. S_MAIN resumes once trans[0] is 0 and btnAlpha is 1.
		case S_HELPOUT:
			helpAlpha0 -= 0.1f;
			helpAlpha1 -= 0.1f;
			if(helpAlpha0 <= 0) {
				helpAlpha0 = 0;
				helpAlpha1 = 0;
			}
			if(helpAlpha0 == 0) {
				float tss = 100 * trans[3] / (Common.viewWidth - bgX);
				if(tss <= 10) {
					tss = 10;
				}
				trans[3] -= tss;
				if(trans[3] <= 0) {
					trans[3] = 0;
				}
				if(trans[3] == 0) {
					float ts0 = TRANSSPEEDMAX * -trans[0] / Common.viewWidth;
					if(ts0 <= TRANSSPEEDMIN) {
						ts0 = TRANSSPEEDMIN;
					}
					trans[0] += ts0;
					if(trans[0] >= 0) {
						trans[0] = 0;
					}
					trans[1] += ts0;
					if(trans[1] >= 0) {
						trans[1] = 0;
					}
					btnAlpha += 0.2f;
					if(btnAlpha >= 1) {
						btnAlpha = 1;
					}
				}
				if(trans[0] == 0 && btnAlpha == 1) {
					state = S_MAIN;
				}
			}
			break;
		// The first slash moves 150 pixels a frame, sounding once half the width is crossed. After
		// a full width, the second slash accelerates by 3 per frame and sounds at 100 pixels. The
		// stage screen opens once the second slash has moved viewWidth plus 1.5 of its width,
		// since slashXs[1] is minus that width.
		case S_MAINOUT1:
			slashTrans[0] += 150;
			if(slashTrans[0] >= Common.viewWidth/2) {
				if(!bSlashSP[0]){
					Utilities.spPlay(211, 1, 1, 0, 0, 1);
					bSlashSP[0] = true;
				}
			}
			if(slashTrans[0] >= Common.viewWidth) {
				if(slashTrans[1] >= 100) {
					if(!bSlashSP[1]){
						Utilities.spPlay(212, 1, 1, 0, 0, 1);
						bSlashSP[1] = true;
					}
				}
				slashTrans[1] += slashSpeed;
				slashSpeed += 3f;
				if(slashTrans[1] >= Common.viewWidth - slashXs[1]*3/2) {
					switch(gotoWhere) {
					case STAGE:
						clean();
						Common.getGame().setGameState(new GS_Stage());
						break;
					}
				}
			}
			break;
		case S_SMS:
			// The SMS overlay runs its own frame logic.
			gs_sms.cycle();
			break;
		}
	}

	/**
	 * Grants the reward for slot giftIndex, where 0 to 6 are fixed rewards and 7 is a random one,
	 * and opens a message naming it. The index then advances, capped at 7, so every gift after the
	 * seventh day uses the random slot. Finally the game is saved.
	 */
	private void processGift(int giftIndex) {
		switch(giftIndex) {
		case 0:
			FruitData.itemNums[1]++;
			gotoMessage("恭喜获得<c=fff10000,0,0>死亡漩涡X1</c>", true);
			break;
		case 1:
			FruitData.itemNums[2]++;
			gotoMessage("恭喜获得<c=fff10000,0,0>鲜果时光X1</c>", true);
			break;
		case 2:
			FruitData.itemNums[1] += 2;
			gotoMessage("恭喜获得<c=fff10000,0,0>死亡漩涡X2</c>", true);
			break;
		case 3:
			FruitData.itemNums[0]++;
			gotoMessage("恭喜获得<c=fff10000,0,0>重生果实X1</c>", true);
			break;
		case 4:
			FruitData.bSword3 = true;
			gotoMessage("恭喜获得刀刃<c=fff10000,0,0>红莲</c>", true);
			break;
		case 5:
			FruitData.itemNums[0]++;
			FruitData.itemNums[1]++;
			FruitData.itemNums[2]++;
			gotoMessage("恭喜获得<c=fff10000,0,0>死亡漩涡X1，鲜果时光X1，重生果实X1</c>", true);
			break;
		case 6:
			FruitData.bBuyClassic = true;
			gotoMessage("恭喜获得<c=fff10000,0,0>经典模式</c>", true);
			break;
		case 7:
			// A roll of 1 or below adds one to itemNums[1], a roll of 2 adds two to itemNums[1],
			// and a roll of 3 adds one to itemNums[2].
			int giftRate = XTool.getNextRnd(0, 3);
			if(giftRate <= 1) {
				FruitData.itemNums[1]++;
				gotoMessage("恭喜获得<c=fff10000,0,0>死亡漩涡X1</c>", true);
			}
			else if(giftRate <= 2) {
				FruitData.itemNums[1] += 2;
				gotoMessage("恭喜获得<c=fff10000,0,0>死亡漩涡X2</c>", true);
			}
			else if(giftRate <= 3) {
				FruitData.itemNums[2]++;
				gotoMessage("恭喜获得<c=fff10000,0,0>鲜果时光X1</c>", true);
			}
			break;
		}
		FruitData.giftIndex ++;
		if(FruitData.giftIndex >= 7) {
			FruitData.giftIndex = 7;
		}
		// Saves the settings and game slot 0, so the new item counts and giftIndex survive a
		// restart.
		FruitData.saveGameSet();
		FruitData.saveGame(0);
	}
	
	/**
	 * Paints back to front: scenery, title, man, buttons, sound toggle, shop, help, exit, slashes,
	 * gift panel, stars, SMS overlay and message. Last comes a full-screen black fill at
	 * stateAlpha, which is 1 right after loading and drives every fade. Each group shifted by a
	 * trans offset is wrapped in save and restore.
	 */
	public void draw(Canvas canvas, Paint paint) {
		if(state == S_INIT) {
			return;
		}
		// 背景
		if(bgImg != null) {
			canvas.drawBitmap(bgImg, bgX, bgY, paint);
		}
		// 远景
		canvas.save();
		canvas.translate(trans[3], 0);
		if(backwoodImg != null) {
			canvas.drawBitmap(backwoodImg, backwoodX, backwoodY, paint);
		}
		if(backwood2Img != null) {
			canvas.drawBitmap(backwood2Img, backwood2X, backwood2Y, paint);
		}
		canvas.restore();
		//地面
		if(floorImg != null) {
			canvas.drawBitmap(floorImg, floorX, floorY, paint);
		}
		// title
		canvas.save();
		canvas.translate(0,trans[1]);
		if(titleAnimationFile != null && titleImages != null) {
			titleAnimationFile.drawAnimationCycle(canvas, titleImages, titleIndex, titleCount, titleX, titleY, 1);
		}
		canvas.restore();
		//人物
		canvas.save();
		canvas.translate(trans[0], 0);
		if(manAnimationFile != null && manImages != null) {
			manAnimationFile.drawAnimationCycle(canvas, manImages, ANIMATION_MAN, actionCount, manX, manY, 1);
			manAnimationFile.drawAnimationCycle(canvas, manImages, eyeIndex, eyeCount, manX, manY, 1);
			manAnimationFile.drawAnimationCycle(canvas, manImages, ANIMATION_SWORD, actionCount, manX, manY, 1);
		}
		canvas.restore();
		canvas.save();
		canvas.translate(0, trans[2]);
		//1,2,3
		if(btnImgs != null) {
			for(int i = 0; i < BTNNUM - 1; i++) {
				XTool.drawImage(canvas, btnImgs[i], btnX[i], btnY[i], btnZoom[i], btnZoom[i], true, 0, false, btnAlpha);
			}
		}
		if(!FruitData.bBuyClassic) {
			if(btnBlockImg != null) {
				XTool.drawImage(canvas, btnBlockImg, btnBlockX, btnBlockY + btnBlockDY, 1, 1, false, 0, false, btnAlpha);
			}
		}
		canvas.restore();
		//4
		if(btnImgs != null) {
			XTool.drawImage(canvas, btnImgs[3], btnX[3], btnY[3], btnZoom[3], btnZoom[3], true, 0, false, btnAlpha);
		}
		//sound
		canvas.save();
		canvas.translate(0,trans[1]);
		if(soundImgs != null) {
			canvas.drawBitmap(soundImgs[FruitData.soundState], soundX, soundY, paint);
		}
		canvas.restore();
		//shop
		if(gs_shop != null) {
			gs_shop.draw(canvas, paint);
		}
		//help
		drawHelp(canvas, paint);
		// exit
		if(exitImg != null) {
			// Exit is hidden while the shop is in its SMS state, matching handleEvent(), which
			// ignores exit then.
			if(!(gs_shop != null && gs_shop.state == GS_Shop.S_SMS)) {
				canvas.drawBitmap(exitImg, exitX, exitY, paint);
			}
		}
		//slash1
		canvas.save();
		canvas.translate(slashTrans[1], 0);
		if(slashImgs != null) {
			// A rectangle two screens wide trails to the left of the second slash, so as the slash
			// slides right the area behind it is covered.
			XTool.fillRect(canvas, slashXs[1] - Common.viewWidth*2, 0, Common.viewWidth*2, Common.viewHeight, 0x00ffffff, 1);
			canvas.drawBitmap(slashImgs[1], slashXs[1], slashYs[1], paint);
		}
		canvas.restore();
		//slash0
		canvas.save();
		canvas.translate(slashTrans[0], 0);
		if(slashImgs != null) {
			// The first slash is drawn at double scale.
			XTool.drawImage(canvas, slashImgs[0], slashXs[0], slashYs[0], 2, 2, false, 0, false, 1);
		}
		canvas.restore();
		//gift
		if(state == S_GIFT) {
			drawGift(canvas, paint);
		}
		for(int i = 0; i < starEffectSet.size(); i++) {
			StarEffect se = starEffectSet.elementAt(i);
			se.draw(canvas, paint, 0, 0);
		}
		//sms
		if(state == S_SMS) {
			if(gs_sms != null) {
				gs_sms.draw(canvas, paint);
			}
		}
		if(gs_message != null) {
			gs_message.draw(canvas, paint);
		}
		XTool.fillRect(canvas, 0, 0, Common.viewWidth, Common.viewHeight, 0, stateAlpha);
	}
	
	/**
	 * Dims the screen, then draws the whole panel scaled by giftZoom about the screen center.
	 */
	private void drawGift(Canvas canvas, Paint paint) {
		XTool.fillRect(canvas, 0, 0, Common.viewWidth, Common.viewHeight, 0, 0.6f);
		canvas.save();
		canvas.scale(giftZoom, giftZoom, Common.viewWidth/2, Common.viewHeight/2);
		//bg
		if(giftBgImg != null) {
			canvas.drawBitmap(giftBgImg, giftBgX, giftBgY, paint);
		}
		//days
		if(giftDaysImg != null) {
			for(int i = 0; i < GIFTNUM; i++) {
				// While the claim is pending, the current day's label is enlarged 1.2 times about
				// its slot center.
				if(giftState == G_GIFT || giftState == G_GIFTIN) {
					if(FruitData.giftIndex == i) {
						canvas.save();
						canvas.scale(1.2f, 1.2f, giftScaleXs[FruitData.giftIndex], giftScaleYs[FruitData.giftIndex]);
					}
				}
				XTool.drawTile(canvas, giftDaysImg, i, giftdaysWidth, giftDaysHeight, giftDaysXs[i], giftDaysYs[i]);
				if(giftState == G_GIFT || giftState == G_GIFTIN) {
					if(FruitData.giftIndex == i) {
						canvas.restore();
					}
				}
			}
		}
		//get
		if(giftGetImg != null) {
			XTool.drawImage(canvas, giftGetImg, giftGetX, giftGetY, giftGetZoom, giftGetZoom, true, 0, false, 1);
		}
		//box
		if(giftBoxImg != null) {
			XTool.drawImage(canvas, giftBoxImg, giftBoxX, giftBoxY, giftBoxZoom, giftBoxZoom, true, 0, false, 1);
		}
		//gift
		if(giftImgs != null && giftShineImg != null) {
			// Frame 1 goes under every slot and frame 0 over slots not yet reached. While pending,
			// the current slot also gets frame 0 enlarged with its pulsing shine; in G_STAR it
			// keeps frame 1. After the reward, giftIndex has already advanced, so drawing from
			// giftIndex covers exactly the slots still ahead.
			for(int i = 0; i < GIFTNUM; i++) {
				canvas.drawBitmap(giftImgs[i][1], giftXs[i], giftYs[i], paint);
			}
			if(giftState == G_GIFT || giftState == G_GIFTIN) {
				if(FruitData.giftIndex < 7) {
					canvas.save();
					canvas.scale(1.2f, 1.2f, giftScaleXs[FruitData.giftIndex], giftScaleYs[FruitData.giftIndex]);
					canvas.drawBitmap(giftImgs[FruitData.giftIndex][0], giftXs[FruitData.giftIndex], giftYs[FruitData.giftIndex], paint);
					XTool.drawImage(canvas, giftShineImg, giftShineXs[FruitData.giftIndex], giftShineYs[FruitData.giftIndex], 1, 1, 0, false, giftShineAlpha);
					canvas.restore();
				}
				for(int i = FruitData.giftIndex + 1; i < GIFTNUM; i++) {
					canvas.drawBitmap(giftImgs[i][0], giftXs[i], giftYs[i], paint);
				}
			}
			else if(giftState == G_STAR){
				for(int i = FruitData.giftIndex + 1; i < GIFTNUM; i++) {
					canvas.drawBitmap(giftImgs[i][0], giftXs[i], giftYs[i], paint);
				}
			}
			else {
				for(int i = FruitData.giftIndex; i < GIFTNUM; i++) {
					canvas.drawBitmap(giftImgs[i][0], giftXs[i], giftYs[i], paint);
				}
			}
		}
		canvas.restore();
	}

	/**
	 * Draws the help layers on every frame at helpAlpha0 and helpAlpha1, which are 0 outside the
	 * help states. The text is clipped to a fixed box and drawn only in S_HELP.
	 */
	private void drawHelp(Canvas canvas, Paint paint) {
		if(aboutUIImgs != null) {
			XTool.drawImage(canvas, aboutUIImgs[0], aboutUIX[0], aboutUIY[0], 1, 1, 0, false, helpAlpha0);
			XTool.drawImage(canvas, aboutUIImgs[0], aboutUIX[1], aboutUIY[1], 1, 1, 0, true, helpAlpha0);
			XTool.drawImage(canvas, aboutUIImgs[0], aboutUIX[2], aboutUIY[2], 1, 1, 0, false, helpAlpha0);
			XTool.drawImage(canvas, aboutUIImgs[1], aboutUIX[3], aboutUIY[3], 1, 1, 0, false, helpAlpha0);
			XTool.drawImage(canvas, aboutUIImgs[0], aboutUIX[4], aboutUIY[4], 1, 1, 0, true, helpAlpha0);
		}
		canvas.save();
		if(Common.viewHeight == 320) {
			canvas.clipRect(aboutUIX[0], 35, aboutUIX[0]+200, 295);
		}
		else {
			canvas.clipRect(10, 30, 360, 460);
		}
		canvas.translate(0, aboutTransY);
		if(state == S_HELP && aboutST != null) {
			aboutST.draw(canvas, aboutX, aboutY);
		}
		canvas.restore();
		canvas.save();
		canvas.translate(teachTransX, 0);
		if(aboutTeachImgs != null) {
			XTool.drawImage(canvas, aboutTeachImgs[teachIndex], aboutTeachX, aboutTeachY, 1, 1, 0, false, helpAlpha1);
		}
		canvas.restore();
		if(aboutNextImg != null) {
			switch(teachIndex) {
			case 0:
				XTool.drawImage(canvas, aboutNextImg, aboutNextX[1], aboutNextY[1], 1, 1, 0, false, helpAlpha0);
				break;
			case 1:
			case 2:
			case 3:
				XTool.drawImage(canvas, aboutNextImg, aboutNextX[0], aboutNextY[0], 1, 1, 0, true, helpAlpha0);
				XTool.drawImage(canvas, aboutNextImg, aboutNextX[1], aboutNextY[1], 1, 1, 0, false, helpAlpha0);
				break;
			case 4:
				XTool.drawImage(canvas, aboutNextImg, aboutNextX[0], aboutNextY[0], 1, 1, 0, true, helpAlpha0);
				break;
			}
		}
		// All five dots are drawn with the first image, then the current page's dot is drawn again
		// with the second.
		if(aboutDotImgs != null) {
			for(int i = 0; i < ABOUTDOTNUM; i++) {
				XTool.drawImage(canvas, aboutDotImgs[0], aboutDotX[i], aboutDotY[i], 1, 1, 0, false, helpAlpha0);
			}
			XTool.drawImage(canvas, aboutDotImgs[1], aboutDotX[teachIndex], aboutDotY[teachIndex], 1, 1, 0, false, helpAlpha0);
		}
	}

	/**
	 * Returns false for every key.
	 */
	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

}
