/*
 * Runs the stage-selection screen as one game state: a four-page strip of 28 stage buttons, seven
 * per page, that the player swipes between, taps once to select and taps again to start, plus
 * modal overlays for the shop, a sword-unlock popup, tutorial pages, an SMS purchase, result
 * messages and a welcome panel. init puts the screen in S_INIT, and each cycle call then feeds
 * loadingStep through loadLevel until every resource is built and the screen fades in. handleEvent
 * and cycle both branch on the shared state byte. Each overlay saves the state it interrupted in a
 * pre*State field and restores it when it closes. draw paints the page background, then the
 * scrolled button strip, then the active overlays, and last a full-screen fade; leaving fades out
 * and installs a new GS_Game or GS_Main.
 */
package a5game.gamestate;

import a5game.client.A5GameState;
import a5game.common.Common;
import a5game.common.Rectangle;
import a5game.common.XFont;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.common.styledtext.ScrollStyledText;
import a5game.common.styledtext.Style;
import a5game.fruit.port10086_sinas.FruitData;
import a5game.fruit.port10086_sinas.Utilities;
import a5game.lucidanimation.AnimationFile;
import a5game.object.StarEffect;
import a5game.object.UnlockLight;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.Vector;

public class GS_Stage implements A5GameState {
	/**
	 * Top-level screen states kept in state. S_LEFT and S_RIGHT animate the strip toward a page
	 * boundary, and S_MOVE is a finger drag that interrupted one of those animations. S_INIT runs
	 * the stepwise loader, and S_STAGEIN and S_STAGEOUT are the full-screen fades.
	 */
	public static final byte S_STAGE = 0;
	public static final byte S_LEFT = 1;
	public static final byte S_RIGHT = 2;
	public static final byte S_STAGEIN = 3;
	public static final byte S_STAGEOUT = 4;
	public static final byte S_MOVE = 5;
	public static final byte S_SHOP = 6;
	public static final byte S_SMS = 7;
	public static final byte S_MESSAGE = 8;
	public static final byte S_UNLOCK = 9;
	
	public static final byte S_INIT = 10;
	
	public static final byte S_TEACH = 11;
	public static final byte S_WELCOME = 12;

	/**
	 * Values for gotoWhere, read once the S_STAGEOUT fade reaches full opacity: NEWGAME switches
	 * to GS_Game and BACK switches to GS_Main.
	 */
	public static final byte NEWGAME = 0;
	public static final byte BACK = 1;

	/**
	 * Bounds on the page-snap speed in pixels per frame. The speed is the remaining distance as a
	 * fraction of one page times SPEEDMAX, never less than SPEEDMIN.
	 */
	private static final float SPEEDMIN = 40;
	private static final float SPEEDMAX = 100;
	
	/**
	 * Per-frame step bounds for the page-change background cross-fade: alpha times ALPHASPEEDMAX,
	 * raised to at least ALPHASPEEDMIN.
	 */
	private static final float ALPHASPEEDMIN = 0.2f;
	private static final float ALPHASPEEDMAX = 0.4f;
	
	/**
	 * Amount stateAlpha moves each frame during S_STAGEIN and S_STAGEOUT, so each fade takes 10
	 * frames.
	 */
	private static final float STATEALPHAMAX = 0.1f;
	
	/**
	 * Step bounds for btnAlpha, the white flash that reveals the newly reachable stage button.
	 */
	private static final float BTNALPHASPEEDMIN = 0.05f;
	private static final float BTNALPHASPEEDMAX = 0.1f;
	
	/**
	 * Number of pages in the strip. translateXOld, the logos, the backgrounds and the page dots
	 * each have one entry per page.
	 */
	private static final int STAGE_PAGENUM = 4;
	
	/**
	 * Stage title text box width; the 480 variant is used when the view is 320 pixels high and the
	 * other for all other heights.
	 */
	private static final int STAGETITLEWIDTH = 460;
	private static final int STAGETITLEWIDTH480 = 295;
	
	/**
	 * Sub-states held in unlockState while state is S_UNLOCK: zoom in, wait for a tap at UNLOCK,
	 * then fly the lights out.
	 */
	public static final int UNLOCK = 2;
	public static final int UNLOCKIN = 0;
	public static final int UNLOCKOUT = 1;
	
	/**
	 * Sub-states held in welState: S_WELIN zooms the panel in, S_WEL waits for a tap and S_WELOUT
	 * zooms it out.
	 */
	public static final byte S_WEL = 0;
	public static final byte S_WELIN = 1;
	public static final byte S_WELOUT = 2;
	
	/**
	 * Sub-states held in teachState: slide in, wait on a page at TEACH, slide to the next page,
	 * then slide out.
	 */
	public static final int TEACH = 1;
	public static final int TEACHIN = 0;
	public static final int TEACHNEXT = 2;
	public static final int TEACHOUT = 3;
	
	/**
	 * Shared by handleEvent, cycle and draw, so that each one branches on the same current screen
	 * mode.
	 */
	byte state;
	/**
	 * Next step key passed to loadLevel while in S_INIT. It starts at 0, and the loader hands back
	 * the key for the following step.
	 */
	private int loadingStep;
	/**
	 * Frame counter. handleEvent compares it with curStateTime to tell a quick flick from a slow
	 * drag.
	 */
	int stateTime;
	/**
	 * State that was running when a touch-down froze an S_LEFT or S_RIGHT animation into S_MOVE;
	 * restored if the touch ends without a page change.
	 */
	byte preState;

	private static XFont font;
	
	public static int stageNum=28;
	/**
	 * Static, so it keeps its value across screen instances. An entry becomes true once the reveal
	 * flash for that stage index has finished, or immediately when that stage already has stars.
	 */
	public static boolean[] bStageNext=new boolean[stageNum];
	/**
	 * Static and set once from FruitData.stageNextID / 7 when the class loads; for example
	 * stageNextID 9 gives page 1. Afterward only swipes change it, so on re-entry it can lag
	 * behind the newest stage.
	 */
	public static int page=FruitData.stageNextID/7;
	private int prePage;
	/**
	 * Horizontal offset applied to the whole button strip. At rest it equals translateXOld[page],
	 * and it is 0 or negative inside the strip.
	 */
	private float translateX;
	/**
	 * Rest offset of each page, -bgWidth * i. With a background 800 pixels wide this gives 0,
	 * -800, -1600 and -2400.
	 */
	private float[] translateXOld;
	
	float bgX;
	float bgY;
	/**
	 * True while the previous page's background, logo and dot fade out and the new page's fade in.
	 */
	private boolean bBgShow;
	private float bgAlphaOld;
	private float bgAlphaNew;
	float bgWidth;
	float bgHeight;
	/**
	 * Drag bookkeeping: curX is the last touch x, curStateTime and curTransX record stateTime and
	 * translateX at touch-down, and translateDX is the last move delta.
	 */
	private float curX;
	private int curStateTime;
	private float curTransX;
	private float translateDX;
	
	Bitmap[] bgImgs;
	private float[] markXs;
	private float[] markYs;
	Bitmap[] btnNImgs;
	Bitmap[] btnDImgs;
	Bitmap[] logoImgs;

	Bitmap pointImg;
	Bitmap topImg;
	Bitmap goalImg;
	float[] pointXs;
	float pointY;
	float topX;
	float topY;
	float logoX;
	float logoY;
	float[] btnXs;
	float[] btnYs;
	float btnWidth;
	float btnHeight;
	
	private int selectDX;
	private int selectDY;
	private boolean bBtnPressed;
	private float btnAlpha;
	public AnimationFile selectAnimationFile;
	public Bitmap[] selectImages;
	public String[] selectImageNames;
	public String selectAnimationName;
	/**
	 * True once the current stageID has been tapped once. A second tap on the same button starts
	 * the stage.
	 */
	private boolean bSelected;
	
	private int actionTime;
	
	private Bitmap[] markImgs=new Bitmap[4];
	// corner mark image index per stage, -1 for none
	private int[] markType={0,2,-1,-1,-1,-1,2,-1,-1,2,-1,-1,-1,2,
			-1,-1,2,-1,-1,-1,2,-1,-1,-1,-1,-1,-1,2};
	
	Bitmap[] numImgs=new Bitmap[3];
	float[] numXs;
	float[] numYs;
	private float goalWidth;
	
	float[] goalXs;
	float[] goalYs;
	float[] goalNumXs;
	float[] goalNumYs;
	
	Bitmap[] starImgs=new Bitmap[2];
	float[] star0Xs;
	float[] star0Ys;
	int star1Width;
	int star1Height;
	float[][] star1Xs;
	float[] star1Ys;
	
	private Rectangle dojoRect;
	public AnimationFile dojoAnimationFile;
	public Bitmap[] dojoImages;
	public String[] dojoImageNames;
	public String dojoAnimationName;
	/**
	 * Alternates between two phases. When false, the dojo animation advances for dojoActionTime
	 * frames; when true, it stays at frame count 0 for dojoTime milliseconds.
	 */
	private boolean bDojo;
	private float dojoX;
	private float dojoY;
	private float dojoWidth;
	private float dojoHeight;
	private int dojoActionCount;
	private int dojoActionTime;
	/**
	 * Length of the idle dojo phase in milliseconds, turned into frames by dividing by
	 * FruitData.INTERVAL_UPDATE.
	 */
	private static final int dojoTime=5000;
	private int dojoCount;
	
	Bitmap exitImg;
	private float exitX;
	private float exitY;
	private float exitWidth;
	private float exitHeight;
	
	GS_Shop gs_shop;
	
	GS_Sms gs_sms;
	GS_Message gs_message;
	byte preSmsState;
	byte preMesState;
	private float smsXX;
	private float smsXY;
	private float smsXWidth;
	private float smsXHeight;
	/**
	 * Static flag that shows the bobbing "new" badge near the dojo after an unlock. Tapping the
	 * dojo clears it.
	 */
	private static boolean bUnlockNew;
	
	int stageID;
	int stageNextID;
	int[][] goal;
	/**
	 * Target screen for the outgoing fade: NEWGAME or BACK.
	 */
	byte gotoWhere;
	/**
	 * Total stars over all stages, summed from stageClass in loadLevel. The sword unlock tiers in
	 * cycle are tested against it.
	 */
	private int classNum;
	private int[] stageClass=FruitData.stageClass;
	
	byte welState;
	private Bitmap welBgImg;
	private float welBgY;
	private float welWordY;
	private Bitmap welWordImg;
	private float welBgX;
	private float welWordX;
	private float welZoom;
	byte preWelState;
	
	private float stateAlpha;
	private int stateColor;
	
	private int uLightRotation;
	private static final int UNLOCKLIGHTNUM=4;
	private UnlockLight[] unlockLight;
	private int unlockLightIndex;
	private int unlockLightCount;
	private boolean bUnlockLight;
	private Bitmap unlockLightImg;
	private float unlockLightX;
	private float unlockLightY;
	private float unlockEndX;
	private float unlockEndY;
	private Bitmap unlockBgImg;
	private float unlockBgX;
	private float unlockBgY;
	private Bitmap[] unlockWordImgs;
	private float[] unlockWordXs;
	private float[] unlockWordYs;
	private Bitmap unlockSwordImg;
	private float unlockSwordX;
	private float unlockSwordY;
	private static final int UNLOCKWORDNUM=3;
	/**
	 * Alpha for each of the four unlock lights, so the trailing lights look fainter.
	 */
	private static float[] unlockLightAlpha={1.0f,0.8f,0.5f,0.2f};
	public AnimationFile endAnimationFile;
	public String[] endImageNames;
	public Bitmap[] endImages;
	public String endAnimationName;
	private int endActionCount;
	
	private int unlockState;
	private float unlockZoom;
	byte preUnlockState;
	private float unlockNewZoom;
	private Bitmap unlockNewImg;
	private float unlockNewX;
	private float unlockNewY;
	private float unlockDy;
	private boolean bDown;
	private boolean bStarEffect;
	private float unlockCont1X;
	private float unlockCont1Y;
	private float unlockCont2X;
	private float unlockCont2Y;
	
	public static final Style STYLE_TITLE =
		new Style(0xff000000,0x00000000,(byte)0);
	ScrollStyledText[] stageTitleST;
	private float stageTitleX;
	private float stageTitleY;
	
	int conditionX;
	int[] conditionY=new int[2];

	/**
	 * Title shown under the buttons for each stage, indexed by stageID; it needs one entry per
	 * stage, stageNum in all.
	 */
	public String[] stageTitles = {
			"感受芒果带来的狂热与激情吧！",
			"水果好声音热情海滩站半决赛。",
			"游泳圈除了游泳还能干什么呢？",
			"换上神木刀刃弹飞讨厌的炸弹。",
			"大危机！经典炸弹组团来袭！",
			"来自太空的黑洞果改变了重力。",
			"水果好声音热情海滩站总决赛。",
			"可以将时间冻结的冰西瓜。",
			"刺激非凡的滑雪坡道。",
			"水果好声音冰雪世界站半决赛。",
			"幻影能切出猕猴桃中蕴含时间。",
			"经典炸弹组团来滑雪。",
			"味道独特的鲜红草莓。",
			"水果好声音冰雪世界站总决赛。",
			"能让分数翻倍的双倍香蕉。",
			"探索神秘莫测的古代神庙。",
			"水果好声音水果圣地站半决赛。",
			"红莲让荔枝不再害怕炸弹。",
			"经典炸弹组团逛神庙。",
			"如火龙般咆哮的稀有水果。",
			"水果好声音水果圣地站总决赛。",
			"在神秘的太空中是没有重力的。",
			"经典炸弹的最后一次组团。",
			"冰西瓜漫游银河系。",
			"时间猕猴桃改变世界。",
			"双倍香蕉的冥想。",
			"爆炸荔枝毁灭一切。",
			"水果好声音年度总决赛。"
	};
	
	public GS_Stage() {
	};

	@Override
	public void init() {
		// White fade color. The first draw in S_INIT fills the screen with it, and the S_STAGEIN
		// fade clears it.
		stateColor=0xffffff;
		state=S_INIT;
	}

	/**
	 * Frees the page backgrounds and the shop before another game state replaces this one.
	 */
	private void clean() {
		bgImgs=null;
		if(gs_shop!=null){
			gs_shop.relRes();
			gs_shop=null;
		}
	}
	
	/**
	 * Called every frame from cycle with the current page, so the music can follow the page being
	 * shown.
	 */
	public void startMusic() {
		Utilities.startMusic(page + 1);
	}

	/**
	 * Resets the cross-fade so that the old page starts fully visible and the new one fully
	 * transparent. Callers set prePage before calling.
	 */
	private void initBgShow(boolean bbs){
		bBgShow=bbs;
		bgAlphaOld=1;
		bgAlphaNew=0;
	}

	@Override
	public void handleEvent(XMotionEvent event) {
		// Touches are dropped while loading and during both full-screen fades.
		if(state==S_INIT||state==S_STAGEIN||state==S_STAGEOUT){
			return;
		}
		float px = event.getX();
		float py = event.getY();
		// The shop gets every event first. The exit button then closes it on release unless the
		// shop is showing its own SMS screen.
		if (state == S_SHOP) {
			if(gs_shop!=null){
				gs_shop.handleEvent(event);
			}
			if(event.getAction() == MotionEvent.ACTION_UP){
				// Exit is ignored while the shop is in S_SMS, and draw hides the exit image in that
				// state too.
				if(XTool.isPointInRect(px, py, exitX, exitY, exitWidth, exitHeight)&&gs_shop.state!=GS_Shop.S_SMS){
					leaveShop();
					Utilities.spPlay(13, 1, 1, 0, 0, 1);
					Utilities.spPlay(12, 1, 1, 0, 0, 1);
				}
			}
		} else if (state == S_SMS) {
			if(gs_sms!=null){
				gs_sms.handleEvent(event);
			}
			if(event.getAction() == MotionEvent.ACTION_UP){
				// The SMS close box is placed in gotoSMS; leaveSMS(2) closes without showing a
				// result message.
				if(XTool.isPointInRect(px, py, smsXX, smsXY, smsXWidth, smsXHeight)){
					leaveSMS(2);
				}
			}
		} else if (state == S_MESSAGE) {
			if(gs_message!=null){
				gs_message.handleEvent(event);
			}
			// The message overlay only starts its exit animation here. cycle clears it and
			// restores the previous state once bOver is set.
			if(event.getAction() == MotionEvent.ACTION_UP){
				if(gs_message.isbCancel()){
					leaveMessage();
				}
			}
		} else if(state==S_WELCOME){
			// Any release dismisses the welcome panel; S_WELOUT zooms it out before leaveWelcome
			// runs.
			if(event.getAction() == MotionEvent.ACTION_UP){
				welState=S_WELOUT;
			}
		} else if (state == S_UNLOCK) {
			if(unlockState==UNLOCK){
				// A tap on the waiting unlock popup builds four lights that travel along a curve
				// from the popup light to the badge position. unlockLightCount is set to the full
				// count so that UNLOCKOUT launches the first light right away.
				if(event.getAction() == MotionEvent.ACTION_UP){
					unlockCont1X=127;
					unlockCont1Y=-129;
					unlockCont2X=-81;
					unlockCont2Y=-31;
					unlockLight=new UnlockLight[UNLOCKLIGHTNUM];
					for(int i=0;i<UNLOCKLIGHTNUM;i++){
						unlockLight[i]=new UnlockLight(unlockLightImg,unlockLightX,unlockLightY,
								unlockCont1X,unlockCont1Y,unlockCont2X,unlockCont2Y,unlockEndX,unlockEndY,unlockLightAlpha[i]);
					}
					unlockLightCount=UNLOCKLIGHTNUM;
					unlockState=UNLOCKOUT;
				}
			}
		} else if(state==S_TEACH){
			// teachNextX[i] is teachNextX[0] plus one view width per page, and teachTransX moves
			// by the same amount. The visible next button therefore always sits at teachNextX[0]
			// in screen space.
			if(teachState==TEACH&&XTool.isPointInRect(px, py, 
					teachNextX[0], teachNextY[0], teachNextWidth, teachNextHeight)){
				if(event.getAction() == MotionEvent.ACTION_UP){
					Utilities.spPlay(11, 1, 1, 0, 0, 1);
					teachIndex++;
					if(teachIndex>=teachTotal){
						teachState=TEACHOUT;
					}else{
						teachState=TEACHNEXT;
					}
				}
			}
		} else {
			// Paging and stage taps are blocked until the new stage's reveal flash has finished,
			// that is, until bStageNext is set and btnAlpha has faded back to 0.
			if(bStageNext[stageNextID]&&btnAlpha==0){
				// A touch-down during a snap animation freezes it: the animation state is saved
				// and S_MOVE stops cycle from moving translateX.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					curX = px;
					curStateTime = stateTime;
					curTransX=translateX;
					if (state != S_STAGE) {
						preState = state;
						state = S_MOVE;
					}
				}
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					translateDX = px - curX;
					curX = px;
					// Moves of 3 pixels or less are dropped. Because curX still advances, a slow
					// drag made of tiny steps does not move the strip.
					if (XTool.getAbs(translateDX) > 3) {
						translateX += translateDX;
					}
				}
				// On release, the strip either is already on a page boundary or gets a snap
				// animation, chosen by where and how fast the drag went.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					bBtnPressed=false;
					// Released within 3 px of a page boundary, so no snap is needed; a drag that
					// ends on another page's boundary shows that page.
					if(XTool.getAbs(translateX)%bgWidth<3){
						// Example with bgWidth 800: translateX -1600 gives pageIndex 2. A plain
						// tap leaves translateX on its boundary, so it lands here with state
						// S_STAGE and the page unchanged.
						int pageIndex = Math.max(0, Math.min((int) (-translateX / bgWidth), STAGE_PAGENUM-1));
						if (state != S_STAGE) {
							state = preState;
						} else if (page != pageIndex) {
							prePage = page;
							initBgShow(true);
							page = pageIndex;
						}
					}else{
						// The page whose span holds translateX, clamped to 0..3. For example,
						// -1000 / 800 truncates to 1.
						int pageIndex = (int) (-translateX / bgWidth);
						if (pageIndex <= 0) {
							pageIndex = 0;
						}
						if (pageIndex >= STAGE_PAGENUM-1) {
							pageIndex = STAGE_PAGENUM-1;
						}
						// A release within 10 frames of touch-down counts as a flick. Its
						// direction decides the snap: a leftward flick goes to the next page and a
						// rightward flick to the previous one, and with no net movement the frozen
						// animation resumes.
						if (stateTime - curStateTime < 10) {
							if (translateX < curTransX) {
								if (page != STAGE_PAGENUM-1) {
									prePage = page;
									initBgShow(true);
								}
								state = S_LEFT;
							} else if(translateX > curTransX){
								if (page != 0) {
									prePage = page;
									initBgShow(true);
								}
								state = S_RIGHT;
							}else{
								if (state != S_STAGE) {
									state = preState;
								}
							}
						} else {
							// Slow drag that is still inside the current page: dragging left more
							// than a fifth of a page advances, and anything less snaps back with
							// S_RIGHT. With bgWidth 800 on page 0, a release at -170 advances and
							// a release at -150 returns.
							if(page==pageIndex){
								if (translateX < translateXOld[pageIndex]-bgWidth/5f) {
									if (page != STAGE_PAGENUM-1) {
										prePage = page;
										initBgShow(true);
									}
									state = S_LEFT;
								}else {
									state = S_RIGHT;
								}
							}else{
								// Slow drag into an earlier page's span: the strip returns to the
								// page to its right only when released in the last fifth of that
								// span. Otherwise it snaps to pageIndex.
								if (translateX < translateXOld[pageIndex]-bgWidth*4f/5f) {
									state = S_LEFT;
								}else {
									prePage = page;
									initBgShow(true);
									state = S_RIGHT;
								}
							}
						}
					}
				}
				// Button handling runs only when no drag snap was started, which holds for a plain
				// tap because the boundary branch keeps S_STAGE.
				if (state == S_STAGE) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						// Pressing a different stage resets bSelected, so that stage first needs a
						// selecting tap. Pressing the selected stage keeps bSelected, so its next
						// release can start it.
						for(int i=0;i<7;i++){
							if (XTool.isPointInRect(px, py,
									btnXs[i], btnYs[i], btnWidth, btnHeight)) {
								bBtnPressed=true;
								if(stageID!=page*7+i){
									bSelected=false;
									stageID=page*7+i;
									FruitData.stageID = (byte) stageID;
									break;
								}
							}
						}
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						bBtnPressed=false;
						if (XTool.isPointInRect(px, py,
								btnXs[stageID%7],
								btnYs[stageID%7],
								btnWidth, btnHeight)) {
							// The first release on a button selects it. A release on the already
							// selected button starts the game, but only for stages up to
							// stageNextID.
							if(bSelected){
								if(stageID<=stageNextID){
									Utilities.spPlay(8, 1, 1, 0, 0, 1);
									gs_shop.relRes();
									gs_shop=null;
									gotoWhere=NEWGAME;
									state=S_STAGEOUT;
									stateColor=0;
									FruitData.restartNum=0;
								}
							}else{
								Utilities.spPlay(9, 1, 1, 0, 0, 1);
								bSelected=true;
							}
						}
						// dojoRect comes from the first frame's body rectangle of the dojo
						// animation, offset by the dojo draw position.
						if (XTool.isPointInRect(px, py, dojoX + dojoRect.x, dojoY + dojoRect.y,
								dojoRect.width, dojoRect.height)) {
							Utilities.spPlay(12, 1, 1, 0, 0, 1);
							bUnlockNew=false;
							gotoShop();
						}
						// Exit frees the shop and fades to black before switching to GS_Main.
						if (XTool.isPointInRect(px, py, exitX, exitY,
								exitWidth, exitHeight)) {
							Utilities.spPlay(13, 1, 1, 0, 0, 1);
							gs_shop.relRes();
							gs_shop=null;
							gotoWhere=BACK;
							state=S_STAGEOUT;
							stateColor=0;
						}
						
					}
				}
			}
		}
		
	}

	/**
	 * Loads the unlock popup for one sword index (0 to 3) and enters S_UNLOCK. Word images 0 and 1
	 * are fixed and word 2 is the sword's name. Index 3 plays an animation in place of a still
	 * sword image.
	 */
	private void gotoUnlock(int index) {
		unlockBgImg=XTool.createImage("ui/unlockBg.png");
		unlockBgX=Common.viewWidth/2-unlockBgImg.getWidth()/2;
		unlockBgY=Common.viewHeight/2-unlockBgImg.getHeight()/2;
		

		unlockWordImgs=new Bitmap[UNLOCKWORDNUM];
		for(int i=0;i<2;i++){
			unlockWordImgs[i]=XTool.createImage("ui/unlockWord"+i+".png");
		}
		unlockWordXs=new float[UNLOCKWORDNUM];
		unlockWordYs=new float[UNLOCKWORDNUM];
		
		
		// Two fixed layouts: one for a view 320 pixels high, and larger offsets for every other
		// height.
		if(Common.viewHeight==320){
			unlockWordXs[0]=unlockBgX+42;
			unlockWordYs[0]=unlockBgY+Common.viewHeight*35/320f;
			unlockWordXs[1]=unlockBgX+186;
			unlockWordYs[1]=unlockBgY+Common.viewHeight*78/320f;
		}else{
			unlockWordXs[0]=unlockBgX+70;
			unlockWordYs[0]=unlockBgY+60;
			unlockWordXs[1]=unlockBgX+310;
			unlockWordYs[1]=unlockBgY+125;
		}

		
		switch(index){
		case 0:
			unlockSwordImg=XTool.createImage("ui/dao2.png");	
			if(Common.viewHeight==320){
				unlockSwordX=unlockBgX+36;
				unlockSwordY=unlockBgY+35;
			}else{
				unlockSwordX=unlockBgX+60;
				unlockSwordY=unlockBgY+60;
			}
			unlockWordImgs[2]=XTool.createImage("ui/shenmu.png");
			// The name image sits 10 pixels right of word 0 and is vertically centered on it.
			unlockWordXs[2]=unlockWordXs[0]+unlockWordImgs[0].getWidth()+10;
			unlockWordYs[2]=unlockWordYs[0]+unlockWordImgs[0].getHeight()/2-unlockWordImgs[2].getHeight()/2;
			break;
		case 1:
			unlockSwordImg=XTool.createImage("ui/dao3.png");		
			if(Common.viewHeight==320){
				unlockSwordX=unlockBgX+36;
				unlockSwordY=unlockBgY+35;
			}else{
				unlockSwordX=unlockBgX+60;
				unlockSwordY=unlockBgY+60;
			}
			unlockWordImgs[2]=XTool.createImage("ui/huanying.png");
			unlockWordXs[2]=unlockWordXs[0]+unlockWordImgs[0].getWidth()+10;
			unlockWordYs[2]=unlockWordYs[0]+unlockWordImgs[0].getHeight()/2-unlockWordImgs[2].getHeight()/2;
			break;
		case 2:
			unlockSwordImg=XTool.createImage("ui/dao4.png");	
			if(Common.viewHeight==320){
				unlockSwordX=unlockBgX+36;
				unlockSwordY=unlockBgY+35;
			}else{
				unlockSwordX=unlockBgX+60;
				unlockSwordY=unlockBgY+60;
			}
			unlockWordImgs[2]=XTool.createImage("ui/honglian.png");
			unlockWordXs[2]=unlockWordXs[0]+unlockWordImgs[0].getWidth()+10;
			unlockWordYs[2]=unlockWordYs[0]+unlockWordImgs[0].getHeight()/2-unlockWordImgs[2].getHeight()/2;
			break;
		case 3:
			endAnimationName = "dao5.am";
			endAnimationFile = new AnimationFile();
			endAnimationFile.load("ui/" + endAnimationName);
			endImageNames = new String[2];
			endImages = new Bitmap[endImageNames.length];
			for (int i = 0; i < endImages.length; i++) {
				endImageNames[i] = "dao5_" + i + ".png";
				endImages[i] = XTool.createImage("ui/"	+ endImageNames[i]);
			}
			if(Common.viewHeight==320){
				unlockSwordX=unlockBgX+105;
				unlockSwordY=unlockBgY+95;
			}else{
				unlockSwordX=unlockBgX+175;
				unlockSwordY=unlockBgY+150;
			}
			unlockWordImgs[2]=XTool.createImage("ui/mori.png");
			unlockWordXs[2]=unlockWordXs[0]+unlockWordImgs[0].getWidth()+10;
			unlockWordYs[2]=unlockWordYs[0]+unlockWordImgs[0].getHeight()/2-unlockWordImgs[2].getHeight()/2;
			break;
		}

		// Start point of the unlock lights: the glowing light drawn on the popup.
		if(Common.viewHeight==320){
			unlockLightX=Common.viewWidth*336/480.f;
			unlockLightY=Common.viewHeight*153/320.f;
		}else{
			unlockLightX=560;
			unlockLightY=230;
		}
		// When several unlocks fire in one frame, the state to return to is kept from the first
		// call and not replaced by S_UNLOCK.
		if(state!=S_UNLOCK){
			preUnlockState=state;
			state=S_UNLOCK;
		}
		unlockState=UNLOCKIN;
		Utilities.spPlay(62, 1, 1, 0, 0, 1);
	}
	
	/**
	 * Drops the popup images once the last light has landed.
	 */
	private void leaveUnlock() {
		unlockBgImg=null;
		unlockWordImgs=null;
		unlockSwordImg=null;
		endAnimationFile=null;
		endImages=null;
	}
	
	/**
	 * The shop opens only after its own initialization has left GS_Shop.S_INIT.
	 */
	private void gotoShop(){
		if(gs_shop.getState()!=GS_Shop.S_INIT){
			gs_shop.setState(GS_Shop.S_SHOPIN);
			state=S_SHOP;
		}
	}
	
	/**
	 * Starts the shop's exit animation; the shop stays allocated and keeps drawing while it
	 * leaves.
	 */
	private void leaveShop(){
		gs_shop.setState(GS_Shop.S_SHOPOUT);
		state=S_STAGE;
	}

	/**
	 * Opens the SMS purchase screen. The close box is positioned relative to teachImgs[0], so
	 * teachImgs must already be loaded, which the tutorial flow that calls this ensures.
	 */
	private void gotoSMS(int preState,byte smsType){
		gs_sms=new GS_Sms();
		gs_sms.init();
		bSuc=false;
		if(Common.viewHeight==320){
			smsXWidth=32;
			smsXHeight=32;
			smsXX=Common.viewWidth/2-teachImgs[0].getWidth()/2+5;
			smsXY=Common.viewHeight/2-teachImgs[0].getHeight()/2+212;
		}else{
			smsXWidth=45;
			smsXHeight=56;
			smsXX=Common.viewWidth/2-teachImgs[0].getWidth()/2+10;
			smsXY=Common.viewHeight/2-teachImgs[0].getHeight()/2+355;
		}
		// Saved so that leaveSMS can return to the tutorial.
		preSmsState=state;
		state=S_SMS;
		gs_sms.gotoSMSui(this,preState,smsType);
	}
	
	/**
	 * Closes the SMS screen. Result code 0 means success and opens a success message, 1 a failure
	 * message, and 3 a billing-info failure message; 2 is the close box and shows nothing.
	 */
	public void leaveSMS(int cb){
		gs_sms.relRes();
		gs_sms=null;
		GS_Sms.instance=null;
		state=preSmsState;
		if(cb==0){
			bSuc=true;
			gotoMessage("购买成功");
		}else if(cb==1){
			gotoMessage("购买失败");
		}else if(cb==3){
			gotoMessage("获取计费信息失败");
		}
		// Reached only when no message was opened, for example with code 2: closing the purchase
		// during the tutorial leaves the stage screen for the main menu.
		if(state==S_TEACH){
			Utilities.spPlay(13, 1, 1, 0, 0, 1);
			gs_shop.relRes();
			gs_shop=null;
			gotoWhere=BACK;
			state=S_STAGEOUT;
			stateColor=0;
		}
	}
	
	/**
	 * Opens a result message overlay and saves the state to restore when it finishes.
	 */
	private void gotoMessage(String text){
		gs_message=new GS_Message();
		gs_message.init();
		gs_message.setText(text,true);
		preMesState=state;
		state=S_MESSAGE;
	}
	
	private void leaveMessage(){
		gs_message.setState(GS_Message.S_MESSAGEOUT);
	}
	
	/**
	 * Centers the welcome panel and its text and starts the zoom-in. It runs after a purchase made
	 * during the tutorial succeeds.
	 */
	private void gotoWelcome(){
		welBgImg=XTool.createImage("ui/messageBg.png");
		welBgX=Common.viewWidth/2-welBgImg.getWidth()/2;
		welBgY=Common.viewHeight/2-welBgImg.getHeight()/2;
		welWordImg=XTool.createImage("ui/welWord.png");
		welWordX=Common.viewWidth/2-welWordImg.getWidth()/2;
		welWordY=Common.viewHeight/2-welWordImg.getHeight()/2;
		preWelState=state;
		state=S_WELCOME;
		welState=S_WELIN;
	}
	
	/**
	 * Returns to the tutorial and advances past the last page. With teachTotal 4 and teachIndex 3,
	 * the index becomes 4 and the tutorial slides out.
	 */
	private void leaveWelcome(){
		welBgImg=null;
		welWordImg=null;
		state=preWelState;
		if(state==S_TEACH){
			Utilities.spPlay(11, 1, 1, 0, 0, 1);
			teachIndex++;
			if(teachIndex>=teachTotal){
				teachState=TEACHOUT;
			}else{
				teachState=TEACHNEXT;
			}
		}
	}
	
	/**
	 * 加载资源
	 */
	public int loadLevel(int flag) {
		// Each call runs one loading step and returns the key of the next: 0, 40, 60, 80, 100,
		// 120, 150, 160, 199. Step 199 moves to S_STAGEIN and returns 0. Any exception returns 0
		// while state stays S_INIT, so loading starts over from step 0.
		if(flag==-1){
			flag=0;
		}else{
			try {
				if (flag == 0) {
					// Step 0 also reads the current progress, stageNextID and goal table, that the
					// later layout steps depend on.
					Utilities.closeMusic();
					stateAlpha=1;
					if(Common.viewHeight==320){
						font=new XFont(16);
					}else{
						font=new XFont(22);
					}
					stageNextID=FruitData.stageNextID;
					goal=FruitData.goal;
					
					bgImgs=new Bitmap[4];
					for (int i = 0; i < bgImgs.length; i++) {
						bgImgs[i] = XTool.createImage("ui/stageBg" + i + ".jpg");
					}
					return 40;
				} else if (flag ==160) {
					// The shop is built last because gotoShop checks that its initialization has
					// completed.
					if(gs_shop==null){
						gs_shop=new GS_Shop();
					}
					gs_shop.init();

					return 199;
				} else if (flag ==40) {
					btnNImgs=new Bitmap[STAGE_PAGENUM];
					btnDImgs=new Bitmap[STAGE_PAGENUM];
					logoImgs=new Bitmap[STAGE_PAGENUM];
					for(int i=0;i<STAGE_PAGENUM;i++){
						btnNImgs[i]=XTool.createImage("ui/stageBtnN"+i+".png");
						btnDImgs[i]=XTool.createImage("ui/stageBtnD"+i+".png");
						logoImgs[i]=XTool.createImage("ui/stageLogo"+i+".png");
					}
					return 60;
				} else if (flag ==60) {
					pointImg=XTool.createImage("ui/stagePoint.png");
					topImg=XTool.createImage("ui/stageTop.png");
					goalImg=XTool.createImage("ui/stageGoal.png");
					
					for(int i=0;i<numImgs.length;i++){
						numImgs[i]=XTool.createImage("ui/stageNum"+i+".png");
					}
					for(int i=0;i<starImgs.length;i++){
						starImgs[i]=XTool.createImage("ui/stageStar"+i+".png");
					}
					exitImg=XTool.createImage("ui/exit.png");

					return 80;
				} else if (flag ==80) {
					dojoAnimationName = "dojo.am";
					dojoAnimationFile = new AnimationFile();
					dojoAnimationFile.load("ui/" + dojoAnimationName);
					dojoActionTime=dojoAnimationFile.getAnimationTime(0);
					bDojo=false;
					dojoRect=dojoAnimationFile.getFrame(0).bodyRect;

					dojoImageNames = new String[2];
					dojoImages = new Bitmap[dojoImageNames.length];
					dojoImageNames[0] = "dojo-light.png";
					dojoImageNames[1] = "dojo-icon.png";
					for (int i = 0; i < dojoImages.length; i++) {
						dojoImages[i] = XTool.createImage("ui/"	+ dojoImageNames[i]);
					}

					return 100;
				} else if (flag ==100) {
					selectAnimationName = "stage-selected.am";
					selectAnimationFile = new AnimationFile();
					selectAnimationFile.load("ui/" + selectAnimationName);

					selectImageNames = new String[1];
					selectImages = new Bitmap[selectImageNames.length];
					for (int i = 0; i < selectImages.length; i++) {
						selectImageNames[i] = "stage-selected.png";
						selectImages[i] = XTool.createImage("ui/"	+ selectImageNames[i]);
					}
					if(Common.viewHeight==320){
						selectDX=-3;
						selectDY=-2;
					}else{
						selectDX=-4;
						selectDY=-2;
					}

					return 120;
				} else if (flag ==120) {
					unlockNewImg=XTool.createImage("ui/unlockNew.png");
					if(Common.viewHeight==320){
						unlockNewX=6;
						unlockNewY=207;
					}else{
						unlockNewX=10;
						unlockNewY=310;
					}
					unlockLightImg=XTool.createImage("ui/unlockLight.png");
					unlockEndX=unlockNewX+unlockNewImg.getWidth()/2-unlockLightImg.getWidth()/2;
					unlockEndY=unlockNewY+unlockNewImg.getHeight()/2-unlockLightImg.getHeight()/2;
					
					return 150;
				} else if (flag ==150) {
					markImgs[0]=XTool.createImage("ui/jiaobiao--jiaopian.png");
					markImgs[2]=XTool.createImage("ui/jiaobiao--yinyue.png");
					markImgs[3]=XTool.createImage("ui/jiaobiao-yinyue-gray.png");

					// Everything from here on is laid out from the first background's size. The
					// backgrounds are centered, and later pages are reached by translating by one
					// background width per page.
					bgWidth = bgImgs[0].getWidth();
					bgHeight = bgImgs[0].getHeight();
					bgX = Common.viewWidth / 2 - bgWidth / 2.0f;
					bgY = Common.viewHeight / 2 - bgHeight / 2.0f;
					topX=Common.viewWidth / 2-topImg.getWidth()/2;
					topY=0;
					logoX=Common.viewWidth / 2-logoImgs[0].getWidth()/2;
					logoY=0;
					pointXs = new float[STAGE_PAGENUM];
					// Four page dots centered on the screen. On a 320-high view they are 22 pixels
					// apart, so dot 0 sits 33 pixels left of center.
					if(Common.viewHeight==320){
						for(int i=0;i<STAGE_PAGENUM;i++){
							pointXs[i] = Common.viewWidth / 2
									+ Common.viewHeight* 22 *(i-1.5f) / 320 - pointImg.getWidth() / 2;
						}
						pointY = Common.viewHeight* 40 / 320-pointImg.getHeight()/2;
					}else{
						for(int i=0;i<STAGE_PAGENUM;i++){
							pointXs[i] = Common.viewWidth / 2
									+ 35f *(i-1.5f) - pointImg.getWidth() / 2;
						}
						pointY = 63-pointImg.getHeight()/2;
					}

					// Width is taken from page 0's button image and height from page 1's; the
					// layout treats all pages' buttons as one size.
					btnWidth = btnDImgs[0].getWidth();
					btnHeight = btnDImgs[1].getHeight();
					btnXs=new float[stageNum];
					btnYs=new float[stageNum];
					if(Common.viewHeight==320){
						for(int i=0;i<btnXs.length;i++){
							// Row one holds four buttons with 21-pixel gaps centered on the
							// screen; button 0 starts at center - 31.5 - 2*btnWidth. Row two holds
							// three buttons, with button 5 centered. Each later index copies the
							// button seven earlier, shifted one page right.
							if(i<=3){
								btnXs[i]=Common.viewWidth / 2
									+ 21f *(i-1.5f)+btnWidth*(i-2);
								btnYs[i]=70;
							}else if(i<=6){
								btnXs[i]=Common.viewWidth / 2
									+ 21f *(i-5)+btnWidth*(i-5-0.5f);
								btnYs[i]=162;
							}else if(i<=10){
								btnXs[i]=btnXs[i-7]+bgWidth;
								btnYs[i]=70;
							}else if(i<=13){
								btnXs[i]=btnXs[i-7]+bgWidth;
								btnYs[i]=162;
							}else if(i<=17){
								btnXs[i]=btnXs[i-7]+bgWidth;
								btnYs[i]=70;
							}else if(i<=20){
								btnXs[i]=btnXs[i-7]+bgWidth;
								btnYs[i]=162;
							}else if(i<=24){
								btnXs[i]=btnXs[i-7]+bgWidth;
								btnYs[i]=70;
							}else if(i<=27){
								btnXs[i]=btnXs[i-7]+bgWidth;
								btnYs[i]=162;
							}
						}
					}else{
						for(int i=0;i<btnXs.length;i++){
							if(i<=3){
								btnXs[i]=Common.viewWidth / 2
									+ 36f *(i-1.5f)+btnWidth*(i-2);
								btnYs[i]=106;
							}else if(i<=6){
								btnXs[i]=Common.viewWidth / 2
									+ 36f *(i-5)+btnWidth*(i-5-0.5f);
								btnYs[i]=243;
							}else if(i<=10){
								btnXs[i]=btnXs[i-7]+bgWidth;
								btnYs[i]=106;
							}else if(i<=13){
								btnXs[i]=btnXs[i-7]+bgWidth;
								btnYs[i]=243;
							}else if(i<=17){
								btnXs[i]=btnXs[i-7]+bgWidth;
								btnYs[i]=106;
							}else if(i<=20){
								btnXs[i]=btnXs[i-7]+bgWidth;
								btnYs[i]=243;
							}else if(i<=24){
								btnXs[i]=btnXs[i-7]+bgWidth;
								btnYs[i]=106;
							}else if(i<=27){
								btnXs[i]=btnXs[i-7]+bgWidth;
								btnYs[i]=243;
							}
						}
					}
					// Corner marks sit 5 pixels left of and 3 pixels above each button.
					markXs=new float[stageNum];
					markYs=new float[stageNum];
					for(int i=0;i<stageNum;i++){
						markXs[i]=btnXs[i]-5;
						markYs[i]=btnYs[i]-3;
					}
					numXs=new float[stageNum];
					numYs=new float[stageNum];
					// Stage numbers are centered by half of a tenth of the numeral image's width.
					// Indexes 9 to 15 shift left by that amount once more because their labels, 10
					// to 16, have two digits. Indexes from 16 on inherit the shift through i-7.
					if(Common.viewHeight==320){
						for(int i=0;i<numXs.length;i++){
							if (i <= 6) {
								numXs[i]=btnXs[i]+btnWidth/2f-numImgs[0].getWidth()/10/2;
								numYs[i]=btnYs[i]+16;
							}else if(i<=8){
								numXs[i]=numXs[i-7]+bgWidth;
								numYs[i]=btnYs[i]+16;
							}else if(i<=15){
								numXs[i]=numXs[i-7]+bgWidth-numImgs[0].getWidth()/10/2;
								numYs[i]=btnYs[i]+16;
							}else{
								numXs[i]=numXs[i-7]+bgWidth;
								numYs[i]=btnYs[i]+16;
							}
						}
					}else{
						for(int i=0;i<numXs.length;i++){
							if (i <= 6) {
								numXs[i]=btnXs[i]+btnWidth/2f-numImgs[0].getWidth()/10/2;
								numYs[i]=btnYs[i]+24;
							}else if(i<=8){
								numXs[i]=numXs[i-7]+bgWidth;
								numYs[i]=btnYs[i]+24;
							}else if(i<=15){
								numXs[i]=numXs[i-7]+bgWidth-numImgs[0].getWidth()/10/2;
								numYs[i]=btnYs[i]+24;
							}else{
								numXs[i]=numXs[i-7]+bgWidth;
								numYs[i]=btnYs[i]+24;
							}
						}
					}
					
					// Width of the goal icon plus its number, counted in tenths of the numeral
					// image per digit. It is measured only for stageNextID's goal, so every goal
					// is centered as if it had that many digits.
					goalWidth=goalImg.getWidth()+numImgs[2].getWidth()*String.valueOf(goal[stageNextID][1]).length()/10;
					goalXs=new float[stageNum];
					goalYs=new float[stageNum];
					if(Common.viewHeight==320){
						for(int i=0;i<goalXs.length;i++){
							if (i <= 6) {
								goalXs[i]=btnXs[i]+btnWidth/2f-goalWidth/2f;
								goalYs[i]=btnYs[i]+53;
							}else{
								goalXs[i]=goalXs[i-7]+bgWidth;
								goalYs[i]=btnYs[i]+53;
							}
						}
					}else{
						for(int i=0;i<goalXs.length;i++){
							if (i <= 6) {
								goalXs[i]=btnXs[i]+btnWidth/2f-goalWidth/2f;
								goalYs[i]=btnYs[i]+80;
							}else{
								goalXs[i]=goalXs[i-7]+bgWidth;
								goalYs[i]=btnYs[i]+80;
							}
						}						
					}
					goalNumXs=new float[stageNum];
					goalNumYs=new float[stageNum];
					if(Common.viewHeight==320){
						for(int i=0;i<goalNumXs.length;i++){
							if (i <= 6) {
								goalNumXs[i]=goalXs[i]+goalImg.getWidth();
								goalNumYs[i]=btnYs[i]+53;
							}else{
								goalNumXs[i]=goalNumXs[i-7]+bgWidth;
								goalNumYs[i]=btnYs[i]+53;
							}
						}
					}else{
						for (int i = 0; i < goalNumXs.length; i++) {
							if (i <= 6) {
								goalNumXs[i] = goalXs[i] + goalImg.getWidth();
								goalNumYs[i] = btnYs[i] + 80;
							} else {
								goalNumXs[i] = goalNumXs[i - 7] + bgWidth;
								goalNumYs[i] = btnYs[i] + 80;
							}
						}
					}
					
					star0Xs=new float[stageNum];
					star0Ys=new float[stageNum];
					if(Common.viewHeight==320){
						for(int i=0;i<star0Xs.length;i++){
							if (i <= 6) {
								star0Xs[i]=btnXs[i]+btnWidth/2f-starImgs[0].getWidth()/2;
								star0Ys[i]=btnYs[i]+55;
							}else{
								star0Xs[i]=star0Xs[i-7]+bgWidth;
								star0Ys[i]=btnYs[i]+55;
							}
						}
					}else{
						for(int i=0;i<star0Xs.length;i++){
							if (i <= 6) {
								star0Xs[i]=btnXs[i]+btnWidth/2f-starImgs[0].getWidth()/2;
								star0Ys[i]=btnYs[i]+83;
							}else{
								star0Xs[i]=star0Xs[i-7]+bgWidth;
								star0Ys[i]=btnYs[i]+83;
							}
						}						
					}
					// The filled-star image holds three tiles side by side. drawTile picks tile j,
					// and star1Xs holds a left, center and right slot per stage.
					star1Width=starImgs[1].getWidth()/3;
					star1Height=starImgs[1].getHeight();
					star1Xs=new float[stageNum][3];
					star1Ys=new float[stageNum];
					for(int i=0;i<star1Xs.length;i++){
						if(i>6){
							for(int j=0;j<3;j++){
								star1Xs[i][j]=star1Xs[i-7][j]+bgWidth;
							}
							star1Ys[i]=star0Ys[i]-3;
						}else{
							if(Common.viewHeight==320){
								star1Xs[i][0]=btnXs[i]+btnWidth/2f-34;
								star1Xs[i][1]=btnXs[i]+btnWidth/2f-star1Width/2;
								star1Xs[i][2]=btnXs[i]+btnWidth/2f+34-star1Width;
							}else{
								star1Xs[i][0]=btnXs[i]+btnWidth/2f
								-58;
						star1Xs[i][1]=btnXs[i]+btnWidth/2f-star1Width/2;
						star1Xs[i][2]=btnXs[i]+btnWidth/2f
								+58-star1Width;
							}
							star1Ys[i]=star0Ys[i]-3;
						}
					}
					exitWidth=exitImg.getWidth();
					exitHeight=exitImg.getHeight();
					exitX=Common.viewWidth-exitWidth;
					exitY=Common.viewHeight-exitHeight;
					if(Common.viewHeight==320){
						dojoX=30;
						dojoY=290;
					}else{
						dojoX=50;
						dojoY=430;
					}
					
					stageTitleST=new ScrollStyledText[stageNum];
					for(int i=0;i<stageTitleST.length;i++){
						if(Common.viewHeight==320){
							stageTitleST[i]=new ScrollStyledText(stageTitles[i],
									STAGETITLEWIDTH480, font, STYLE_TITLE, ScrollStyledText.H_CENTER);
						}else{
							stageTitleST[i]=new ScrollStyledText(stageTitles[i],
									STAGETITLEWIDTH, font, STYLE_TITLE, ScrollStyledText.H_CENTER);
						}
						stageTitleST[i].setScrollParam(100, font.getHeight(), 2);
					}
					if(Common.viewHeight==320){
						stageTitleX=Common.viewWidth/2-STAGETITLEWIDTH480/2;
						stageTitleY=280;
					}else{
						stageTitleX=Common.viewWidth/2-STAGETITLEWIDTH/2;
						stageTitleY=420;
					}

					conditionX=Common.viewWidth/2-60;
					conditionY[0]=420;
					conditionY[1]=conditionY[0]+font.getHeight();
					
					// Rest offsets per page. The strip starts at the static page, so re-entry
					// shows the page last viewed.
					translateXOld=new float[STAGE_PAGENUM];
					for(int i=0;i<STAGE_PAGENUM;i++){
						translateXOld[i]=-bgWidth*i;
					}
					translateX=translateXOld[page];
					initBgShow(false);
					// Sums stars over all stages. A stage with at most three stars allows 84 in
					// total, which triggers the achievement.
					for(int i=0;i<stageNum;i++){
						classNum+=stageClass[i];
					}
					if(classNum>=84){
						FruitData.achievement(21);
					}
					// A next stage that already has stars needs no reveal flash.
					if(stageClass[stageNextID]!=0){
						bStageNext[stageNextID]=true;
					}
					// The newest stage starts selected, so one tap on it starts the game.
					bSelected=true;
					
					stageID=FruitData.stageNextID;
					FruitData.stageID=(byte)stageID;

					return 160;
				}else if(flag==199){
					// Short pause before the fade-in. Returning 0 here is harmless because
					// S_STAGEIN stops cycle from calling the loader.
					Thread.sleep(100);
					state=S_STAGEIN;
					flag=0;
				}
			} catch (Exception e) {
				e.printStackTrace();
				flag=0;
			}
		}
		return flag;
	}

	/**
	 * Advances one frame. Timers, the background cross-fade, the shop and star effects update in
	 * every state; the switch then runs the current state.
	 */
	public void cycle() {
		startMusic();
		stateTime++;
		actionTime++;
		// The dojo animation plays over dojoActionTime frames, then rests at count 0 while the
		// 5000 ms idle phase is counted.
		if (!bDojo) {
			dojoActionCount++;
			if (dojoActionCount >= dojoActionTime) {
				dojoActionCount = 0;
				bDojo=true;
			}
		} else {
			dojoCount++;
			if (dojoCount * FruitData.INTERVAL_UPDATE >= dojoTime) {
				dojoCount = 0;
				bDojo=false;
			}
		}
		// Cross-fade: the old layer falls by max(alpha*0.4, 0.2) per frame, 1 to 0.6, 0.36, 0.16
		// and then 0. The new layer then rises by at least 0.2 per frame until it reaches 1, and
		// the fade ends.
		if(bBgShow){
			float aso=bgAlphaOld*ALPHASPEEDMAX;
			if(aso<=ALPHASPEEDMIN){
				aso=ALPHASPEEDMIN;
			}
			bgAlphaOld-=aso;
			if(bgAlphaOld<=0){
				bgAlphaOld=0;
				float asn=bgAlphaNew*ALPHASPEEDMAX;
				if(asn<=ALPHASPEEDMIN){
					asn=ALPHASPEEDMIN;
				}
				bgAlphaNew+=asn;
				if(bgAlphaNew>=1){
					bgAlphaNew=1;
					initBgShow(false);
				}
			}
		}
		if(gs_shop!=null){
			gs_shop.cycle();
		}

		// Rotation of the badge and popup light: 4 degrees per frame, one full turn every 90
		// frames.
		uLightRotation+=4;
		if(uLightRotation>=360){
			uLightRotation=0;
		}
		
		cycleStarEffectSet();
		
		switch (state) {
		case S_INIT:
			loadingStep=loadLevel(loadingStep);
			break;
		case S_STAGE:
			// The tutorial starts on the stage screen when stageNextID is 2 and bBuyMust is false.
			if(!FruitData.bBuyMust&&stageNextID==2){
				gotoTeach();
			}
			// Only the highest tier reached, 51, 30 or 6 stars, is tested, so passing a higher
			// tier never opens the popup for a lower one. The bNewSword flags make each popup show
			// once.
			if(classNum>=3*17){
				if(!FruitData.bNewSword[2]){
					gotoUnlock(2);
					FruitData.bNewSword[2]=true;
				}
			}else if(classNum>=3*10){
				if(!FruitData.bNewSword[1]){
					gotoUnlock(1);
					FruitData.bNewSword[1]=true;
				}
			}else if(classNum>=3*2){
				if(!FruitData.bNewSword[0]){
					gotoUnlock(0);
					FruitData.bNewSword[0]=true;
				}
			}
			if(FruitData.bSword3&&!FruitData.bNewSword[2]){
				gotoUnlock(2);
				FruitData.bNewSword[2]=true;
			}
			if(FruitData.bBuyEnd&&!FruitData.bNewSword[3]){
				gotoUnlock(3);
				FruitData.bNewSword[3]=true;
			}
			// Reveal flash: btnAlpha rises by max(0.1*(1-alpha), 0.05), and at 1 the stage counts
			// as revealed. The else branch then lowers it the same way to 0, and the sound plays
			// only on the first rising frame.
			if(!bStageNext[stageNextID]){
				if(btnAlpha==0){
					Utilities.spPlay(63, 1, 1, 0, 0, 1);
				}
				float ba=BTNALPHASPEEDMAX*(1-btnAlpha);
				if(ba<=BTNALPHASPEEDMIN){
					ba=BTNALPHASPEEDMIN;
				}
				btnAlpha+=ba;
				if(btnAlpha>=1){
					btnAlpha=1;
					bStageNext[stageNextID]=true;
				}
			}else{
				float ba=BTNALPHASPEEDMAX*(1-btnAlpha);
				if(ba<=BTNALPHASPEEDMIN){
					ba=BTNALPHASPEEDMIN;
				}
				btnAlpha-=ba;
				if(btnAlpha<=0){
					btnAlpha=0;
				}
			}
			
			// The badge pops in at 0.2 zoom per frame, then bobs: it rises 1 pixel per frame to
			// -16 and falls 2 pixels per frame back to 0, a 24-frame cycle.
			if(bUnlockNew){
				unlockNewZoom+=0.2f;
				if(unlockNewZoom>=1){
					unlockNewZoom=1;
					if(!bDown){
						unlockDy-=1;
						if(unlockDy<=-16){
							bDown=true;
						}
					}else{
						unlockDy+=2;
						if(unlockDy>=0){
							bDown=false;
						}
					}
				}
			}else{
				unlockNewZoom-=0.2f;
				if(unlockNewZoom<=0){
					unlockNewZoom=0;
				}
			}
			break;
		// Snaps left to the first rest offset below translateX, and page switches once the strip
		// is within half a page of it. Example with bgWidth 800: at -400 the step is 400/800*100 =
		// 50, and near the end the speed holds at 40.
		case S_LEFT:
			if(translateX>translateXOld[1]){
				float sx=(translateX-translateXOld[1])/bgWidth*SPEEDMAX;
				if(sx<=SPEEDMIN){
					sx=SPEEDMIN;
				}
				translateX-=sx;
				page=0;
				if(translateX<=translateXOld[1]+bgWidth/2f){
					page=1;
				}
				if(translateX<=translateXOld[1]){
					translateX=translateXOld[1];
					state=S_STAGE;
				}
			} else if (translateX > translateXOld[2]) {
				float sx = (translateX - translateXOld[2]) / bgWidth * SPEEDMAX;
				if (sx <= SPEEDMIN) {
					sx = SPEEDMIN;
				}
				translateX -= sx;
				page = 1;
				if(translateX<=translateXOld[2]+bgWidth/2f){
					page=2;
				}
				if (translateX <= translateXOld[2]) {
					translateX = translateXOld[2];
					state = S_STAGE;
				}
			} else if (translateX > translateXOld[3]) {
				float sx = (translateX - translateXOld[3]) / bgWidth * SPEEDMAX;
				if (sx <= SPEEDMIN) {
					sx = SPEEDMIN;
				}
				translateX -= sx;
				page = 2;
				if(translateX<=translateXOld[3]+bgWidth/2f){
					page=3;
				}
				if (translateX <= translateXOld[3]) {
					translateX = translateXOld[3];
					state = S_STAGE;
				}
			}else {
				float sx = (translateX + bgWidth * 3) / bgWidth * SPEEDMAX;
				if (sx <= SPEEDMIN) {
					sx = SPEEDMIN;
				}
				translateX += sx;
				page = 3;
				if (translateX >= translateXOld[3]) {
					translateX = translateXOld[3];
					state = S_STAGE;
				}
			}
			break;
		// Snaps right to the nearest rest offset at or above translateX. From beyond page 0, the
		// negative computed speed is raised to 40 and the strip moves back left to 0.
		case S_RIGHT:
			if (translateX >= translateXOld[0]) {
				float sx = -translateX / bgWidth * SPEEDMAX;
				if (sx <= SPEEDMIN) {
					sx = SPEEDMIN;
				}
				translateX -= sx;
				page=0;
				if (translateX <= translateXOld[0]) {
					translateX = translateXOld[0];
					state = S_STAGE;
				}
			} else if (translateX >= translateXOld[1]) {
				float sx = -translateX / bgWidth * SPEEDMAX;
				if (sx <= SPEEDMIN) {
					sx = SPEEDMIN;
				}
				translateX += sx;
				page = 1;
				if(translateX>=translateXOld[1]+bgWidth*1f/2f){
					page=0;
				}
				if (translateX >= translateXOld[0]) {
					translateX = translateXOld[0];
					state = S_STAGE;
				}
			} else if (translateX >= translateXOld[2]) {
				float sx = -(translateX - translateXOld[1]) / bgWidth * SPEEDMAX;
				if (sx <= SPEEDMIN) {
					sx = SPEEDMIN;
				}
				translateX += sx;
				page = 2;
				if(translateX>=translateXOld[2]+bgWidth/2f){
					page=1;
				}
				if (translateX >= translateXOld[1]) {
					translateX = translateXOld[1];
					state = S_STAGE;
				}
			} else if (translateX >= translateXOld[3]) {
				float sx = -(translateX - translateXOld[2]) / bgWidth * SPEEDMAX;
				if (sx <= SPEEDMIN) {
					sx = SPEEDMIN;
				}
				translateX += sx;
				page = 3;
				if(translateX>=translateXOld[3]+bgWidth/2f){
					page=2;
				}
				if (translateX >= translateXOld[2]) {
					translateX = translateXOld[2];
					state = S_STAGE;
				}
			}else{
				float sx = -(translateX - translateXOld[3]) / bgWidth * SPEEDMAX;
				if (sx <= SPEEDMIN) {
					sx = SPEEDMIN;
				}
				translateX += sx;
				page = 3;
				if (translateX >= translateXOld[3]) {
					translateX = translateXOld[3];
					state = S_STAGE;
				}
			}
			break;
		case S_SMS:
			gs_sms.cycle();
			break;
		case S_MESSAGE:
			if(gs_message!=null){
				gs_message.cycle();
			}
			// When the message finishes during the tutorial, a successful purchase shows the
			// welcome panel, and a failure leaves the stage screen for the main menu.
			if(gs_message.bOver){
				gs_message=null;
				state=preMesState;
				if(state==S_TEACH){
					if(bSuc){
						gotoWelcome();
					}else{
						Utilities.spPlay(13, 1, 1, 0, 0, 1);
						gs_shop.relRes();
						gs_shop=null;
						gotoWhere=BACK;
						state=S_STAGEOUT;
						stateColor=0;
					}
				}
			}
			break;
		// Fades out the white or black cover. If the newest stage is the first of the next page,
		// for example stageNextID 7 while page is still 0, the strip scrolls there automatically.
		case S_STAGEIN:
			stateAlpha-=STATEALPHAMAX;
			if(stateAlpha<=0){
				stateAlpha=0;
				if(stageNextID==7&&page==0){
					prePage = page;
					initBgShow(true);
					state = S_LEFT;
				}else if(stageNextID==14&&page==1){
					prePage = page;
					initBgShow(true);
					state = S_LEFT;
				}else if(stageNextID==21&&page==2){
					prePage = page;
					initBgShow(true);
					state = S_LEFT;
				}else{
					state = S_STAGE;					
				}
			}
			break;
		// At full cover the screen is cleaned and replaced, according to gotoWhere.
		case S_STAGEOUT:
			stateAlpha+=STATEALPHAMAX;
			if(stateAlpha>=1){
				stateAlpha=1;
				switch(gotoWhere){
				case NEWGAME:
					clean();
					Common.getGame().setGameState(new GS_Game());
					break;
				case BACK:
					clean();
					Common.getGame().setGameState(new GS_Main());
					break;
				}
			}
			break;
		// endActionCount drives the index-3 sword animation and keeps counting over the whole
		// popup.
		case S_UNLOCK:
			endActionCount++;
			switch(unlockState){
			case UNLOCKIN:
				unlockZoom+=0.2f;
				if(unlockZoom>=1){
					unlockZoom=1;
					unlockState=UNLOCK;
				}
				break;
			case UNLOCKOUT:
				if(unlockLight!=null){
					for(int i=0; i <unlockLight.length;i++){
						if(unlockLight[i]!=null){
							unlockLight[i].cycle();
						}
					}
				}
				// One more light is launched on each frame until all four have been launched, so
				// they leave one frame apart.
				if(!bUnlockLight){
					unlockLightCount++;
					if(unlockLightCount>=UNLOCKLIGHTNUM){
						unlockLight[unlockLightIndex].setAction(UnlockLight.ACTION_TRACK);
						unlockLightIndex++;
						if(unlockLightIndex>=UNLOCKLIGHTNUM){
							bUnlockLight=true;
						}						
					}
				}
				// The popup shrinks while the lights fly. The star burst waits for the first light
				// to die, and the popup closes when the last one dies.
				unlockZoom-=0.2f;
				if(unlockZoom<=0){
					unlockZoom=0;
					if(unlockLight[0].isDead()&&!bStarEffect){
						StarEffect se=new StarEffect(3, 
								unlockLightImg, unlockEndX, unlockEndY, 0.8f, 0.4f);
						addStarEffect(se);
						bStarEffect=true;
					}
					if(unlockLight[3].isDead()){
						Utilities.spPlay(100, 1, 1, 0, 0, 1);
						state=preUnlockState;
						bUnlockNew=true;
						leaveUnlock();
					}
				}
				break;
			// The popup light bobs on the same 24-frame cycle as the badge while waiting for a
			// tap.
			case UNLOCK:
				if(!bDown){
					unlockDy-=1;
					if(unlockDy<=-16){
						bDown=true;
					}
				}else{
					unlockDy+=2;
					if(unlockDy>=0){
						bDown=false;
					}
				}
				break;
			}
			break;
		// Zoom moves 0.2 per frame, so each zoom takes five frames; leaveWelcome runs once the
		// zoom reaches 0.
		case S_WELCOME:
			switch(welState){
			case S_WELIN:
				welZoom+=0.2f;
				if(welZoom>=1){
					welState=S_WEL;
				}
				break;
			case S_WELOUT:
				welZoom-=0.2f;
				if(welZoom<=0){
					leaveWelcome();
				}
				break;
			}
			break;
		case S_TEACH:
			switch(teachState){
			// Slides down 100 pixels per frame from one screen height above while the backdrop
			// darkens to 0.5. Input is accepted only after both finish.
			case TEACHIN:
				teachBgAlpha+=0.1f;
				teachTransY+=100;
				if(teachBgAlpha>=0.5f){
					teachBgAlpha=0.5f;
				}
				if(teachTransY>=0){
					teachTransY=0;
				}
				if(teachBgAlpha==0.5f&&teachTransY==0){
					Utilities.spPlay(10, 1, 1, 0, 0, 1);
					teachState=TEACH;
				}
				break;
			// Slides further down off screen while the backdrop fades, then returns to the stage
			// screen.
			case TEACHOUT:
				teachBgAlpha-=0.1f;
				teachTransY+=100;
				if(teachBgAlpha<=0){
					teachBgAlpha=0;
				}
				if(teachTransY>=Common.viewHeight){
					teachTransY=Common.viewHeight;
				}
				if(teachBgAlpha==0&&teachTransY==Common.viewHeight){
					leaveTeach();
					state=S_STAGE;
				}
				break;
			// Scrolls left 100 pixels per frame until page teachIndex is in view. Reaching the
			// last page, index 3, opens the SMS purchase.
			case TEACHNEXT:
				teachTransX-=100;
				if(teachTransX<=-Common.viewWidth*teachIndex){
					teachTransX=-Common.viewWidth*teachIndex;
				}
				if(teachTransX==-Common.viewWidth*teachIndex){
					Utilities.spPlay(10, 1, 1, 0, 0, 1);
					teachState=TEACH;
					if(teachIndex==3){
						gotoSMS(1, (byte)0);
					}
				}
				break;
			}
			break;
		}
		
	}
	private int teachIndex;
	private Bitmap[] teachImgs;
	private Bitmap teachNextImg;
	private float[] teachX;
	private float[] teachY;
	private float[] teachNextX;
	private float[] teachNextY;
	private float teachTransY;
	private float teachBgAlpha;
	private float teachNextWidth;
	private float teachNextHeight;
	private int teachTotal;
	private int teachNextNum;
	private int teachState;
	private boolean bSuc;
	private float teachTransX;
	/**
	 * Builds four tutorial pages laid side by side, one view width apart and centered on the first
	 * page's size. Each page except the last gets a next button on its lower-right corner.
	 */
	private void gotoTeach() {
		teachTotal=4;
		teachImgs=new Bitmap[teachTotal];
		teachImgs[0]=XTool.createImage("ui/teach4.jpg");
		teachImgs[1]=XTool.createImage("ui/teach5.jpg");
		teachImgs[2]=XTool.createImage("ui/teach23.png");
		teachImgs[3]=XTool.createImage("ui/teach6.jpg");
		
		teachNextImg=XTool.createImage("ui/teachNext.png");
		teachNextWidth=teachNextImg.getWidth();
		teachNextHeight=teachNextImg.getHeight();
		teachX = new float[teachTotal];
		teachY = new float[teachTotal];
		for(int i=0;i<teachTotal;i++){
			teachX[i]=Common.viewWidth / 2 - teachImgs[0].getWidth()/ 2+Common.viewWidth*i;
			teachY[i]=Common.viewHeight / 2 - teachImgs[0].getHeight()/ 2;
		}
		teachNextNum=teachTotal-1;
		teachNextX=new float[teachNextNum];
		teachNextY=new float[teachNextNum];
		for(int i=0;i<teachNextNum;i++){
			teachNextX[i]=teachX[i]+teachImgs[0].getWidth()-teachNextWidth/2f;
			teachNextY[i]=teachY[i]+teachImgs[0].getHeight()-teachNextHeight/2f;
		}
		teachIndex=0;
		teachBgAlpha=0;
		teachTransY=-Common.viewHeight;
		teachTransX=0;
		state=S_TEACH;
		teachState=TEACHIN;
	}

	/**
	 * Only the images are dropped. teachNextNum stays set, and drawTeach skips null images.
	 */
	public void leaveTeach() {
		teachImgs=null;
		teachNextImg=null;
	}

	/**
	 * Layer order matters: the scrolled strip goes under the dojo and badge, then the shop, the
	 * exit button, the unlock popup and lights, the tutorial, the SMS and message screens, the
	 * welcome panel, and last the fade cover.
	 */
	public void draw(Canvas c, Paint p) {
		if(state==S_INIT){
			XTool.fillRect(c, 0, 0, Common.viewWidth, Common.viewHeight, stateColor, 1);
			return;
		}
		// During a page change, both the old and new page backgrounds, logos and dots are drawn
		// with the cross-fade alphas.
		if(bgImgs!=null){
			if(bBgShow){
				XTool.drawImage(c, bgImgs[prePage], bgX, bgY, 1, 1, 0, false, bgAlphaOld);
				XTool.drawImage(c, bgImgs[page], bgX, bgY, 1, 1, 0, false, bgAlphaNew);				
			}else{
				c.drawBitmap(bgImgs[page], bgX, bgY, p);
			}
		}
		if(stageTitleST!=null){
			stageTitleST[stageID].draw(c, stageTitleX, stageTitleY);
		}
		if(topImg!=null){
			c.drawBitmap(topImg, topX, topY, p);
		}
		if(logoImgs!=null){
			if(bBgShow){
				XTool.drawImage(c, logoImgs[prePage], logoX, logoY, 1, 1, 0, false, bgAlphaOld);
				XTool.drawImage(c, logoImgs[page], logoX, logoY, 1, 1, 0, false, bgAlphaNew);
			}else{
				c.drawBitmap(logoImgs[page], logoX, logoY, p);
			}
		}
		if(pointImg!=null){
			if(bBgShow){
				XTool.drawImage(c, pointImg,
						pointXs[prePage], pointY, 1, 1, 0, false, bgAlphaOld);
				XTool.drawImage(c, pointImg,
						pointXs[page], pointY, 1, 1, 0, false, bgAlphaNew);
			}else{
				c.drawBitmap(pointImg, pointXs[page], pointY, p);
			}
		}
		// Everything up to restore is in strip coordinates, so the button positions for pages 1 to
		// 3 lie one or more background widths to the right.
		c.save();
		c.translate(translateX, 0);
		if(btnDImgs!=null){
			for(int i=0;i<stageNum;i++){
				c.drawBitmap(btnDImgs[i/7], btnXs[i], btnYs[i], p);
			}
		}
		// Every button first gets the dim image; unlocked stages are then overdrawn with the
		// normal image. The newest stage is overdrawn only after its reveal.
		if(btnNImgs!=null){
			for (int i = 0; i < stageNextID; i++) {
				c.drawBitmap(btnNImgs[i/7], btnXs[i], btnYs[i], p);
			}
			if(bStageNext[stageNextID]){
				c.drawBitmap(btnNImgs[stageNextID/7],
						btnXs[stageNextID], btnYs[stageNextID], p);
			}
		}
		if(bSelected){
			if(selectAnimationFile!=null&&selectImages!=null){
				selectAnimationFile.drawAnimationCycle(c, selectImages, 0,
						actionTime, btnXs[stageID]+selectDX, btnYs[stageID]+selectDY, 1);
			}
		}

		// Every stage with a music mark first gets the gray version, and reachable stages are then
		// overdrawn in color.
		if(markImgs!=null){
			for (int i = 0; i < stageNum; i++) {
				if(markType[i]==2){
					c.drawBitmap(markImgs[3], markXs[i],markYs[i], p);
				}
			}
			for (int i = 0; i < stageNextID; i++) {
				if(markType[i]!=-1){
					c.drawBitmap(markImgs[markType[i]], markXs[i],markYs[i], p);
				}
			}
			if(bStageNext[stageNextID]){
				if(markType[stageNextID]!=-1){
					c.drawBitmap(markImgs[markType[stageNextID]], markXs[stageNextID],
							markYs[stageNextID], p);
				}
			}
		}
		// Numbers are drawn dim for all stages and bright for reachable ones. The goal number
		// appears only on the newest stage while it has no stars.
		if(numImgs!=null){
			for (int i = 0; i < stageNum; i++) {
				XTool.drawNum(c, numImgs[0], i + 1, numXs[i], numYs[i], 0);
			}
			for (int i = 0; i < stageNextID; i++) {
				XTool.drawNum(c, numImgs[1], i + 1, numXs[i], numYs[i], 0);
			}
			if(bStageNext[stageNextID]){
				XTool.drawNum(c, numImgs[1], stageNextID + 1, numXs[stageNextID],
						numYs[stageNextID], 0);
				if(stageClass[stageNextID]==0){
					XTool.drawNum(c, numImgs[2], goal[stageNextID][1], goalNumXs[stageNextID],
							goalNumYs[stageNextID], 0);
				}
			}
		}
		if(goalImg!=null&&bStageNext[stageNextID]&&stageClass[stageNextID]==0){
			c.drawBitmap(goalImg, goalXs[stageNextID], goalYs[stageNextID], p);
		}
		// A translucent black rounded rectangle over the selected button while a finger is down on
		// it.
		if(bBtnPressed){
			XTool.fillRoundRect(c, btnXs[stageID], btnYs[stageID],
					btnWidth, btnHeight, 14, 14, 0, 0.5f);
		}
		
		// Each stage below stageNextID gets the empty star bar plus one tile per star earned. The
		// newest stage gets them only once it has stars.
		if(starImgs!=null){
			for(int i=0;i<stageNextID;i++){
				c.drawBitmap(starImgs[0], star0Xs[i], star0Ys[i], p);
			}
			for(int i=0;i<stageNextID;i++){
				for(int j=0;j<stageClass[i];j++){
					XTool.drawTile(c, starImgs[1], j, star1Width, star1Height,
							star1Xs[i][j], star1Ys[i]);
				}
			}
			if(stageClass[stageNextID]>0){
				c.drawBitmap(starImgs[0], star0Xs[stageNextID], star0Ys[stageNextID], p);
				for(int j=0;j<stageClass[stageNextID];j++){
					XTool.drawTile(c, starImgs[1], j, star1Width, star1Height,
							star1Xs[stageNextID][j], star1Ys[stageNextID]);
				}
			}
		}
		// White overlay for the reveal flash; at btnAlpha 0 it is invisible.
		XTool.fillRoundRect(c, btnXs[stageNextID], btnYs[stageNextID], btnWidth, btnHeight, 14, 14,
				0xffffff, btnAlpha);
		
		c.restore();
		if(dojoAnimationFile!=null&&dojoImages!=null){
			dojoAnimationFile.drawAnimationCycle(c, dojoImages, 0, dojoActionCount,
					dojoX, dojoY, 1);
		}
		if(bUnlockNew&&unlockLightImg!=null){
			XTool.drawImage(c, unlockLightImg, unlockEndX, unlockEndY + unlockDy,
					1.4f, 1.4f, true, uLightRotation, true, false, 1);
		}
		if(unlockNewImg!=null){
			XTool.drawImage(c, unlockNewImg, unlockNewX, unlockNewY + unlockDy, unlockNewZoom,
					unlockNewZoom, true, 0, false, 1);
		}
		for(int i=0;i<starEffectSet.size();i++){
			StarEffect se=starEffectSet.elementAt(i);
			se.draw(c, p, 0, 0);
		}
		
		if(gs_shop!=null){
			gs_shop.draw(c, p);
		}
		// The exit button is hidden while the shop shows its SMS screen, matching the guard in
		// handleEvent.
		if(exitImg!=null&&(gs_shop==null||gs_shop.state!=GS_Shop.S_SMS)){
			c.drawBitmap(exitImg, exitX, exitY, p);
		}

		if(state==S_UNLOCK){
			drawUnlock(c,p);			
		}
		// Lights are drawn from last to first, so the brightest light, index 0, ends up on top.
		if(unlockLight!=null){
			for(int i=UNLOCKLIGHTNUM-1;i>=0;i--){
				if(unlockLight[i]!=null){
					unlockLight[i].draw(c, p, 0, 0);
				}
			}
		}
		
		drawTeach(c,p);
		
		if(state==S_SMS&&gs_sms!=null){
			gs_sms.draw(c, p);
		}
		if(state==S_MESSAGE&&gs_message!=null){
			gs_message.draw(c, p);
		}
		if(state==S_WELCOME){
			c.save();
			c.scale(welZoom, welZoom, Common.viewWidth/2, Common.viewHeight/2);
			if(welBgImg!=null){
				c.drawBitmap(welBgImg, welBgX, welBgY, p);
			}
			if(welWordImg!=null){
				c.drawBitmap(welWordImg, welWordX, welWordY, p);
			}
			c.restore();
		}

		XTool.fillRect(c, 0, 0, Common.viewWidth, Common.viewHeight, stateColor, stateAlpha);
	}

	/**
	 * Called every frame; when the tutorial is closed, teachBgAlpha is 0 and no images are loaded,
	 * so nothing visible is drawn.
	 */
	private void drawTeach(Canvas c, Paint p) {
		XTool.fillRect(c, 0, 0, Common.viewWidth, Common.viewHeight, 0x000000, teachBgAlpha);
		
		c.save();
		c.translate(teachTransX, teachTransY);
		if(teachImgs!=null){
			for(int i=0;i<teachTotal;i++){
				c.drawBitmap(teachImgs[i], teachX[i], teachY[i], p);
			}
		}
		for(int i=0;i<teachNextNum;i++){
			if(teachNextImg!=null){
				c.drawBitmap(teachNextImg, teachNextX[i], teachNextY[i], p);
			}
		}
		c.restore();
	}

	/**
	 * Dims the screen, then scales the popup about the screen center by unlockZoom. Word 1 is
	 * drawn after the sword so that it overlaps it.
	 */
	private void drawUnlock(Canvas c, Paint p) {
		XTool.fillRect(c, 0, 0, Common.viewWidth, Common.viewHeight, 0x000000, 0.5f);
		c.save();
		c.scale(unlockZoom, unlockZoom, Common.viewWidth/2, Common.viewHeight/2);
		
		if(unlockBgImg!=null){
			c.drawBitmap(unlockBgImg, unlockBgX, unlockBgY, p);
		}
		if(unlockWordImgs!=null){
			c.drawBitmap(unlockWordImgs[0], unlockWordXs[0], unlockWordYs[0], p);
			c.drawBitmap(unlockWordImgs[2], unlockWordXs[2], unlockWordYs[2], p);
		}
		if(unlockSwordImg!=null){
			c.drawBitmap(unlockSwordImg, unlockSwordX, unlockSwordY, p);
		}
		if(endAnimationFile!=null&&endImages!=null){
			endAnimationFile.drawAnimationCycle(c, endImages, 0, endActionCount, unlockSwordX, unlockSwordY, 1); 
		}
		if(unlockWordImgs!=null){
			c.drawBitmap(unlockWordImgs[1], unlockWordXs[1], unlockWordYs[1], p);
		}
		// Once the lights are flying, the UnlockLight objects draw the light and the popup's own
		// copy is hidden.
		if(unlockState!=UNLOCKOUT){
			if(unlockLightImg!=null){
				XTool.drawImage(c, unlockLightImg, unlockLightX, unlockLightY+unlockDy
						,uLightRotation, true, false);
			}
		}
		c.restore();
	}
	
	/**
	 * Star bursts updated in cycle and drawn above the strip.
	 */
	Vector<StarEffect> starEffectSet = new Vector<StarEffect>();

	public void addStarEffect(StarEffect se) {
		starEffectSet.addElement(se);
	}

	/**
	 * Dead effects are removed and the index is stepped back so that the next element is not
	 * skipped. An effect that leaves the view padded by 50 pixels on each side is killed and
	 * removed on the next frame.
	 */
	private void cycleStarEffectSet() {
		for (int i = 0; i < starEffectSet.size(); i++) {
			StarEffect se = starEffectSet.elementAt(i);
			if (se.isDead()) {
				starEffectSet.removeElementAt(i);
				i--;
				continue;
			} else {
				se.cycle();
				if (!se.isInView(-50, -50, Common.viewWidth + 100,
						Common.viewHeight + 100)) {
					se.die();
				}
			}
		}
	}
	
	/**
	 * Keys are not consumed on this screen.
	 */
	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		return false;
	}


	
}
