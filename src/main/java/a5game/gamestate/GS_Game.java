/*
 * Runs one level of a fruit-slicing game on Android through the A5GameState methods cycle, draw,
 * handleEvent and handleKeyDown. Everything hangs on the int state. S_INIT drives loadLevel one
 * step per cycle, and the level then passes through an optional CG, teaching pages and a start
 * animation into STATE_GAME, where cycleGame moves the blade, spawns fruit and bombs on timed
 * schedules, and turns cuts into score, combos and special effects. A bomb explosion moves to
 * STATE_BLAST, and the revive, summary, pause, purchase and message screens are further states
 * that save the previous state and restore it when they close. Each kind of effect lives in its
 * own Vector, cycled, pruned and drawn in a fixed layer order, with viewOffX and viewOffY shared
 * by all drawing to shake the screen. Leaving goes through STATE_GAMEOUT, which saves progress and
 * installs a new state object.
 */
package a5game.gamestate;

import a5game.client.A5GameState;
import a5game.common.Common;
import a5game.common.Rectangle;
import a5game.common.XFont;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.fruit.port10086_sinas.FruitActivity;
import a5game.fruit.port10086_sinas.FruitData;
import a5game.fruit.port10086_sinas.FruitStageData;
import a5game.fruit.port10086_sinas.Utilities;
import a5game.lucidanimation.AnimationFile;
import a5game.object.BlackHole;
import a5game.object.BlackParticle;
import a5game.object.BombLeft;
import a5game.object.Combo;
import a5game.object.ComboLevel;
import a5game.object.EnemyCutFruit;
import a5game.object.EnemyFruit;
import a5game.object.Juice;
import a5game.object.JuiceBall;
import a5game.object.LitchiBomb;
import a5game.object.NumEffect0;
import a5game.object.NumEffect1;
import a5game.object.OneStarEffect;
import a5game.object.Player;
import a5game.object.SPShow;
import a5game.object.Stakes;
import a5game.object.StarEffect;
import a5game.object.XEffect;
import a5game.resmanager.ResManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.util.FloatMath;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.Vector;

/**
 * Game screen state for A5GameState. Fields declared static, including the mutable ones, are
 * shared by every instance and keep their values for as long as the class stays loaded.
 * This class is the in-game state. Each gotoX method loads its images, lays them out and sets
 * state, and the matching leaveX method drops the images.
 */
public class GS_Game implements A5GameState {
	/**
	 * Shared by all instances; step 20 of loadLevel replaces it with a new XFont(22) each time a
	 * level loads.
	 */
	public static XFont font;

	/**
	 * Values for btnStatus on the revive button: STATE_TIMEBTN draws timeBtnImgs[btnStatus] and
	 * acts only on a release that follows a press made while the button showed S_NORAML.
	 */
	public static final byte S_NORAML = 0;
	public static final byte S_PRESSED = 1;
	//=========敌人信息==========
	public static final int ENEMYNUM = 25;

	/**
	 * Track codes for enemyTruck, switched on in addEnemy(int). HOT is forced there while bHot is
	 * set and WEIGHTLESS while bBlack is set, whatever the stage chose; DIAGONAL and WEIGHTLESS
	 * are also picked per stage by initEnemyTruck.
	 */
	private static final int DIAGONAL = 3;
	private static final int HOT = 0;
	private static final int WEIGHTLESS = 4;
	/**
	 * Compared with hotCount * FruitData.INTERVAL_UPDATE in cycleSPTime; DOUBLETIME and BLACKTIME
	 * are checked the same way against doubleCount and blackCount.
	 */
	private static final int HOTTIME = 5000;// 怒火模式持续时间
	private static final int DOUBLETIME = 5000;
	private static final int BLACKTIME = 3000;
	private static final int COMBONUM = 8;// 连击图片数量
	private static final int COMBOLEVELMAX = 10;
	private static final int FREEZETIME = 5000;// 时停持续时间
	/**
	 * Size of pauseTrans and pauseInitTrans: index 0 moves the ad panel and sound button
	 * vertically, 1 the retry button and 2 the go button horizontally, and 3 the exit button
	 * vertically.
	 */
	private static final int PAUSETRANSNUM = 4;// 暂停界面上移个数
	public static final int STARTFONTNUM = 4;// 起始字个数
	private static final int PAUSEADVFONTNUM = 2;// 广告字个数
	private static final int PAUSEBTNNUM = 2;// 暂停界面按钮个数
	/**
	 * Horizontal gap from screen centre to each pause button: go starts this far right of centre,
	 * retry ends this far left of it.
	 */
	private static final float PAUSEBTNDX = 45;
	private static final int BONUSNUM = 3;
	private static final int SUMBTNNUM = 2;// 结算界面按钮个数
	private static final int SUMNUMNUM = 2;
	/**
	 * FruitData.soundState toggles through (soundState + 1) % SOUNDNUM and also indexes
	 * pauseSoundImgs, so SOUNDOFF and SOUNDON double as image indices.
	 */
	private static final int SOUNDNUM = 2;
	public static final int SOUNDOFF = 0;
	public static final int SOUNDON = 1;
	/**
	 * Size of spImgs, loaded in the order double, fever, freeze.
	 */
	private static final int SPNUM = 3;
	private static final int TIMEBTNNUM = 2;
	private static final int UISPEBTNNUM = 2;
	/**
	 * After an item button is used it ignores touches until uiSpeCoolingCount times
	 * FruitData.INTERVAL_UPDATE reaches this value; the countdown runs at the top of cycle in
	 * every state.
	 */
	private static final int UISPECOOLINGTIME = 1000;
	private static final int UIXNUM = 3;
	private static final int LITCHIBOMBBALLNUM = 3;
	private static final float ALPHASPEEDMAX = 0.15f;
	private static final float ALPHASPEEDMIN0 = 0.04f;
	private static final float ALPHASPEEDMIN1 = 0.04f;
	/**
	 * Step by which sumBtnAlpha rises per cycle on both result screens; the buttons there respond
	 * only once the alpha has been clamped to exactly 1.
	 */
	private static final float SBASPEED = 0.2f;
	/**
	 * Not final: loadUIRes overwrites these stake offsets with smaller values on 320-high screens,
	 * and because they are static the smaller values stay for every later game while the class is
	 * loaded.
	 */
	private static int STAKESDX0 = 106;
	private static int STAKESDX1 = 200;
	private static int STAKESDY0 = 170;
	private static int STAKESDY1 = 300;
	private static int STAKESDY2 = 430;
	/** 各关卡的炸弹数量 */
	public static int[][] bombNums = {
		{ 0, 0, 0 }, { 5, 0, 0 }, { 3, 0, 0 }, { 6, 0, 0 }, { 0, 0, 5 },
		{ 7, 0, 0 }, { 0, 0, 0 }, { 3, 0, 0 }, { 6, 1, 0 }, { 9, 1, 0 },
		{ 11, 1, 0 }, { 0, 1, 9 }, { 13, 1, 0 }, { 3, 1, 0 }, { 5, 1, 0 },
		{ 9, 1, 1 }, { 13, 2, 2 }, { 16, 3, 3 }, { 0, 1, 13 }, { 19, 4, 4 },
		{ 6, 1, 5 }, { 16, 2, 2 }, { 0, 0, 20 }, { 16, 2, 2 }, { 16, 2, 2 },
		{ 16, 2, 2 }, { 16, 2, 2 }, { 16, 2, 2 }
	};
	private static int[] hotEnemyType = { 6, };// 怒火模式敌人类型
	private static int[] AllEnemyType = { 0, 1, 2, 3, 0, 1, 2, 3, 4, 5, 6, 4,
			5, 6, 7, };
	/** 随机选取的水果创建类型 */
	private static int[] ClassicEnemyType = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9,
			10, 11, 12, };// 经典模式敌人类型
	/**
	 * Phases of teachState: TEACHIN slides the pages down into view, TEACH waits for the next
	 * button, TEACHNEXT scrolls one page to the left, and TEACHOUT slides the pages off the bottom
	 * and then opens the start animation.
	 */
	public static final int TEACHIN = 0;
	public static final int TEACH = 1;
	public static final int TEACHNEXT = 2;
	public static final int TEACHOUT = 3;
	// 教学说明
	//teach
	private int teachState;
	/**
	 * One page per tutorial image. Page i sits one screen width right of page i - 1, and
	 * teachTransX scrolls the row.
	 */
	private Bitmap[] teachImgs;
	/**
	 * Page count chosen by gotoTeach for the stage; teachIndex reaching it ends the tutorial.
	 */
	private int teachTotal;
	/**
	 * Equals teachTotal: every page gets its own next button, laid out relative to that page so it
	 * scrolls with it.
	 */
	private int teachNextNum;
	private float[] teachNextX;
	private float[] teachNextY;
	private float[] teachX;
	private float[] teachY;
	/**
	 * Dimming behind the pages, rising to 0.5 on entry and falling to 0 on exit. drawTeach paints
	 * it in every state, so it must be back at 0 outside the tutorial.
	 */
	private float teachBgAlpha;
	/**
	 * Horizontal scroll of the pages; for page index k the target is -viewWidth * k.
	 */
	private float teachTransX;
	/**
	 * Vertical slide of the pages: from -viewHeight to 0 on entry and from 0 to viewHeight on
	 * exit.
	 */
	private float teachTransY;
	private float teachNextWidth;
	private float teachNextHeight;
	private Bitmap teachNextImg;
	/**
	 * Current page, advanced by the next button or by leaveWelcome after a purchase.
	 */
	private int teachIndex;
	
	
	/**
	 * startState continues after CONDITIONOUT with these: startGoImg zooms in to 1.6, settles back
	 * to 1.0 and holds for STARTTIME, then zooms out to 0 before play starts.
	 */
	public static final int STARTGOIN = 3;
	public static final int STARTGO = 4;
	public static final int STARTGOOUT = 5;
	private float startGoX;
	private float startGoY;
	private Bitmap startGoImg;

	/**
	 * First phases of startState: the two goal rows slide in, hold for STARTTIME, then the whole
	 * picture zooms out to 0.
	 */
	public static final int CONDITIONIN = 0;
	public static final int CONDITION = 1;
	public static final int CONDITIONOUT = 2;

	/**
	 * More track codes for enemyTruck: PARABOLA launches upward from the bottom edge, FREEFALL
	 * drops from above with no starting vertical speed, and UNPARABOLA throws downward from above.
	 */
	private static final int FREEFALL = 2;
	private static final int PARABOLA = 1;
	private static final int UNPARABOLA = 5;

	/**
	 * Loaded by gotoWelcome and dropped by leaveWelcome; draw paints it only while state is
	 * S_WELCOME.
	 */
	private Bitmap welBgImg;
	private float welBgX, welBgY;
	private Bitmap welWordImg;
	private float welWordX, welWordY;

	/**
	 * Phases of pauseState: PAUSEIN slides the panels in over four cycles, PAUSEING takes touches,
	 * and PAUSEOUT slides them back and resumes the game.
	 */
	public static final int PAUSEIN = 0;
	public static final int PAUSEING = 1;
	public static final int PAUSEOUT = 2;

	/**
	 * Indexed by FruitData.soundState in drawPause.
	 */
	Bitmap[] pauseSoundImgs;// 声音页面的声音按钮图片
	private float pauseSoundX, pauseSoundY;
	private float pauseSoundWidth, pauseSoundHeight;
	/*uiState*/
	//pause
	int pauseState;
	/**
	 * Counts up to 4 on the way in and back to 0 on the way out; every pauseTrans value is its
	 * start offset scaled by (4 - pauseCount) / 4. Because PAUSEOUT leaves it at 0, the next pause
	 * starts from the same place.
	 */
	private int pauseCount;
	/**
	 * Ad panel shown only while FruitData.bBuyEnd is false; its rectangle also works as a button
	 * that opens purchase type 1.
	 */
	Bitmap pauseAdvBgImg;
	private float pauseAdvBgX, pauseAdvBgY;
	private float pauseAdvWidth, pauseAdvHeight;
	Bitmap[] pauseAdvFontImg;
	private float[] pauseAdvFontX, pauseAdvFontY;
	/**
	 * Index 0 is the resume button right of centre, index 1 the retry button left of centre; both
	 * use the size of sumButtonImg.
	 */
	private float[] pauseBtnXs, pauseBtnYs;
	// 暂停
	private float[] pauseInitTrans;
	/*uiTrans*/
	private float[] pauseTrans;
	/**
	 * Size of the in-game pause button uiPauseImg, not of the pause screen.
	 */
	private float pauseWidth, pauseHeight;
	//values
	private float pauseX, pauseY;
	/**
	 * Icon positions centred on the pause button backgrounds.
	 */
	private float pauseRetryX, pauseRetryY;
	private float pauseGoX, pauseGoY;

	private static final float STATEALPHAMAX = 0.1f;
	/**
	 * Opacity of the stateColor layer that draw paints over everything last: loadLevel starts it
	 * at 1, STATE_GAMEIN lowers it by 0.1 a cycle to 0, and STATE_GAMEOUT raises it back to 1
	 * before the state object is replaced.
	 */
	private float stateAlpha;//透明值

	/**
	 * Zoom step per cycle for the doubled-score number: it shrinks to 0 when doubling ends and
	 * grows back to 1 afterwards.
	 */
	private static final float UIDOUBLENUMZOOMSPEED = 0.2f;
	private static final int UIDOUBLETIME = 5;
	/**
	 * How long the banner stays at full zoom after doubling ends before it slides off to the left.
	 */
	private static final int UIDOUBLESTAYTIME = 500;
	/**
	 * uiNumImgs[0] is the main digit strip and uiNumImgs[1] the best-score strip.
	 */
	private static final int UINUM = 2;
	/**
	 * Five frost positions: index 0 the small icon at the top right, 1 and 2 the left and right of
	 * the upper half, 3 and 4 the left and right of the lower half.
	 */
	private static final int UIFREEZENUM = 5;
	
	/**
	 * Sub-states for the purchase dialog, the message box, the welcome popup, the item guide and
	 * level loading. They share the state field with the STATE_ values, so all the numbers must
	 * stay distinct, and some code compares state with bare numbers such as 0, 3, 7, 10 and 11.
	 */
	public static final int S_SMS=11;
	public static final int S_MESSAGE=12;
	public static final int S_WELCOME=13;
	public static final int S_GUIDE=14;
	public static final int S_INIT=15;
	
	/**
	 * Phases of welState: S_WELIN zooms the popup up, S_WEL waits for a release, and S_WELOUT
	 * zooms it down and calls leaveWelcome.
	 */
	public static final byte S_WELIN=1;
	public static final byte S_WEL=0;
	public static final byte S_WELOUT=2;

	private static final int PAUSETIME = 4;
	
	/**
	 * Static and set by initEnemyCreateCoolingTime for each level. After every change of create
	 * type, cycleEnemyCreate waits until enemyCreateCoolingCount times FruitData.INTERVAL_UPDATE
	 * exceeds it; fever drops the wait to 0.
	 */
	private static int enemyCreateCoolingTime;
	/**
	 * Per-cycle steps of the result stamp on the summary screen: alpha rises from 0.5 by SRASPEED
	 * and zoom falls from 3.0 by SRZSPEED, each clamped at 1.
	 */
	private static final float SRASPEED = 0.2f;
	private static final float SRZSPEED = 0.3f;

	/**
	 * Delay before a litchi bomb destroys every live enemy, measured by litchiBombCount in the
	 * STATE_GAME branch of cycle.
	 */
	private static final int LITCHIBOMBTIME = 200;
	/**
	 * Hold time of the goal text and, again, of the go image during the start animation.
	 */
	private static final int STARTTIME = 800;
	/**
	 * Paid on every third combo level, indexed by comboLevel / 3 - 1 capped at 9: level 3 pays 5,
	 * level 6 pays 10, and level 30 or more pays 50.
	 */
	private static int[] comboLevelBonus = { 5, 10, 15, 20, 25, 30, 35,
			40, 45, 50 };

	/**
	 * Speed given to a bomb the blade knocks away, split into x and y by the blade angle.
	 */
	private static final int SWORDBOMBSPEED = 50;
	/**
	 * Length of the screen jolt after a bomb is knocked away; the flash and jitter begin only once
	 * 200 of it has passed.
	 */
	private static final int SWORDBOMBTIME = 800;

	/**
	 * Base life of a combo level streak. The STATE_GAME branch scales it by (20 - cl) / 20, so it
	 * runs from 10000 at cl 0 down to 5500 at cl 9.
	 */
	private static final int COMBOTIME = 10000;

	/**
	 * Arguments to gotoSum: SUMPASS when time runs out with the goal met, SUMFAIL when the revive
	 * box is closed with no time left, and SUMBOMB when it is closed with time still on the clock.
	 */
	private static final int SUMPASS = 0;
	private static final int SUMFAIL = 1;
	private static final int SUMBOMB = 2;
	/**
	 * How long the summary shakes after the result stamp lands, before the buttons start to fade
	 * in.
	 */
	private static final int SUMRESULTTIME = 500;
	private static final int SUMSCOREDX = 10;
	private static final int SUMSCORESPEED = 10;
	private static final int SUMSTARNUM = 3;
	/**
	 * Length of the summary count-up: scoreSum is score * elapsed / SUMTIME, and stars one to
	 * three appear at SUMTIME0, SUMTIME1 and SUMTIME2 when goal[1], goal[2] and goal[3] are met.
	 */
	private static final int SUMTIME = 3000;
	private static final int SUMTIME0 = 700;
	private static final int SUMTIME1 = 1400;
	private static final int SUMTIME2 = 2100;

	// ================================================================
	public static final int STATE_GAMEIN = 3;
	/**
	 * Main level states. The numbers are not in flow order, and leaveSMS and the message branch of
	 * cycle use some as bare numbers: 0 game, 3 entering, 4 leaving, 7 teaching, 10 revive box.
	 */
	public static final int STATE_GAME = 0;
	public static final int STATE_TEACH = 7;
	public static final int STATE_START = 8;
	public static final int STATE_BLAST = 1;
	public static final int STATE_GAMEOUT = 4;
	public static final int STATE_CLASSICOVER = 6;
	public static final int STATE_SUMMARY = 2;
	public static final int STATE_PAUSE = 5;
	public static final int STATE_CG=9;
	public static final int STATE_TIMEBTN=10;
	/*all state*/
	// 状态
	volatile int state;
	// 游戏状态标示
	int stateTime;
	// 状态颜色
	private volatile int stateColor;//状态
	// 加载关卡
	private int loadingStep;

	/**
	 * Left edge of the three life icons in classic mode, three icon widths in from the right edge.
	 */
	private float uiXX, uiXY;
	private float uiSpeBtnWidth, uiSpeBtnHeight;
	/**
	 * Diameter of the dark oval drawn over an item button while it is held.
	 */
	private float uiSpeBtnPD;
	int uiXWidth;
	private float[] uiSpeBtnXs, uiSpeBtnYs;
	/**
	 * Top-left corners of those ovals, centring a uiSpeBtnPD circle on each button.
	 */
	private float[] uiSpeBtnPXs, uiSpeBtnPYs;
	/**
	 * Where each item count is drawn, offset into the lower right of its button.
	 */
	private float[] uiSpeNumXs, uiSpeNumYs;
	private float[] uifreezeXs, uifreezeYs;
	private float timeBtnWidth, timeBtnHeight;
	//time button
	private float timeBtnX, timeBtnY;

	/**
	 * Taken from the first icon; every special icon is laid out as if it had this size.
	 */
	private float spWidth, spHeight;

	/**
	 * Number of juice colours; loadGameRes registers two splash images and one ball image per
	 * colour.
	 */
	public static final int JUICECOLORNUM = 5;

	/**
	 * Where the revive item count is drawn inside the time-up box.
	 */
	private float timeNumX, timeNumY;

	/**
	 * Score digits, placed right of the score label and centred on its height.
	 */
	private float numY, numX;

	// 通关页结果动画相关
	private int sumSucActionTime;//结算成功的动作时间

	private float sumUpdateX, sumUpdateY;
	private int sumUpdateWidth, sumUpdateHeight;
	private Bitmap sumUpdateImg;

	/**
	 * Forward icon position, centred on summary button 1.
	 */
	private float sumGoX,sumGoY;
	
	private Bitmap sumGoImg;

	/**
	 * Sparkle image handed to each StarEffect on the summary screen.
	 */
	private Bitmap sumEStarImg;

	private float sumTransY;//Y轴的偏移量

	/**
	 * Static and not final, so a change made during one game remains in place for the next.
	 */
	// 界面移动速度
	private static float sumTransSpeed = 100;//滑入速度

	/**
	 * Goal number position, just right of sumTargetImg and centred on its height.
	 */
	private float sumGoalX, sumGoalY;

	/**
	 * Index 0 is the large digit strip for the counted score, index 1 the small one for the goal
	 * or the classic best.
	 */
	private Bitmap[] sumNumImgs;

	/**
	 * Total width of the score label, a 10-pixel gap and the digits of score, used to centre the
	 * label and number as one row.
	 */
	private float sumScoreWidth;
	private float sumScoreX, sumScoreY;

	private Bitmap sumSWordImg;
	private float sumSWordX, sumSWordY;

	// 通关页图片容器
	private Bitmap sumBgImg;
	// 通关页坐标
	private float sumBgX, sumBgY;
	/**
	 * Failure stamp, zoomed and faded in by cycleSum once sumResultShown is set and sumResult is
	 * false.
	 */
	private Bitmap sumFailImg;
	private float sumFailX, sumFailY;
	/*sum*/
	private boolean sumNow;
	// 通关页成功标志
	private boolean sumResult;// true 为成功，false 为失败

	/** 在游戏中追加的水果数量 */
	private int[] addFruitNums = new int[]{
			30, 30, 30, 15, 12, 10, 0, 20,
			20, 20, 10, 10, 9, 0, 10, 10,
			10, 10, 9, 8, 0, 0, 0, 0,
			10, 0, 10, 0};// 上方飞果个数
	/** 在游戏中追加出现的水果类型 */
	private int[] addFruitTypes = new int[]{
			21, 7, 1, 20,
			16, 8, 21, 14,
			11, 12, 19, 6,
			10, 21, 2, 0,
			2, 15, 17, 13,
			21, 21, 21, 21,
			19, 21, 15, 21};// 上方飞果类型
	/** 当前最终目标的水果 */
	private int[] condFruitTypes = new int[]{
			21, 1, 23, 20,
			16, 8, 5, 14,
			11, 23, 19, 6,
			10, 4, 2, 0,
			23, 15, 17, 13,
			9, 5, 20, 4,
			19, 9, 15, 23};
	/** 在游戏中特殊水果 */
	private int[][] speFruitNum = new int[][]{
			//怪物，冰弹，双倍，神药
			{2, 0, 0, 0},
			{1, 0, 0, 1},
			{1, 0, 0, 0},
			{1, 0, 0, 0},
			{1, 0, 0, 0},
			{1, 0, 0, 1},
			{1, 1, 1, 1},
			{0, 1, 0, 0},
			{0, 1, 0, 0},
			{0, 1, 0, 1},
			{0, 1, 0, 0},
			{0, 1, 0, 0},
			{0, 1, 0, 1},
			{1, 1, 1, 1},
			{0, 0, 1, 0},
			{0, 0, 1, 0},
			{0, 0, 1, 1},
			{0, 0, 1, 0},
			{0, 0, 1, 0},
			{0, 0, 1, 1},
			{1, 1, 1, 1},
			{2, 1, 1, 1},
			{1, 1, 1, 2},
			{1, 2, 1, 3},
			{1, 1, 1, 4},
			{1, 1, 2, 5},
			{1, 1, 1, 6},
			{3, 1, 1, 7},
	};// 特殊水果数表
	/**
	 * Three pools that addEnemy picks from by a random st against beachST, iceST and sanST. Within
	 * each pool indices 0 to 2 are the common picks, index 3 a less frequent one and indices 4 and
	 * 5 the least frequent.
	 */
	private int[] beachType = new int[]{21, 1, 7, 20, 16, 8};
	private int[] iceType = new int[]{14, 11, 12, 19, 6, 10};
	private int[] sanType = new int[]{3, 0, 2, 15, 17, 13};
	private int[] specialType = new int[]{4, 9, 5};

	// 通关页按钮的x坐标数组
	// 通关页按钮的y坐标数组
	//summary
	private float[] sumBtnXs, sumBtnYs;
	/**
	 * Size of sumButtonImg, shared by the pause and summary buttons. It is set in loadUIRes, so
	 * loadUIRes must run before loadSumRes and loadCOverRes lay out their buttons.
	 */
	private float sumBtnWidth, sumBtnHeight;
	/**
	 * Fade of the result buttons; touches on them are ignored until it is exactly 1.
	 */
	private float sumBtnAlpha;
    /**
     * Gap from screen centre to each result button.
     */
    private static int sumBtnDx=40;
	private Bitmap sumButtonImg;
	private float[] sumTaskX;
	private float[] sumTaskY;
	/**
	 * Gap of the side stars from centre. Static, and loadSumRes lowers it to 32 on 320-high
	 * screens, which then stays for later games.
	 */
	private static int sumRStarDx=54;
	

	private float[] sumRStarX;// 通关页小星星x坐标
	private float[] sumRStarY;// 通关页小星星y坐标
	private Bitmap sumTargetImg;
	private float sumTargetWidth;
	private float sumTargetX;
	private float sumTargetY;
	private Bitmap sumRetryImg;
	private float sumRetryX;
	private float sumRetryY;

	/**
	 * Also set up front by gotoSum for a failure or bomb ending, which stops sumCount from
	 * advancing.
	 */
	private boolean sumResultShown;//是否显示结算结果
	private float sumResultAlpha;//透明度
	private float sumResultZoom;//缩放的比例

	/**背景图片*/
	Bitmap mapImg;
	//地图绘制的位置
	float mapPosX, mapPosY;
	//游戏视图的偏移量
	// 视图偏移
	//view offset for drawing
	float viewOffX, viewOffY;
	/**
	 * Upper bounds for the random st in addEnemy, one per pool, set by setFruitType from the stage
	 * range; sanST is 11 at every stage.
	 */
	private int beachST;
	private int sanST;
	private int iceST;
	private Bitmap uiSpeBtnImgs[];
	private Bitmap swordImg;
	private Bitmap[] swordImgs;
	/**
	 * Copied from FruitData.swordID in loadLevel; it selects the blade images and which flag of
	 * bSword is set.
	 */
	private int swordID;//刀的ID号

	/**
	 * Index 0 is the small frost icon drawn by drawGameUI, index 1 the edge frost that draw paints
	 * four times with mirroring and rotation.
	 */
	private Bitmap uiFreezeImgs[] = new Bitmap[2];
	private Bitmap[] sumRStarImgs = new Bitmap[2];
	/**
	 * Gap between the goal digits and the score label on the second start row.
	 */
	private static final float STARTTSDX = 10;
	private Bitmap startTSNumImg;
	private float startTSNumX, startTSNumY;
	/**
	 * Width of the second start row: gap, goal digits and label, used to centre them together. It
	 * stays 0 in classic mode.
	 */
	private float startTSWidth;

	// ---------------------------------------
	private float uiDoubleX, uiDoubleY;
	/**
	 * Centre of the doubled-score number inside the banner, 20 or 30 below the banner top
	 * depending on screen height.
	 */
	private float uiDoubleNumX, uiDoubleNumY;
	/**
	 * Current banner offset; cycleSPTime moves it one fifth of the way toward uiDoubleTarX and
	 * uiDoubleTarY every cycle.
	 */
	private float uiDoubleTransX, uiDoubleTransY;
	/**
	 * Banner target: above the screen when idle, at 0 while doubling, at the score image height
	 * when doubling ends, and off the left edge just before it is reset.
	 */
	private float uiDoubleTarX, uiDoubleTarY;
	private float uiHSNumX, uiHSNumY;
	private float uiHSX, uiHSY;
	private Bitmap uiHighScoreImg;
	/**
	 * Glow over the hinted item button: the first button in stage mode and the second in classic
	 * mode.
	 */
	private float uiBtnShineX, uiBtnShineY;
	/**
	 * Pulses between 0 and 1 in steps of 0.1; bUiBtnShine holds the direction.
	 */
	private float uiBtnShineAlpha;
	private Bitmap uiBtnShineImg;
	private float uiDoubleNumZoom;//翻倍数字的缩放
	private float uiDoubleWidth, uiDoubleHeight;
	private Bitmap uiDoubleImg;
	private Bitmap[] uiNumImgs;
	private Bitmap[] uiXImgs;
	private Bitmap uiColonImg;
	private Bitmap uiScoreImg;
	/**
	 * Fade of the pause and item buttons: it rises by 0.2 a cycle in STATE_GAME and falls by 0.2
	 * in every other state.
	 */
	private float uiAlpha;
	private Bitmap uiPauseImg;

	private float scoreX, scoreY;

	/**
	 * The hint arrow sits left of the glowing button, and uiTouchMeDx swings it out to -16 and
	 * back to 0.
	 */
	private float uiTouchMeX, uiTouchMeY;
	private float uiTouchMeDx;
	private Bitmap uiTouchMeImg;
	/**
	 * Cycles spent at full zoom after doubling ends, measured against UIDOUBLESTAYTIME.
	 */
	private int uiDoubleCount;

	// 欢迎信息
	byte welState;

	/**
	 * Scale of the welcome popup, moved in steps of 0.2; it starts at the field default of 0.
	 */
	private float welZoom;

	// 时间按钮
	private boolean bTimeBtn;

	/**
	 * Set when leaveSMS receives code 0; read when the message box closes, to apply what the
	 * purchase was for.
	 */
	private boolean bSuc;

	private float sumSucY;

	private float sumSucX;

	/**
	 * Angles of the spinning halos behind litchi, kiwi and black hole fruit, each raised by 4 on
	 * every STATE_GAME cycle.
	 */
	private int litchiBackRotation;
	private int kiwiBackRotation;
	/**
	 * Opacity of a full-screen flash over the game; effects set it to 0.4 or 0.8 and cycle fades
	 * it back, except in STATE_BLAST, where it climbs to 1.
	 */
	private float bgAlpha;// 背景透明度
	// 背景旋转
	private int bHoleBackRotation;

	/**
	 * Each special fruit has a schedule made of a count, slot times and fired flags. hm belongs to
	 * ENEMY_HOTMANGO, iw to ENEMY_ICEWATERMELON, db to ENEMY_DOUBLEBANANA and bh to
	 * ENEMY_BLACKHOLE, as addSpeEnemy pairs them.
	 */
	private boolean bHm[];
	private int hmNum;
	private int[] hmTime;
	private boolean bDb[];
	private int dbNum;
	private int[] dbTime;
	private Bitmap[] spImgs;
	/**
	 * Five slots for up to three icons, all at y 0: slot 1 alone, slots 3 and 4 for a pair, slots
	 * 0, 1 and 2 for three.
	 */
	private float[] spXs = new float[5];
	private float[] spYs = new float[5];
	/**
	 * Cycles of the current fever. hot, freeze and doubleScore each reset hotCount, freezeCount
	 * and doubleCount together, so starting any one effect restarts the others' durations.
	 */
	private int hotCount;
	private boolean bHot;
	/**
	 * Set when a bomb explodes and read when the white-out ends: BOMB_DEAD leads to the revive
	 * box.
	 */
	private int bombType;//0：18号炸弹；1：22号炸弹；2：24号炸弹
	//set
	private boolean bSet;
	/**
	 * Set in loadLevel when stageID is 99. Classic mode has no clock or goal, loses a life for
	 * each enemy other than ENEMY_BOMB0 that leaves the screen, and skips the stage tables.
	 */
	private boolean bClassic;
	/**
	 * Set by initEnemyTruck for the stages whose fruit come from above; it changes the fever track
	 * and the special fruit starts.
	 */
	private boolean bUnparabola;
	private float litchiBackWidth;
	private float litchiBackHeight;
	private Bitmap litchiBackImg;
	private float kiwiBackWidth;
	private float kiwiBackHeight;
	private Bitmap kiwiBackImg;
	/**
	 * Black hole active: it swallows fruit, halves and particles, forces the WEIGHTLESS track and
	 * lasts BLACKTIME.
	 */
	private boolean bBlack;
	/**
	 * Created once in loadUIRes; whenever bBlack is off, cycleSPTime lowers its alpha by 0.2 a
	 * cycle.
	 */
	private BlackHole blackHole;
	/**
	 * Lets a fast group play its spawn sound only once; cleared when cycleEnemyCreate starts a new
	 * group type.
	 */
	private boolean bEnemyCreateSp;
	private float bHoleBackWidth;
	private float bHoleBackHeight;
	private Bitmap bHoleBackImg;
	/**
	 * Per-type count of enemies that left the screen, sized ENEMYNUM in loadLevel.
	 */
	private int enemyDropNum[];
	// 各类水果被切数量
	//achievement tool
	private int enemyDieNum[];
	/**
	 * Combo window: 0 means idle, the first cut sets it to 1, and once cbTime has passed the
	 * STATE_GAME branch calls addCombo and sets it back to 0.
	 */
	private int cbCount;
	private Bitmap litchiBombImg;//召唤出杏炸弹效果图
	//special fruits
	private boolean bSpeOver;
	/**
	 * Cycles since a bomb was knocked away, timing the flash and jitter.
	 */
	private int swordBombCount;
	//sword bomb
	private int swordBombNum;
	private int doubleCount;
	private boolean bLitchiBomb;//召唤出杏炸弹状态切换
	/**
	 * While set, fruit and combo points collect in scoreDouble instead of score and are doubled
	 * into score when the period ends.
	 */
	private boolean bDouble;//双倍数
	// 全屏刀光
	private boolean bSwordBomb;
	// 荔枝炸弹
	private int litchiBombCount;
	private Bitmap[] litchiBombBallImgs;

	/**
	 * Position of the last fruit killed, where the next Combo label appears.
	 */
	private float comboX, comboY;
	/**
	 * Counts successive combos of three or more; every third one pays a bonus, and it drops to 0
	 * when the decaying window runs out or a bomb explodes.
	 */
	private int comboLevel;

	/** 在游戏中会出现的炸弹 */
	private int sBombNum;
	/**
	 * Counts of scheduled bombs: s for ENEMY_BOMB1, t for ENEMY_BOMB2 and d for ENEMY_BOMB0,
	 * filled from bombNums columns 0, 1 and 2.
	 */
	private int tBombNum;
	/**
	 * Slot times in units of the countdown; a bomb comes due once time has fallen to its slot or
	 * below.
	 */
	private int[] tBombTime;
	private int[] sBombTime;
	/**
	 * Set by initEnemyTruck for zero-gravity stages; it changes the fever track and the special
	 * fruit starts.
	 */
	private boolean bWeightless;
	/**
	 * Asks for the purchase prompt after a blast; cycle opens it once the flash has faded, if time
	 * is left.
	 */
	private boolean bShowEnd;
	/**
	 * Shows the classic result panel in draw and stops new spawns in cycleEnemyCreate.
	 */
	private boolean cOverNow;
	//black
	private int blackCount;
	/**
	 * Created with five flags, so valid indices are 0 to 4.
	 */
	//各种剑气状态，0：通常，2：三级剑气
	//所选的刀
	private boolean bSword[] = new boolean[5];
   
	/**
	 * Hint shown when, with 6 left on the clock of a non-scripted stage, the score is still below
	 * goal[1]; pressing the first item button clears it.
	 */
	private boolean bTouchMe;
	private int iwNum;
	private boolean bIw[];
	private int[] iwTime;
	/**
	 * Fired flags, one per bomb slot, so each slot spawns at most once per schedule.
	 */
	private boolean bTBomb[];
	private boolean bSBomb[];
	private boolean bDBomb[];

	private float colonX, colonY;
	/**
	 * Launch heights above the bottom for the DIAGONAL track, left and right, used on 320-high
	 * screens; other screens use fixed numbers in addEnemy(int).
	 */
	private float diaDy0;
	private float diaDy1;
	/** 计数时间 */
	private int ecCount;
	/** 临界计数时间 */
	private int ecMax;
	/**
	 * Cycle counter. The clock drops by 1 whenever it is a multiple of 33, and its value modulo 4
	 * drives every screen jitter.
	 */
	int countTime;
	/**
	 * Make each tick and tock sound play once per countdown unit; all are cleared when timeCount
	 * wraps.
	 */
	private boolean bTimeTick0;
	private boolean bTimeTick1;
	private boolean bTimeTock0;
	private boolean bTimeTock1;
	/**
	 * A freeze stops the countdown and lets spawning continue after time reaches 0.
	 */
	private boolean bFreezed;
	private int freezeCount;
	/**
	 * Fade of the frost overlays, moving 0.1 per cycle toward 1 while frozen and toward 0
	 * otherwise.
	 */
	private float freezeAlpha;
	/**
	 * Both addEnemy forms and addSpeEnemy append to this list. Nothing in these methods removes from
	 * it.
	 */
	// 游戏水果列表和切片列表
	Vector<EnemyFruit> enemySet = new Vector<EnemyFruit>();
	/**
	 * addJuice(Juice) caps it at five splashes.
	 */
	Vector<Juice> juiceSet = new Vector<Juice>();
	Vector<JuiceBall> juiceBallSet = new Vector<JuiceBall>();
	Vector<EnemyCutFruit> cutFruitSet = new Vector<EnemyCutFruit>();
	Vector<Stakes> stakesSet = new Vector<Stakes>();
	Vector<SPShow> spShowSet = new Vector<SPShow>();
	Vector<OneStarEffect> oneStarEffectSet = new Vector<OneStarEffect>();
	Vector<XEffect> xEffectSet = new Vector<XEffect>();
	Vector<LitchiBomb> litchiBombSet = new Vector<LitchiBomb>();
	Vector<Combo> comboSet = new Vector<Combo>();
	Vector<ComboLevel> comboLevelSet = new Vector<ComboLevel>();
	/**
	 * Length of the combo window after the first cut; cuts inside it add up in combo.
	 */
	private int cbTime = 200;
	/**
	 * Lives in classic mode: starts at 3, drops for every enemy other than ENEMY_BOMB0 that leaves
	 * the screen, and addHp caps it at 3.
	 */
	private int hp;
	/**
	 * Makes the time-up sound play only once.
	 */
	private boolean bTimeUp;
	private Bitmap[] stakeImgs;

	private int dBombNum;
	private int[] dBombTime;

	/**
	 * One-shot guards for the summary slide sound and the result stamp sound; gotoSum presets
	 * bSumSp0 for failure and bomb endings, so no slide sound plays then.
	 */
	private boolean bSumSp0;
	private boolean bSumSp1;

	// ==========时间按钮===========
	private Bitmap[] timeBtnImgs;
	private Bitmap timeWordImg;
	private Bitmap timeBgImg;

	/**
	 * Revives used in this level; two or more grant achievement 25.
	 */
	private int timeBtnCount;
	private float timeBgX, timeBgY;
	private float timeWordX, timeWordY;
	private float timeSecX, timeSecY;
	private float timeMinX, timeMinY;
	private float timeXX, timeXY;
	private float timeXWidth, timeXHeight;
	/**
	 * Cycles within the current countdown unit, scaled by FruitData.INTERVAL_UPDATE to place ticks
	 * and tocks.
	 */
	private int timeCount;
	/** 游戏运行的时间 */
	/**
	 * The timed schedules compare this value against their slot times using "at or below".
	 */
	// 游戏时间
	//time
	public int time;

	//sms
	private float smsXX, smsXY;
	/**
	 * Close box of the purchase dialog; gotoSMS sets its size for every dialog type but its
	 * position only for types other than 0.
	 */
	private float smsXWidth, smsXHeight;

	private Bitmap guideImg;
	/*guide*/
	private float guideX, guideY;

	//cg
	private float cgSkipX, cgSkipY;
	private float cgSkipWidth, cgSkipHeight;
	private Bitmap cgSkipImg;

	/**
	 * Exit button at the bottom-right corner of the pause screen; pauseTrans[3] pushes it down by
	 * its own height while it slides.
	 */
	private float exitX, exitY;
	private float exitWidth, exitHeight;

	/**
	 * S_NORAML or S_PRESSED for the revive button; a touch off the button resets it to S_NORAML.
	 */
	private byte btnStatus;

	/**
	 * setting for enemy
	 */
	private static final int enemyTypeNum = 8;// number of enemy types

	/**
	 * Cycles since the last change of create type, or since the last scripted row; new spawns wait
	 * until it passes the cooling time.
	 */
	private int enemyCreateCoolingCount;
	/**
	 * Cycles since the last spawn in the current group.
	 */
	private int enemyCreateCount;
	/**
	 * Spawns in the current group; when enemyCreateRow reaches it the type changes.
	 */
	private int enemyCreateMax;
	/**
	 * Spawns so far in the group, bombs included, since both go through addEnemy(int). On 320-high
	 * screens its parity also picks the fever launch side.
	 */
	private int enemyCreateRow;
	//enemy create
	private int setEnemyCreateRow;
	/**
	 * Base gap between spawns in a group; each gap is drawn between 0.8 and 1.2 times it. At 100
	 * or less only the first fruit of the group plays the spawn sound.
	 */
	private int enemyCreateTime;
	/** 游戏水果的创建参数 */
	// 创建 type
	private int enemyCreateType;
	/**
	 * Scripted spawn table for bSet stages: a list of rows whose first entry's [0] is the row's
	 * delay, and each entry holds x, y, speedX, speedY and type at indices 1 to 5, in 800x480
	 * units.
	 */
	private float[][][] enemyGroup;
	/** 水果运动的形态 */
	private int enemyTruck;

	//player
	private Player player;
	private int score;//最终的分数

	/**
	 * Values for gotoWhere, read by STATE_GAMEOUT: RESTART builds a fresh GS_Game, GSSTAGE and
	 * GSMAIN open those screens and clean ResManager. Some code assigns the bare number 1.
	 */
	public static final int GSSTAGE = 1;

	public static final int GSMAIN = 2;


	/**
	 * Values for bombType: ENEMY_BOMB0 gives BOMB_DEAD, ENEMY_BOMB1 gives BOMB_DESCORE and
	 * ENEMY_BOMB2 gives BOMB_DETIME.
	 */
	public static final int BOMB_DEAD = 0;

	public static final int BOMB_DESCORE = 1;// descore

	public static final int BOMB_DETIME = 2;

	/**
	 * Score as displayed, climbing toward score by score % 10 per cycle with a minimum of 1; if
	 * score falls, the next step snaps it down.
	 */
	private int scoreTemp;
	/**
	 * Raised only by the first blade's knock-aways; ten grant achievement 22.
	 */
	private int cutBombNum;//得到连续爆炸个数
	public static final int RESTART = 0;

	// ===================================================raw pic images=========
	public Bitmap[] endImages;
	// animation for success in game
	public AnimationFile sumSucAnimationFile;
	public Bitmap[] sumSucImages;

	/**
	 * Loaded from the same file as sumEStarImg; used for the fever sparkles.
	 */
	private Bitmap StarEffectImg;
	Bitmap exitImg;
	/**
	 * Four flags, so valid indices are 0 to 3.
	 */
	// 通关页辅助参数
	private boolean starEffectShown[] = new boolean[4];// 通关页小星星是否显示
	/**
	 * Summary sparkles; drawn inside drawSum, so they move with the sliding panel.
	 */
	Vector<StarEffect> starEffectSet = new Vector<StarEffect>();
	/**
	 * Counted-up score on the result panels, reset to 0 in loadSumRes.
	 */
	private int scoreSum;//分数的和
	
	/**
	 * Armed by a press on the pause button, so only a release that follows it opens the pause
	 * screen.
	 */
	private boolean bPause;
	private float cgNextHeight;
	private float cgNextWidth;
	private Bitmap cgNextImg;
	private float cgNextX;
	private float cgNextY;

	// combo
	private int combo;
	/**
	 * Cycles since the last combo, timing the reset of comboLevel.
	 */
	private int comboCount;

	// ============================end======================
	private float[] startFontX, startFontY;
	/**
	 * Row 0 slides down from -viewHeight and row 1 up from viewHeight.
	 */
	private float[] startTransY = new float[2];// 背景移动
	// 开始动画
	private int startCount;
	private int sumCount;//结算计数器
	private int startState;
	private Bitmap[] startFontImgs;
	/**
	 * One-shot guards for the sound as each start row lands.
	 */
	private boolean bStartSP[] = new boolean[2];
	/**
	 * Canvas scale about the screen centre for the whole start animation.
	 */
	private float startZoom;
	/**
	 * Floating score labels for fruit worth 3, 5 and 10, chosen in diffEnemyDie.
	 */
	private Bitmap[] bonusImgs0;
	/**
	 * Fixed at two images each, while bonusImgs0 has no length set in its declaration.
	 */
	// 数字动画
	private Bitmap[] bonusImgs1 = new Bitmap[2];
	/**
	 * Penalty labels: deBonusImgs0 for the score bomb, deBonusImgs1 for the time bomb.
	 */
	private Bitmap[] deBonusImgs0 = new Bitmap[2];
	private Bitmap[] deBonusImgs1 = new Bitmap[2];
	private int scoreHun;
	/**
	 * Points collected while doubling; paid twice into score when the period ends, or dropped
	 * without payout if a bomb explodes first.
	 */
	private int scoreDouble;
	//关卡号
	private int stageID;// 关卡id

	// ========add========
	Vector<NumEffect0> numEffect0Set = new Vector<NumEffect0>();
	Vector<NumEffect1> numEffect1Set = new Vector<NumEffect1>();
	Vector<BombLeft> bombLeftSet = new Vector<BombLeft>();
	Vector<BlackParticle> bParticleSet = new Vector<BlackParticle>();
	private Bitmap blackParticleImg;
	/** 追加水果生成的时间 */
	private int addFruitTime[];
	/**
	 * Black hole fruit schedule, run like the other special fruit schedules.
	 */
	private boolean bBh[];
	private int bhNum;
	private int bhTime[];
	/** 在游戏中当前该水果已生成 */
	private boolean bAddFruit[];
	/** 在游戏中追加的水果数量 */
	private int addFruitNum;
	/** 在游戏中追加出现的水果类型 */
	private int addFruitType;
	/**
	 * Set only in classic mode; drawStart shows the second classic start line only when it is set.
	 */
	private boolean bDontBomb;
	/**
	 * Marks an item button whose use waits on a purchase: the message branch of cycle applies it
	 * on success, and leaveSMS clears both flags on any other code.
	 */
	private boolean bSpeBtns[] = new boolean[UISPEBTNNUM];
	//special buttons
	private boolean bUiSpeBtns[];
	/**
	 * Direction of the glow pulse: true while fading out.
	 */
	private boolean bUiBtnShine;
	/** 游戏最终参数使用 */
	int goal[];
	/**
	 * Direction of the hint arrow: true while it swings back toward 0.
	 */
	private boolean bUiTouchMe;
	// 大招cd
	private boolean bUiSpeCooling[];
	private int uiSpeCoolingCount[];
	// 屏幕抖动
	private boolean bShake;
	// 闪屏
	private boolean bWhiteScreen;
	// 实现游戏跳转
	volatile int gotoWhere;
	/**
	 * Lets the knock-away flash set bgAlpha only once per knock-away.
	 */
	private boolean bSwordBombWhite;
	
	public AnimationFile endAnimationFile;
	private float endAnimationX;
	private float endAnimationY;
	/**
	 * Frame counter for the pause ad animation, advanced only while paused.
	 */
	private int endActionCount;
	public String[] endImageNames;
	public String endAnimationName;

	// 短信
	// sms界面
	GS_Sms gs_sms;
	// 道具说明
	GS_Message gs_message;
	// CG
	GS_CG gs_cg;

	/**
	 * States saved when the welcome popup, message box and purchase dialog open, and restored when
	 * each closes.
	 */
	int preWelState;
	int preMesState;
	int preSmsState;

	public GS_Game() {
	}

	/**
	 * Only sets S_INIT; cycle then builds the level one loadLevel step at a time.
	 */
	public void init() {
		state = S_INIT;
	}

	/***************************************************************************
	 * <p>
	 * 根据关卡设置数据【必要】 </p>
	 **************************************************************************/
	private void initSetStage() {

		// Only the scripted stages, the same ones initEnemyTruck marks with bSet, get a table;
		// other stages leave enemyGroup unset, and only the bSet branch of cycleEnemyCreate reads
		// it.
		switch (stageID) {
			case 1:
				enemyGroup = FruitStageData.enemyGroup2;
				break;

			case 6:
				enemyGroup = FruitStageData.enemyGroup7;
				break;

			case 9:
				enemyGroup = FruitStageData.enemyGroup10;
				break;

			case 13:
				enemyGroup = FruitStageData.enemyGroup14;
				break;

			case 16:
				enemyGroup = FruitStageData.enemyGroup17;
				break;

			case 20:
				enemyGroup = FruitStageData.enemyGroup21;
				break;

			case 27:
				enemyGroup = FruitStageData.enemyGroup28;
				break;
		}
	}

	/***************************************************************************
	 * <p>
	 * 根据关卡设置数据【必要】 </p>
	 **************************************************************************/
	private void initEnemyCreateType() {

		// Stage 0 and classic start on the scripted type 13 with ecMax 6. Other stages start from
		// a random entry of ClassicEnemyType without calling changeCreateType, so enemyCreateMax
		// and enemyCreateTime keep their defaults until the first group ends.
		if (stageID == 0 || stageID == 99) {
			ecMax = 6;
			ecCount = 0;
			enemyCreateType = changeCreateType(13);
		} else {
			ecCount = 0;
			ecMax = XTool.getNextRnd(2, 5);
			int cet = XTool.getNextRnd(0, ClassicEnemyType.length - 1);
			enemyCreateType = ClassicEnemyType[cet];
		}
	}

	/***************************************************************************
	 * <p>
	 * 根据关卡设置数据【必要】 </p>
	 **************************************************************************/
	private void initAddFruit() {

		// Classic mode skips the table and keeps the current count and type.
		if (!bClassic) {
			addFruitNum = addFruitNums[stageID];
			addFruitType = addFruitTypes[stageID];
		}
		// Slot times are drawn against the current time, so initTime must run first. A slot fires
		// in addEnemy once the clock has fallen to it: a slot of 12 fires at the first regular
		// spawn after time reaches 12.
		addFruitTime = new int[addFruitNum];
		bAddFruit = new boolean[addFruitNum];
		for (int i = 0; i < addFruitNum; i++) {
			addFruitTime[i] = XTool.getNextRnd(0, time - 1);
			bAddFruit[i] = false;
		}
	}

	/***************************************************************************
	 * <p>
	 * 根据关卡设置数据【必要】 </p>
	 **************************************************************************/
	private void initCondition() {

		// Classic mode never sets goal, so every read of goal sits on a stage-only path.
		if (bClassic) {
			bDontBomb = true;
		} else {
			goal = FruitData.goal[stageID];
			bDontBomb = false;
		}
	}

	/***************************************************************************
	 * <p>
	 * 根据关卡设置数据【必要】 </p>
	 **************************************************************************/
	private void initGravity() {

		// The gravity fields are static on EnemyFruit and EnemyCutFruit, so every level must set
		// them; 320-high screens use smaller values. The negative cases are the UNPARABOLA stages
		// and the zero cases the WEIGHTLESS stages of initEnemyTruck.
		if (Common.viewHeight == 320) {

			switch (stageID) {
				// 水果上浮
				case 5:
				case 12:
				case 19:
				case 22:
				case 24:
				case 26:
					EnemyFruit.gravity = -.5f;
					EnemyCutFruit.gravity = -1.3f;
					break;

				// 无重力
				case 21:
				case 23:
				case 25:
				case 27:
					EnemyFruit.gravity = 0f;
					EnemyCutFruit.gravity = 0f;
					break;

				// 水果下落
				default:
					EnemyFruit.gravity = .5f;
					EnemyCutFruit.gravity = 1.3f;
					break;
			}
		} else {

			switch (stageID) {
				// 水果上浮
				case 5:
				case 12:
				case 19:
				case 22:
				case 24:
				case 26:
					EnemyFruit.gravity = -.8f;
					EnemyCutFruit.gravity = -2.0f;
					break;

				// 无重力
				case 21:
				case 23:
				case 25:
				case 27:
					EnemyFruit.gravity = 0f;
					EnemyCutFruit.gravity = 0f;
					break;

				// 水果下落
				default:
					EnemyFruit.gravity = .8f;
					EnemyCutFruit.gravity = 2.0f;
					break;
			}
		}
	}

	/***************************************************************************
	 * <p>
	 * 根据关卡设置数据【必要】 </p>
	 **************************************************************************/
	private void initEnemyTruck() {

		// Also rerun when fever or the black hole ends, because addEnemy(int) overwrites
		// enemyTruck with HOT or WEIGHTLESS while those last. The flags it sets are never cleared,
		// so rerunning it for the same stage gives the same result.
		switch (stageID) {

			//正常轨迹
			case 1:
				bSet = true;
				enemyTruck = PARABOLA;
				break;
			case 8:
			case 11:
				enemyTruck = DIAGONAL;

				// DIAGONAL launch heights are chosen by screen height.
				if (Common.viewHeight == 320) {
					diaDy0 = 130;
					diaDy1 = 248;
				} else {
					diaDy0 = 194;
					diaDy1 = 357;
				}
				break;

			case 2:
			case 4:
			case 15:
			case 18:
				enemyTruck = FREEFALL;
				break;
			//正常轨迹
			case 6:
			case 9:
			case 13:
			case 16:
			case 20:
				bSet = true;
				enemyTruck = PARABOLA;
				break;
			//失重轨迹
			case 21:
			case 23:
			case 25:
				bWeightless = true;
				enemyTruck = WEIGHTLESS;
				break;

			case 27:
				bSet = true;
				bWeightless = true;
				enemyTruck = WEIGHTLESS;
				break;
			//非抛物线轨迹
			case 5:
			case 12:
			case 19:
			case 22:
			case 24:
			case 26:
				bUnparabola = true;
				enemyTruck = UNPARABOLA;
				break;
			//正常轨迹
			default:
				enemyTruck = PARABOLA;
				break;
		}
	}

	/***************************************************************************
	 * <p>
	 * 根据关卡设置数据【必要】 </p>
	 **************************************************************************/
	private void initBomb() {

		// Classic mode keeps its counts. Each schedule gets slot times drawn in the current time
		// range, so initTime must come first; addBomb then checks the three schedules in order.
		if (!bClassic) {
			sBombNum = bombNums[stageID][0];
			tBombNum = bombNums[stageID][1];
			dBombNum = bombNums[stageID][2];
		}
		// The arrays are rebuilt at their new sizes on every call, which lets reborn reschedule
		// all bombs.
		sBombTime = new int[sBombNum];
		bSBomb = new boolean[sBombNum];
		for (int i = 0; i < sBombNum; i++) {
			sBombTime[i] = XTool.getNextRnd(0, time - 1);
			bSBomb[i] = false;
		}
		tBombTime = new int[tBombNum];
		bTBomb = new boolean[tBombNum];
		for (int i = 0; i < tBombNum; i++) {
			tBombTime[i] = XTool.getNextRnd(0, time - 1);
			bTBomb[i] = false;
		}
		dBombTime = new int[dBombNum];
		bDBomb = new boolean[dBombNum];
		for (int i = 0; i < dBombNum; i++) {
			dBombTime[i] = XTool.getNextRnd(0, time - 1);
			bDBomb[i] = false;
		}
	}

	/***************************************************************************
	 * <p>
	 * 根据关卡设置数据【必要】 </p>
	 **************************************************************************/
	private void initEnemyCreateCoolingTime() {

		// Classic waits 2000 after each type change; stages range from 1000 down to 500.
		if (bClassic) {
			enemyCreateCoolingTime = 2000;
		} else {
			switch (stageID) {
				case 7:
				case 9:
				case 10:
				case 12:
				case 13:
					enemyCreateCoolingTime = 900;
					break;

				case 8:
				case 11:
					enemyCreateCoolingTime = 600;
					break;

				case 14:
				case 16:
				case 17:
				case 19:
				case 20:
					enemyCreateCoolingTime = 800;
					break;

				case 15:
				case 18:
					enemyCreateCoolingTime = 500;
					break;

				case 21:
				case 22:
				case 23:
				case 24:
				case 25:
				case 26:
				case 27:
					enemyCreateCoolingTime = 700;
					break;

				default:
					enemyCreateCoolingTime = 1000;
					break;
			}
		}
	}

	/***************************************************************************
	 * <p>
	 * 根据关卡设置数据【必要】 </p>
	 **************************************************************************/
	private void initTime() {
		// Every level and every revive starts at 30; addTime caps bonuses at 60.
		time = 30;
	}

	/***************************************************************************
	 * <p>
	 * 根据关卡设置数据【必要】 </p>
	 **************************************************************************/
	private void initSpeFruit() {

		// Stage 0 places its fever mangoes between 7 and 10. Other slots are drawn from 7, or from
		// 1 for ice, up to time - 1, so those fruit come due with at least that much time left.
		if (!bClassic) {
			hmNum = speFruitNum[stageID][0];
			iwNum = speFruitNum[stageID][1];
			dbNum = speFruitNum[stageID][2];
			bhNum = speFruitNum[stageID][3];
		}
		hmTime = new int[hmNum];
		bHm = new boolean[hmNum];
		for (int i = 0; i < hmNum; i++) {
			if (stageID == 0) {
				hmTime[i] = XTool.getNextRnd(7, 10);
			} else {
				hmTime[i] = XTool.getNextRnd(7, time - 1);
			}

			bHm[i] = false;
		}
		iwTime = new int[iwNum];
		bIw = new boolean[iwNum];
		for (int i = 0; i < iwNum; i++) {
			iwTime[i] = XTool.getNextRnd(1, time - 1);
			bIw[i] = false;
		}
		dbTime = new int[dbNum];
		bDb = new boolean[dbNum];
		for (int i = 0; i < dbNum; i++) {
			dbTime[i] = XTool.getNextRnd(7, time - 1);
			bDb[i] = false;
		}
		bhTime = new int[bhNum];
		bBh = new boolean[bhNum];
		for (int i = 0; i < bhNum; i++) {
			bhTime[i] = XTool.getNextRnd(7, time - 1);
			bBh[i] = false;
		}
	}

	/***************************************************************************
	 * <p>
	 * 根据关卡设置数据【必要】 </p>
	 **************************************************************************/
	private void setFruitType() {

		// Thresholds for st in addEnemy: for stages up to 6, st up to 5 picks the beach pool, 6 to
		// 8 the ice pool and 9 to 11 the san pool; later stage ranges shift the split.
		if (stageID <= 6) {
			beachST = 5;
			iceST = 8;
			sanST = 11;
		} else if (stageID <= 13) {
			beachST = 2;
			iceST = 8;
			sanST = 11;
		} else if (stageID <= 20) {
			beachST = 2;
			iceST = 5;
			sanST = 11;
		} else {
			beachST = 3;
			iceST = 7;
			sanST = 11;
		}
	}

	/**
	 * Builds the stakes for the stages that have them, then loads and lays out every in-game UI
	 * image. Positions come from image sizes and Common.viewWidth and viewHeight, so this must run
	 * after the screen size is known and before anything reads these fields.
	 */
	private void loadUIRes(){		
	switch (stageID)
		{
		case 2:
		case 4:
			{
			// Stages 2 and 4 get one stake centred on the bottom edge.
			stakeImgs = new Bitmap[1];
			stakeImgs[0] = XTool.createImage("ui/stakes0.png");
			Stakes s0 = new Stakes(stakeImgs[0], 0,
					(Common.viewWidth - stakeImgs[0].getWidth()) / 2, Common.viewHeight - stakeImgs[0].getHeight());
			addStakes(s0);
			break;
			}
		case 8:
		case 11:
			{
			// Stages 8 and 11 stack two stakes at the bottom; s1 is added first, so s0 is drawn
			// over it.
			stakeImgs = new Bitmap[2];
			stakeImgs[0] = XTool.createImage("ui/stakes1.png");
			stakeImgs[1] = XTool.createImage("ui/stakes2.png");
			float s1dy = 0f;
			if (Common.viewHeight == 320)
				{
				s1dy = 9f;
				}
			Stakes s0 = new Stakes(stakeImgs[0], 1, 0f, Common.viewHeight
					- stakeImgs[0].getHeight());
			Stakes s1 = new Stakes(stakeImgs[1], 2, 0f, Common.viewHeight
					- stakeImgs[1].getHeight() - s1dy);
			addStakes(s1);
			addStakes(s0);
			break;
			}
		case 15:
		case 18:
			{
			stakeImgs = new Bitmap[1];
			stakeImgs[0] = XTool.createImage("ui/stakes3.png");
			if (Common.viewHeight == 320)
				{
				STAKESDX0 = 64;
				STAKESDX1 = 120;
				STAKESDY0 = 113;
				STAKESDY1 = 200;
				STAKESDY2 = 287;
				}
			// Eight stakes in a 3-2-3 grid: s5, s6 and s7 across the top row, s0 and s2 in the
			// middle, s1, s3 and s4 at the bottom.
			Stakes s5 = new Stakes(stakeImgs[0], 3, Common.viewWidth / 2
					- stakeImgs[0].getWidth() / 2, STAKESDY0);
			Stakes s6 = new Stakes(stakeImgs[0], 3, Common.viewWidth / 2
					- STAKESDX1 - stakeImgs[0].getWidth(), STAKESDY0);
			Stakes s7 = new Stakes(stakeImgs[0], 3, Common.viewWidth / 2
					+ STAKESDX1, STAKESDY0);// 上面
			Stakes s0 = new Stakes(stakeImgs[0], 3, Common.viewWidth / 2
					- STAKESDX0 - stakeImgs[0].getWidth(), STAKESDY1);
			Stakes s2 = new Stakes(stakeImgs[0], 3, Common.viewWidth / 2
					+ STAKESDX0, STAKESDY1);
			Stakes s1 = new Stakes(stakeImgs[0], 3, Common.viewWidth / 2
					- stakeImgs[0].getWidth() / 2, STAKESDY2);
			Stakes s3 = new Stakes(stakeImgs[0], 3, Common.viewWidth / 2
					- STAKESDX1 - stakeImgs[0].getWidth(), STAKESDY2);
			Stakes s4 = new Stakes(stakeImgs[0], 3, Common.viewWidth / 2
					+ STAKESDX1, STAKESDY2);
			addStakes(s0);
			addStakes(s1);
			addStakes(s2);
			addStakes(s3);
			addStakes(s4);
			addStakes(s5);
			addStakes(s6);
			addStakes(s7);
			break;
			}
		default:
			break;
		}

	blackParticleImg = XTool.createImage("ui/blackParticle.png");
	blackHole = new BlackHole();

	int i = 0;
	uiSpeBtnImgs = new Bitmap[UISPEBTNNUM];
	for (i = 0; i < UISPEBTNNUM; i++)
		{
		uiSpeBtnImgs[i] = XTool.createImage("ui/ingame-item0" + (i + 1) + ".png");
		}
	uiScoreImg = XTool.createImage("ui/uiScore.png");
	uiPauseImg = XTool.createImage("ui/uiPause.png");
	uiColonImg = XTool.createImage("ui/uiColon.png");
	uiNumImgs = new Bitmap[UINUM];
	uiNumImgs[0] = XTool.createImage("ui/uiNum0.png");
	uiNumImgs[1] = XTool.createImage("ui/best-score.png");
	uiHighScoreImg = XTool.createImage("ui/best.png");
	for (i = 0; i < 10; i++)
		{
		ResManager.sharedInstance().loadRes(1, "ui/incombo" + (i + 1) + ".png");
		}
	StarEffectImg = XTool.createImage("ui/sumEStar.png");
	uiDoubleImg = XTool.createImage("ui/uiDouble.png");
	uiBtnShineImg = XTool.createImage("ui/item-shine.png");
	uiTouchMeImg = XTool.createImage("ui/touch_me.png");

	uiDoubleWidth = uiDoubleImg.getWidth();
	uiDoubleHeight = uiDoubleImg.getHeight();
	uiDoubleX = 0;
	uiDoubleY = 0;
	uiDoubleNumX = uiDoubleX + uiDoubleWidth / 2;
	if (Common.viewHeight == 320)
		{
		uiDoubleNumY = uiDoubleY + 20;
		}
	else
		{
		uiDoubleNumY = uiDoubleY + 30;
		}
	// Parks the banner above the screen until doubling starts.
	initUIDoublePos();

	// 冰冻效果的状态
	uiFreezeImgs[0] = XTool.createImage("effect/freez.png");
	uiFreezeImgs[1] = XTool.createImage("effect/freeze.png");
	uifreezeXs = new float[UIFREEZENUM];
	uifreezeYs = new float[UIFREEZENUM];
	uifreezeXs[0] = Common.viewWidth	- 5 - uiFreezeImgs[0].getWidth();
	uifreezeYs[0] = 5;

	// 左侧中部
	uifreezeXs[1] = 0;
	uifreezeYs[1] = Common.viewHeight / 2 - uiFreezeImgs[1].getHeight();
	// 右侧中部
	uifreezeXs[2] = Common.viewWidth - uiFreezeImgs[1].getWidth();
	uifreezeYs[2] = Common.viewHeight / 2 - uiFreezeImgs[1].getHeight();
	// 左侧下部
	uifreezeXs[3] = 0;
	uifreezeYs[3] = Common.viewHeight / 2;
	// 右侧下部
	uifreezeXs[4] = Common.viewWidth - uiFreezeImgs[1].getWidth();
	uifreezeYs[4] = Common.viewHeight / 2;

	// 特殊状态图标
	spImgs = new Bitmap[SPNUM];
	spImgs[0] = XTool.createImage("ui/sp-double.png");
	spImgs[1] = XTool.createImage("ui/sp-fever.png");
	spImgs[2] = XTool.createImage("ui/sp-freez.png");
	spWidth = spImgs[0].getWidth();
	spHeight = spImgs[0].getHeight();
	// Slots 0, 1 and 2 sit side by side for three icons, slot 1 alone is centred, and slots 3 and
	// 4 centre a pair.
	spXs[0] = Common.viewWidth / 2 - spWidth * 3 / 2;
	spXs[1] = Common.viewWidth / 2 - spWidth / 2;
	spXs[2] = Common.viewWidth / 2 + spWidth / 2;
	spXs[3] = Common.viewWidth / 2 - spWidth;
	spXs[4] = Common.viewWidth / 2;
	spYs[0] = spYs[1] = spYs[2] = 0;

	// 加分减分的数字和文字效果
	bonusImgs0 = new Bitmap[BONUSNUM];
	for (i = 0; i < BONUSNUM; i++)
		{
		bonusImgs0[i] = XTool.createImage("ui/bonus" + i + ".png");
		}
	for (i = 0; i < bonusImgs1.length; i++)
		{
		bonusImgs1[i] = XTool.createImage("ui/bonus3_"+i+".png");
		}
	for (i = 0; i < deBonusImgs0.length; i++)
		{
		deBonusImgs0[i] = XTool.createImage("ui/deBonus0_" + i + ".png");
		}
	for (i = 0; i < deBonusImgs1.length; i++)
		{
		deBonusImgs1[i] = XTool.createImage("ui/deBonus1_" + i + ".png");
		}
	uiXImgs = new Bitmap[UIXNUM];
	for (i = 0; i < UIXNUM; i++)
		{
		uiXImgs[i] = XTool.createImage("ui/uiX" + i + ".png");
		}
	uiXWidth = uiXImgs[0].getWidth();
	// The three life icons end at the right edge.
	uiXX = Common.viewWidth - uiXWidth * 3;
	uiXY = 10;
	// Classic lives start full here and again in reborn.
	hp = 3;

	scoreX = 10;
	scoreY = 10;
	numX = scoreX + uiScoreImg.getWidth() + 10;
	numY = scoreY + uiScoreImg.getHeight() / 2 - uiNumImgs[0].getHeight() / 2;
	uiHSX = scoreX;
	uiHSY = scoreY + uiScoreImg.getHeight() + 10;
	uiHSNumX = uiHSX + uiHighScoreImg.getWidth() + 10;
	uiHSNumY = uiHSY + uiHighScoreImg.getHeight() / 2
			- uiNumImgs[1].getHeight() / 2;
	pauseWidth = uiPauseImg.getWidth();
	pauseHeight = uiPauseImg.getHeight();
	pauseX = 10;
	pauseY = Common.viewHeight - pauseHeight - 10;

	uiSpeBtnWidth = uiSpeBtnImgs[0].getWidth();
	uiSpeBtnHeight = uiSpeBtnImgs[0].getHeight();
	uiSpeBtnXs = new float[UISPEBTNNUM];
	uiSpeBtnYs = new float[UISPEBTNNUM];
	for (i = 0; i < UISPEBTNNUM; i++)
		{
		uiSpeBtnXs[i] = Common.viewWidth - uiSpeBtnWidth
				* (2 - i);
		uiSpeBtnYs[i] = Common.viewHeight - uiSpeBtnHeight;
		}
	// The glow marks the button the mode can use: the three-effect button in stage mode, the black
	// hole button in classic.
	if (!bClassic)
		{
		uiBtnShineX = uiSpeBtnXs[0];
		uiBtnShineY = uiSpeBtnYs[0];
		}
	else
		{
		uiBtnShineX = uiSpeBtnXs[1];
		uiBtnShineY = uiSpeBtnYs[1];
		}
	uiTouchMeX = uiBtnShineX - uiTouchMeImg.getWidth();
	uiTouchMeY = uiBtnShineY + uiBtnShineImg.getHeight() / 2 - uiTouchMeImg.getHeight() / 2;

	uiSpeNumXs = new float[UISPEBTNNUM];
	uiSpeNumYs = new float[UISPEBTNNUM];
	for (i = 0; i < UISPEBTNNUM; i++)
		{
		if (Common.viewHeight == 320)
			{
			uiSpeNumXs[i] = uiSpeBtnXs[i] + 48;
			uiSpeNumYs[i] = uiSpeBtnYs[i] + 42;
			}
		else
			{
			uiSpeNumXs[i] = uiSpeBtnXs[i] + 80;
			uiSpeNumYs[i] = uiSpeBtnYs[i] + 70;
			}

		}
	if (Common.viewHeight == 320)
		{
		uiSpeBtnPD = 50;
		}
	else
		{
		uiSpeBtnPD = 90;
		}
	uiSpeBtnPXs = new float[UISPEBTNNUM];
	uiSpeBtnPYs = new float[UISPEBTNNUM];
	for (i = 0; i < UISPEBTNNUM; i++)
		{
		uiSpeBtnPXs[i] = uiSpeBtnXs[i] + uiSpeBtnWidth / 2 - uiSpeBtnPD / 2;
		uiSpeBtnPYs[i] = uiSpeBtnYs[i] + uiSpeBtnHeight / 2 - uiSpeBtnPD / 2;
		}

	bUiSpeBtns = new boolean[UISPEBTNNUM];
	bUiSpeCooling = new boolean[UISPEBTNNUM];
	uiSpeCoolingCount = new int[UISPEBTNNUM];

	// The seconds sit at the right edge with room for two digits of the ten-digit strip, the colon
	// to their left and the minutes one digit further left.
	timeSecX = Common.viewWidth - 5 - uiNumImgs[0].getWidth() * 2 / 10;
	timeSecY = 5;
	colonX = timeSecX - uiColonImg.getWidth();
	colonY = timeSecY + uiScoreImg.getHeight() / 2 - uiColonImg.getHeight() / 2;
	timeMinX = colonX - uiNumImgs[0].getWidth() * 1 / 10;
	timeMinY = timeSecY;

	// advertise
	pauseAdvBgImg = XTool.createImage("ui/advBg.png");
	pauseAdvFontImg = new Bitmap[PAUSEADVFONTNUM];
	for (i = 0; i < PAUSEADVFONTNUM; i++)
		{
		pauseAdvFontImg[i] = XTool.createImage("ui/advWord" + i + ".png");
		}
	// 声音按钮
	pauseSoundImgs = new Bitmap[SOUNDNUM];
	pauseSoundImgs[SOUNDOFF] = XTool.createImage("ui/sound-off.png");
	pauseSoundImgs[SOUNDON] = XTool.createImage("ui/sound-on.png");
	exitImg = XTool.createImage("ui/exit.png");

	// result
	sumButtonImg = XTool.createImage("ui/sumButton.png");
	sumGoImg = XTool.createImage("ui/go.png");
	sumRetryImg = XTool.createImage("ui/retry.png");
	// 结束动画数据
	endAnimationName = "dao5.am";
	endAnimationFile = new AnimationFile();
	endAnimationFile.load("ui/" + endAnimationName);
	endImageNames = new String[2];
	endImages = new Bitmap[2];
	for (i = 0; i < endImages.length; i++)
		{
		endImageNames[i] = "dao5_" + i + ".png";
		endImages[i] = XTool.createImage("ui/" + endImageNames[i]);
		}
	// 弹出页的背景和文字
	pauseAdvWidth = pauseAdvBgImg.getWidth();
	pauseAdvHeight = pauseAdvBgImg.getHeight();
	pauseAdvBgX = Common.viewWidth / 2 - pauseAdvBgImg.getWidth() / 2;
	if (Common.viewHeight == 320)
		{
		pauseAdvBgY = 89;
		}
	else
		{
		pauseAdvBgY = 134;
		}
	pauseAdvFontX = new float[PAUSEADVFONTNUM];
	pauseAdvFontY = new float[PAUSEADVFONTNUM];

	pauseAdvFontX[0] = pauseAdvBgX + 10;
	pauseAdvFontY[0] = pauseAdvBgY + pauseAdvBgImg.getHeight() / 2
			- pauseAdvFontImg[0].getHeight() / 2;

	pauseAdvFontX[1] = pauseAdvFontX[0] + pauseAdvFontImg[0].getWidth();
	pauseAdvFontY[1] = pauseAdvBgY + pauseAdvHeight
			- pauseAdvFontImg[1].getHeight() * 4 / 3;

	if (Common.viewHeight == 320)
		{
		// On 320-high screens x is scaled from 258 on a 480 width; other screens use a fixed 430.
		endAnimationX = Common.viewWidth * 258 / 480.0F;
		}
	else
		{
		endAnimationX = 430;
		}
	endAnimationY = pauseAdvFontY[1];

	// 声音按钮
	pauseSoundWidth = pauseSoundImgs[0].getWidth();
	pauseSoundHeight = pauseSoundImgs[0].getHeight();
	pauseSoundX = Common.viewWidth / 2 - pauseSoundWidth / 2;
	// Without the ad panel, when bBuyEnd is set, the sound button sits further down.
	if (FruitData.bBuyEnd)
		{
		if (Common.viewHeight == 320)
			{
			pauseSoundY = 80;
			}
		else
			{
			pauseSoundY = 120;
			}
		}
	else
		{
		if (Common.viewHeight == 320)
			{
			pauseSoundY = 40;
			}
		else
			{
			pauseSoundY = 60;
			}
		}

	// 按钮的坐标和图片
	sumBtnWidth = sumButtonImg.getWidth();
	sumBtnHeight = sumButtonImg.getHeight();
	pauseBtnXs = new float[PAUSEBTNNUM];
	pauseBtnYs = new float[PAUSEBTNNUM];
	pauseBtnXs[0] = Common.viewWidth / 2 + PAUSEBTNDX;
	pauseBtnXs[1] = Common.viewWidth / 2 - PAUSEBTNDX - sumBtnWidth;
	if (Common.viewHeight == 320)
		{
		pauseBtnYs[0] = 163;
		pauseBtnYs[1] = 163;
		}
	else
		{
		pauseBtnYs[0] = 244;
		pauseBtnYs[1] = 244;
		}
	pauseGoX = pauseBtnXs[0] + sumBtnWidth / 2 - sumGoImg.getWidth() / 2;
	pauseGoY = pauseBtnYs[0] + sumBtnHeight / 2 - sumGoImg.getHeight() / 2;
	pauseRetryX = pauseBtnXs[1] + sumBtnWidth / 2 - sumRetryImg.getWidth() / 2;
	pauseRetryY = pauseBtnYs[1] + sumBtnHeight / 2 - sumRetryImg.getHeight()
									/ 2;
	exitWidth = exitImg.getWidth();
	exitHeight = exitImg.getHeight();
	exitX = Common.viewWidth - exitWidth;
	exitY = Common.viewHeight - exitHeight;


	}

	// 双倍提示条的目标位置在屏幕上方之外
	private void initUIDoublePos()
		{
		// Sets both the target and the current offset, so the banner jumps above the screen
		// instead of easing there.
		uiDoubleTarX = 0.0F;
		uiDoubleTarY = -uiDoubleHeight;
		uiDoubleTransX = uiDoubleTarX;
		uiDoubleTransY = uiDoubleTarY;
		}

	private void loadGameRes(){

		// Registers every enemy image, the bomb animation and both cut halves of each fruit with
		// ResManager. Bombs and the black hole are skipped for halves, since addCutFruit is never
		// reached for bombs and returns early for the black hole.
		for(int i = 0; i < ENEMYNUM; i++){
			ResManager.sharedInstance().loadRes(1, "enemy/enemy"+i+".png");
		}
		ResManager.sharedInstance().loadRes(2, "enemy/enemy18.am");
		for(int i = 0; i < ENEMYNUM; i++){
			if(i == EnemyFruit.ENEMY_BOMB0 || i == EnemyFruit.ENEMY_BOMB1 || i == EnemyFruit.ENEMY_BOMB2 || i == EnemyFruit.ENEMY_BLACKHOLE){
				continue;
			}
			ResManager.sharedInstance().loadRes(1, "cutFruit/cutFruit"+i+"_0.png");
			ResManager.sharedInstance().loadRes(1, "cutFruit/cutFruit"+i+"_1.png");
		}
		ResManager.sharedInstance().loadRes(1, "ui/bombLeft0.png");
		ResManager.sharedInstance().loadRes(1, "ui/bombLeft1.png");
		ResManager.sharedInstance().loadRes(1, "ui/bombLeftNone.png");
		ResManager.sharedInstance().loadRes(1, "ui/bombLeftNum.png");
		
		litchiBackImg = XTool.createImage("effect/sp-fruit0.png");
		litchiBackWidth = litchiBackImg.getWidth();
		litchiBackHeight = litchiBackImg.getHeight();
		litchiBombImg = XTool.createImage("effect/lich-bomb.png");
		litchiBombBallImgs = new Bitmap[LITCHIBOMBBALLNUM];
		for(int i = 0; i < LITCHIBOMBBALLNUM; i++){
			litchiBombBallImgs[i] = XTool.createImage("effect/lich-bombdot0"+i+".png");
		}
		kiwiBackImg = XTool.createImage("effect/sp-fruit1.png");
		kiwiBackWidth = kiwiBackImg.getWidth();
		kiwiBackHeight = kiwiBackImg.getHeight();
		bHoleBackImg = XTool.createImage("effect/sp-fruit2.png");
		bHoleBackWidth = bHoleBackImg.getWidth();
		bHoleBackHeight = bHoleBackImg.getHeight();
		for(int i = 0; i < JUICECOLORNUM; i++){
			ResManager.sharedInstance().loadRes(1, "effect/effect"+i+"_0.png");
			ResManager.sharedInstance().loadRes(1, "effect/effect"+i+"_1.png");
		}
		for(int i = 0; i < JUICECOLORNUM; i++){
			ResManager.sharedInstance().loadRes(1, "effect/juiceb"+i+".png");
		}
		ResManager.sharedInstance().loadRes(2, "ui/combo.am");
		for(int i = 0; i < 4; i++){
			ResManager.sharedInstance().loadRes(1, "ui/combo"+i+".png");
		}
		for(int i = 0; i < COMBONUM; i++){
			// Pairs i / 2 with i + 3, so the names run from combo0-3 to combo3-10, two per group.
			ResManager.sharedInstance().loadRes(1, "ui/combo"+i/2+"-"+(i+3)+".png");
		}
		
	}

	/**
	 * Loads and lays out the stage summary. It needs goal and score, and sumBtnWidth and
	 * sumRetryImg from loadUIRes; it also moves the stage unlock forward when the passed stage was
	 * the furthest one reached.
	 */
	public void loadSumRes(){
		sumBgImg = XTool.createImage("ui/sumBg.png");
		sumEStarImg = XTool.createImage("ui/sumEStar.png");
		sumFailImg = XTool.createImage("ui/sumFail.png");
		sumNumImgs = new Bitmap[SUMNUMNUM];
		sumNumImgs[0] = XTool.createImage("ui/sumNum0.png");
		sumNumImgs[1] = XTool.createImage("ui/uiNum0.png");
		for(int i = 0; i < sumRStarImgs.length; i++){
			sumRStarImgs[i] = XTool.createImage("ui/sumRStar"+i+".png");
		}
		sumSucAnimationFile = new AnimationFile();
		sumSucAnimationFile.load("ui/sumSuc.am");
		sumSucImages = new Bitmap[2];
		sumSucImages[0] = XTool.createImage("ui/sumSuc.png");
		sumSucImages[1] = XTool.createImage("ui/sumShine.png");
		sumTargetImg = XTool.createImage("ui/sumTarget.png");
		// the number strip holds ten digits side by side
		sumTargetWidth = sumTargetImg.getWidth()+sumNumImgs[1].getWidth()*String.valueOf(goal[1]).length()/10;
		sumTargetX = Common.viewWidth/2-sumTargetWidth/2f;
		if(Common.viewHeight == 320){
			sumTargetY = 112;
		}
		else{
			sumTargetY = 165;
		}
		sumGoalX = sumTargetX+sumTargetImg.getWidth();
		sumGoalY = sumTargetY+sumTargetImg.getHeight()/2-sumNumImgs[1].getHeight()/2;
		sumSWordImg = XTool.createImage("ui/sumSWord.png");
		// A 3-digit score adds three tenths of the strip width to the label and the 10-pixel gap.
		sumScoreWidth = sumSWordImg.getWidth()+10+sumNumImgs[0].getWidth()*String.valueOf(score).length()/10;
		sumSWordX = Common.viewWidth/2 - sumScoreWidth/2;
		if(Common.viewHeight == 320){
			sumSWordY = 165;
		}
		else{
			sumSWordY = 250;
		}	
		// drawSum centres the counted score on this x through drawNumCenter.
		sumScoreX = sumSWordX+5+sumSWordImg.getWidth()/2+sumScoreWidth/2;
		sumScoreY = sumSWordY+sumSWordImg.getHeight()/2-sumNumImgs[0].getHeight()/2;
		// The panel starts one screen above and slides down in cycleSum.
		sumTransY = -Common.viewHeight;
		
		sumBgX = Common.viewWidth/2-sumBgImg.getWidth()/2;
		sumBgY = Common.viewHeight/2-sumBgImg.getHeight()/2;
		sumBtnXs = new float[SUMBTNNUM];
		sumBtnYs = new float[SUMBTNNUM];
		sumBtnXs[0] = Common.viewWidth/2-sumBtnDx-sumBtnWidth;
		sumBtnXs[1] = Common.viewWidth/2+sumBtnDx;
		sumBtnYs[0] = sumBgY+sumBgImg.getHeight()-sumBtnHeight+10f;
		sumBtnYs[1] = sumBgY+sumBgImg.getHeight()-sumBtnHeight+10f;
		if(Common.viewHeight == 320){
			sumFailX = Common.viewWidth*308/480f;
			sumFailY = 125;
		}
		else{
			sumFailX = 520;
			sumFailY = 190;
		}
		sumGoX = sumBtnXs[1]+sumBtnWidth/2.0f-sumGoImg.getWidth()/2;
		sumGoY = sumBtnYs[1]+sumBtnHeight/2.0f-sumGoImg.getHeight()/2;
		sumRetryX = sumBtnXs[0]+sumBtnWidth/2.0f-sumRetryImg.getWidth()/2;
		sumRetryY = sumBtnYs[0]+sumBtnHeight/2.0f-sumRetryImg.getHeight()/2;
	
		sumRStarX = new float[SUMSTARNUM];
		sumRStarY = new float[SUMSTARNUM];
		if(Common.viewHeight == 320){
			sumRStarDx = 32;
		}
		sumRStarX[0] = Common.viewWidth/2-sumRStarDx-sumRStarImgs[0].getWidth();
		sumRStarX[1] = Common.viewWidth/2-sumRStarImgs[1].getWidth()/2;
		sumRStarX[2] = Common.viewWidth/2+sumRStarDx;
		sumRStarY[0] = 40;
		sumRStarY[1] = 32;
		sumRStarY[2] = sumRStarY[0];
	
		if(Common.viewHeight == 320)
		{
			sumSucX = Common.viewWidth*345/480f;
			sumSucY = 153;
		}
		else
		{
			sumSucX = 575;
			sumSucY = 230;
		}	
		// Counts up from 0 in cycleSum.
		scoreSum = 0;
		// unlock the next stage and grant the matching difficulty achievement
		if(sumResult && stageID == FruitData.stageNextID){
			// For example, passing stage 6 while it is the frontier moves stageNextID to 7 and
			// grants achievement 12; reaching 27 clamps there and grants achievement 16.
			FruitData.stageNextID += 1;
			if(FruitData.stageNextID >= 27){
				FruitData.stageNextID = 27;
				FruitData.achievement(16);
			}
			else if(FruitData.stageNextID >= 21){
				FruitData.achievement(14);
			}
			else if(FruitData.stageNextID >= 14){
				FruitData.achievement(13);
			}
			else if(FruitData.stageNextID >= 7){
				FruitData.achievement(12);
			}
			else if(FruitData.stageNextID >= 1){
				FruitData.achievement(11);
			}
		}
		// The result stamp starts three times too large and half faded; cycleSum brings both to 1.
		sumResultZoom = 3.0f;
		sumResultAlpha = 0.5f;
	}

	/**
	 * Classic counterpart of loadSumRes with the same layout: a home icon on the forward button
	 * and the classic best where the goal goes. It also needs sumBtnWidth and sumRetryImg from
	 * loadUIRes.
	 */
	public void loadCOverRes(){
		sumBgImg = XTool.createImage("ui/cSumBg.png");
		sumNumImgs = new Bitmap[SUMNUMNUM];
		sumNumImgs[0] = XTool.createImage("ui/sumNum0.png");
		sumNumImgs[1] = XTool.createImage("ui/uiNum0.png");
		sumGoImg = XTool.createImage("ui/home.png");
		
		sumTargetImg = XTool.createImage("ui/sumHigh.png");
		sumTargetWidth = sumTargetImg.getWidth()+sumNumImgs[1].getWidth()*String.valueOf(FruitData.classicScore).length()/10;
		sumTargetX = Common.viewWidth/2-sumTargetWidth/2f;
		if(Common.viewHeight == 320){
			sumTargetY = 115;
		}
		else{
			sumTargetY = 165;
		}
		sumGoalX = sumTargetX+sumTargetImg.getWidth();
		sumGoalY = sumTargetY+sumTargetImg.getHeight()/2-sumNumImgs[1].getHeight()/2;
		sumSWordImg = XTool.createImage("ui/sumSWord.png");
		sumScoreWidth = sumSWordImg.getWidth()+10+sumNumImgs[0].getWidth()*String.valueOf(score).length()/10;
		sumSWordX = Common.viewWidth/2 - sumScoreWidth/2;
		if(Common.viewHeight == 320){
			sumSWordY = 164;
		}
		else{
			sumSWordY = 250;
		}	
		sumScoreX = sumSWordX+5+sumSWordImg.getWidth()/2+sumScoreWidth/2;
		sumScoreY = sumSWordY+sumSWordImg.getHeight()/2-sumNumImgs[0].getHeight()/2;
		sumTransY = -Common.viewHeight;
		
		sumBgX = Common.viewWidth/2-sumBgImg.getWidth()/2;
		sumBgY = Common.viewHeight/2-sumBgImg.getHeight()/2;
		sumBtnXs = new float[SUMBTNNUM];
		sumBtnYs = new float[SUMBTNNUM];
		sumBtnXs[0] = Common.viewWidth/2-sumBtnDx-sumBtnWidth;
		sumBtnXs[1] = Common.viewWidth/2+sumBtnDx;
		sumBtnYs[0] = sumBgY+sumBgImg.getHeight()-sumBtnHeight+10f;
		sumBtnYs[1] = sumBgY+sumBgImg.getHeight()-sumBtnHeight+10f;

		sumGoX = sumBtnXs[1]+sumBtnWidth/2.0f-sumGoImg.getWidth()/2;
		sumGoY = sumBtnYs[1]+sumBtnHeight/2.0f-sumGoImg.getHeight()/2;
		sumRetryX = sumBtnXs[0]+sumBtnWidth/2.0f-sumRetryImg.getWidth()/2;
		sumRetryY = sumBtnYs[0]+sumBtnHeight/2.0f-sumRetryImg.getHeight()/2;
	}

	/**
	 * Opens the purchase dialog as a sub-state: music pauses, bSuc is cleared, the close box is
	 * sized for the dialog type, and the current state is saved in preSmsState before state
	 * becomes S_SMS.
	 */
	private void gotoSMS(int pState, byte smsType){
		Utilities.pauseMusic();
		gs_sms = new GS_Sms();
		gs_sms.init();
		bSuc = false;
		if(smsType == 0){
			if(Common.viewHeight == 320){
				smsXWidth = 32;
				smsXHeight = 32;
			}
			else{
				smsXWidth = 45;
				smsXHeight = 56;
			}
		}
		else{
			if(Common.viewHeight == 320){
				smsXWidth = 30;
				smsXHeight = 30;
				smsXX = Common.viewWidth/2+115;
				smsXY = Common.viewHeight/2-105;
			}
			else{
				smsXWidth = 40;
				smsXHeight = 40;
				smsXX = Common.viewWidth/2+189;
				smsXY = Common.viewHeight/2-165;
			}
		}
		preSmsState = state;
		// 11 is S_SMS.
		state = 11;
		gs_sms.gotoSMSui(this, pState, smsType);
	}

	/**
	 * Releases the dialog and restores the saved state. Codes 0, 1 and 3 open a message box, which
	 * takes over state; any other code, such as 2 from the close box, keeps the restored state,
	 * and then the level leaves for stage select from STATE_GAMEIN, or the music resumes in
	 * STATE_GAME.
	 */
	public void leaveSMS(int cb){
		gs_sms.relRes();
		gs_sms = null;
		GS_Sms.instance = null;
		state = preSmsState;
		// A purchase that did not go through leaves no item waiting to be used.
		if(cb != 0)
			bSpeBtns[0] = bSpeBtns[1] = false;
		// cb: 0 purchase succeeded, 1 purchase failed, 3 billing info unavailable
		if(cb == 0){
			bSuc = true;
			gotoMessage("\u8d2d\u4e70\u6210\u529f");
		}
		else if(cb == 1){
			gotoMessage("\u8d2d\u4e70\u5931\u8d25");
		}
		else if(cb == 3){
			gotoMessage("\u83b7\u53d6\u8ba1\u8d39\u4fe1\u606f\u5931\u8d25");
		}
		if(state == 3){
			gotoWhere = 1;
			stateColor = 0xFFFFFF;
			state = 4;
		}
		else if(state == 0){
			Utilities.startMusic();
		}
	}

	/**
	 * Saves the state in preMesState; the S_MESSAGE branch of cycle restores it once the box
	 * reports bOver.
	 */
	private void gotoMessage(String str){
		Utilities.pauseMusic();
		gs_message = new GS_Message();
		gs_message.init();
		gs_message.setText(str, true);
		preMesState = state;
		state = S_MESSAGE;
	}

	/**
	 * Only starts the box's closing phase; the state switch happens later in cycle, when the box
	 * is done.
	 */
	private void leaveMessage(){
		gs_message.setState(GS_Message.S_MESSAGEOUT);
	}

	/**
	 * Shown after a successful purchase in the tutorial; the saved state is restored when it
	 * closes.
	 */
	private void gotoWelcome(){
		welBgImg = XTool.createImage("ui/messageBg.png");
		welBgX = Common.viewWidth/2-welBgImg.getWidth()/2;
		welBgY = Common.viewHeight/2-welBgImg.getHeight()/2;
		welWordImg = XTool.createImage("ui/welWord.png");
		welWordX = Common.viewWidth/2-welWordImg.getWidth()/2;
		welWordY = Common.viewHeight/2-welWordImg.getHeight()/2;
		preWelState = state;
		state = S_WELCOME;
		welState = S_WELIN;
	}

	/**
	 * Back in the tutorial, closing the popup also turns the page, just as the next button does.
	 */
	private void leaveWelcome(){
		welBgImg = null;
		welWordImg = null;
		state = preWelState;
		if(state == STATE_TEACH){
			Utilities.spPlay(11, 1.0f, 1.0f, 0, 0, 1.0f);
			teachIndex++;
			if(teachIndex >= teachTotal){
				teachState = TEACHOUT;
			}
			else{
				teachState = TEACHNEXT;
			}
		}
	}

	/**
	 * Picks the tutorial pages for the stage, some with different files by screen height, then
	 * lays them side by side and starts the slide-in. Stage 3 shows one page when the must-buy
	 * item is owned and a longer sequence that offers it otherwise.
	 */
	private void gotoTeach() {
		int i = 0;
		if(Common.viewHeight == 320){
			switch(stageID){
			case 0:{
				teachTotal = 3;
				teachImgs  = new Bitmap[teachTotal];
				teachImgs[0] = XTool.createImage("ui/teach0.png");
				teachImgs[1] = XTool.createImage("ui/teach1.png");
				teachImgs[2] = XTool.createImage("ui/teach2.jpg");
			}break;
			case 1:{
				teachTotal = 1;
				teachImgs  = new Bitmap[teachTotal];
				for(i=0;i<teachTotal;i++){
					teachImgs[i] = XTool.createImage("ui/teach" + (i + 11)+ ".jpg");
				}
			}break;
			case 2:{
				teachTotal = 1;
				teachImgs  = new Bitmap[teachTotal];
				for(i=0;i<teachTotal;i++){
					teachImgs[i] = XTool.createImage("ui/teach" + (i + 3)+ ".png");
				}
			}break;
			case 3:{
				if(FruitData.bBuyMust){
					teachTotal = 1;
					teachImgs  = new Bitmap[teachTotal];
					for(i=0;i<teachTotal;i++){
						teachImgs[i] = XTool.createImage("ui/teach" + (i + 7)+ ".png");
					}
				}else{
				teachTotal = 3;
				teachImgs  = new Bitmap[teachTotal];
				teachImgs[0] = XTool.createImage("ui/teach" + 4 + ".jpg");
				teachImgs[1] = XTool.createImage("ui/teach" + 5 + ".jpg");
				teachImgs[2] = XTool.createImage("ui/teach" + 23 + ".png");
				}
			}break;
			case 4:{
				teachTotal = 2;
				teachImgs  = new Bitmap[teachTotal];
				teachImgs[0] = XTool.createImage("ui/teach" + 8 + ".png");
				teachImgs[1] = XTool.createImage("ui/teach" + 9 + ".png");
			}break;
			case 5:{
				teachTotal = 2;
				teachImgs  = new Bitmap[teachTotal];
				teachImgs[0] = XTool.createImage("ui/teach" + 10 + ".png");
				teachImgs[1] = XTool.createImage("ui/teach" + 12 + ".png");
			}break;
			case 7:{
				teachTotal = 1;
				teachImgs  = new Bitmap[teachTotal];
				for(i=0;i<teachTotal;i++){
					teachImgs[i] = XTool.createImage("ui/teach" + (i + 13)+ ".jpg");
				}
			}break;
			case 8:{
				teachTotal = 1;
				teachImgs  = new Bitmap[teachTotal];
				for(i=0;i<teachTotal;i++){
					teachImgs[i] = XTool.createImage("ui/teach" + (i + 14)+ ".png");
				}
			}break;
			case 10:{
				teachTotal = 1;
				teachImgs  = new Bitmap[teachTotal];
				for(i=0;i<teachTotal;i++){
					teachImgs[i] = XTool.createImage("ui/teach" + (i + 15)+ ".png");
				}
			}break;
			case 11:{
				teachTotal = 1;
				teachImgs  = new Bitmap[teachTotal];
				for(i=0;i<teachTotal;i++){
					teachImgs[i] = XTool.createImage("ui/teach" + (i + 16)+ ".png");
				}
			}break;
			case 12:{
				teachTotal = 1;
				teachImgs  = new Bitmap[teachTotal];
				for(i=0;i<teachTotal;i++){
					teachImgs[i] = XTool.createImage("ui/teach" + (i + 17)+ ".png");
				}
			}break;
			case 14:{
				teachTotal = 1;
				teachImgs  = new Bitmap[teachTotal];
				for(i=0;i<teachTotal;i++){
					teachImgs[i] = XTool.createImage("ui/teach" + (i + 18)+ ".jpg");
				}
			}break;
			case 17:{
				teachTotal = 1;
				teachImgs  = new Bitmap[teachTotal];
				for(i=0;i<teachTotal;i++){
					teachImgs[i] = XTool.createImage("ui/teach" + (i + 19)+ ".png");
				}
			}break;
			case 18:{
				teachTotal = 1;
				teachImgs  = new Bitmap[teachTotal];
				for(i=0;i<teachTotal;i++){
					teachImgs[i] = XTool.createImage("ui/teach" + (i + 20)+ ".png");
				}
			}break;
			case 19:{
				teachTotal = 1;
				teachImgs  = new Bitmap[teachTotal];
				for(i=0;i<teachTotal;i++){
					teachImgs[i] = XTool.createImage("ui/teach" + (i + 21)+ ".png");
				}
			}break;
			case 21:{
				teachTotal = 1;
				teachImgs  = new Bitmap[teachTotal];
				for(i=0;i<teachTotal;i++){
					teachImgs[i] = XTool.createImage("ui/teach" + (i + 22)+ ".png");
				}
			}break;
			default:break;
			}
		}else{
			switch(stageID){
			case 0:{
				teachTotal = 3;
				teachImgs  = new Bitmap[teachTotal];
				for(i=0;i<teachTotal;i++){
					teachImgs[i] = XTool.createImage("ui/teach" + i + ".png");
				}
			}break;
			case 1:{
				teachTotal = 1;
				teachImgs  = new Bitmap[teachTotal];
				for(i=0;i<teachTotal;i++){
					teachImgs[i] = XTool.createImage("ui/teach" + (i + 11)+ ".png");
				}
			}break;
			case 2:{
				teachTotal = 1;
				teachImgs  = new Bitmap[teachTotal];
				for(i=0;i<teachTotal;i++){
					teachImgs[i] = XTool.createImage("ui/teach" + (i + 3)+ ".png");
				}
			}break;
			case 3:{
				if(FruitData.bBuyMust){
					teachTotal = 1;
					teachImgs  = new Bitmap[teachTotal];
					for(i=0;i<teachTotal;i++){
						teachImgs[i] = XTool.createImage("ui/teach" + (i + 7)+ ".png");
					}
				}else{
				teachTotal = 4;
				teachImgs  = new Bitmap[teachTotal];
				teachImgs[0] = XTool.createImage("ui/teach" + 4 + ".jpg");
				teachImgs[1] = XTool.createImage("ui/teach" + 5 + ".jpg");
				teachImgs[2] = XTool.createImage("ui/teach" + 23 + ".jpg");
				teachImgs[3] = XTool.createImage("ui/teach" + 6 + ".jpg");
				}
			}break;
			case 4:{
				teachTotal = 2;
				teachImgs  = new Bitmap[teachTotal];
				for(i=0;i<teachTotal;i++){
					teachImgs[i] = XTool.createImage("ui/teach" + (i + 8)+ ".png");
				}
			}break;
			case 5:{
				teachTotal = 2;
				teachImgs  = new Bitmap[teachTotal];
				teachImgs[0] = XTool.createImage("ui/teach" + 10 + ".png");
				teachImgs[1] = XTool.createImage("ui/teach" + 12 + ".png");
			}break;
			case 7:{
				teachTotal = 1;
				teachImgs  = new Bitmap[teachTotal];
				for(i=0;i<teachTotal;i++){
					teachImgs[i] = XTool.createImage("ui/teach" + (i + 13)+ ".png");
				}
			}break;
			case 8:{
				teachTotal = 1;
				teachImgs  = new Bitmap[teachTotal];
				for(i=0;i<teachTotal;i++){
					teachImgs[i] = XTool.createImage("ui/teach" + (i + 14)+ ".png");
				}
			}break;
			case 10:{
				teachTotal = 1;
				teachImgs  = new Bitmap[teachTotal];
				for(i=0;i<teachTotal;i++){
					teachImgs[i] = XTool.createImage("ui/teach" + (i + 15)+ ".png");
				}
			}break;
			case 11:{
				teachTotal = 1;
				teachImgs  = new Bitmap[teachTotal];
				for(i=0;i<teachTotal;i++){
					teachImgs[i] = XTool.createImage("ui/teach" + (i + 16)+ ".png");
				}
			}break;
			case 12:{
				teachTotal = 1;
				teachImgs  = new Bitmap[teachTotal];
				for(i=0;i<teachTotal;i++){
					teachImgs[i] = XTool.createImage("ui/teach" + (i + 17)+ ".png");
				}
			}break;
			case 14:{
				teachTotal = 1;
				teachImgs  = new Bitmap[teachTotal];
				for(i=0;i<teachTotal;i++){
					teachImgs[i] = XTool.createImage("ui/teach" + (i + 18)+ ".png");
				}
			}break;
			case 17:{
				teachTotal = 1;
				teachImgs  = new Bitmap[teachTotal];
				for(i=0;i<teachTotal;i++){
					teachImgs[i] = XTool.createImage("ui/teach" + (i + 19)+ ".png");
				}
			}break;
			case 18:{
				teachTotal = 1;
				teachImgs  = new Bitmap[teachTotal];
				for(i=0;i<teachTotal;i++){
					teachImgs[i] = XTool.createImage("ui/teach" + (i + 20)+ ".png");
				}
			}break;
			case 19:{
				teachTotal = 1;
				teachImgs  = new Bitmap[teachTotal];
				for(i=0;i<teachTotal;i++){
					teachImgs[i] = XTool.createImage("ui/teach" + (i + 21)+ ".png");
				}
			}break;
			case 21:{
				teachTotal = 1;
				teachImgs  = new Bitmap[teachTotal];
				for(i=0;i<teachTotal;i++){
					teachImgs[i] = XTool.createImage("ui/teach" + (i + 22)+ ".png");
				}
			}break;
			default:break;
			}
		}
		teachNextImg = XTool.createImage("ui/teachNext.png");
		teachNextWidth  = teachNextImg.getWidth();
		teachNextHeight = teachNextImg.getHeight();
		teachX = new float[teachTotal];
		teachY = new float[teachTotal];
		for(i=0;i<teachTotal;i++){
			// Every page uses page 0's size, and pages sit a screen width apart, so teachTransX
			// scrolls by whole screen widths.
			teachX[i] = Common.viewWidth /2 - teachImgs[0].getWidth() /2 + Common.viewWidth * i;
			teachY[i] = Common.viewHeight /2 - teachImgs[0].getHeight() /2;
		}
		teachNextNum = teachTotal;
		teachNextX = new float[teachNextNum];
		teachNextY = new float[teachNextNum];
		for(i=0;i<teachNextNum;i++){
			if(Common.viewHeight == 320){
			// The next button sits at the lower right of each page; the longer stage 3 sequence
			// uses larger offsets.
			if(FruitData.bBuyMust||stageID != 3){
				teachNextX[i] = teachX[i] + 190;
				teachNextY[i] = teachY[i] + 175;
			}else{
				teachNextX[i] = teachX[i] + 275;
				teachNextY[i] = teachY[i] + 235;
			}
			}else{
				if(FruitData.bBuyMust||stageID != 3){
					teachNextX[i] = teachX[i] + 330;
					teachNextY[i] = teachY[i] + 290;
				}else{
					teachNextX[i] = teachX[i] + 470;
					teachNextY[i] = teachY[i] + 380;
				}
			}
		}
		teachIndex  = 0;
		teachBgAlpha= 0; 
		// Pages start one screen above; TEACHIN slides them down 100 per cycle.
		teachTransY = -Common.viewHeight;
		teachTransX = 0;
		state = STATE_TEACH;
		teachState  = TEACHIN;
	}

	/**
	 * teachNextNum and the position arrays stay, but drawTeach skips the buttons once teachNextImg
	 * is null.
	 */
	public void leaveTeach() {
		teachImgs  = null;
		teachNextImg = null;
	}

	/**
	 * Sets up the intro. In stage mode row 0 is the goal label and row 1 the score label with
	 * goal[1] in front of it, so goal must be set first; classic mode shows two fixed lines.
	 */
	public void gotoStart() {
		startFontImgs = new Bitmap[STARTFONTNUM];
		if(bClassic) {
			startFontImgs[0] = XTool.createImage("ui/start-cond03.png");
			startFontImgs[1] = XTool.createImage("ui/start-cond04.png");
		}else {
			startFontImgs[0] = XTool.createImage("ui/start-mubiao.png");
			startFontImgs[1] = XTool.createImage("ui/start-score.png"); 
		}
		startTSNumImg = XTool.createImage("ui/sumNum0.png");
		if(bClassic) {
			startGoImg    = XTool.createImage("ui/startgo1.png");
		}else {
			startGoImg    = XTool.createImage("ui/startgo.png");
		}
		startFontX = new float[STARTFONTNUM];
		startFontY = new float[STARTFONTNUM];
		if(bClassic) {
			startFontX[0] = Common.viewWidth / 2 - startFontImgs[0].getWidth() / 2;
			startFontY[0] = Common.viewHeight / 2 - 20 - startFontImgs[0].getHeight();
			startFontX[1] = Common.viewWidth / 2 - startFontImgs[1].getWidth() / 2;
			startFontY[1] = Common.viewHeight / 2 + 20;
		}else {
			startFontX[0] = Common.viewWidth / 2 - startFontImgs[0].getWidth() / 2;
			startFontY[0] = Common.viewHeight / 2 - 20 - startFontImgs[0].getHeight();
			// Row 1 width is the gap, the goal digits and the label; a 3-digit goal takes three
			// tenths of the strip.
			startTSWidth  = STARTTSDX + String.valueOf(goal[1]).length() * startTSNumImg.getWidth()/10 + startFontImgs[1].getWidth();
			startFontX[1] = Common.viewWidth / 2 + startTSWidth/2 - startFontImgs[1].getWidth();
			startFontY[1] = Common.viewHeight / 2 + 20;
		}
		// The digits start at the left of the centred row and the label ends at its right.
		startTSNumX = Common.viewWidth / 2 - startTSWidth/2 ;
		startTSNumY = startFontY[1] + startFontImgs[1].getHeight()/2 - startTSNumImg.getHeight()/2;
		startGoX = Common.viewWidth / 2 - startGoImg.getWidth() / 2;
		startGoY = Common.viewHeight / 2 - startGoImg.getHeight() / 2;
		startTransY[0] = -Common.viewHeight;
		startTransY[1] = Common.viewHeight;
		startZoom = 1;
		state = STATE_START;
		startState = CONDITIONIN;
	}

	public void leaveStart() {
		startFontImgs = null;
		startTSNumImg = null;
		startGoImg = null;
	}

	/**
	 * Points at the item button the mode can use, the second one, a button width further right, in
	 * classic. S_GUIDE holds the game still until that button is pressed and released.
	 */
	public void gotoGuide() {
		if(Common.viewHeight == 320){
			if(!bClassic){
				guideImg = XTool.createImage("ui/touch_it-01.png");
				guideX   = Common.viewWidth/2  - guideImg.getWidth()/2 + 20;
				guideY   = Common.viewHeight/2 - guideImg.getHeight()/2 + 47;
			}else{
				guideImg = XTool.createImage("ui/touch_it-02.png");
				guideX   = Common.viewWidth/2  - guideImg.getWidth()/2 + 20 + uiSpeBtnWidth;
				guideY   = Common.viewHeight/2 - guideImg.getHeight()/2 + 47;
			}
		}else{
			if(!bClassic){
				guideImg = XTool.createImage("ui/touch_it-01.png");
				guideX   = Common.viewWidth/2  - guideImg.getWidth()/2 + 45;
				guideY   = Common.viewHeight/2 - guideImg.getHeight()/2 + 70;
			}else{
				guideImg = XTool.createImage("ui/touch_it-02.png");
				guideX   = Common.viewWidth/2  - guideImg.getWidth()/2 + 45 + uiSpeBtnWidth;
				guideY   = Common.viewHeight/2 - guideImg.getHeight()/2 + 70;
			}
		}
		state = S_GUIDE;
	}

	public void leaveGuide() {
		guideImg = null;
	}

    /**
     * goal[1] is also the first star's threshold in cycleSum.
     */
    public boolean conditionJudge() {
    	return score >= goal[1];
    }

    /**
     * Opens the stage summary. A pass lets cycleSum count the score up and then stamp success. A
     * bomb or failure ending sets sumResultShown at once, so sumCount stays where it is: 0 for a
     * bomb ending, 100 for a failure.
     */
    public void gotoSum(int sumSuc) {
    	Utilities.closeMusic();
        if(sumSuc == SUMPASS) {
            sumResult    = true;
        }else if(SUMBOMB == sumSuc) {
            bSumSp0      = true;
            sumResultShown = true;    
        }else if(SUMFAIL == sumSuc) {
            bSumSp0      = true;
            sumResultShown = true;
            sumCount       = 100;
        }
        // Sets the effect counters high so active effects reach their end checks sooner, since the
        // game keeps running under the summary.
        blackCount     = 250;
        hotCount       = 250;
        doubleCount    = 250;
        freezeCount    = 250;
        sumNow = true;
    	loadSumRes();
        if(sumResult) {
            // Raises the stage's star class to the highest goal met; with goal[1] to goal[3] at
            // 100, 200 and 300, a score of 250 gives class 2.
            for(int i = 1;i < goal.length;i++) {
            	if(score >= goal[i]) {
            		if(FruitData.stageClass[stageID] < i) {
	    		  		FruitData.stageClass[stageID] = i; 
	            	}
            	}
            }
        	
	        // Keeps the best score for the stage.
	        if(score >= FruitData.stageScore[stageID]) {
	        	FruitData.stageScore[stageID] = score;
	        }
        }
    	state = STATE_SUMMARY;
    	Utilities.spPlay(10, 1, 1, 0, 0, 1);
    }

    /**
     * Classic ending: achievements by score, then the best score is kept.
     */
    public void gotoClassicOver() {
        cOverNow = true;
        if(score >= 1000) {
            FruitData.achievement(2);
        }else if(score >= 500) {
            FruitData.achievement(1);
        }else if(score >= 100) {
        	FruitData.achievement(0);
        }
        // This check runs before the best is updated, so the second achievement rewards matching
        // the previous best exactly.
        if(score == 0) {
        	FruitData.achievement(8);
        }else if(score == FruitData.classicScore) {
        	FruitData.achievement(7);
        }
        
        if(score >= FruitData.classicScore) {
        	FruitData.classicScore = score; 
        }
    	loadCOverRes();
    	state = STATE_CLASSICOVER;
    	Utilities.spPlay(10, 1, 1, 0, 0, 1);
    }

    /**
     * Starts every panel off its place: ad and sound half a screen up, retry half a width left, go
     * half a width right, exit one button height down; PAUSEIN then brings all four to 0 in four
     * cycles.
     */
    public void gotoPause() {
    	pauseTrans     = new float[PAUSETRANSNUM];
    	pauseInitTrans = new float[PAUSETRANSNUM];
    	pauseTrans[0] = pauseInitTrans[0] = -Common.viewHeight/2;
    	pauseTrans[1] = pauseInitTrans[1] = -Common.viewWidth/2;
    	pauseTrans[2] = pauseInitTrans[2] = Common.viewWidth/2;
    	pauseTrans[3] = pauseInitTrans[3] = exitHeight;
    	pauseState = PAUSEIN;
    	state = STATE_PAUSE;
    }

    /**
     * Opens the revive box with the music stopped; the wording depends on mode. Reached when time
     * runs out short of the goal, when classic lives run out, or when a death bomb's flash fades.
     */
    public void gotoTimeBtn() {
    	Utilities.closeMusic();
    	timeBgImg = XTool.createImage("ui/uiTimeBg.png");
    	timeBgX = Common.viewWidth /2 - timeBgImg.getWidth() /2;
    	timeBgY = Common.viewHeight/2 - timeBgImg.getHeight()/2;
    	if(!bClassic) {
    		timeWordImg = XTool.createImage("ui/uiTimeWord1.png");
    	}else {
    		timeWordImg = XTool.createImage("ui/uiTimeWord0.png");
    	}
    	timeWordX = timeBgX;
    	timeWordY = timeBgY;
    	timeBtnImgs = new Bitmap[TIMEBTNNUM];
    	for(int i = 0;i < TIMEBTNNUM;i++) {
    		timeBtnImgs[i] = XTool.createImage("ui/uiTimeBtn"+i+".png");
    	}
      	timeBtnWidth  = timeBtnImgs[0].getWidth();
    	timeBtnHeight = timeBtnImgs[0].getHeight(); 

    	if(Common.viewHeight == 320){
    		timeBtnX  = timeBgX + timeBgImg.getWidth()/2 - timeBtnWidth/2;
    		timeBtnY  = timeBgY + 180;
    		timeXWidth  = 25;
    		timeXHeight = 25;
    		timeXX = Common.viewWidth /2 + 115;
    		timeXY = Common.viewHeight/2 - 105;
    		timeNumX = timeBgX + 230;
    		timeNumY = timeBgY + 125;
    	}else{
    		timeBtnX  = timeBgX + timeBgImg.getWidth()/2 - timeBtnWidth/2;
    		timeBtnY  = timeBgY + 286;
    		timeXWidth  = 40;
    		timeXHeight = 40;
    		timeXX = Common.viewWidth /2 + 189;
    		timeXY = Common.viewHeight/2 - 165;
    		timeNumX = timeBgX + 370;
    		timeNumY = timeBgY + 200;
    	}
    	state = STATE_TIMEBTN;
    }

    /**
     * Drops the box images; drawTimeBtn checks each for null.
     */
    public void leaveTimeBtn() {
    	timeBgImg  = null;
    	timeBtnImgs= null;
    }

    /**
     * Keeps at most five splashes by dropping the oldest: with five present, index 0 goes and the
     * new one makes five again.
     */
    public void addJuice(Juice j) {
  		while(juiceSet.size()>=5){
			juiceSet.removeElementAt(0); 
		}
  		juiceSet.addElement(j);
    }

    public void addCombo(Combo c) {
    	comboSet.addElement(c);
    }

	public void addComboLevel(ComboLevel cl){
		comboLevelSet.addElement(cl);
	}

	public void addStarEffect(StarEffect se){
		starEffectSet.addElement(se);
	}

	public void addJuiceBall(JuiceBall jb) {
		juiceBallSet.addElement(jb);
	}

	public void addLitchiBomb(LitchiBomb lb) {
		litchiBombSet.addElement(lb);
	}

	public void addCutFruit(EnemyCutFruit ecf) {
		cutFruitSet.addElement(ecf);
	}

	public void addStakes(Stakes s) {
		stakesSet.addElement(s);
	}

	public void addSPShow(SPShow s) {
		spShowSet.addElement(s);
	}

	public void addOneStarEffect(OneStarEffect ose) {
		oneStarEffectSet.addElement(ose);
	}

	public void addXEffect(XEffect xe) {
		xEffectSet.addElement(xe);
	}

	public void addNumEffect0(NumEffect0 ne0) {
		numEffect0Set.addElement(ne0);
	}

	public void addNumEffect1(NumEffect1 ne1) {
		numEffect1Set.addElement(ne1);
	}

	public void addBombLeft(BombLeft bl) {
		bombLeftSet.addElement(bl);
	}

	public void addBlackParticle(BlackParticle bp){
		bParticleSet.addElement(bp);
	}

	//特殊效果图标显示，按已有数量重新排列位置
	public void addSPShow(int spType) {
		// Existing icons move to make room: a second icon shifts the first from slot 1 to slot 3
		// and takes slot 4; a third moves them to slots 0 and 1 and takes slot 2. With three
		// already showing, nothing is added.
		int spSize=spShowSet.size();
		switch(spSize) {
		case 0:
			SPShow s=new SPShow(this,spImgs[spType],spType,spXs[1],spYs[1]);
			addSPShow(s);
			break;
		case 1:
			SPShow s0=spShowSet.elementAt(0);
			s0.setPos(spXs[3],spYs[3]);	
			SPShow s1=new SPShow(this,spImgs[spType],spType,spXs[4],spYs[4]);
			addSPShow(s1);
			break;
		case 2:
			SPShow first=spShowSet.elementAt(0);
			first.setPos(spXs[0],spYs[0]);		
			SPShow second=spShowSet.elementAt(1);
			second.setPos(spXs[1],spYs[1]);			
			SPShow third=new SPShow(this,spImgs[spType],spType,spXs[2],spYs[2]);
			addSPShow(third);
			break;
		default:
			break;
		}    
	}

	/**
	 * The pass shared by every effect list: a dead element is removed and i-- keeps the next one
	 * from being skipped; a live one is advanced and killed once outside the rectangle from (-50,
	 * -50) sized viewWidth + 100 by viewHeight + 100, so it is removed on the following pass.
	 */
	private void cycleNumEffect0Set() {
		for(int i=0;i<numEffect0Set.size();i++) {
			NumEffect0 ne0=numEffect0Set.elementAt(i);
			if(ne0.isDead()) {
				numEffect0Set.removeElementAt(i);
				i--;
			}else {
					ne0.cycle();
				if(!ne0.isInView(-50, -50, Common.viewWidth + 100, Common.viewHeight + 100)){
					ne0.die();
				}	
			}
		}
	}

	/**
	 * Same prune-and-advance pass for the bonus and penalty labels.
	 */
	private void cycleNumEffect1Set() {
		for(int i=0;i<numEffect1Set.size();i++) {
			NumEffect1 ne1=numEffect1Set.elementAt(i);
			if(ne1.isDead()) {
				numEffect1Set.removeElementAt(i);
				i--;
			}else {
					ne1.cycle();
				if(!ne1.isInView(-50, -50, Common.viewWidth + 100, Common.viewHeight + 100)){
					ne1.die();
				}	
			}
		}
	}

	/**
	 * Same pass for the countdown labels left by blade 2's deflections.
	 */
	private void cycleBombLeftSet() {
		for(int i=0;i<bombLeftSet.size();i++) {
			BombLeft bl=bombLeftSet.elementAt(i);
			if(bl.isDead()) {
				bombLeftSet.removeElementAt(i);
				i--;
			}else {
				bl.cycle();
				if(!bl.isInView(-50, -50, Common.viewWidth + 100, Common.viewHeight + 100)){
					bl.die();
				}	
			}
		}
	}

	//黑洞粒子
	private void cycleBParticleSet(){
		// Particles also die when the active black hole swallows them.
		for(int i=0;i<bParticleSet.size();i++){
			BlackParticle bp=bParticleSet.elementAt(i);
			if(bp.isDead()){
				bParticleSet.removeElementAt(i);
				i--;
			}else{
				bp.cycle();
				if(bBlack){
						if(blackHole.isInBlackHole(bp.posX, bp.posY,bp.getWidth(), bp.getHeight())){
						bp.die();
					}
				
				}
				if(!bp.isInView(-50, -50, Common.viewWidth + 100, Common.viewHeight + 100)){
					bp.die();
				}				
			}
		}
	}

	/**
	 * Same pass for splashes, on top of the five-item cap in addJuice.
	 */
	private void cycleJuiceSet() {
		for(int i=0;i<juiceSet.size();i++) {
			Juice j=juiceSet.elementAt(i);
			if(j.isDead()) {
				juiceSet.removeElementAt(i);
				i--;
			}else {
					j.cycle();
				if(!j.isInView(-50, -50, Common.viewWidth + 100, Common.viewHeight + 100)){
					j.die();
				}	
			}
		}
	}

	/**
	 * Same pass for summary sparkles; it runs in STATE_SUMMARY through cycleGame.
	 */
	private void cycleStarEffectSet(){
		for(int i = 0; i <starEffectSet.size(); i++){
			StarEffect se = starEffectSet.elementAt(i);
			
			if(se.isDead()){
				starEffectSet.removeElementAt(i);
				i--;
			} else {
				se.cycle();
				if(!se.isInView(-50, -50, Common.viewWidth + 100, Common.viewHeight + 100)){
					se.die();
				}				
			}
		}
	}

	/**
	 * Same pass for juice balls.
	 */
	private void cycleJuiceBallSet() {
		for(int i = 0; i < juiceBallSet.size(); i++) {
			JuiceBall jb = juiceBallSet.elementAt(i);
			if(jb.isDead()) {
				juiceBallSet.removeElementAt(i);
				i--;
			} else {
				jb.cycle();
				if(!jb.isInView(-50, -50, Common.viewWidth + 100, Common.viewHeight + 100)){
					jb.die();
				}
			}
		}
	}

	/**
	 * Same pass for the litchi bomb effect; the enemy kills are timed separately in cycle.
	 */
	private void cycleLitchiBombSet() {
		for(int i = 0; i < litchiBombSet.size(); i++) {
			LitchiBomb lb = litchiBombSet.elementAt(i);
			if(lb.isDead()) {
				litchiBombSet.removeElementAt(i);
				i--;
			} else {
				lb.cycle();
				if(!lb.isInView(-50, -50, Common.viewWidth + 100, Common.viewHeight + 100)){
					lb.die();
				}
			}
		}
	}

	/**
	 * Same pass for Combo labels.
	 */
	private void cycleComboSet() {
		for(int i = 0; i < comboSet.size(); i++) {
			Combo c = comboSet.elementAt(i);		
			if(c.isDead()) {
				comboSet.removeElementAt(i);
				i--;
			} else {
				c.cycle();
				if(!c.isInView(-50, -50, Common.viewWidth + 100, Common.viewHeight + 100)){
					c.die();
				}
			}
		}
	}

	/**
	 * Same pass for combo level labels.
	 */
	private void cycleComboLevelSet() {
		for(int i = 0; i < comboLevelSet.size(); i++) {
			ComboLevel cl = comboLevelSet.elementAt(i);
			if(cl.isDead()) {
				comboLevelSet.removeElementAt(i);
				i--;
			} else {
				cl.cycle();
				if(!cl.isInView(-50, -50, Common.viewWidth + 100, Common.viewHeight + 100)){
					cl.die();
				}
			}
		}
	}

	/**
	 * Advances the blade, then tests it against every live enemy. Fruit are cut: scored, counted,
	 * split into halves and splashed, with extra effects for litchi and kiwi on some blades. Bombs
	 * are tested with the body rectangle of their first animation frame and, depending on the
	 * blade, are knocked away or explode.
	 */
	private void cyclePlayer() {
		player.cycle();
		for(int j = 0; j < enemySet.size(); j++) {
			EnemyFruit e = enemySet.elementAt(j);	
			if(!e.isDead()) {
				//不是炸弹
				if(e.getEnemyType()!=EnemyFruit.ENEMY_BOMB0&&e.getEnemyType()!=EnemyFruit.ENEMY_BOMB1&&e.getEnemyType()!=EnemyFruit.ENEMY_BOMB2) {
					if(player.getRectIntersected(e.posX, e.posY, e.getWidth(), e.getHeight())) {
						Utilities.spPlay(XTool.getNextRnd(31, 33), 1.0f, 1.0f, 0, 0, 1.0f);
						// Opens the combo window on the first cut; later cuts inside it only raise
						// combo.
						if(cbCount == 0) {
							cbCount = 1;
						}
						diffEnemyDie(e);
						// Blades 0 and 4 turn a cut litchi into a litchi bomb, which clears the
						// screen after LITCHIBOMBTIME.
						if((bSword[0]||bSword[4])&&e.getEnemyType()==EnemyFruit.ENEMY_LITCHI) {
							bLitchiBomb=true;
							bgAlpha=0.4f;

							LitchiBomb lb=new LitchiBomb(this,litchiBombImg,litchiBombBallImgs,e.posX+e.getWidth()/2,e.posY+e.getHeight()/2);
							addLitchiBomb(lb);
							
						}
						//19号果实：经典模式加血，否则加时间
						if((bSword[0]||bSword[3])&&e.getEnemyType()==EnemyFruit.ENEMY_KIWI){
							bgAlpha=0.4f;
							// Classic adds a life; stage mode shows the time label and adds 2,
							// capped at 60.
							if(bClassic){
								addHp(1);
							}else{
							NumEffect1 ne1=new NumEffect1(bonusImgs1,e.posX,e.posY);
							addNumEffect1(ne1);
							addTime(2);
							}

						}
						combo++;
						comboX = e.posX;
						comboY = e.posY;
						// No halves for the litchi and kiwi cases above or for the black hole
						// fruit; see addCutFruit.
						addCutFruit(e);
						addJuice(e);
						enemyDieNum[e.getEnemyType()]++;
						addEnemyDieNum();
						e.die();
					}
				}
				//是炸弹
				else {
					// Bombs use the first frame's body rectangle rather than the image bounds.
					Rectangle eBody = e.animationFile.getFrame(0).bodyRect;
					if(player.getRectIntersected(e.posX + eBody.x, e.posY + eBody.y, eBody.width, eBody.height)) {	
						Utilities.spPlay(XTool.getNextRnd(31, 33), 1.0f, 1.0f, 0, 0, 1.0f);
						//飞飞剑攻击
						if(bSword[0]) {
							//检测炸弹是否已经被飞飞剑接触击飞
							if(!e.isbFly()) { 
								// bFly keeps a bomb from being counted or launched twice.
								cutBombNum++;
								//击飞10个炸弹达成成就
								if(cutBombNum>=10) {
									FruitData.achievement(22);
								}
								Utilities.spPlay(14,1.0f,1.0f,0,0,1.0f);
								enemyDieNum[e.getEnemyType()]++;
								bSwordBomb = true;
								bSwordBombWhite = true;
								// Launches along the blade angle at speed 50; at 90 degrees x
								// rounds to 0 and is forced to 10 so the bomb still moves
								// sideways.
								float spx=Math.round(SWORDBOMBSPEED*FloatMath.cos((float)(player.getAngle()*Math.PI/180)));
								float spy=Math.round(SWORDBOMBSPEED*FloatMath.sin((float)(player.getAngle()*Math.PI/180)));				
								if(spx==0) {
									spx=10;
								}
								e.setSpeedX(spx);
								e.setSpeedY(spy);
								//标记炸弹已经被飞飞剑接触击飞
								e.setbFly(true);
							}
						}
						//三级剑气攻击	
						else if(bSword[2]) {
							//检测炸弹是否已经被三级剑气接触击飞
							if(!e.isbFly()) { 
								// Blade 2 deflects its first three bomb contacts, leaving labels
								// 2, 1 and 0 for the deflections still left; the fourth contact
								// raises swordBombNum to 4 and the bomb explodes as with other
								// blades. reborn resets the count.
								switch(swordBombNum) {
								case 0:
									BombLeft bl0=new BombLeft(2,e.posX,e.posY);
									addBombLeft(bl0);
									break;
								case 1:
									BombLeft bl1=new BombLeft(1,e.posX,e.posY);
									addBombLeft(bl1);
									break;
								case 2:
									BombLeft bl2=new BombLeft(0,e.posX,e.posY);
									addBombLeft(bl2);
									break;
								}
								swordBombNum++;
								if(swordBombNum>3) {
									//炸弹只能遭遇首次剑气攻击
									if(e.getAction()==EnemyFruit.ACTION_TRACK) {
										// Only a bomb still on its track explodes; bShake starts a
										// jitter scaled by bgAlpha.
										bShake = true;
										enemyDieNum[e.getEnemyType()]++;
										if(e.getEnemyType()==EnemyFruit.ENEMY_BOMB0) {
											bombType = BOMB_DEAD;
											Utilities.spPlay(218, 1.0f, 1.0f, 0, 0, 1.0f);
											// The death bomb keeps animating in ACTION_STAY while
											// everything else freezes in STATE_BLAST.
											e.setAction(EnemyFruit.ACTION_STAY);
										}else if(e.getEnemyType()==EnemyFruit.ENEMY_BOMB1) {
											bombType = BOMB_DESCORE;
											Utilities.spPlay(13,1.0f,1.0f,0,0,1.0f);
											NumEffect1 ne1=new NumEffect1(deBonusImgs0,e.posX,e.posY);
											addNumEffect1(ne1);
											// Adds the bomb's getScore value and clamps the total
											// at 0.
											score += e.getScore();
											if(score <= 0){
												score = 0;
											}
											bgAlpha=0.8f;
											setbWhiteScreen(true);
											e.die();
										}else if(e.getEnemyType()==EnemyFruit.ENEMY_BOMB2) {
											bombType = BOMB_DETIME;
											Utilities.spPlay(13,1.0f,1.0f,0,0,1.0f);
											NumEffect1 ne1=new NumEffect1(deBonusImgs1,e.posX,e.posY);
											addNumEffect1(ne1);
											// Takes 10 off the clock, never below 0.
											time-=10;
											if(time <= 0){
												time = 0;
											}
											bgAlpha=0.8f;
											setbWhiteScreen(true);
											e.die();
										}										
										//重置连击与特殊状态，重新生成敌人
										state = STATE_BLAST;
										// Any explosion ends the combo and the fever, freeze and
										// double states, drops uncollected double points, and
										// restores the stage track through initEnemyTruck.
										combo = 0;									
										comboCount = 0;
										comboLevel = 0;
										bFreezed = false;
										bHot = false;
										initEnemyTruck();
										bDouble = false;
										scoreDouble = 0;
										freezeCount = 0;
										hotCount = 0;
										doubleCount = 0;
									}
								}else {
									// A deflection by blade 2 still counts as a bomb kill and
									// toward achievement 9.
									Utilities.spPlay(14,1.0f,1.0f,0,0,1.0f);
									enemyDieNum[e.getEnemyType()]++;
									addBombDieNum();
									bSwordBomb = true;
									bSwordBombWhite = true;
									float spx=Math.round(SWORDBOMBSPEED*FloatMath.cos((float)(player.getAngle()*Math.PI/180)));
									float spy=Math.round(SWORDBOMBSPEED*FloatMath.sin((float)(player.getAngle()*Math.PI/180)));
									
									if(spx==0) {
										spx=10;
									}		
									e.setSpeedX(spx);
									e.setSpeedY(spy);
									e.setbFly(true);
								}
							}
						}
						//普通状态攻击
						else {
							//炸弹只能遭遇首次剑气攻击
							if(e.getAction()==EnemyFruit.ACTION_TRACK) {
								// Other blades: the bomb explodes on first contact while on its
								// track.
								bShake = true;
								enemyDieNum[e.getEnemyType()]++;
								addBombDieNum();
								if(e.getEnemyType()==EnemyFruit.ENEMY_BOMB0) {
									bombType = BOMB_DEAD;
									Utilities.spPlay(218, 1.0f, 1.0f, 0, 0, 1.0f);
									e.setAction(EnemyFruit.ACTION_STAY);
								}else if(e.getEnemyType()==EnemyFruit.ENEMY_BOMB1) {
									bombType = BOMB_DESCORE;
									Utilities.spPlay(13,1.0f,1.0f,0,0,1.0f);
									NumEffect1 ne1=new NumEffect1(deBonusImgs0,e.posX,e.posY);
									addNumEffect1(ne1);
									score += e.getScore();
									if(score <= 0){
										score = 0;
									}
									bgAlpha = 0.8f;
									setbWhiteScreen(true);
									e.die();
								}else if(e.getEnemyType()==EnemyFruit.ENEMY_BOMB2) {
									bombType = BOMB_DETIME;
									Utilities.spPlay(13,1.0f,1.0f,0,0,1.0f);
									NumEffect1 ne1=new NumEffect1(deBonusImgs1,e.posX,e.posY);
									addNumEffect1(ne1);
									time-=10;
									if(time <= 0){
										time = 0;
									}
									bgAlpha = 0.8f;
									setbWhiteScreen(true);
									e.die();
								}									
								//重置连击与特殊状态，重新生成敌人
								state = STATE_BLAST;
								combo = 0;						
								comboCount = 0;
								comboLevel = 0;
								bFreezed = false;
								bHot = false;
								initEnemyTruck();
								bDouble = false;
								scoreDouble = 0;
								freezeCount = 0;
								hotCount = 0;
								doubleCount = 0;
							}	
						}			
					}
				}
			}
		}
	}

	/**
	 * Three bomb kills of any kind in this level grant achievement 9.
	 */
	private void addBombDieNum() {
		if((enemyDieNum[EnemyFruit.ENEMY_BOMB0]+enemyDieNum[EnemyFruit.ENEMY_BOMB1]+enemyDieNum[EnemyFruit.ENEMY_BOMB2])>=3) {
			FruitData.achievement(9);
		}
	}

	/**
	 * Lifetime kill count in FruitData; thresholds 100, 1000 and 10000 grant achievements 3, 4 and
	 * 5, checked from the highest down so only one fires per call.
	 */
	private void addEnemyDieNum() {
		FruitData.enemyDieNum++;
		if(FruitData.enemyDieNum>=10000) {
			FruitData.achievement(5);
		}else if(FruitData.enemyDieNum>=1000) {
			FruitData.achievement(4);
		}else if(FruitData.enemyDieNum>=100) {
			FruitData.achievement(3);
		}
	}

	/**
	 * Scores one fruit kill: a floating label when it is worth 3, 5 or 10, its points into
	 * scoreDouble while doubling or into score otherwise, its sound, and the effect of the four
	 * special fruit kinds.
	 */
	public void diffEnemyDie(EnemyFruit e) {	
		if(e.getScore() == 3) {
			NumEffect0 ne0=new NumEffect0(bonusImgs0[0],e.posX,e.posY);
			addNumEffect0(ne0); 
		}else if(e.getScore() == 5) {
			NumEffect0 ne0=new NumEffect0(bonusImgs0[1],e.posX,e.posY);
			addNumEffect0(ne0); 
		}else if(e.getScore()==10){
			NumEffect0 ne0=new NumEffect0(bonusImgs0[2],e.posX,e.posY);
			addNumEffect0(ne0);
		}
		if(bDouble) {
			scoreDouble += e.getScore();
		}else {
			score += e.getScore();
		}
		Utilities.spPlay(e.getSoundType(),1.0f, 1.0f, 0, 0, 1.0f);
		// 根据果实类型触发特殊效果
		if(e.getEnemyType() == EnemyFruit.ENEMY_ICEWATERMELON) {
			freeze();
		}else if(e.getEnemyType() == EnemyFruit.ENEMY_HOTMANGO) {
			hot();
		}else if(e.getEnemyType() == EnemyFruit.ENEMY_DOUBLEBANANA) {
			doubleScore();
		}else if(e.getEnemyType() == EnemyFruit.ENEMY_BLACKHOLE) {
			black();
		}
	}

	/**
	 * Starts or extends the black hole and a dense type 14 group. The cooling count is set to 1000
	 * after changeCreateType has reset it, which cuts the usual cooling wait short.
	 */
	public void black() {
		if(!bBlack) {
			bBlack = true;
		}
		enemyCreateRow = 0;
		enemyCreateType = changeCreateType(14);
		enemyCreateCoolingCount = 1000;
		blackCount = 0;
	}	

	/**
	 * Fever starts only once; while it lasts changeCreateType returns type 15 and cycleEnemyCreate
	 * drops the cooling wait. Here changeCreateType(6) sets the 6 values but already returns 15,
	 * because bHot is set first. Repeating only restarts the timers.
	 */
	public void hot() {
		if(!bHot) {
			bHot = true;
			addSPShow(SPShow.HOT);
			enemyCreateRow = 0;
			enemyCreateType = changeCreateType(6);
		}
		freezeCount = 0;
		hotCount = 0;
		doubleCount = 0;
	}

	/**
	 * A repeated freeze restarts the three effect timers without adding another icon.
	 */
	public void freeze() {
		if(!bFreezed) {
			bFreezed = true;
			addSPShow(SPShow.FREEZE);
		}
		freezeCount = 0;
		hotCount = 0;
		doubleCount = 0;
	}

	/**
	 * Only a fresh start clears scoreDouble and brings the banner into view; repeating restarts
	 * the timers.
	 */
	public void doubleScore() {
		if(!bDouble) {
			scoreDouble = 0;
			bDouble = true;
			addSPShow(SPShow.DOUBLE);
			initUIDoublePos();
			uiDoubleCount = 0;	
			if(uiDoubleTarY != 0) {
				uiDoubleTarY = 0f;
			}
		}
		freezeCount = 0;
		hotCount = 0;
		doubleCount = 0;
	}

	/**
	 * Called when the combo window closes. Three or more cuts add the count, capped at 10, and
	 * raise comboLevel; going from level 5 to 6 also pays comboLevelBonus[1], 10 points. combo is
	 * reset in every case.
	 */
	public void addCombo()
	{
		if (combo >= 3)
		{
			if (combo >= 10)
			{
				combo = 10;
			}
			if (bDouble)
			{
				scoreDouble += combo;
			}
			else
			{
				score += combo;
			}
			
			comboLevel ++;
			comboCount = 0;
			// Read only when comboLevel is a multiple of 3, where it is at least 0.
			int cl = comboLevel / 3 - 1;
			if (cl >= 9)
			{
				cl = 9;
			}
			// every third combo grants a combo-level bonus
			if (comboLevel % 3 == 0)
			{
				if (bDouble)
				{
					scoreDouble += comboLevelBonus[cl];
				}
				else
				{
					score += comboLevelBonus[cl];
				}
				Utilities.spPlay(XTool.getNextRnd(222, 226), 1, 1, 0, 0, 1);
				
				ComboLevel clevel = new ComboLevel(cl);
				addComboLevel(clevel);
				if (bClassic && cl == 9)
				{
					FruitData.achievement(6);
				}
				if (cl >= 9)
				{
					FruitData.achievement(20);
				}
				else if (cl >= 5)
				{
					FruitData.achievement(19);
				}
				else if (cl >= 2)
				{
					FruitData.achievement(18);
				}
			}
			
			
			Utilities.spPlay(XTool.getNextRnd(219, 221), 1, 1, 0, 0, 1);
			
			Combo c = new Combo(combo, comboX, comboY);
			addCombo(c);
			
			if (combo == 10)
			{
				FruitData.achievement(15);
			}
		}
		combo = 0;
		
	}

	/**
	 * Spawns a juice ball and a splash in the fruit's juice colour along the blade angle; jcType
	 * picks one of two splash styles and its pair of sounds, and an extra sound plays when the 0
	 * to 4 draw gives 0.
	 */
	private void addJuice(EnemyFruit e)
	{
		JuiceBall jb = new JuiceBall(this, e.getJuiceType(), player.getAngle(),e.posX, e.posY);
		addJuiceBall(jb);

		int jcType = XTool.getNextRnd(0, 1);

		Utilities.spPlay(XTool.getNextRnd(jcType*2+34,jcType*2+35), 1, 1, 0, 0, 1);
		if (XTool.getNextRnd(0, 4) == 0)
		{
			Utilities.spPlay(53, 1, 1, 0, 0, 1);
		}
		Juice jc = new Juice(e.getJuiceType(),
							 e.posX + e.getWidth()/2, 
							 e.posY + e.getHeight()/2, 
							 player.getAngle(),jcType);
		addJuice(jc);

	}

	/**
	 * Splits a fruit into left and right halves that inherit its speed; litchi and kiwi on the
	 * matching blades and the black hole fruit leave no halves.
	 */
	private void addCutFruit(EnemyFruit e)
	{
		if ((bSword[0]||bSword[4]) && e.getEnemyType() == EnemyFruit.ENEMY_LITCHI)
		{
			return;
		}
		if ((bSword[0]||bSword[3]) && e.getEnemyType() == EnemyFruit.ENEMY_KIWI)
		{
			return;
		}
		if (e.getEnemyType() == EnemyFruit.ENEMY_BLACKHOLE)
		{
			return;
		}
		
		EnemyCutFruit ecfL = new EnemyCutFruit(this, e.getEnemyType(),
											   false, player.getAngle(),
											   e.posX, e.posY, e.getSpeedX(), e.getSpeedY());
		EnemyCutFruit ecfR = new EnemyCutFruit(this, e.getEnemyType(), 
											   true, player.getAngle(),
											   e.posX, e.posY, e.getSpeedX(), e.getSpeedY());
		addCutFruit(ecfL);
		addCutFruit(ecfR);
	}

	/**
	 * Advances every enemy, except in STATE_BLAST, where only a death bomb in ACTION_STAY moves.
	 * It also handles black hole captures, the stage 1 black hole trigger and enemies leaving the
	 * screen.
	 */
	private void cycleEnemy()
	{
		for (int i=0; i<enemySet.size(); i++)
		{
			EnemyFruit e = enemySet.elementAt(i);
			if (e.isDead())
			{
				// i-- keeps the loop on the element that slid into this index.
				enemySet.removeElementAt(i--);
			}
			else
			{
				if (state == STATE_BLAST)
				{
					if (e.getEnemyType() == EnemyFruit.ENEMY_BOMB0 && e.getAction() == EnemyFruit.ACTION_STAY)
					{
						e.cycle();
					}
				}
				else
				{
					e.cycle();
				}

				if (bBlack)
				{
					if (e.getEnemyType() == EnemyFruit.ENEMY_BOMB0 || e.getEnemyType() == EnemyFruit.ENEMY_BOMB1 || e.getEnemyType() == EnemyFruit.ENEMY_BOMB2)
					{
						Rectangle eBody = e.animationFile.getFrame(0).bodyRect;
						
						// Bombs swallowed by the black hole are counted without exploding.
						if (blackHole.isInBlackHole(e.posX+eBody.x,e.posY+eBody.y,eBody.width,eBody.height))
						{
							enemyDieNum[e.getEnemyType()] ++;
							e.die();
						}
					}
					else if (blackHole.isInBlackHole(e.posX, e.posY, e.getWidth(), e.getHeight()))
					{
						// Swallowed fruit score like cut fruit but leave no halves, and a
						// swallowed litchi still sets off a litchi bomb on blades 0 and 4.
						if (cbCount == 0)
						{
							cbCount = 1;
						}
						diffEnemyDie(e);
						
						if ((bSword[0]||bSword[4]) && e.getEnemyType() == EnemyFruit.ENEMY_LITCHI)
						{
							bLitchiBomb = true;
							bgAlpha = 0.4f;
							LitchiBomb lb = new LitchiBomb(this, litchiBombImg, litchiBombBallImgs, e.posX+e.getWidth()/2,e.posY+e.getHeight()/2);
							addLitchiBomb(lb);
						}
						if ((bSword[0]||bSword[3]) && e.getEnemyType() == EnemyFruit.ENEMY_KIWI)
						{
							bgAlpha = 0.4f;
							if (bClassic)
							{
								addHp(1);
							}
							else
							{
								NumEffect1 ne1 = new NumEffect1(bonusImgs1, e.posX, e.posY);
								addNumEffect1(ne1);
								addTime(2);
							}
							
						}
						
						combo ++;
						comboX = e.posX;
						comboY = e.posY;
						addJuice(e);

						enemyDieNum[e.getEnemyType()] ++;
						addEnemyDieNum();
						e.die();
					}
				}
				// On stage 1 the black hole fruit triggers the effect by itself once it stops
				// rising; black() runs on every cycle this holds, restarting the timer.
				if (stageID == 1 && e.getEnemyType() == EnemyFruit.ENEMY_BLACKHOLE && e.getSpeedY() >= 0)
				{
					black();
				}
				if (!e.isInView(-50, -50, Common.viewWidth+100, Common.viewHeight+100))
				{
					// Classic: every enemy other than ENEMY_BOMB0 that leaves the screen costs a
					// life and leaves an X mark at the bottom where it fell.
					if (e.getEnemyType() != EnemyFruit.ENEMY_BOMB0 && bClassic)
					{
						XEffect xe = new XEffect(uiXImgs[2], e.posX, Common.viewHeight-uiXImgs[2].getHeight());
						addXEffect(xe);
						Utilities.spPlay(58, 1, 1, 0, 0, 1);
						hp --;
						if (hp <= 0)
						{
							hp = 0;
							// The revive box opens when lives reach 0, unless the classic result
							// is already up.
							if (state != STATE_CLASSICOVER)
							{
								gotoTimeBtn();
							}
						}
					}
					enemyDropNum[e.getEnemyType()] ++;
					e.die();
				}
			}
		}
		
	}

	/**
	 * Caps the clock at 60; 59 plus 2 gives 60.
	 */
	private void addTime(int i)
	{
		time += i;
		if (time >= 60)
		{
			time = 60;
		}
	}

	/**
	 * Halves are advanced and pruned like the other effects, and also vanish into an active black
	 * hole.
	 */
	private void cycleEnemyCutFruit()
	{
		for (int i=0; i<cutFruitSet.size(); i++)
		{
			EnemyCutFruit ecf = cutFruitSet.elementAt(i);
			if (ecf.isDead())
			{
				cutFruitSet.removeElementAt(i--);
			}
			else
			{
				ecf.cycle();
				if (bBlack)
				{
					if (blackHole.isInBlackHole(ecf.posX, ecf.posY, ecf.getWidth(), ecf.getHeight()))
					{
						ecf.die();
					}
				}
				if (!ecf.isInView(-50, -50, Common.viewWidth+100, Common.viewHeight+100))
				{
					ecf.die();
				}
			}
		}
	}

	/**
	 * Bounces enemies off each live stake. The black hole and the three special fruit pass
	 * through; bombs collide with their body rectangle and fruit with the central half of their
	 * bounds.
	 */
	private void cycleStakes()
	{
		for (int i=0; i<stakesSet.size(); i++)
		{
			Stakes s = stakesSet.elementAt(i);
			if (!s.isDead())
			{
				s.cycle();
				for (int j=0; j<enemySet.size(); j++)
				{
					EnemyFruit e = enemySet.elementAt(j);
					if (e.getEnemyType() == EnemyFruit.ENEMY_BLACKHOLE)
					{
						continue;
					}
					if (e.getEnemyType() == EnemyFruit.ENEMY_HOTMANGO
							|| e.getEnemyType() == EnemyFruit.ENEMY_ICEWATERMELON
							|| e.getEnemyType() == EnemyFruit.ENEMY_DOUBLEBANANA)
					{
						continue;
					}
					int eWidth = e.getWidth();
					int eHeight = e.getHeight();
					int hit = 0;
					if (e.getEnemyType() == EnemyFruit.ENEMY_BOMB0 || e.getEnemyType() == EnemyFruit.ENEMY_BOMB1 || e.getEnemyType() == EnemyFruit.ENEMY_BOMB2)
					{
						Rectangle eBody = e.animationFile.getFrame(0).bodyRect;
						hit = s.hitStakes(e.posX+eBody.x,e.posY+eBody.y,eBody.width,eBody.height);	
					}
					else
					{
						// Inset by a quarter on each side: an 80-wide fruit collides over its
						// middle 40.
						hit = s.hitStakes(e.posX + eWidth/4,
									  e.posY + eHeight/4, eWidth/2, eHeight/2);
					}
				
					// bounce off the side of the stake that was hit
					switch (hit)
					{
						case 0:
						{
							// Each bounce keeps 90% of the speed and points it away from the side
							// hit: speedX 10 off side 0 becomes -9. Any other hit value leaves the
							// speed alone.
							e.setSpeedX(- XTool.getAbs(e.getSpeedX()) * 0.9f);
						}break;
						case 1:
						{
							e.setSpeedY(- XTool.getAbs(e.getSpeedY()) * 0.9f);
						}break;
						case 2:
						{
							e.setSpeedX(XTool.getAbs(e.getSpeedX()) * 0.9f);
						}break;
						case 3:
						{
							e.setSpeedY(XTool.getAbs(e.getSpeedY()) * 0.9f);
						}break;
					}
				}
				if (!s.isInView(-50, -50, Common.viewWidth+100, Common.viewHeight+100))
				{
					s.die();
				}
			}
			else
			{
				// Dead stakes are removed here.
				stakesSet.removeElementAt(i--);
			}
		}
	}

	/**
	 * Same prune-and-advance pass for the special state icons.
	 */
	private void cycleSPShow()
	{
		for (int i=0; i<spShowSet.size(); i++)
		{
			SPShow s = spShowSet.elementAt(i);
			if (s.isDead())
			{
				spShowSet.removeElementAt(i--);
			}
			else
			{
				s.cycle();
				if (!s.isInView(-50, -50, Common.viewWidth+100, Common.viewHeight+100))
				{
					s.die();
				}
			}
		}
	}

	private void cycleOneStarEffect()
	{
		for (int i=0; i<oneStarEffectSet.size(); i++)
		{
			OneStarEffect ose = oneStarEffectSet.elementAt(i);
			if (ose.isDead())
			{
				oneStarEffectSet.removeElementAt(i--);
			}
			else
			{
				ose.cycle();
				if (!ose.isInView(-50, -50, Common.viewWidth+100, Common.viewHeight+100))
				{
					ose.die();
				}
			}
		}
	}

	private void cycleXEffectSet()
	{
		for (int i=0; i<xEffectSet.size(); i++)
		{
			XEffect xe = xEffectSet.elementAt(i);
			if (xe.isDead())
			{
				xEffectSet.removeElementAt(i--);
			}
			else
			{
				xe.cycle();
				if (!xe.isInView(-50, -50, Common.viewWidth+100, Common.viewHeight+100))
				{
					xe.die();
				}
			}
		}
	}

	/**
	 * Spawns while time is left, or during a freeze, and no result panel is up. Scripted stages
	 * replay enemyGroup a row at a time; the rest spawn groups of enemyCreateMax with random gaps,
	 * changing type between groups.
	 */
	private void cycleEnemyCreate()
	{
		if (!((time > 0 || bFreezed) && !sumNow &&!cOverNow))
		{
			return;
		}
		
		if (bSet)
		{
			if (bSpeOver)
			{
				return;
			}
			enemyCreateCoolingCount ++;
			// A row fires once its delay has passed since the previous row.
			if (enemyCreateCoolingCount * FruitData.INTERVAL_UPDATE <= enemyGroup[setEnemyCreateRow][0][0])
			{
				return;
			}
			
			int enemyNum = enemyGroup[setEnemyCreateRow].length;
			for (int i=0; i<enemyNum; i++)
			{
				int eType = (int)enemyGroup[setEnemyCreateRow][i][5];
				float x = enemyGroup[setEnemyCreateRow][i][1];
				float y = enemyGroup[setEnemyCreateRow][i][2];
				float speedX = enemyGroup[setEnemyCreateRow][i][3];
				float speedY = enemyGroup[setEnemyCreateRow][i][4];
				
				addEnemy(eType, x, y, speedX, speedY);
			}
			
			// After the last row, scripted spawns stop until reborn clears bSpeOver and rewinds
			// the rows.
			setEnemyCreateRow ++;
			enemyCreateCoolingCount = 0;
			if (setEnemyCreateRow >= enemyGroup.length)
			{
				bSpeOver = true;
			}
			return;
		}
		enemyCreateCoolingCount ++;
		int ecct = enemyCreateCoolingTime;
		if (bHot)
		{
			ecct = 0;
		}
		// Cooling wait after a type change; fever removes it.
		if (enemyCreateCoolingCount * FruitData.INTERVAL_UPDATE <= ecct)
		{
			return;
		}
		
		enemyCreateCount ++;
		// Each gap is random around enemyCreateTime: 400 gives a target between 320 and 480.
		if (enemyCreateCount * FruitData.INTERVAL_UPDATE < XTool.getNextRnd((int)(enemyCreateTime*0.8f), (int)(enemyCreateTime*1.2f)))
		{
			return;
		}
		enemyCreateCount = 0;
		// One spawn step: a fruit, then at most one due bomb, then every due special fruit.
		addEnemy();
		addBomb();
		addSpeEnemy();
		
		// The group ends when enough spawns, bombs included, have been made; changeCreateType
		// gives the next type.
		if (enemyCreateRow >= enemyCreateMax)
		{
			enemyCreateRow = 0;
			bEnemyCreateSp = false;
			enemyCreateType = changeCreateType(enemyCreateType);
		}
	}

	/**
	 * Sets enemyCreateMax and enemyCreateTime for cType and returns the type for the next group.
	 * Types 7, 8 and 13 run several steps, returning themselves until ecCount reaches ecMax; every
	 * other path returns 15 during fever or a random entry of ClassicEnemyType. It always resets
	 * the cooling count.
	 */
	private int changeCreateType(int cType)
	{
		enemyCreateCoolingCount = 0;
		switch(cType)
		{
			case 0:
			{
				enemyCreateMax = XTool.getNextRnd(3, 5);
				enemyCreateTime = XTool.getNextRnd(300, 500);
			}
			break;
			case 1:
			{
				enemyCreateMax = XTool.getNextRnd(6, 7);
				enemyCreateTime = XTool.getNextRnd(300, 500);
			}
			break;
			case 2:
			{
				enemyCreateMax = XTool.getNextRnd(8, 10);
				enemyCreateTime = XTool.getNextRnd(300, 500);
			}
			break;
			case 3:
			{
				enemyCreateMax = XTool.getNextRnd(11, 15);
				enemyCreateTime = XTool.getNextRnd(300, 500);
			}
			break;
			case 4:
			{
				enemyCreateMax = XTool.getNextRnd(3, 5);
				enemyCreateTime = XTool.getNextRnd(50, 100);
			}
			break;
			case 5:
			{
				enemyCreateMax = XTool.getNextRnd(6, 7);
				enemyCreateTime = XTool.getNextRnd(50,100);
			}
			break;
			case 6:
			{
				enemyCreateMax = XTool.getNextRnd(8, 10);
				enemyCreateTime = XTool.getNextRnd(50,100);
			}
			break;
			case 7:
			{
				// Alternates a slow small group with a fast one by the parity of ecCount.
				if (ecCount % 2 == 0)
				{
					enemyCreateMax = XTool.getNextRnd(1, 3);
					enemyCreateTime = XTool.getNextRnd(300, 500);
				}
				else
				{
					enemyCreateMax = XTool.getNextRnd(2, 5);
					enemyCreateTime = XTool.getNextRnd(50,150);
				}
				ecCount ++;
				if (ecCount >= ecMax)
				{
					ecCount = 0;
					ecMax = XTool.getNextRnd(2, 5);
			
				}
				else
				{
					return cType;
				}
			}
			break;
			case 8:
			{
				
				if (ecCount % 2 == 0)
				{
					enemyCreateMax = XTool.getNextRnd(1, 3);
					enemyCreateTime = XTool.getNextRnd(800, 1200);
				}
				else
				{
					enemyCreateMax = XTool.getNextRnd(2, 5);
					enemyCreateTime = XTool.getNextRnd(50,150);
				}
				ecCount ++;
				if (ecCount >= ecMax)
				{
					ecCount = 0;
					ecMax = XTool.getNextRnd(2, 5);
			
				}
				else
				{
					return cType;
				}
			}
			break;
			case 9:
			{
				enemyCreateMax = XTool.getNextRnd(3, 5);
				enemyCreateTime = XTool.getNextRnd(600, 800);
			}
			break;
			case 10:
			{
				enemyCreateMax = XTool.getNextRnd(6, 7);
				enemyCreateTime = XTool.getNextRnd(600, 800);
			}
			break;
			case 11:
			{
				enemyCreateMax = XTool.getNextRnd(8, 10);
				enemyCreateTime = XTool.getNextRnd(600, 800);
			}
			break;
			case 12:
			{
				enemyCreateMax = XTool.getNextRnd(11, 15);
				enemyCreateTime = XTool.getNextRnd(600, 800);
			}
			break;
			case 13:
			{
				// Scripted opening for stage 0 and classic. ecCount is raised after each step, so
				// the n-th group of type 13 uses step n - 1 while ecCount reads n; the sixth call
				// applies step 5 and hands over to a new type, so step 5 governs the first group
				// of that type.
				switch (ecCount)
				{
					case 0:
					{
						enemyCreateMax = 1;
						enemyCreateTime = XTool.getNextRnd(800, 1200);
					}break;
					case 1:
					{
						enemyCreateMax = 1;
						enemyCreateTime = XTool.getNextRnd(800, 1200);
					}break;
					case 2:
					{
						enemyCreateMax = 2;
						enemyCreateTime = XTool.getNextRnd(50, 150);
					}break;
					case 3:
					{
						enemyCreateMax = 2;
						enemyCreateTime = XTool.getNextRnd(50,150);
					}break;
					case 4:
					{
						enemyCreateMax = 1;
						enemyCreateTime = XTool.getNextRnd(800, 1200);
					}break;
					case 5:
					{
						enemyCreateMax = 3;
						enemyCreateTime = XTool.getNextRnd(50,150);
					}break;
				}
				ecCount ++;
				if (ecCount >= ecMax)
				{
					ecCount = 0;
					ecMax = 6;
				}
				else
				{
					return cType;
				}
				
			}
			break;
			case 14:
			{
				enemyCreateMax = XTool.getNextRnd(16, 20);
				enemyCreateTime = XTool.getNextRnd(50, 100);
			}
			break;
			case 15:
			{
				// Fever groups: always 14 enemies spaced 80 apart.
				enemyCreateMax = 14;
				enemyCreateTime = 80;
			}
			break;
			default:
			{
				
			}
			break;
		}
		// Fever overrides the next type with 15 for as long as it lasts.
		if (bHot)
		{
			cType = 15;
		}
		else
		{
			int cet = XTool.getNextRnd(0, ClassicEnemyType.length-1);
			cType = ClassicEnemyType[cet];
		}
		return cType;
	}

	/**
	 * Chooses the next regular spawn. st picks a pool by the stage thresholds, and enemyTypeRate
	 * picks within it: below 19 one of the first three, 19 to 21 index 3, otherwise index 4 or 5.
	 * A st above sanST leaves type 0.
	 */
	private void addEnemy()
	{
		int st = XTool.getNextRnd(0, 11);
		int enemyType = 0;
		int enemyTypeRate = XTool.getNextRnd(0, 23);
		if (st <= beachST)
		{
			if (enemyTypeRate < 19)
			{
				enemyType = beachType[XTool.getNextRnd(0, 2)];
			}
			else if (enemyTypeRate < 22)
			{
				enemyType = beachType[3];
			}
			else
			{
				enemyType = beachType[XTool.getNextRnd(4, 5)];
			}
		}
		else if (st <= iceST)
		{
			if (enemyTypeRate < 19)
			{
				enemyType = iceType[XTool.getNextRnd(0, 2)];
			}
			else if (enemyTypeRate < 22)
			{
				enemyType = iceType[3];
			}
			else
			{
				enemyType = iceType[XTool.getNextRnd(4, 5)];
			}
		}
		else if (st <= sanST)
		{
			if (enemyTypeRate < 19)
			{
				enemyType = sanType[XTool.getNextRnd(0, 2)];
			}
			else if (enemyTypeRate < 22)
			{
				enemyType = sanType[3];
			}
			else
			{
				enemyType = sanType[XTool.getNextRnd(4, 5)];
			}
		}
		// On DIAGONAL stages type 0 becomes the stage's extra fruit type.
		if (enemyTruck == DIAGONAL && enemyType == 0)
		{
			enemyType = addFruitType;
		}
		
		// At most one due extra fruit replaces the pool pick per spawn. The scripted type 13 skips
		// extra fruit, and in classic the group read while ecCount is 5 spawns the death bomb
		// instead.
		if (enemyCreateType != 13)
		{
			for (int i=0; i<addFruitNum; i++)
			{
				if (!bAddFruit[i] && time <= addFruitTime[i])
				{
					enemyType = addFruitType;
					bAddFruit[i] = true;
	
					addEnemy(enemyType);
					return;
				}
			}
		}
		else
		{
			if (ecCount == 5 && bClassic)
			{
				enemyType = EnemyFruit.ENEMY_BOMB0;
				addEnemy(enemyType);
				return;
			}
		}
		addEnemy(enemyType);
		
	}

	/**
	 * At most one scheduled bomb per spawn step, checked in the order score bomb, time bomb, death
	 * bomb, and none during fever; a slot that comes due in fever fires afterwards. Classic also
	 * adds a death bomb when the 0 to 19 draw gives 0 and shows the guide the first time.
	 */
	private void addBomb()
	{
		int enemyType;
		if (!bHot)
		{
			for (int i=0; i<sBombNum; i++)
			{
				if (!bSBomb[i] && time <= sBombTime[i])
				{
					enemyType = EnemyFruit.ENEMY_BOMB1;
					bSBomb[i] = true;

					addEnemy(enemyType);
					return;
				}
			}
			for (int i=0; i<tBombNum; i++)
			{
				if (!bTBomb[i] && time <= tBombTime[i])
				{
					enemyType = EnemyFruit.ENEMY_BOMB2;
					bTBomb[i] = true;

					addEnemy(enemyType);
					return;
				}
			}
			for (int i=0; i<dBombNum; i++)
			{
				if (!bDBomb[i] && time <= dBombTime[i])
				{
					enemyType = EnemyFruit.ENEMY_BOMB0;
					bDBomb[i] = true;

					addEnemy(enemyType);
					return;
				}
			}
		}
		if (bClassic && XTool.getNextRnd(0, 19) == 0)
		{
			enemyType = EnemyFruit.ENEMY_BOMB0;
			addEnemy(enemyType);
			if (!FruitData.bGuides[1])
			{
				gotoGuide();
				FruitData.bGuides[1] = true;
			}
		}
		
	}

  // Creation of enemy fruits: the regular spawns and the timed special spawns,
  // with positions and speeds chosen from the screen size and the current spawn track.
  private void addEnemy(int eType)
  {
	
	  // Bombs always play sound 51. A fast group plays sound 52 only for its first member, slower
	  // groups for each one.
	  if(eType==EnemyFruit.ENEMY_BOMB1||eType==EnemyFruit.ENEMY_BOMB0||eType==EnemyFruit.ENEMY_BOMB2)
	  {
			Utilities.spPlay(51,1,1,0,0,1.0f);
		}
		else if(enemyCreateTime<=100)
		{
			if(!bEnemyCreateSp)
			{
				Utilities.spPlay(52,1,1,0,0,1.0f);
				bEnemyCreateSp=true;
			}
		}
		else Utilities.spPlay(52,1,1,0,0,1.0f);
	
    float x=0.0f;
    float y=0.0f;
    float speedX=0.0f;
    float speedY=0.0f;
 
    // Fever and the black hole take over the track, the black hole last so it wins when both are
    // on; initEnemyTruck restores the stage track when they end.
    if(bHot) enemyTruck=HOT;
    if(bBlack) enemyTruck=WEIGHTLESS;
    if(Common.viewHeight ==320) //屏高320
    {
    	switch(enemyTruck)
        {
        	// Fever on 320-high screens alternates sides by enemyCreateRow parity; weightless and
        	// downward stages keep their feel with a gentler or level throw.
        	case HOT:  //抛物
        	if(bWeightless)
        	{
        		if(enemyCreateRow%2==0)
        		{
        			x=0;
        			speedX=5;
        		}
        		else
        		{
        			x=Common.viewWidth*18/20;
        			speedX=-5;
        		}
        		y=Common.viewHeight*3.0f/4.0f;
        		speedY=-4;
        	}
        	else if(bUnparabola)
        	{
        		if(enemyCreateRow%2==0)
        		{
        			x=0;
        			speedX=8;
        		}
        		else
        		{
        			x=Common.viewWidth*18/20;
        			speedX=-8;
        		}
        		y=Common.viewHeight*3.0f/4.0f;
        		speedY=0;
        	}
        	else
        	{
        		if(enemyCreateRow%2==0)
        		{
        			x=0;
        			speedX=8;
        		}
        		else
        		{
        			x=Common.viewWidth*18/20;
        			speedX=-8;
        		}
        		y=Common.viewHeight*3.0f/4.0f;
        		speedY=-14;
        	}
            
            break;
            case PARABOLA:  //直接向上
            // From the bottom edge, anywhere in the middle half, thrown up with a little sideways
            // drift.
            x=XTool.getNextRnd(Common.viewWidth/4, Common.viewWidth*3/4);
            y=Common.viewHeight;
            speedX = XTool.getNextFloat(-3.0f, 3.0f);
            speedY = XTool.getNextFloat(-18.0f, -16.0f);
            break;
            case FREEFALL:  //横向移动
            // Dropped from above the screen with only sideways speed; gravity does the rest.
            x = XTool.getNextRnd(Common.viewWidth/4, Common.viewWidth*3/4);
            y = -Common.viewHeight/5;				
            if (XTool.getNextRndBoolean())
            {
            	speedX = XTool.getNextFloat(-3.0f, -1.0f);
            } 
            else
            {
            	speedX = XTool.getNextFloat(1.0f, 3.0f);   
            }
            speedY = 0;
            break; 
            case DIAGONAL:  //左下，右下出发向上
       	    // From just off either side edge at that side's height, flying across and slightly up.
       	    if(XTool.getNextRndBoolean())
       	    {
            	x =  -Common.viewWidth/20;
            	speedX = XTool.getNextFloat(6.0f, 12.0f);
            	y = Common.viewHeight-diaDy0;
        	}		
       	    else 
       	    {
       	    	x = Common.viewWidth*21/20;
       	    	speedX = XTool.getNextFloat(-12.0f, -6.0f);
       	    	y = Common.viewHeight-diaDy1;
       	    }
       	    speedY = XTool.getNextFloat(-4.0f, -2.0f);
       	    break;
        	case  WEIGHTLESS:
        	{
        	// One of six entries aimed inward: one from each side edge, two from the top and two
        	// from the bottom.
        	int wl=XTool.getNextRnd(0, 5);	
        	switch(wl)
        	{
        	case 0:
        		x=-Common.viewWidth/20;
        		y=XTool.getNextRnd(50, Common.viewHeight-50);
        		speedX = XTool.getNextFloat(4.0f, 6.0f);
        		speedY = XTool.getNextFloat(-3.0f, 3.0f);
        		break;
        	case 1:
        		x=XTool.getNextRnd(0, Common.viewHeight/2);
        		y=-Common.viewHeight/5;
        		speedX = XTool.getNextFloat(2.0f, 3.0f);
        		speedY = XTool.getNextFloat(3.0f, 6.0f);
        		break;
        	case 2:
        		x=XTool.getNextRnd(Common.viewWidth/2, Common.viewWidth);
        		y=-Common.viewHeight/5;
        		speedX = XTool.getNextFloat(-3.0f, -2.0f);
        		speedY = XTool.getNextFloat(3.0f, 6.0f);
        		break;
        	case 3:
        		x=Common.viewWidth*20/20;
        		y=XTool.getNextRnd(50, Common.viewHeight-50);
        		speedX = XTool.getNextFloat(-6.0f, -4.0f);
        		speedY = XTool.getNextFloat(-3.0f, 3.0f);
        		break;
        	case 4:
        		x=XTool.getNextRnd(Common.viewWidth/2, Common.viewWidth);
        		y=Common.viewHeight*10/10;
        		speedX = XTool.getNextFloat(-3.0f, -2.0f);
        		speedY = XTool.getNextFloat(-6.0f, -3.0f);
        		break;
        	case 5:
        		x=XTool.getNextRnd(0, Common.viewHeight/2);
        		y=Common.viewHeight*10/10;
        		speedX = XTool.getNextFloat(2.0f, 3.0f);
        		speedY = XTool.getNextFloat(-6.0f, -3.0f);
        		break;
        	}
        	}
        	break;
            case UNPARABOLA:
            {
            // From above, thrown downward with a little sideways drift.
            x = XTool.getNextRnd(Common.viewWidth/4, Common.viewWidth*3/4);
            y = -Common.viewHeight/5;
            speedX = XTool.getNextFloat(-3.0f, 3.0f);
            speedY = XTool.getNextFloat(16.0f, 18.0f);
            }
            break;
        }
   	
     } 
    else       //其他屏高
    {
    	switch(enemyTruck)
        {
        	// Other screens pick the fever side at random and use larger speeds.
        	case HOT:  //抛物
        	if(bWeightless)
        	{
        		if( XTool.getNextRndBoolean())
        	    {
        	         	x=-Common.viewWidth/20;
        	        	speedX=XTool.getNextFloat(6.0f, 10.0f);
        	    }
        		else
        		{
        			x=Common.viewWidth*21/20; 
        			speedX=XTool.getNextFloat(-10.0f, -6.0f);
        		}
        		y=Common.viewHeight/3;
        		speedY=XTool.getNextFloat(-6.0f, 6.0f);
        	}
        	else if(bUnparabola)
        	{
        		if( XTool.getNextRndBoolean())
        	    {
        	         	x=-Common.viewWidth/20;
        	        	speedX=XTool.getNextFloat(10.0f, 20.0f);
        	    }
        		else
        		{
        			x=Common.viewWidth*21/20; 
        			speedX=XTool.getNextFloat(-20.0f, -10.0f);
        		}
        		y=Common.viewHeight/2;
        		 speedY = XTool.getNextFloat(12.0f, 16.0f);
        	}
        	else
        	{
        		if( XTool.getNextRndBoolean())
        	    {
        	         	x=-Common.viewWidth/20;
        	        	speedX=XTool.getNextFloat(10.0f, 20.0f);
        	    }
        		else
        		{
        			x=Common.viewWidth*21/20; 
        			speedX=XTool.getNextFloat(-20.0f, -10.0f);
        		}
        		y=Common.viewHeight/3;
            	speedY=XTool.getNextFloat(-16.0f, -12.0f);
        	}
            
            break;
            case PARABOLA:  //直接向上
            x=XTool.getNextRnd(Common.viewWidth/4, Common.viewWidth*3/4);
            y=Common.viewHeight;
            speedX = XTool.getNextFloat(-4.0f, 4.0f);
            speedY = XTool.getNextFloat(-27.0f, -23.0f);
            break;
            case FREEFALL:  //横向移动
            x = XTool.getNextRnd(Common.viewWidth/4, Common.viewWidth*3/4);
            y = -Common.viewHeight/5;				
            if (XTool.getNextRndBoolean())
            {
            	speedX = XTool.getNextFloat(-4.0f, -2.0f);
            } 
            else
            {
            	speedX = XTool.getNextFloat(2.0f, 4.0f);   
            }
            speedY = 0;
            break; 
            case DIAGONAL:  //左下，右下出发向上
       	    if(XTool.getNextRndBoolean())
       	    {
            	x =  -Common.viewWidth/20;
            	speedX = XTool.getNextFloat(10.0f, 20.0f);
            	// Other screens use fixed heights in place of diaDy0 and diaDy1.
            	y = Common.viewHeight-194;
        	}		
       	    else 
       	    {
       	    	x = Common.viewWidth*21/20;
       	    	speedX = XTool.getNextFloat(-20.0f, -10.0f);
       	    	y = Common.viewHeight-357;
       	    }
       	    speedY = XTool.getNextFloat(-5.0f, -2.0f);
       	    break;
        	case  WEIGHTLESS:
        		{
        	int wl=XTool.getNextRnd(0, 5);	
        	switch(wl)
        	{
        	case 0:
        		x=-Common.viewWidth/20;
        		y=XTool.getNextRnd(50, Common.viewHeight-50);
        		speedX=XTool.getNextFloat(6.0f, 10.0f);
        		speedY = XTool.getNextFloat(-4.0f, 4.0f);
        		break;
        	case 1:
        		x=XTool.getNextRnd(0, Common.viewHeight/2);
        		y=-Common.viewHeight/5;
        		speedX=XTool.getNextFloat(3.0f, 5.0f);
        		speedY = XTool.getNextFloat(4.0f, 8.0f);
        		break;
        	case 2:
        		x=XTool.getNextRnd(Common.viewWidth/2, Common.viewWidth);
        		y=-Common.viewHeight/5;
        		speedX=XTool.getNextFloat(-5.0f, -3.0f);
        		speedY = XTool.getNextFloat(4.0f, 8.0f);
        		break;
        	case 3:
        		x=Common.viewWidth*20/20;
        		y=XTool.getNextRnd(50, Common.viewHeight-50);
        		speedX=XTool.getNextFloat(-10.0f,-6.0f);
        		speedY = XTool.getNextFloat(-4.0f, 4.0f);

        		break;
        	case 4:
        		x=XTool.getNextRnd(Common.viewWidth/2, Common.viewWidth);
        		y=Common.viewHeight*10/10;
        		speedX=XTool.getNextFloat(-5.0f, -3.0f);
        		speedY = XTool.getNextFloat(-8.0f,-4.0f);
        		break;
        	case 5:
        		x=XTool.getNextRnd(0, Common.viewHeight/2);
        		y=Common.viewHeight*10/10;
        		speedX=XTool.getNextFloat(3.0f, 5.0f);
        		speedY = XTool.getNextFloat(-8.0f,-4.0f);
        		break;
        	}
        		}
        	break;
            case UNPARABOLA:
            {
            x = XTool.getNextRnd(Common.viewWidth/4, Common.viewWidth*3/4);
            y = -Common.viewHeight/5;
            speedX = XTool.getNextFloat(-4.0f, 4.0f);
            speedY = XTool.getNextFloat(23.0f, 27.0f);
            }
            break;
        }
    }
		
    // Every regular spawn, bombs included, counts toward the group.
    EnemyFruit e = new EnemyFruit(this, eType, x, y, speedX, speedY);
    enemySet.addElement(e);
    enemyCreateRow++;
  }

  /**
   * Places a scripted enemy whose table values are in 800x480 units. 320-high screens scale
   * position and speed: width 480 maps x 400 to 240. Other screens keep the values and only centre
   * horizontally: width 854 adds 27 to x. enemyCreateRow is not touched.
   */
  private void addEnemy(int eType, float x, float y, float speedX, float speedY)
  {
	  float viewX;
	  if(Common.viewHeight==320) //按800x480缩放
	  {
		  viewX=Common.viewWidth*x/800;
		  y=Common.viewHeight*y/480;
		  speedX=Common.viewWidth*speedX/800;
		  speedY=Common.viewHeight*speedY/480;		  
	  }
	  else
		 viewX=x+(Common.viewWidth-800)/2;
	
		  EnemyFruit e = new EnemyFruit(this, eType, viewX, y, speedX, speedY);
		  enemySet.addElement(e);
  }

  /**
   * Unlike addBomb, every due special fruit spawns in the same step, one per due slot.
   */
  private void addSpeEnemy()
  {
	  int i;
	  for(i=0;i<hmNum;i++)
	   {
		   if((bHm[i]==false)&&(time<=hmTime[i]))
		   { 
			   addSpeEnemy(EnemyFruit.ENEMY_HOTMANGO);
			   bHm[i]=true;
		   }
	   }
	   for(i=0;i<iwNum;i++)
	   {
		   if((bIw[i]==false)&&(time<=iwTime[i]))
		   { 
			   addSpeEnemy(EnemyFruit.ENEMY_ICEWATERMELON);
			   bIw[i]=true;
		   }
	   }
	   for(i=0;i<dbNum;i++)
	   {
		   if((bDb[i]==false)&&(time<=dbTime[i]))
		   { 
			   addSpeEnemy(EnemyFruit.ENEMY_DOUBLEBANANA);
			   bDb[i]=true;
		   }
	   }
	   for(i=0;i<bhNum;i++)
	   {
		   if((bBh[i]==false)&&(time<=bhTime[i]))
		   { 
			   addSpeEnemy(EnemyFruit.ENEMY_BLACKHOLE);
			   bBh[i]=true;
		   }
	   }
  }

  /**
   * Special fruit start from one of three entries drawn per call, from a side, the bottom or the
   * top, with speeds matching the stage's weightless, downward or normal feel.
   */
  private void addSpeEnemy(int et)
  {
      float x = 0;
      float y = 0;
      float speedX = 0;
      float speedY = 0;
      int se=XTool.getNextRnd(0, 2);  //随机选出发方式
      
      if(Common.viewHeight ==320) //屏高320
      {
          if(bWeightless)
          {
              if(se<=0)
              {
            	  	if(XTool.getNextRndBoolean())
            	    {
            	         	x=-Common.viewWidth/20;
            	        	speedX=XTool.getNextFloat(6.0f, 9.0f);
            	    }
            		else
            		{
            			x=Common.viewWidth*21/20; 
            			speedX=XTool.getNextFloat(-9.0f, -6.0f);
            		}
            		y=Common.viewHeight/3;
            		speedY=0;
              }
              else if(se<=1)
              {
            	    x=XTool.getNextRnd(Common.viewWidth/4, Common.viewWidth*3/4);
              		y=Common.viewHeight;
            		// Aims the fruit toward the centre: the right half moves left and the left
            		// half moves right.
            		if(x>=Common.viewWidth/2) speedX=XTool.getNextFloat(-4.0f, -1.0f);
            		else speedX=XTool.getNextFloat(1.0f, 4.0f);
            		speedY=XTool.getNextFloat(-3.0f, -1.0f);
              }
              else if(se<=2)
              {
              	
              		x=XTool.getNextRnd(Common.viewWidth/4, Common.viewWidth*3/4);
              		y=-Common.viewHeight/5;
            		if(x>=Common.viewWidth/2) speedX=XTool.getNextFloat(-4.0f, -1.0f);
            		else speedX=XTool.getNextFloat(1.0f, 4.0f);
            		
            		speedY=XTool.getNextFloat(1.0f, 3.0f);
            		
              }
          }
          else if(bUnparabola)
          {
              if(se<=0)
              {
            	  	if(XTool.getNextRndBoolean())
            	    {
            	         	x=-Common.viewWidth/20;
            	        	speedX=XTool.getNextFloat(6.0f, 12.0f);
            	    }
            		else
            		{
            			x=Common.viewWidth*21/20; 
            			speedX=XTool.getNextFloat(-12.0f, -6.0f);
            		}
            		y=Common.viewHeight/2;
            		 speedY = XTool.getNextFloat(6.0f, 8.0f);
              }
              else if(se<=1)
              {
            	  	
              		x=XTool.getNextRnd(Common.viewWidth/4, Common.viewWidth*3/4);
              		y=-Common.viewHeight/5;
                    speedX = XTool.getNextFloat(-3.0f, 3.0f);
                    speedY = XTool.getNextFloat(16.0f, 18.0f);
              }
              else if(se<=2)
              {
              		x = XTool.getNextRnd(Common.viewWidth/4, Common.viewWidth*3/4);
              		y = Common.viewHeight;				
              		if (XTool.getNextRndBoolean())
              		{
              			speedX = XTool.getNextFloat(-3.0f, -1.0f);
              		} 
              		else
              		{
              			speedX = XTool.getNextFloat(1.0f, 3.0f);   
              		}
              		speedY = 0;
              }
          }
          else
          {
        	  if(se<=0)
              {
            	  	if(XTool.getNextRndBoolean())
            	    {
            	         	x=-Common.viewWidth/20;
            	        	speedX=XTool.getNextFloat(6.0f, 12.0f);
            	    }
            		else
            		{
            			x=Common.viewWidth*21/20; 
            			speedX=XTool.getNextFloat(-12.0f, -6.0f);
            		}
            		y=Common.viewHeight/3;
            		speedY=XTool.getNextFloat(-8.0f, -6.0f);
              }
              else if(se<=1)
              {
            	  	
              		x=XTool.getNextRnd(Common.viewWidth/4, Common.viewWidth*3/4);
              		y=Common.viewHeight;
                    speedX = XTool.getNextFloat(-3.0f, 3.0f);
                    speedY = XTool.getNextFloat(-18.0f, -16.0f);
              }
              else if(se<=2)
              {
              		x = XTool.getNextRnd(Common.viewWidth/4, Common.viewWidth*3/4);
              		y = -Common.viewHeight/5;				
              		if (XTool.getNextRndBoolean())
              		{
              			speedX = XTool.getNextFloat(-3.0f, -1.0f);
              		} 
              		else
              		{
              			speedX = XTool.getNextFloat(1.0f, 3.0f);   
              		}
              		speedY = 0;
              }
          }
 
      } 
      else       //其他屏高
      {
          if(bWeightless)
          {
              if(se<=0)
              {
            	  	if(XTool.getNextRndBoolean())
            	    {
            	         	x=-Common.viewWidth/20;
            	        	speedX=XTool.getNextFloat(10.0f, 15.0f);
            	    }
            		else
            		{
            			x=Common.viewWidth*21/20; 
            			speedX=XTool.getNextFloat(-15.0f, -10.0f);
            		}
            		y=Common.viewHeight/3;
            		
            		speedY=0;
              }
              else if(se<=1)
              {
            	  	
              		x=XTool.getNextRnd(Common.viewWidth/4, Common.viewWidth*3/4);
              		y=Common.viewHeight;
            		if(x>=Common.viewWidth/2) speedX=XTool.getNextFloat(-6.0f, -2.0f);
            		else speedX=XTool.getNextFloat(2.0f, 6.0f);
            		speedY=XTool.getNextFloat(-4.0f, -2.0f);
            		
              }
              else if(se<=2)
              {
            	  
              		x=XTool.getNextRnd(Common.viewWidth/4, Common.viewWidth*3/4);
              		y=-Common.viewHeight/5;
            		if(x>=Common.viewWidth/2) speedX=XTool.getNextFloat(-6.0f, -2.0f);
            		else speedX=XTool.getNextFloat(2.0f, 6.0f);
            		speedY=XTool.getNextFloat(2.0f, 4.0f);
            		
              }
          }
          else if(bUnparabola)
          {
              if(se<=0)
              {
            	  	if(XTool.getNextRndBoolean())
            	    {
            	         	x=-Common.viewWidth/20;
            	        	speedX=XTool.getNextFloat(10.0f, 20.0f);
            	    }
            		else
            		{
            			x=Common.viewWidth*21/20; 
            			speedX=XTool.getNextFloat(-20.0f, -10.0f);
            		}
            		y=Common.viewHeight/2;
            		speedY=XTool.getNextFloat(8.0f, 12.0f);
              }
              else if(se<=1)
              {
            	  	
              		x=XTool.getNextRnd(Common.viewWidth/4, Common.viewWidth*3/4);
              		y=-Common.viewHeight/5;
                    speedX = XTool.getNextFloat(-4.0f, 4.0f);
                    speedY = XTool.getNextFloat(23.0f, 27.0f);
              }
              else if(se<=2)
              {
              		x = XTool.getNextRnd(Common.viewWidth/4, Common.viewWidth*3/4);
              		y = Common.viewHeight;				
              		if (XTool.getNextRndBoolean())
              		{
              			speedX = XTool.getNextFloat(-4.0f, -1.0f);
              		} 
              		else
              		{
              			speedX = XTool.getNextFloat(1.0f, 4.0f);   
              		}
              		speedY = 0;
              }
          }
          else
          {
        	  if(se<=0)
              {
            	  	if(XTool.getNextRndBoolean())
            	    {
            	         	x=-Common.viewWidth/20;
            	        	speedX=XTool.getNextFloat(10.0f, 20.0f);
            	    }
            		else
            		{
            			x=Common.viewWidth*21/20; 
            			speedX=XTool.getNextFloat(-20.0f, -10.0f);
            		}
            		y=Common.viewHeight/3;
            		speedY=XTool.getNextFloat(-12.0f, -8.0f);
              }
              else if(se<=1)
              {
            	  	
              		x=XTool.getNextRnd(Common.viewWidth/4, Common.viewWidth*3/4);
              		y=Common.viewHeight;
                    speedX = XTool.getNextFloat(-4.0f, 4.0f);
                    speedY = XTool.getNextFloat(-27.0f, -23.0f);
              }
              else if(se<=2)
              {
              		x = XTool.getNextRnd(Common.viewWidth/4, Common.viewWidth*3/4);
              		y = -Common.viewHeight/5;				
              		if (XTool.getNextRndBoolean())
              		{
              			speedX = XTool.getNextFloat(-4.0f, -1.0f);
              		} 
              		else
              		{
              			speedX = XTool.getNextFloat(1.0f, 4.0f);   
              		}
              		speedY = 0;
              }
          }
      }
      // Stage 0 halves the vertical speed of its special fruit.
      if(stageID==0) speedY=speedY/2;  
      EnemyFruit e = new EnemyFruit(this, et, x, y, speedX, speedY);
      enemySet.addElement(e);
  }

	/**
	 * One update step: shared work first (flash fade, jitter, score roll, item cooldowns), then
	 * the branch for the current state. Any exception is printed and the rest of the step dropped.
	 */
	@Override
	public void cycle()
	{
		countTime++;
		stateTime++;

		try
		{
			// 背景遮罩
			if (state != STATE_BLAST)
			{
				// 背景渐隐
				float ba = 0.15f * (1.0f - bgAlpha);
				// Fades bgAlpha by 15% of its gap to 1, with a floor of 0.04: from 0.4 it drops by
				// 0.09 to 0.31, from 0.8 by the floor to 0.76. STATE_BLAST skips this fade for its
				// white-out.
				if (ba <= 0.04f)
				{
					ba = 0.04f;
				}

				bgAlpha -= ba;
				// 背景完全透明
				if (bgAlpha <= 0)
				{
					// Once the flash is gone the jitter stops and any pending revive box or
					// purchase prompt opens.
					bgAlpha = 0;

					bShake = false;

					if (bTimeBtn)
					{
						// 时间按钮
						gotoTimeBtn();

						bTimeBtn = false;
					}

					// 显示结束
					if (bShowEnd && time > 0)
					{
						// The purchase prompt opens only while time is left.
						gotoSMS(2, (byte) 1);

						bShowEnd = false;
					}
				}
			}

			// The jitter follows bgAlpha, so it dies out with the flash: at 0.5 the view swings
			// between -2 and 2 every two cycles.
			if (bShake)
			{
				if (countTime % 4 < 2)
				{
					viewOffX = -4.0f * bgAlpha;
					viewOffY = -4.0f * bgAlpha;
				}
				else
				{
					viewOffX = 4.0f * bgAlpha;
					viewOffY = 4.0f * bgAlpha;
				}
			}

			// 分数滚动
			int s = score % 10;
			// Toward 47 the display goes 7, 14 and so on up to 42, then clamps to 47.
			if (s <= 1)
			{
				s = 1;
			}
			scoreTemp += s;
			if (scoreTemp >= score)
			{
				scoreTemp = score;
			}

			if (state != STATE_GAME)
			{
				uiAlpha -= 0.2f;
				if (uiAlpha <= 0.0f)
				{
					uiAlpha = 0.0f;
				}
			}

			// 大招cd
			if (bUiSpeCooling != null)
			{
				// Item cooldowns run in every state once loadUIRes has built the arrays.
				if (bUiSpeCooling[0])
				{
					uiSpeCoolingCount[0]++;

					if (uiSpeCoolingCount[0] * FruitData.INTERVAL_UPDATE >= UISPECOOLINGTIME)
					{
						uiSpeCoolingCount[0] = 0;
						bUiSpeCooling[0] = false;
					}
				}

				if (bUiSpeCooling[1])
				{
					uiSpeCoolingCount[1]++;

					if (uiSpeCoolingCount[1] * FruitData.INTERVAL_UPDATE >= UISPECOOLINGTIME)
					{
						uiSpeCoolingCount[1] = 0;
						bUiSpeCooling[1] = false;
					}
				}
			}

			switch (state)
			{
				case STATE_GAME:
				{
					uiAlpha += 0.2f;
					if (uiAlpha >= 1.0f)
					{
						uiAlpha = 1.0f;
					}

					// 提示按钮动画
					if (bTouchMe)
					{
						// Glow and arrow animate only while the hint is on.
						if (bUiBtnShine)
						{
							uiBtnShineAlpha -= 0.1f;
							if (uiBtnShineAlpha <= 0)
							{
								uiBtnShineAlpha = 0;
								bUiBtnShine = false;
							}
						}
						else
						{
							uiBtnShineAlpha += 0.1f;
							if (uiBtnShineAlpha >= 1.0f)
							{
								uiBtnShineAlpha = 1.0f;
								bUiBtnShine = true;
							}
						}

						if (!bUiTouchMe)
						{
							uiTouchMeDx -= 2;
							if (uiTouchMeDx <= -16)
							{
								bUiTouchMe = true;
							}
						}
						else
						{
							uiTouchMeDx += 4;
							if (uiTouchMeDx >= 0)
							{
								bUiTouchMe = false;
							}
						}
					}

					// 引导
					if (stageID == 4)
					{
						// Stage 4 shows the item guide once, at 25 on the clock.
						if (time == 25 && !FruitData.bGuides[0])
						{
							gotoGuide();

							FruitData.bGuides[0] = true;
						}
					}

					// 倒计时
					if (!bFreezed && !bClassic)
					{
						// 倒计时音效
						if (time > 5 && time <= 10)
						{
							// From 10 down to 6, a tick and a tock per unit, at 0 and 500 into it.
							timeCount++;

							int tc = timeCount * FruitData.INTERVAL_UPDATE;
							if (tc >= 1000)
							{
								timeCount = 0;
								bTimeTick0 = false;
								bTimeTock0 = false;
							}
							else if (tc >= 500)
							{
								if (!bTimeTock0)
								{
									Utilities.spPlay(16, 1.0f, 1.0f, 0, 0, 1.0f);

									bTimeTock0 = true;
								}
							}
							else if (tc >= 0)
							{
								if (!bTimeTick0)
								{
									Utilities.spPlay(15, 1.0f, 1.0f, 0, 0, 1.0f);

									bTimeTick0 = true;
								}
							}
						}
						else if (time > 0 && time <= 5)
						{
							// From 5 down to 1, ticks at 0 and 250 and tocks at 500 and 750.
							timeCount++;

							int tc = timeCount * FruitData.INTERVAL_UPDATE;
							if (tc >= 1000)
							{
								timeCount = 0;
								bTimeTick0 = false;
								bTimeTick1 = false;
								bTimeTock0 = false;
								bTimeTock1 = false;
							}
							else if (tc >= 750)
							{
								if (!bTimeTock1)
								{
									Utilities.spPlay(16, 1.0f, 1.0f, 0, 0, 1.0f);

									bTimeTock1 = true;
								}
							}
							else if (tc >= 500)
							{
								if (!bTimeTock0)
								{
									Utilities.spPlay(16, 1.0f, 1.0f, 0, 0, 1.0f);

									bTimeTock0 = true;
								}
							}
							else if (tc >= 250)
							{
								if (!bTimeTick1)
								{
									Utilities.spPlay(15, 1.0f, 1.0f, 0, 0, 1.0f);

									bTimeTick1 = true;
								}
							}
							else if (tc >= 0)
							{
								if (!bTimeTick0)
								{
									Utilities.spPlay(15, 1.0f, 1.0f, 0, 0, 1.0f);

									bTimeTick0 = true;
								}
							}
						}

						// The clock drops by 1 every 33 cycles, only when not frozen and not in
						// classic.
						if (countTime % 33 == 0)
						{
							time--;

							// 显示提示
							if (!bSet && time == 6)
							{
								// Non-scripted stages show the hint at 6 if the goal is not yet
								// met.
								if (!conditionJudge())
								{
									bTouchMe = true;
								}
							}

							// 时间结束
							if (time <= 0)
							{
								if (!bTimeUp)
								{
									Utilities.spPlay(17, 1.0f, 1.0f, 0, 0, 1.0f);

									bTimeUp = true;
								}

								// Time up waits until no fruit and no halves remain before
								// judging, so pieces in flight can still score.
								time = 0;

								// 屏幕上没有水果和切片时
								if (enemySet.isEmpty() && cutFruitSet.isEmpty())
								{
									if (!conditionJudge())
									{
										gotoTimeBtn();
									}
									else
									{
										// 结算
										gotoSum(SUMPASS);
									}
								}
							}
						}
					}

					// combo计算
					if (cbCount > 0)
					{
						// Closes the combo window after cbTime and scores it.
						cbCount++;
						if (cbCount * FruitData.INTERVAL_UPDATE >= cbTime)
						{
							cbCount = 0;

							addCombo();
						}
					}

					if (comboLevel > 0)
					{
						comboCount++;
						// The streak lasts (20 - cl) / 20 of COMBOTIME with cl as in addCombo:
						// comboLevel 12 gives cl 3 and 8500.
						int cl = comboLevel / 3 - 1;
						if (cl >= 9) cl = 9;

						if (comboCount * FruitData.INTERVAL_UPDATE >= (20 - cl) * COMBOTIME / 20)
						{
							comboCount = 0;
							comboLevel = 0;
						}
					}

					// 全屏刀光
					if (bSwordBomb)
					{
						// Knock-away jolt: nothing for the first 200, then one flash and a
						// two-pixel jitter until SWORDBOMBTIME.
						swordBombCount++;
						int sbc = swordBombCount * FruitData.INTERVAL_UPDATE;
						if (sbc >= SWORDBOMBTIME)
						{
							viewOffX = 0;
							viewOffY = 0;

							swordBombCount = 0;
							bSwordBomb = false;
						}
						else if (sbc >= 200)
						{
							if (bSwordBombWhite)
							{
								bSwordBombWhite = false;
								bgAlpha = 0.4f;
							}

							if (countTime % 4 < 2)
							{
								viewOffX = -2;
								viewOffY = -2;
							}
							else
							{
								viewOffX = 2;
								viewOffY = 2;
							}
						}
					}

					// 回转
					bHoleBackRotation += 4;
					kiwiBackRotation += 4;
					litchiBackRotation += 4;

					if (bLitchiBomb)
					{
						// Litchi bomb: after LITCHIBOMBTIME every live enemy dies, bombs counted
						// without exploding and fruit scored as cuts without halves; until then
						// the screen jitters.
						litchiBombCount++;
						int lbc = litchiBombCount * FruitData.INTERVAL_UPDATE;
						if (lbc >= LITCHIBOMBTIME)
						{
							for (int j = 0; j < enemySet.size(); j++)
							{
								EnemyFruit e = enemySet.elementAt(j);
								if (!e.isDead())
								{
									// 这三种类型只计数，不算连击
									if (e.getEnemyType() == EnemyFruit.ENEMY_BOMB0 ||
										e.getEnemyType() == EnemyFruit.ENEMY_BOMB1 ||
										e.getEnemyType() == EnemyFruit.ENEMY_BOMB2)
									{
										enemyDieNum[e.getEnemyType()]++;
										e.die();
									}
									else
									{
										if (cbCount == 0)
										{
											cbCount = 1;
										}

										diffEnemyDie(e);

										if ((bSword[0] || bSword[3]) && e.getEnemyType() == EnemyFruit.ENEMY_KIWI)
										{
											bgAlpha = 0.4f;
											if (bClassic)
											{
												addHp(1);
											}
											else
											{
												NumEffect1 ne1 = new NumEffect1(bonusImgs1, e.posX, e.posY);
												addNumEffect1(ne1);

												addTime(2);
											}
										}

										combo++;
										comboX = e.posX;
										comboY = e.posY;

										// 果汁
										addJuice(e);

										enemyDieNum[e.getEnemyType()]++;
										addEnemyDieNum();

										e.die();
									}
								}
							}

							viewOffX = 0;
							viewOffY = 0;

							litchiBombCount = 0;
							bLitchiBomb = false;
						}
						else
						{
							if (countTime % 4 < 2)
							{
								viewOffX = -2;
								viewOffY = -2;
							}
							else
							{
								viewOffX = 2;
								viewOffY = 2;
							}
						}
						// While the count is 133 or less the break skips cycleGame, holding the
						// game still; after that the game runs while the jitter goes on.
						if (lbc <= 133) break;
					}

					cycleGame();
				}
				break;

				case STATE_BLAST:
				{
					if (bWhiteScreen)
					{
						// The white-out climbs by the same easing; at full white it clears the
						// screen and play resumes.
						float ba = 0.15f * (1.0f - bgAlpha);
						if (ba <= 0.04f)
						{
							ba = 0.04f;
						}

						bgAlpha += ba;
						if (bgAlpha >= 1.0f)
						{
							bgAlpha = 1.0f;
							bWhiteScreen = false;

							// 水果生命结束
							for (int i = 0; i < enemySet.size(); i++)
							{
								// Every enemy left, bombs too, dies with a splash, and halves are
								// discarded.
								EnemyFruit e = enemySet.elementAt(i);
								addJuice(e);

								e.die();
							}

							cutFruitSet.clear();

							// 水果种类生成
							enemyCreateType = XTool.getNextRnd(0, 8);
							changeCreateType(enemyCreateType);

							state = STATE_GAME;

							// 显示时间按钮
							if (bombType == 0)
							{
								bTimeBtn = true;
							}
							else
							{
								if (FruitData.bBuyMust && !FruitData.bBuyEnd)
								{
									// 结束显示
									if (FruitData.showEndCount == 0)
									{
										bShowEnd = true;
									}

									FruitData.showEndCount--;
									if (FruitData.showEndCount < 0)
									{
										FruitData.showEndCount = 2;
									}
								}
							}
						}
					}

					// Only bomb labels and enemies move during the blast; all else stays frozen.
					cycleNumEffect1Set();

					// 水果和切片生命周期循环
					cycleEnemy();
				}
				break;

				case STATE_SUMMARY:
				{
					// The game keeps running under the summary panel.
					cycleGame();

					cycleSum();
				}
				break;

				case STATE_GAMEIN:
				{
					stateAlpha -= 0.1f;
					if (stateAlpha <= 0.0f)
					{
						stateAlpha = 0.0f;

						// Stages with a tutorial go there, stage 3 first offers the purchase
						// unless it is owned, and the rest go straight to the start animation.
						switch (stageID)
						{
							case 0:
							case 1:
							case 2:
							case 4:
							case 5:
							case 7:
							case 8:
							case 10:
							case 11:
							case 12:
							case 14:
							case 17:
							case 18:
							case 19:
							case 21:
							{
								gotoTeach();
							}
							break;

							case 3:
							{
								if (!FruitData.bBuyMust)
								{
									gotoSMS(2, (byte) 0);
								}
								else
								{
									gotoTeach();
								}
							}
							break;

							default:
							{
								gotoStart();
							}
							break;
						}
					}
				}
				break;

				case STATE_GAMEOUT:
				{
					// The result panel keeps sliding down while the screen fades to stateColor.
					sumTransY += sumTransSpeed;

					stateAlpha += 0.1f;
					if (stateAlpha >= 1.0f)
					{
						// Progress is saved before the state object is replaced.
						FruitData.saveGameSet();
						FruitData.saveGame(0);

						stateAlpha = 1.0f;

						switch (gotoWhere)
						{
							case RESTART:
							{
								// A restart builds a fresh GS_Game; only leaving for other screens
								// cleans ResManager.
								Common.getGame().setGameState(new GS_Game());
							}
							break;

							case GSSTAGE:
							{
								Common.getGame().setGameState(new GS_Stage());

								ResManager.sharedInstance().clean();
							}
							break;

							case GSMAIN:
							{
								Common.getGame().setGameState(new GS_Main());
		
								ResManager.sharedInstance().clean();
							}
							break;
						}
					}
				}
				break;

				case STATE_PAUSE:
				{
					endActionCount++;

					switch (pauseState)
					{
						case PAUSEIN:
						{
							pauseCount++;
							for (int i = 0; i < PAUSETRANSNUM; i++)
							{
								// pauseCount 1 leaves three quarters of each offset, 4 leaves
								// none.
								pauseTrans[i] = pauseInitTrans[i] * (4 - pauseCount) / 4.0f;
							}

							if (pauseCount >= 4)
							{
								pauseState = PAUSEING;
							}
						}
						break;

						case PAUSEOUT:
						{
							// Slides back out by the same steps; at 0 play and music resume.
							pauseCount--;
							for (int i = 0; i < PAUSETRANSNUM; i++)
							{
								pauseTrans[i] = pauseInitTrans[i] * (4 - pauseCount) / 4.0f;
							}

							if (pauseCount <= 0)
							{
								state = STATE_GAME;

								// 音乐
								Utilities.startMusic();
							}
						}
						break;
					}
				}
				break;

				case STATE_CLASSICOVER:
				{
					cycleGame();

					cycleCOver();
				}
				break;

				case STATE_TEACH:
				{
					switch (teachState)
					{
						case TEACHIN:
						{
							// Slide and dimming run together; TEACH begins once both sit at their
							// clamped targets.
							teachBgAlpha += 0.1f;
							teachTransY += 100;

							if (teachBgAlpha >= 0.5f)
							{
								teachBgAlpha = 0.5f;
							}

							if (teachTransY >= 0)
							{
								teachTransY = 0;
							}

							if (teachBgAlpha == 0.5f && teachTransY == 0)
							{
								Utilities.spPlay(10, 1.0f, 1.0f, 0, 0, 1.0f);

								teachState = TEACH;
							}
						}
						break;

						case TEACHNEXT:
						{
							// 翻页
							teachTransX -= 100;
							// Scrolls left 100 per cycle until the current page's slot.
							if (teachTransX <= -Common.viewWidth * teachIndex)
							{
								teachTransX = -Common.viewWidth * teachIndex;
							}

							if (teachTransX == -Common.viewWidth * teachIndex)
							{
								Utilities.spPlay(10, 1.0f, 1.0f, 0, 0, 1.0f);

								teachState = TEACH;

								// Reaching page index 2 of the stage 3 tutorial offers the
								// purchase unless it is owned.
								if (stageID == 3)
								{
									if (teachIndex == 2)
									{
										if (!FruitData.bBuyMust)
										{
											gotoSMS(2, (byte) 0);
										}
									}
								}
							}
						}
						break;

						case TEACHOUT:
						{
							teachBgAlpha -= 0.1f;
							teachTransY += 100;

							if (teachBgAlpha <= 0.0f)
							{
								teachBgAlpha = 0.0f;
							}

							if (teachTransY >= Common.viewHeight)
							{
								teachTransY = Common.viewHeight;
							}

							if (teachBgAlpha == 0.0f && teachTransY == Common.viewHeight)
							{
								leaveTeach();

								gotoStart();
							}
						}
						break;
					}
				}
				break;

				case STATE_START:
				{
					switch (startState)
					{
						case CONDITIONIN:
						{
							// Row 0 drops in; 400 after it lands, row 1 rises in; with both landed
							// the hold begins.
							startTransY[0] += 100;
							if (startTransY[0] >= 0)
							{
								if (!bStartSP[0])
								{
									Utilities.spPlay(10, 1.0f, 1.0f, 0, 0, 1.0f);

									bStartSP[0] = true;
								}

								startTransY[0] = 0;

								startCount++;
								if (startCount * FruitData.INTERVAL_UPDATE >= 400)
								{
									startTransY[1] -= 100;
									if (startTransY[1] <= 0)
									{
										if (!bStartSP[1])
										{
											Utilities.spPlay(10, 1.0f, 1.0f, 0, 0, 1.0f);

											bStartSP[1] = true;
										}

										startTransY[1] = 0;
									}
								}
							}
							
							if (startTransY[0] == 0 && startTransY[1] == 0)
							{
								startCount = 0;

								startState = CONDITION;
							}
						}
						break;

						case CONDITION:
						{
							startCount++;
							if (startCount * FruitData.INTERVAL_UPDATE >= STARTTIME)
							{
								startCount = 0;

								startState = CONDITIONOUT;
							}
						}
						break;

						case CONDITIONOUT:
						{
							// Zoom moves in steps of 0.4: from 1.0 to 0 for the goal text, 0 up to
							// 1.6 for go, back to 1.0, then down to 0 before play.
							startZoom -= 0.4f;
							if (startZoom <= 0.0f)
							{
								startZoom = 0.0f;

								startState = STARTGOIN;
							}
						}
						break;

						case STARTGOIN:
						{
							startZoom += 0.4f;
							if (startZoom >= 1.6f)
							{
								Utilities.spPlay(10, 1.0f, 1.0f, 0, 0, 1.0f);

								startZoom = 1.6f;

								startState = STARTGO;
							}
						}
						break;

						case STARTGO:
						{
							startZoom -= 0.4f;
							if (startZoom <= 1.0f)
							{
								startZoom = 1.0f;
							}

							startCount++;
							if (startCount * FruitData.INTERVAL_UPDATE >= STARTTIME)
							{
								startCount = 0;

								startState = STARTGOOUT;
							}
						}
						break;

						case STARTGOOUT:
						{
							startZoom -= 0.4f;
							if (startZoom <= 0.0f)
							{
								startZoom = 0.0f;

								state = STATE_GAME;

								leaveStart();

								// start music
								startMusic();
							}
						}
						break;
					}
				}
				break;

				case STATE_CG:
				{
					if (gs_cg != null)
					{
						gs_cg.cycle();
					}
				}
				break;

				case S_SMS:
				{
					// The purchase dialog runs its own update while in S_SMS.
					gs_sms.cycle();
				}
				break;

				case S_MESSAGE:
				{
					if (gs_message != null)
					{
						gs_message.cycle();
					}

					// When the box is done the saved state returns, and after a successful
					// purchase what was bought is applied according to that state.
					if (gs_message.bOver)
					{
						gs_message = null;

						state = preMesState;

						if (bSuc)
						{
							switch (state)
							{
								case 0:
								{
									// 音乐
									Utilities.startMusic();

									// 同时使用三个道具
									if (bSpeBtns[0])
									{
										// The same effects as pressing the first item button with
										// stock in handleEvent.
										FruitData.threeCount++;
										if (FruitData.threeCount >= 13)
										{
											FruitData.achievement(28);
										}

										FruitData.itemNums[2]--;

										freeze();
										hot();
										doubleScore();

										enemyDieNum[5]++;
										enemyDieNum[4]++;
										enemyDieNum[9]++;

										Utilities.spPlay(46, 1.0f, 1.0f, 0, 0, 1.0f);
										Utilities.spPlay(47, 1.0f, 1.0f, 0, 0, 1.0f);
										Utilities.spPlay(48, 1.0f, 1.0f, 0, 0, 1.0f);

										bSpeBtns[0] = false;
									}
									// 第二个特效按钮
									if (bSpeBtns[1])
									{
										// The same as pressing the black hole button with stock.
										FruitData.blackCount++;
										if (FruitData.blackCount >= 13)
										{
											FruitData.achievement(27);
										}

										FruitData.itemNums[1]--;

										// black
										black();

										enemyDieNum[23]++;

										Utilities.spPlay(45, 1.0f, 1.0f, 0, 0, 1.0f);

										bSpeBtns[1] = false;
									}
								}
								break;

								case 7:
								{
									// A purchase in the tutorial shows the welcome popup, whose
									// closing turns the page.
									gotoWelcome();
								}
								break;

								case 10:
								{
									// A purchase from the revive box uses the item and revives, as
									// the button does with stock.
									timeBtnCount++;

									if (timeBtnCount >= 2)
									{
										FruitData.achievement(25);
									}

									FruitData.timeCount++;
									if (FruitData.timeCount >= 13)
									{
										FruitData.achievement(26);
									}

									FruitData.itemNums[0]--;

									reborn();

									state = 0;
								}
								break;
							}
						}
						else if (state == 7)
						{
							// A failed or cancelled purchase in the tutorial leaves for stage
							// select.
							gotoWhere = 1;
							stateColor = 0xffffff;
							state = 4;
						}
					}
				}
				break;

				case S_WELCOME:
				{
					switch (welState)
					{
						case S_WELIN:
						{
							// Zooms in by 0.2 per cycle, then waits in S_WEL for a release.
							welZoom += 0.2f;
							if (welZoom >= 1.0f)
							{
								welState = S_WEL;
							}
						}
						break;

						case S_WELOUT:
						{
							welZoom -= 0.2f;
							if (welZoom <= 0.0f)
							{
								leaveWelcome();
							}
						}
						break;
					}
				}
				break;

				case S_GUIDE:
				{
					// 按钮闪烁
					if (bUiBtnShine)
					{
						// The guide keeps the button glow pulsing while the game is held.
						uiBtnShineAlpha -= 0.1f;
						if (uiBtnShineAlpha <= 0)
						{
							uiBtnShineAlpha = 0;
							bUiBtnShine = false;
						}
					}
					else
					{
						uiBtnShineAlpha += 0.1f;
						if (uiBtnShineAlpha >= 1.0f)
						{
							uiBtnShineAlpha = 1.0f;
							bUiBtnShine = true;
						}
					}
				}
				break;

				case S_INIT:
				{
					// One loading step per cycle; loadLevel returns the next step.
					loadingStep = loadLevel(loadingStep);
				}
				break;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Builds the level in slices, one per call: stage and mode, background, font, blade, game
	 * images, UI images, then the level rules, ending with the CG for stage 0 or STATE_GAMEIN. -1
	 * starts at 0, and an exception also returns 0, so loading starts over.
	 */
	public int loadLevel(int what) {
		int step = what;
		if (step == -1) {
			step = 0;
		} 
		else {
			try {
				
				if (step == 0) {
					stageID = FruitData.stageID;
					if (stageID == 99) {
						bClassic = true;
					}
					stateColor = 0;
					stateAlpha = 1;
					Utilities.closeMusic();
					step = 10;
				} 
				else if (step == 10) {
					// Scripted stages and classic use bg00; the others pick by blocks of seven, so
					// stage 8 gets bg02.
					if (stageID == 99) {
						mapImg = XTool.createImage("map/bg00.jpg");
					}
					else {
						switch (stageID) {
							case 1: 
							case 6: 
							case 9:
							case 13:
							case 16:
							case 20:
							case 27:mapImg = XTool.createImage("map/bg00.jpg");
								break;
							default:mapImg = XTool.createImage("map/bg0" + (stageID / 7 + 1) + ".jpg");	
								break;
						}
					}
					mapPosX = Common.viewWidth / 2 - mapImg.getWidth() / 2;
					mapPosY = Common.viewHeight / 2 - mapImg.getHeight() / 2;
					step = 20;
				}
				else if(step == 20){
					font = new XFont(22);
					step = 40;
				}
				else if (step == 40) {
					swordID = FruitData.swordID;
					// Blades 0 to 4 match the five flags of bSword; blades 0 and 4 use two images.
					bSword[swordID] = true;
					switch (swordID) {
						case 0:
							swordImgs = new Bitmap[2];
							swordImgs[0] = XTool.createImage("effect/sword0_0.png");
							swordImgs[1] = XTool.createImage("effect/sword0_1.png");
							player = new Player(this, swordImgs);
							break;
						case 1:
							swordImg = XTool.createImage("effect/sword1.png");
							player = new Player(this, swordImg);
							break;
						case 2:
							swordImg = XTool.createImage("effect/sword2.png");
							player = new Player(this, swordImg);
							break;
						case 3:
							swordImg = XTool.createImage("effect/sword3.png");
							player = new Player(this, swordImg);
							break;
						case 4:
							swordImgs = new Bitmap[2];
							swordImgs[0] = XTool.createImage("effect/sword4_0.png");
							swordImgs[1] = XTool.createImage("effect/sword4_1.png");
							player = new Player(this, swordImgs);
							break;
					}
					step = 60;
				}
				else if(step == 60){
					loadGameRes();
					step = 80;
				}
				else if (step == 80) {
					loadUIRes();
					step = 100;
				}
				else if (step == 100) {
					// Order matters: initTime before the schedules, which draw slot times from
					// time; initCondition sets goal for gotoStart; initEnemyTruck sets bSet before
					// the stage table is used.
					initEnemyCreateType();
					enemyDieNum = new int[ENEMYNUM];
					enemyDropNum = new int[ENEMYNUM];
					initEnemyCreateCoolingTime();	
					initTime();	
					setFruitType();
					initSpeFruit();	
					initBomb();
					initAddFruit();	
					initCondition();	
					initEnemyTruck();
					initGravity();
					initSetStage();	
					step = 150;
				} 
				else if (step == 150) {
					step = 199;
				} 
				else if (step == 199) {
					// A short pause before entering the level.
					Thread.sleep(100);
					if (stageID == 0) {
						gotoCG();
					} 
					else {
						state = STATE_GAMEIN;
					}
					step = 0;
				}
			} 
			catch (Exception e) {
				e.printStackTrace();
				step = 0;
			}
		}
		return step;
	}

	/**
	 * Only scripted stages start a music track here.
	 */
	private void startMusic() {
		if (bSet) {
			switch (stageID) {
			case 1: 
			case 6:Utilities.startMusic(5);	break;
			case 9: 
			case 13:Utilities.startMusic(7);	break;
			case 16: 
			case 20:Utilities.startMusic(9);	break;
			case 27: Utilities.startMusic(8);break;
			}
		}
	}

	/**
	 * Skip button at the top left, next button at the bottom right.
	 */
	private void gotoCG() {
		gs_cg = new GS_CG();
		gs_cg.init();
		cgSkipImg = XTool.createImage("cg/skip.png");
		cgSkipWidth = cgSkipImg.getWidth();
		cgSkipHeight = cgSkipImg.getHeight();
		cgSkipX = 0;
		cgSkipY = 5;
		cgNextImg = XTool.createImage("cg/next.png");
		cgNextWidth= cgNextImg.getWidth();
		cgNextHeight = cgNextImg.getHeight();
		cgNextX = Common.viewWidth - cgNextWidth;
		cgNextY = Common.viewHeight - cgNextHeight;
		state = STATE_CG;
	}

	/**
	 * 离开CG系统
	 * */
	public void leaveCG() {
		// Marks the CG as seen, which shows the skip button on later viewings, and continues into
		// the level.
		FruitData.bFirstCG = true;
		gs_cg.relRes();
		gs_cg = null;
		cgSkipImg = null;
		cgNextImg = null;
		Utilities.closeMusic();
		state = STATE_GAMEIN;
	}

	/**
	 * Caps lives at 3.
	 */
	private void addHp(int what){
		hp += what;
		if(hp >= 3){
			hp = 3;
		}
	}

	/**
	 * One game step in fixed order: the blade and its cuts, spawning and enemy motion, the effect
	 * lists, the timed special states, and the summary sparkles.
	 */
	private void cycleGame() {
		cyclePlayer();	//玩家设置
		cycleEnemyCreate();
		cycleEnemy();
		cycleEnemyCutFruit();
		cycleJuiceSet();
		cycleJuiceBallSet();
		cycleComboSet();
		cycleComboLevelSet();
		cycleStakes();
		cycleSPShow();
		cycleOneStarEffect();
		cycleXEffectSet();
		cycleLitchiBombSet();
		cycleNumEffect0Set();
		cycleNumEffect1Set();
		cycleSPTime();
		cycleBParticleSet();
		cycleStarEffectSet();
		cycleBombLeftSet();
	}

	/**
	 * Times the black hole, freeze, fever and double states, and eases the double banner.
	 */
	private void cycleSPTime() {
		if (bBlack) {
			if (blackHole != null) {
				blackHole.cycle();
			}
			blackCount++;
			// Adds a particle every fifth cycle while the black hole is active.
			if ((blackCount % 5) == 0) {
				BlackParticle bp = new BlackParticle(blackParticleImg);
				addBlackParticle(bp);
			}
			if (blackCount * FruitData.INTERVAL_UPDATE >= BLACKTIME) {
				blackCount = 0;
				bBlack = false;
				initEnemyTruck();
			}
		} else {
			if (blackHole != null) {
				blackHole.setAlpha(blackHole.getAlpha() - 0.2f);
			}
		}
		if (bFreezed) {
			freezeAlpha += 0.1f;
			if (freezeAlpha >= 1) {
				freezeAlpha = 1;
			}
			freezeCount++;
			if (freezeCount * FruitData.INTERVAL_UPDATE >= FREEZETIME) {
				freezeCount = 0;
				bFreezed = false;
			}
		} else {
			freezeAlpha -= 0.1f;
			if (freezeAlpha <= 0) {
				freezeAlpha = 0;
			}
		}
		if (bHot) {
			// Fever throws two sparkles per cycle from the lower corners.
			OneStarEffect ose0 = new OneStarEffect(StarEffectImg, 0, Common.viewHeight * 7 / 8f, XTool.getNextFloat(-80, -10));
			OneStarEffect ose1 = new OneStarEffect(StarEffectImg, Common.viewWidth - StarEffectImg.getWidth(), Common.viewHeight * 7 / 8f, XTool.getNextFloat(-170, -100));
			addOneStarEffect(ose0);
			addOneStarEffect(ose1);
			hotCount++;
			if (hotCount * FruitData.INTERVAL_UPDATE >= HOTTIME) {
				hotCount = 0;
				bHot = false;
				initEnemyTruck();
			}
		}
		// Ending a double period: after DOUBLETIME the banner drops, the number zooms out, and
		// then scoreDouble is paid twice, so 40 collected adds 80.
		if (bDouble) {
			doubleCount++;
			if (doubleCount * FruitData.INTERVAL_UPDATE >= DOUBLETIME) {
				// After 5000 ms the number drops to the score image height. Once it is there, the
				// zoom shrinks by 0.2 per frame.
				if (uiDoubleTarY != uiScoreImg.getHeight()) {
					uiDoubleTarY = uiScoreImg.getHeight();
				}
				if (XTool.getAbs(uiDoubleTransY - uiScoreImg.getHeight()) <= 1) {
					uiDoubleNumZoom -= UIDOUBLENUMZOOMSPEED;
					if (uiDoubleNumZoom <= 0) {
						uiDoubleNumZoom = 0;
						scoreDouble *= 2;
						score += scoreDouble;
						doubleCount = 0;
						bDouble = false;
					}
				}
			}
		} else {
			// After doubling the number zooms back, holds for UIDOUBLESTAYTIME, then the banner
			// slides off left and is reset above the screen.
			uiDoubleNumZoom += UIDOUBLENUMZOOMSPEED;
			if (uiDoubleNumZoom >= 1) {
				uiDoubleNumZoom = 1f;
				uiDoubleCount++;
				if (uiDoubleCount * FruitData.INTERVAL_UPDATE >= UIDOUBLESTAYTIME) {
					if (uiDoubleTarY != -uiDoubleHeight && uiDoubleTarX != -uiDoubleImg.getWidth()) {
						uiDoubleTarX = -uiDoubleImg.getWidth();
					}
					if (XTool.getAbs(uiDoubleTransX + uiDoubleImg.getWidth()) <= 1) {
						initUIDoublePos();
					}
				}
			}
		}
		// Eases one fifth of the remaining distance per cycle: 50 away moves 10, then 8.
		uiDoubleTransX += (uiDoubleTarX - uiDoubleTransX) / 5;
		uiDoubleTransY += (uiDoubleTarY - uiDoubleTransY) / 5;
	}

	/**
	 * Slides the panel in, counts the score up over SUMTIME with stars at set times, then stamps
	 * the result, jitters and fades in the buttons.
	 */
	private void cycleSum() {
		sumTransY += sumTransSpeed;
		if(sumTransY >= 0){
			sumTransY = 0;
		}
		if(sumTransY == 0){
			if(!bSumSp0){
				Utilities.spPlay(54, 1, 1, 0, 0, 1);
				bSumSp0 = true;
			}
			if (!sumResultShown) {
				sumCount++;
			}
			int sumTime = sumCount * FruitData.INTERVAL_UPDATE;
			// A score of 300 at 1500 elapsed shows 150.
			scoreSum = score * sumTime / SUMTIME;
			if(scoreSum >= score){
				scoreSum = score;
				if (!sumResultShown) {
					if (sumTime >= SUMTIME) {
						sumResultShown = true;
					}
				}
			}
			// Each star appears once, with its own sound, when its time has passed and its goal is
			// met.
			if (sumTime >= SUMTIME0) {
				if (score >= goal[1]) {
					if (!starEffectShown[0]) {
						Utilities.spPlay(55, 1, 1, 0, 0, 1);
						StarEffect se = new StarEffect(0, sumEStarImg, sumRStarX[0] + sumRStarImgs[0].getWidth() / 2, sumRStarY[0] + sumRStarImgs[0].getHeight() / 3);
						addStarEffect(se);
						starEffectShown[0] = true;
					}
				}
			}
			if (sumTime >= SUMTIME1) {
				if (score >= goal[2]) {
					if (!starEffectShown[1]) {
						Utilities.spPlay(56, 1, 1, 0, 0, 1);
						StarEffect se = new StarEffect(1, sumEStarImg, sumRStarX[1] + sumRStarImgs[1].getWidth() / 2, sumRStarY[1] + sumRStarImgs[1].getHeight() / 3);
						addStarEffect(se);
						starEffectShown[1] = true;
					}
				}
			}
			if (sumTime >= SUMTIME2) {
				if (score >= goal[3]) {
					if (!starEffectShown[2]) {
						Utilities.spPlay(57, 1, 1, 0, 0, 1);
						StarEffect se = new StarEffect(2, sumEStarImg, sumRStarX[2] + sumRStarImgs[0].getWidth() / 2, sumRStarY[2] + sumRStarImgs[0].getHeight() / 3);
						addStarEffect(se);
						starEffectShown[2] = true;
					}
				}
			}
		}
		if (sumResultShown) {
			if (!bSumSp1) {
				Utilities.spPlay(60, 1, 1, 0, 0, 1);
				bSumSp1 = true;
			}
			sumResultAlpha += SRASPEED;
			if (sumResultAlpha >= 1) {
				sumResultAlpha = 1;
			}
			// From 3.0 down by 0.3 the stamp reaches 1 on the seventh cycle.
			sumResultZoom -= SRZSPEED;
			if (sumResultZoom <= 1) {
				sumResultZoom = 1;
				if(sumResult){
					if (!starEffectShown[3]) {
						StarEffect se = new StarEffect(1, sumEStarImg, sumSucX, sumSucY);
						addStarEffect(se);
						starEffectShown[3] = true;
					}
				}
				sumSucActionTime++;
				if ((countTime % 4) < 2) {
					viewOffX = -2;
					viewOffY = -2;
				} else {
					viewOffX = 2;
					viewOffY = 2;
				}
				if (sumSucActionTime * FruitData.INTERVAL_UPDATE >= SUMRESULTTIME) {
					viewOffX = 0;
					viewOffY = 0;
					sumBtnAlpha += SBASPEED;
					if(sumBtnAlpha >= 1){
						sumBtnAlpha = 1;
					}
				}
			}
		}
	}

	/**
	 * Classic count-up in fixed steps of score / 49, at least 10: 1000 rises by 20 a cycle.
	 */
	private void cycleCOver() {
		sumTransY += sumTransSpeed;
		if(sumTransY >= 0){
			sumTransY = 0;
		}
		if (sumTransY == 0) {
			if (!bSumSp0) {
				Utilities.spPlay(54, 1, 1, 0, 0, 1);
				bSumSp0 = true;
			}
			int s = score / 49;
			if(s <= 10){
				s = 10;
			}
			scoreSum += s;
			if(scoreSum >= score){
				scoreSum = score;
				sumResultShown = true;
			}
		}
		if(sumResultShown){
			viewOffX = 0;
			viewOffY = 0;
			sumBtnAlpha += SBASPEED;
			if(sumBtnAlpha >= 1){
				sumBtnAlpha = 1;
			}
		}
	}

	/**
	 * Draws back to front: background, frost, splashes, stakes, black hole, effects, fruit with
	 * halos, blade, combos, HUD, double banner, icons, result panels, the white flash, labels,
	 * then the overlay for the state, and last the stateColor fade over everything. The CG and
	 * loading states bypass this.
	 */
	@Override
	public void draw(Canvas c, Paint p) {
		switch (state) {
		case S_INIT:

			break;

		case STATE_CG:
			if (gs_cg != null) {
				gs_cg.draw(c, p);
			}
			if (FruitData.bFirstCG && gs_cg.getState() != GS_CG.S_CGOVER) {
				if (cgSkipImg != null) {
					c.drawBitmap(cgSkipImg, cgSkipX, cgSkipY, p);
				}
			}

			if (gs_cg.getState() == GS_CG.S_CGOVER) {
				if (cgNextImg != null) {
					c.drawBitmap(cgNextImg, cgNextX, cgNextY, p);
				}
			}
			break;
		default:
			if (mapImg != null) {
				c.drawBitmap(mapImg, mapPosX + viewOffX, mapPosY + viewOffY, p);

			}
			// Darkens the game while doubling.
			if (bDouble) {
				XTool.fillRect(c, 0, 0, Common.viewWidth, Common.viewHeight, 0,
						0.6f);
			}

			// 画时停
			if (uiFreezeImgs != null) {
				XTool.drawImage(c, uiFreezeImgs[1], uifreezeXs[1],
						uifreezeYs[1], 1, 1, 180, true, false,
						freezeAlpha);
				XTool.drawImage(c, uiFreezeImgs[1], uifreezeXs[2],
						uifreezeYs[2], 1, 1, 180, true, true,
						freezeAlpha);
				XTool.drawImage(c, uiFreezeImgs[1], uifreezeXs[3],
						uifreezeYs[3], 1, 1, 0, true, freezeAlpha);
				XTool.drawImage(c, uiFreezeImgs[1], uifreezeXs[4],
						uifreezeYs[4], 1, 1, 0, false, freezeAlpha);
			}

			int index = 0;
			index = 0;
			while (index < juiceSet.size()) {
				Juice jui = juiceSet.elementAt(index);
				jui.draw(c, p, viewOffX, viewOffY);
				index++;
			}

			index = 0;
			while (index < stakesSet.size()) {
				Stakes stakes = stakesSet.elementAt(index);
				stakes.draw(c, p, viewOffX, viewOffY);
				index++;
			}

			if (blackHole != null) {
				blackHole.draw(c, p, viewOffX, viewOffY);
			}

			index = 0;
			while (index < bParticleSet.size()) {
				BlackParticle bp = bParticleSet.elementAt(index);
				bp.draw(c, p, viewOffX, viewOffY);
				index++;
			}

			index = 0;
			while (index < oneStarEffectSet.size()) {
				OneStarEffect ose = oneStarEffectSet.elementAt(index);
				ose.draw(c, p, viewOffX, viewOffY);
				index++;
			}

			index = 0;
			while (index < xEffectSet.size()) {
				XEffect xe = xEffectSet.elementAt(index);
				xe.draw(c, p, viewOffX, viewOffY);
				index++;
			}

			index = 0;
			while (index < litchiBombSet.size()) {
				LitchiBomb lb = litchiBombSet.elementAt(index);
				lb.draw(c, p, viewOffX, viewOffY);
				index++;
			}

			index = 0;
			while (index < cutFruitSet.size()) {
				EnemyCutFruit ecf = cutFruitSet.elementAt(index);
				ecf.draw(c, p, viewOffX, viewOffY);
				index++;
			}

			index = 0;
			while (index < enemySet.size()) {
				EnemyFruit enemyFruit = enemySet.elementAt(index);
				// Halos mark fruit that do something extra when cut with the current blade.
				if ((bSword[0] || bSword[4])
						&& enemyFruit.getEnemyType() == EnemyFruit.ENEMY_LITCHI
						&& litchiBackImg != null) {
					XTool.drawImage(c, litchiBackImg, enemyFruit.posX
							+ enemyFruit.getWidth() / 2 - litchiBackWidth
							/ 2, enemyFruit.posY + enemyFruit.getHeight()
							/ 2 - litchiBackHeight / 2, litchiBackRotation, true,
							false);
				}

				if ((bSword[0] || bSword[3])
						&& enemyFruit.getEnemyType() == EnemyFruit.ENEMY_KIWI
						&& kiwiBackImg != null) {
					XTool.drawImage(c, kiwiBackImg, enemyFruit.posX
							+ enemyFruit.getWidth() / 2 - kiwiBackWidth
							/ 2, enemyFruit.posY + enemyFruit.getHeight()
							/ 2 - kiwiBackHeight / 2, kiwiBackRotation, true,
							false);
				}
				if (enemyFruit.getEnemyType() == EnemyFruit.ENEMY_BLACKHOLE && bHoleBackImg != null) {
					XTool.drawImage(c, bHoleBackImg, enemyFruit.posX
							+ enemyFruit.getWidth() / 2 - bHoleBackWidth
							/ 2, enemyFruit.posY + enemyFruit.getHeight()
							/ 2 - bHoleBackHeight / 2, bHoleBackRotation, true,
							false);
				}
				enemyFruit.draw(c, p, viewOffX, viewOffY);

				index++;
			}

			index = 0;
			while (index < juiceBallSet.size()) {
				JuiceBall jb = juiceBallSet.elementAt(index);
				jb.draw(c, p, viewOffX, viewOffY);
				index++;
			}


			if (player != null) {
				player.draw(c, p, viewOffX, viewOffY);
			}

			for (index = 0; index < comboSet.size(); index++) {
				Combo cb = comboSet.elementAt(index);
				cb.draw(c, p, viewOffX, viewOffY);
			}
			for (index = 0; index < comboLevelSet.size(); index++) {
				ComboLevel cl = comboLevelSet.elementAt(index);
				cl.draw(c, p, viewOffX, viewOffY);
			}

			drawGameUI(c, p);

			// 画双倍
			if (uiNumImgs != null && uiDoubleImg != null) {
				c.save();
				c.translate(uiDoubleTransX, uiDoubleTransY);
				c.drawBitmap(uiDoubleImg, uiDoubleX, uiDoubleY, p);
				XTool.drawNumCenter(c, uiNumImgs[0], scoreDouble, uiDoubleNumX,
						uiDoubleNumY, 0, uiDoubleNumZoom, uiDoubleNumZoom, true,
						0, false, 1);
				c.restore();
			}

			drawSP(c, p);

			// Result panels are translated by sumTransY, so they slide as one.
			if (sumNow) {
				XTool.fillRect(c, 0, 0, Common.viewWidth, Common.viewHeight, 0,
						0.5f);
				c.save();
				c.translate(0, sumTransY);
				drawSum(c, p);
				c.restore();
			}
			if (cOverNow) {
				XTool.fillRect(c, 0, 0, Common.viewWidth, Common.viewHeight, 0,
						0.5f);
				c.save();
				c.translate(0, sumTransY);
				drawCOver(c, p);
				c.restore();
			}
			// The flash covers the game and result panels but not the labels drawn after it.
			XTool.fillRect(c, 0, 0, Common.viewWidth, Common.viewHeight,
					16777215, bgAlpha);

			index = 0;
			while (index < numEffect0Set.size()) {
				NumEffect0 ne0 = numEffect0Set.elementAt(index);
				ne0.draw(c, p, viewOffX, viewOffY);
				index++;
			}

			index = 0;
			while (index < numEffect1Set.size()) {
				NumEffect1 ne1 = numEffect1Set.elementAt(index);
				ne1.draw(c, p, viewOffX, viewOffY);
				index++;
			}

			for (index = 0; index < bombLeftSet.size(); index++) {
				BombLeft bl = bombLeftSet.elementAt(index);
				bl.draw(c, p, viewOffX, viewOffY);
			}

			if (state == S_GUIDE) {
				drawGuide(c, p);
			}

			// 画暂停
			if (state == STATE_PAUSE) {
				drawPause(c, p);
			}

			if (state == STATE_TIMEBTN) {
				drawTimeBtn(c, p);
			}

			// drawTeach runs in every state; its dimming is 0 outside the tutorial.
			drawTeach(c, p);

			if (state == STATE_START) {
				drawStart(c, p);
			}

			// 画即时短信
			if (state == S_SMS) {
				if (gs_sms != null) {
					gs_sms.draw(c, p);
				}
			}
			// 画消息
			if (state == S_MESSAGE) {
				if (gs_message != null) {
					gs_message.draw(c, p);
				}
			}
			if (state == S_WELCOME) {
				c.save();
				c.scale(welZoom, welZoom, Common.viewWidth / 2,
						Common.viewHeight / 2);
				if (welBgImg != null) {
					c.drawBitmap(welBgImg, welBgX, welBgY, p);
				}

				if (welWordImg != null) {
					c.drawBitmap(welWordImg, welWordX, welWordY, p);
				}
				c.restore();
			}
			// Fades the whole frame toward stateColor on entering and leaving.
			XTool.fillRect(c, 0, 0, Common.viewWidth, Common.viewHeight,
					stateColor, stateAlpha);
			break;
		}

	}

	private void drawSP(Canvas c, Paint p) {
		int index = 0;

		while (index < spShowSet.size()) {
			SPShow spShow = spShowSet.elementAt(index);
			spShow.draw(c, p, viewOffX, viewOffY);
			index++;
		}

	}

	/**
	 * Everything is scaled by startZoom about the centre; the goal rows are drawn in the three
	 * condition phases and the go image in the rest.
	 */
	private void drawStart(Canvas c, Paint p) {
		c.save();
		c.scale(startZoom, startZoom, Common.viewWidth / 2,
				Common.viewHeight / 2);
		switch (startState) {
		case CONDITIONIN:
		case CONDITION:
		case CONDITIONOUT:
			if (bClassic) {
				c.save();
				c.translate(0, startTransY[0]);
				if (startFontImgs != null) {
					c.drawBitmap(startFontImgs[0], startFontX[0], startFontY[0],
							p);
				}
				c.restore();

				c.save();
				c.translate(0, startTransY[1]);
				if (startFontImgs != null && bDontBomb) {
					c.drawBitmap(startFontImgs[1], startFontX[1], startFontY[1],
							p);
				}
				c.restore();
			} else {
				c.save();
				c.translate(0, startTransY[0]);
				if (startFontImgs != null) {
					c.drawBitmap(startFontImgs[0], startFontX[0], startFontY[0],
							p);
				}
				c.restore();

				c.save();
				c.translate(0, startTransY[1]);
				if (startFontImgs != null) {
					c.drawBitmap(startFontImgs[1], startFontX[1], startFontY[1],
							p);
				}
				if (startTSNumImg != null) {
					XTool.drawNum(c, startTSNumImg, goal[1], startTSNumX,
							startTSNumY, 0);
				}
				c.restore();
			}
			break;
		case STARTGOIN:
		case STARTGO:
		case STARTGOOUT:
			if (startGoImg != null) {
				c.drawBitmap(startGoImg, startGoX, startGoY, p);
			}
			break;
		}
		c.restore();
	}

	private void drawTimeBtn(Canvas c, Paint p) {
		if (timeBgImg != null) {
			c.drawBitmap(timeBgImg, timeBgX, timeBgY, p);
		}

		if (timeWordImg != null) {
			c.drawBitmap(timeWordImg, timeWordX, timeWordY, p);
		}

		if (timeBtnImgs != null) {
			// btnStatus picks the normal or pressed button image.
			c.drawBitmap(timeBtnImgs[btnStatus], timeBtnX, timeBtnY, p);
		}
		if (uiNumImgs != null) {
			XTool.drawNum(c, uiNumImgs[0], FruitData.itemNums[0], timeNumX,
					timeNumY, 0);
		}

	}

	/**
	 * Pages and next buttons are drawn under one translation, so they scroll together.
	 */
	private void drawTeach(Canvas c, Paint p) {
		XTool.fillRect(c, 0, 0, Common.viewWidth, Common.viewHeight, 0,
				teachBgAlpha);
		c.save();
		c.translate(teachTransX, teachTransY);
		int index = 0;
		if (teachImgs != null) {
			for (index = 0; index < teachTotal; index++) {
				c.drawBitmap(teachImgs[index], teachX[index], teachY[index], p);
			}
		}

		for (index = 0; index < teachNextNum; index++) {
			if (teachNextImg != null) {
				c.drawBitmap(teachNextImg, teachNextX[index], teachNextY[index],
						p);
			}
		}

		c.restore();
	}

	private void drawGuide(Canvas c, Paint p) {
		XTool.fillRect(c, 0, 0, Common.viewWidth, Common.viewHeight, Color.BLACK,0.5f);
		if (guideImg != null) {
			c.drawBitmap(guideImg, guideX, guideY, p);
		}
		if (uiSpeBtnImgs != null) {
			if (bClassic) {
				XTool.drawImage(c, uiSpeBtnImgs[1], uiSpeBtnXs[1] + viewOffX,
						uiSpeBtnYs[1] + viewOffY, 1, 1, 0, false, 1);
				if (bUiSpeBtns[1]) {
					XTool.drawOval(c, uiSpeBtnPXs[1] + viewOffX, uiSpeBtnPYs[1]
							+ viewOffY, uiSpeBtnPD, uiSpeBtnPD, 0, 0.5f);
				}
			} else {
				XTool.drawImage(c, uiSpeBtnImgs[0], uiSpeBtnXs[0] + viewOffX,
						uiSpeBtnYs[0] + viewOffY, 1, 1, 0, false, 1);
				if (bUiSpeBtns[0]) {
					XTool.drawOval(c, uiSpeBtnPXs[0] + viewOffX, uiSpeBtnPYs[0]
							+ viewOffY, uiSpeBtnPD, uiSpeBtnPD, 0, 0.5f);
				}
			}
		}
		if (uiBtnShineImg != null) {
			XTool.drawImage(c, uiBtnShineImg, uiBtnShineX + viewOffX,
					uiBtnShineY + viewOffY, 1, 1, 0, false, uiBtnShineAlpha);
		}
	}

	/**
	 * Each panel group is drawn under its own pauseTrans offset.
	 */
	private void drawPause(Canvas c, Paint p) {
		XTool.fillRect(c, 0, 0, Common.viewWidth, Common.viewHeight, 0, 0.6f);

		c.save();
		c.translate(0, pauseTrans[0]);
		if (!FruitData.bBuyEnd) {
			if (pauseAdvBgImg != null) {
				c.drawBitmap(pauseAdvBgImg, pauseAdvBgX, pauseAdvBgY, p);
			}
			int i = 0;
			if (pauseAdvFontImg != null) {
				for (i = 0; i < 2; i++) {
					c.drawBitmap(pauseAdvFontImg[i], pauseAdvFontX[i],
							pauseAdvFontY[i], p);
				}
			}
			if (endAnimationFile != null && endImages != null) {
				endAnimationFile.drawAnimationCycle(c, endImages, 0,
						endActionCount, endAnimationX, endAnimationY, 0.8f);
			}
		}

		if (pauseSoundImgs != null) {
			c.drawBitmap(pauseSoundImgs[FruitData.soundState], pauseSoundX,
					pauseSoundY, p);
		}
		c.restore();

		c.save();
		c.translate(0, pauseTrans[3]);
		if (exitImg != null) {
			c.drawBitmap(exitImg, exitX, exitY, p);
		}
		c.restore();

		c.save();
		c.translate(pauseTrans[2], 0);
		if (sumButtonImg != null) {
			c.drawBitmap(sumButtonImg, pauseBtnXs[0], pauseBtnYs[0], p);
		}
		if (sumGoImg != null) {
			c.drawBitmap(sumGoImg, pauseGoX, pauseGoY, p);
		}
		c.restore();

		c.save();
		c.translate(pauseTrans[1], 0);
		if (sumButtonImg != null) {
			c.drawBitmap(sumButtonImg, pauseBtnXs[1], pauseBtnYs[1], p);
		}
		if (sumRetryImg != null) {
			c.drawBitmap(sumRetryImg, pauseRetryX, pauseRetryY, p);
		}
		c.restore();

	}

    /**
     * Everything is offset by viewOffX and viewOffY, so the result jitter moves the panel.
     */
    private void drawSum(Canvas canvas , Paint paint ) 
    { 
    	 
        // 如果大背景纹理存在，则进行绘制
        if (sumBgImg != null)
        {
            canvas.drawBitmap(sumBgImg, sumBgX + viewOffX, sumBgY + viewOffY, paint);
        }
        // 如果按钮纹理存在，则进行绘制
        if (sumButtonImg != null)
        {
            // 绘制两个按钮底图
            for (int i = 0; i < SUMBTNNUM; i++)
            {
                XTool.drawImage(canvas, sumButtonImg, sumBtnXs[i] + viewOffX, sumBtnYs[i]+ viewOffY, 1,1, 0, false, sumBtnAlpha);
            }
        }

        // 绘制前进按钮图片
        if (sumGoImg != null)
        {
            XTool.drawImage(canvas, sumGoImg, sumGoX + viewOffX, sumGoY + viewOffY, 1, 1, 0, false, sumBtnAlpha);
        }
       
        // 绘制重试按钮图片
        if (sumRetryImg != null)
        {
            XTool.drawImage(canvas, sumRetryImg, sumRetryX + viewOffX, sumRetryY + viewOffY, 1, 1, 0, false, sumBtnAlpha);
        }
       

        // 通关页提示
        if (sumTargetImg != null)
        {
            canvas.drawBitmap(sumTargetImg, sumTargetX + viewOffX, sumTargetY + viewOffY, paint);
        }
       
        if (sumSWordImg != null)
        {
            canvas.drawBitmap(sumSWordImg, sumSWordX + viewOffX, sumSWordY + viewOffY, paint);
        }
       
        if (sumNumImgs != null)
        {
            // 绘制目标得分
            XTool.drawNum(canvas, sumNumImgs[1], goal[1], sumGoalX + viewOffX, sumGoalY + viewOffY, 0);
            // 绘制当前得分
            XTool.drawNumCenter(canvas, sumNumImgs[0], scoreSum, sumScoreX + viewOffX, sumScoreY + viewOffY, 0);
        }

        // 绘制结果页小星星（显示与否由 starEffectShown 数组决定）
        if (sumRStarImgs != null)
        {
        	for (int i = 0; i < SUMSTARNUM; i++)
            {
                if (starEffectShown[i])
                {
                	// The third star reuses the first star's image through another XTool.drawImage
                	// overload.
                	if(i <=1)
                	{
                		canvas.drawBitmap(sumRStarImgs[i], sumRStarX[i] + viewOffX, sumRStarY[i] + viewOffY, paint);
                	}
                	else
                	{
                		XTool.drawImage(canvas, sumRStarImgs[0], sumRStarX[2] + viewOffX, sumRStarY[2] + viewOffY, 0, true);
                	}
                }
            }
        }
        
        for(int i = 0; i < starEffectSet.size(); i ++)
        {
        	StarEffect se = starEffectSet.elementAt(i);
        	se.draw(canvas , paint , viewOffX , viewOffY);
        }
          
       
        if (sumFailImg != null && sumResult == false && sumResultShown == true)
        {
            XTool.drawImage(canvas, sumFailImg, sumFailX + viewOffX, sumFailY + viewOffY, sumResultZoom, sumResultZoom, 0, false,
                    sumResultAlpha);
           
        }
        if (sumSucImages != null && sumSucAnimationFile != null && sumResult == true && sumResultShown == true)
        {
            sumSucAnimationFile.drawAnimationCycle(canvas, sumSucImages, 0, sumSucActionTime, sumSucX + viewOffX, sumSucY
                    + viewOffY, sumResultZoom, 0, sumResultAlpha);
            
        }
      
    }

    /**
     * Classic panel: the same layout as drawSum, with the classic best in place of the goal and no
     * stars or stamp.
     */
    private void drawCOver(Canvas canvas , Paint paint) 
    { 
  
        // 如果大背景纹理存在，则进行绘制
        if (sumBgImg != null)
        {
            canvas.drawBitmap(sumBgImg, sumBgX + viewOffX, sumBgY + viewOffY, paint);
        }
        // 如果按钮纹理存在，则进行绘制
        if (sumButtonImg != null)
        {
            // 绘制两个按钮底图
            for (int i = 0; i < SUMBTNNUM; i++)
            {
                XTool.drawImage(canvas, sumButtonImg, sumBtnXs[i] + viewOffX, sumBtnYs[i] + viewOffY, 1,1, 0, false, sumBtnAlpha);
            }
        }

        // 绘制前进按钮图片
        if (sumGoImg != null)
        {
            XTool.drawImage(canvas, sumGoImg, sumGoX + viewOffX, sumGoY + viewOffY, 1, 1, 0, false, sumBtnAlpha);
        }
        
        // 绘制重试按钮图片
        if (sumRetryImg != null)
        {
            XTool.drawImage(canvas, sumRetryImg, sumRetryX + viewOffX, sumRetryY + viewOffY, 1, 1, 0, false, sumBtnAlpha);
        }
       

        // 通关页提示
        if (sumTargetImg != null)
        {
            canvas.drawBitmap(sumTargetImg, sumTargetX + viewOffX, sumTargetY + viewOffY, paint);
        }
 
        if (sumSWordImg != null)
        {
            canvas.drawBitmap(sumSWordImg, sumSWordX + viewOffX, sumSWordY + viewOffY, paint);
        }
       
        if (sumNumImgs != null)
        {
            // 绘制目标得分
            XTool.drawNum(canvas, sumNumImgs[1], FruitData.classicScore, sumGoalX + viewOffX, sumGoalY + viewOffY, 0);
            // 绘制当前得分
            XTool.drawNumCenter(canvas, sumNumImgs[0], scoreSum, sumScoreX + viewOffX, sumScoreY + viewOffY, 0);
        }
    }

	/**
	 * Routes a touch by state; loading, entering and leaving ignore it. Buttons act on a release
	 * that follows a press inside them, tracked by flags that a touch off the button clears. The
	 * purchase dialog state breaks out of the switch to the code at the end.
	 */
	@Override
	public void handleEvent(XMotionEvent event) {
		if(state == S_INIT || state == STATE_GAMEIN || state == STATE_GAMEOUT){

		}else{
			final float px = event.getX();
			final float py = event.getY();

			switch(state){
			case STATE_GAME:
				player.handleEvent(event);

				// The pause button acts only on a release that follows a press on it.
				if(XTool.isPointInRect(px, py, pauseX, pauseY, pauseWidth, pauseHeight)){
					if(!bPause){
						if(event.getAction() == MotionEvent.ACTION_DOWN){
							bPause = true;
						}
					}else{
						if(event.getAction() == MotionEvent.ACTION_UP){
							Utilities.spPlay(10, 1f, 1f, 0, 0, 1f);
							bPause = false;

							gotoPause();
							Utilities.pauseMusic();
						}
					}
				}else{
					bPause = false;
				}

				// The first item button works only with the must-buy item, outside classic and
				// scripted stages; with no stock it marks the use as pending and opens purchase
				// type 4.
				if(!bUiSpeCooling[0]){
					if(XTool.isPointInRect(px, py, uiSpeBtnXs[0], uiSpeBtnYs[0], uiSpeBtnWidth, uiSpeBtnHeight)){
						if(FruitData.bBuyMust && !bClassic && !bSet){
							if(!bUiSpeBtns[0]){
								// 0 and 1 are MotionEvent.ACTION_DOWN and ACTION_UP.
								if(event.getAction() == 0){
									bUiSpeBtns[0] = true;
								}
							}else{
								if(event.getAction() == 1){
									bTouchMe = false;
									bUiSpeBtns[0] = false;

									if(FruitData.itemNums[2] > 0){
										bUiSpeCooling[0] = true;

										FruitData.threeCount++;
										if(FruitData.threeCount >= 13){
											FruitData.achievement(28);
										}
										FruitData.itemNums[2]--;

										freeze();
										hot();
										doubleScore();
										enemyDieNum[5]++;
										enemyDieNum[4]++;
										enemyDieNum[9]++;
										Utilities.spPlay(46, 1f, 1f, 0, 0, 1f);
										Utilities.spPlay(47, 1f, 1f, 0, 0, 1f);
										Utilities.spPlay(48, 1f, 1f, 0, 0, 1f);
									}else{
										bSpeBtns[0] = true;

										gotoSMS(2, (byte) 4);
									}
								}
							}
						}
					}else{
						bUiSpeBtns[0] = false;
					}
				}
				// The black hole button needs only the must-buy item; with no stock it marks the
				// use as pending and opens purchase type 3.
				if(!bUiSpeCooling[1]){
					if(XTool.isPointInRect(px, py, uiSpeBtnXs[1], uiSpeBtnYs[1], uiSpeBtnWidth, uiSpeBtnHeight)){
						if(FruitData.bBuyMust){
							if(!bUiSpeBtns[1]){
								if(event.getAction() == 0){
									bUiSpeBtns[1] = true;
								}
							}else{
								if(event.getAction() == 1){
									bUiSpeBtns[1] = false;

									if(FruitData.itemNums[1] > 0){
										bUiSpeCooling[1] = true;

										FruitData.blackCount++;
										if(FruitData.blackCount >= 13){
											FruitData.achievement(27);
										}
										FruitData.itemNums[1]--;

										black();
										enemyDieNum[23]++;
										Utilities.spPlay(45, 1f, 1f, 0, 0, 1f);
									}else{
										bSpeBtns[1] = true;

										gotoSMS(2, (byte) 3);
									}
								}
							}
						}
					}else{
						bUiSpeBtns[1] = false;
					}
				}
				return;
			case STATE_SUMMARY:
				//summary
				if(sumBtnAlpha == 1f){
					// Left button restarts, right goes to stage select in white; only once the
					// buttons are fully faded in.
					if(XTool.isPointInRect(px, py, sumBtnXs[0], sumBtnYs[0], sumBtnWidth, sumBtnHeight)){
						if(event.getAction() == MotionEvent.ACTION_UP){
							Utilities.spPlay(11, 1f, 1f, 0, 0, 1f);
							gotoWhere = RESTART;
							state = STATE_GAMEOUT;
						}
					}else if(XTool.isPointInRect(px, py, sumBtnXs[1], sumBtnYs[1], sumBtnWidth, sumBtnHeight)){
						if(event.getAction() == MotionEvent.ACTION_UP){
							Utilities.spPlay(11, 1f, 1f, 0, 0, 1f);
							gotoWhere = GSSTAGE;
							state = STATE_GAMEOUT;
							stateColor = 0xffffff;
						}
					}else if(XTool.isPointInRect(px, py, sumUpdateX, sumUpdateY, sumUpdateWidth, sumUpdateHeight)){
						if(event.getAction() == MotionEvent.ACTION_UP){
							FruitData.updateScoreGameScore();
						}
					}
				}
				return;
			case STATE_PAUSE:
				//pause
				if(pauseState == PAUSEING){
					if(XTool.isPointInRect(px, py, pauseSoundX, pauseSoundY, pauseSoundWidth, pauseSoundHeight)){
						if(event.getAction() == MotionEvent.ACTION_UP){
							// Flips between off and on.
							FruitData.soundState = (FruitData.soundState + 1) % SOUNDNUM;
						}
					}else if(XTool.isPointInRect(px, py, pauseAdvBgX, pauseAdvBgY, pauseAdvWidth, pauseAdvHeight)){
						if(event.getAction() == 1 && !FruitData.bBuyEnd){
							gotoSMS(2, (byte) 1);
						}
					}else if(XTool.isPointInRect(px, py, pauseBtnXs[0], pauseBtnYs[0], sumBtnWidth, sumBtnHeight)){
						if(event.getAction() == MotionEvent.ACTION_UP){
							Utilities.spPlay(11, 1f, 1f, 0, 0, 1f);
							pauseState = PAUSEOUT;
						}
					}else if(XTool.isPointInRect(px, py, pauseBtnXs[1], pauseBtnYs[1], sumBtnWidth, sumBtnHeight)){
						if(event.getAction() == MotionEvent.ACTION_UP){
							// Restarting from pause counts toward achievement 10 at three
							// restarts.
							gotoWhere = RESTART;
							state = STATE_GAMEOUT;

							FruitData.restartNum++;
							if(FruitData.restartNum >= 3){
								FruitData.achievement(10);
							}
						}
					}else if(XTool.isPointInRect(px, py, exitX, exitY, exitWidth, exitHeight)){
						if(event.getAction() == MotionEvent.ACTION_UP){
							Utilities.spPlay(13, 1f, 1f, 0, 0, 1f);

							// AlertDialog is built on a new thread, so that thread needs its own
							// Looper. Looper.loop() keeps it dispatching the dialog's button
							// callbacks until the dialog is dismissed, and those callbacks set
							// state from this thread.
							Thread action = new Thread(){
								@Override
								public void run(){
									Looper.prepare();

									AlertDialog.Builder adb = new AlertDialog.Builder(FruitActivity.getInstance());
									adb.setTitle("提示");
									adb.setMessage("是否返回主菜单");
									adb.setNegativeButton("取消",null);
									adb.setPositiveButton("确定", new DialogInterface.OnClickListener(){
										@Override
										public void onClick(DialogInterface dialog, int whichButton) {
											if(bClassic)
												gotoWhere = GSMAIN;
											else{
												gotoWhere = GSSTAGE;
												stateColor = 0xffffff;
											}

											state = STATE_GAMEOUT;
										}
									});
									// Once the dialog is gone, the loop ends and the thread with it.
									adb.setOnDismissListener(new DialogInterface.OnDismissListener(){
										@Override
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
				return;
			case STATE_CLASSICOVER:
				//summary of classic
				if(sumBtnAlpha == 1f){
					if(XTool.isPointInRect(px, py, sumBtnXs[0], sumBtnYs[0], sumBtnWidth, sumBtnHeight)){
						if(event.getAction() == MotionEvent.ACTION_UP){
							Utilities.spPlay(11, 1f, 1f, 0, 0, 1f);
							gotoWhere = RESTART;
							state = STATE_GAMEOUT;
						}
					}else if(XTool.isPointInRect(px, py, sumBtnXs[1], sumBtnYs[1], sumBtnWidth, sumBtnHeight)){
						if(event.getAction() == MotionEvent.ACTION_UP){
							Utilities.spPlay(11, 1f, 1f, 0, 0, 1f);
							gotoWhere = GSMAIN;
							state = STATE_GAMEOUT;
						}
					}else if(XTool.isPointInRect(px, py, sumUpdateX, sumUpdateY, sumUpdateWidth, sumUpdateHeight)){
						if(event.getAction() == MotionEvent.ACTION_UP){
							FruitData.updateClassicScore();
						}
					}
				}
				return;
			case STATE_TEACH:
				//teach
				if(teachState == TEACH){
					// Only page 0's button is tested; once scrolled, every page's button lands on
					// that same spot, so one area serves every page.
					if(XTool.isPointInRect(px, py, teachNextX[0], teachNextY[0], teachNextWidth, teachNextHeight)){
						if(event.getAction() == MotionEvent.ACTION_UP){
							Utilities.spPlay(11, 1f, 1f, 0, 0, 1f);
							teachIndex++;
							if(teachIndex >= teachTotal){
								teachState = TEACHOUT;
							}else{
								teachState = TEACHNEXT;
							}
						}
					}
				}
				return;
			case STATE_CG:
				//cg
				if(XTool.isPointInRect(px, py, cgSkipX, cgSkipY, cgSkipWidth, cgSkipHeight)){
					// Skip works only on a repeat viewing and before the CG has ended; next works
					// only after it ends.
					if(event.getAction() == MotionEvent.ACTION_UP && FruitData.bFirstCG && gs_cg.getState() != GS_CG.S_CGOVER){
						leaveCG();
					}
				}
				if(XTool.isPointInRect(px, py, cgNextX, cgNextY, cgNextWidth, cgNextHeight)){
					if(event.getAction() == MotionEvent.ACTION_UP && gs_cg.getState() == GS_CG.S_CGOVER){
						leaveCG();
					}
				}
				return;
			// With stock, revive uses an item; without, it opens purchase type 2. The close box
			// ends the level: the classic result, or a summary as a failure when time ran out and
			// as a bomb ending otherwise.
			case STATE_TIMEBTN://die
				if(XTool.isPointInRect(px, py, timeBtnX, timeBtnY, timeBtnWidth, timeBtnHeight)){
					if(btnStatus == S_NORAML){
						if(event.getAction() == MotionEvent.ACTION_DOWN){
							btnStatus = S_PRESSED;
						}
					}else if(btnStatus == S_PRESSED){
						if(event.getAction() == MotionEvent.ACTION_UP){
							btnStatus = S_NORAML;

							if(FruitData.itemNums[0] > 0){
								timeBtnCount++;
								if(timeBtnCount >= 2){
									FruitData.achievement(25);
								}

								FruitData.timeCount++;
								if(FruitData.timeCount >= 13){
									FruitData.achievement(26);
								}

								FruitData.itemNums[0]--;

								reborn();

								state = STATE_GAME;
							}else{
								gotoSMS(2, (byte) 2);
							}
						}
					}
				}else{
					btnStatus = S_NORAML;
				}
				if(XTool.isPointInRect(px, py, timeXX, timeXY, timeXWidth, timeXHeight)){
					if(event.getAction() == MotionEvent.ACTION_UP){
						leaveTimeBtn();

						if(bClassic){
							gotoClassicOver();
						}else{
							if(time == 0)
								gotoSum(SUMFAIL);
							else
								gotoSum(SUMBOMB);
						}
					}
				}
				return;
			case S_SMS:
				//sms
				break;
			case S_MESSAGE:
				//message
				if(gs_message != null)
					gs_message.handleEvent(event);

				if(event.getAction() == MotionEvent.ACTION_UP){
					if(gs_message.isbCancel()){
						leaveMessage();
					}
				}
				return;
			case S_WELCOME:
				if(event.getAction() == MotionEvent.ACTION_UP){
					welState = S_WELOUT;
				}
				return;
			// The guide uses the item for free: no stock is taken.
			case S_GUIDE:
				//guide
				if(!bClassic){
					if(XTool.isPointInRect(px, py, uiSpeBtnXs[0], uiSpeBtnYs[0], uiSpeBtnWidth, uiSpeBtnHeight)){
						if(!bUiSpeBtns[0]){
							if(event.getAction() == MotionEvent.ACTION_DOWN){
								bUiSpeBtns[0] = true;
							}
						}else{
							if(event.getAction() == MotionEvent.ACTION_UP){
								bTouchMe = false;
								bUiSpeBtns[0] = false;

								freeze();
								hot();
								doubleScore();
								enemyDieNum[EnemyFruit.ENEMY_HOTMANGO]++;
								enemyDieNum[EnemyFruit.ENEMY_ICEWATERMELON]++;
								enemyDieNum[EnemyFruit.ENEMY_DOUBLEBANANA]++;
								Utilities.spPlay(46, 1f, 1f, 0, 0, 1f);
								Utilities.spPlay(47, 1f, 1f, 0, 0, 1f);
								Utilities.spPlay(48, 1f, 1f, 0, 0, 1f);
								state = STATE_GAME;

								leaveGuide();
							}
						}
					}else{
						bUiSpeBtns[0] = false;
					}
				}else{
					if(XTool.isPointInRect(px, py, uiSpeBtnXs[1], uiSpeBtnYs[1], uiSpeBtnWidth, uiSpeBtnHeight)){
						if(!bUiSpeBtns[1]){
							if(event.getAction() == MotionEvent.ACTION_DOWN){
								bUiSpeBtns[1] = true;
							}
						}else{
							if(event.getAction() == MotionEvent.ACTION_UP){
								bUiSpeBtns[1] = false;

								black();
								enemyDieNum[EnemyFruit.ENEMY_BLACKHOLE]++;
								Utilities.spPlay(45, 1f, 1f, 0, 0, 1f);
								state = STATE_GAME;

								leaveGuide();
							}
						}
					}else{
						bUiSpeBtns[1] = false;
					}
				}
				return;
			default:
				return;
			}

			// state 11 passes the touch on to the sms dialog
			if(gs_sms != null)
				gs_sms.handleEvent(event);

			// A release on the close box ends the dialog with code 2.
			if(event.getAction() == 1 && XTool.isPointInRect(px, py, smsXX, smsXY, smsXWidth, smsXHeight)){
				leaveSMS(2);
			}
		}
	}

	/**
	 * Revives with a fresh 30: new special, bomb and extra fruit schedules drawn against it,
	 * scripted rows rewound, blade 2's deflections and lives reset, and music restarted. Score and
	 * combos are kept.
	 */
	private void reborn(){
		leaveTimeBtn();

		//for start
		initTime();
		initSpeFruit();
		initBomb();
		initAddFruit();

		setEnemyCreateRow = 0;

		bSpeOver = false;

		swordBombNum = 0;

		bTouchMe = false;
		hp = 3;

		startMusic();
	}

	/**
	 * HUD: score and best, then the clock in stage mode or lives in classic, the frost icon, and
	 * in STATE_GAME the pause button plus, with the must-buy item, the item buttons and counts.
	 */
	public void drawGameUI(Canvas canvas, Paint paint) {
		//score
		if(uiScoreImg != null){
			canvas.drawBitmap(uiScoreImg, scoreX+viewOffX, scoreY+viewOffY, paint);
		}
		if(uiNumImgs != null){
			XTool.drawNum(canvas, uiNumImgs[0], scoreTemp, numX+viewOffX, numY+viewOffY, 0);
		}
		//highscore
		if(uiHighScoreImg != null){
			canvas.drawBitmap(uiHighScoreImg, uiHSX+viewOffX, uiHSY+viewOffY, paint);
		}
		if(uiNumImgs != null){
			if(bClassic){
				XTool.drawNum(canvas, uiNumImgs[1], FruitData.classicScore, uiHSNumX+viewOffX, uiHSNumY+viewOffY, 0);
			}else{
				XTool.drawNum(canvas, uiNumImgs[1], FruitData.stageScore[stageID], uiHSNumX+viewOffX, uiHSNumY+viewOffY, 0);
			}
		}
		if(!bClassic){
			//colon		--------------------------------------colon
			if(uiColonImg != null)
				canvas.drawBitmap(uiColonImg, colonX+viewOffX, colonY+viewOffY, paint);
			//time	
			if(uiNumImgs != null){
				// 65 shows as 1:05; seconds below 10 get a leading 0.
				int min = time/60;
				int sec = time%60;
				XTool.drawNum(canvas, uiNumImgs[0], min, timeMinX+viewOffX, timeMinY+viewOffY, 0);
				if(sec>=10){
					XTool.drawNum(canvas, uiNumImgs[0], sec, timeSecX+viewOffX, timeSecY+viewOffY, 0);
				}else{
					XTool.drawNum(canvas, uiNumImgs[0], "0"+sec, timeSecX+viewOffX, timeSecY+viewOffY, 0);
				}
				
			}
		}else{	//---------------------------------------------hp
			if(uiXImgs != null){
				int i = 0;
				// Three empty slots, then hp filled from the right: hp 2 fills slots 2 and 1.
				for(i=0; i<3; i++)
					canvas.drawBitmap(uiXImgs[0], uiXX+uiXWidth*i+viewOffX, uiXY+viewOffY, paint);
				for(i=0; i<hp; i++)
					canvas.drawBitmap(uiXImgs[1], uiXX+uiXWidth*(2-i)+viewOffX, uiXY+viewOffY, paint);
			}
		}
		//freeze
		if(uiFreezeImgs != null){
			XTool.drawImage(canvas, uiFreezeImgs[0], uifreezeXs[0]+viewOffX, uifreezeYs[0]+viewOffY, 1.0f, 1.0f, 0, false, freezeAlpha);
		}
		
		if(state == STATE_GAME){
			//pause
			if(uiPauseImg != null){
				XTool.drawImage(canvas, uiPauseImg, pauseX+viewOffX, pauseY+viewOffY, 1.0f, 1.0f, 0, false, uiAlpha);
			}
			if(FruitData.bBuyMust){
				//special buttons
				if(uiSpeBtnImgs != null){
					if(bClassic || bSet){
						XTool.drawImage(canvas, uiSpeBtnImgs[1], uiSpeBtnXs[1]+viewOffX, uiSpeBtnYs[1]+viewOffY, 1.0f, 1.0f, 0, false, uiAlpha);
						if(bUiSpeBtns[1])
							XTool.drawOval(canvas, uiSpeBtnPXs[1]+viewOffX, uiSpeBtnPYs[1]+viewOffY, uiSpeBtnPD, uiSpeBtnPD, 0, 0.5f);
							
					}else{
						for(int i=0; i<2; i++){
							XTool.drawImage(canvas, uiSpeBtnImgs[i], uiSpeBtnXs[i]+viewOffX, uiSpeBtnYs[i]+viewOffY, 1.0f, 1.0f, 0, false, uiAlpha);
							if(bUiSpeBtns[i])
								XTool.drawOval(canvas, uiSpeBtnPXs[i]+viewOffX, uiSpeBtnPYs[i]+viewOffY, uiSpeBtnPD, uiSpeBtnPD, 0, 0.5f);
									
						}
					}
				}
				//special nums
				if(uiNumImgs != null){
					// Button i shows itemNums[2 - i]: button 0 the three-effect stock and button 1
					// the black hole stock, matching what each button spends.
					if(bClassic || bSet){
						XTool.drawNumCenter(canvas, uiNumImgs[0], FruitData.itemNums[1], uiSpeNumXs[1]+viewOffX, uiSpeNumYs[1]+viewOffY, -6, 0.6f, 0.6f, true, 0, false, uiAlpha);
					}else{
						for(int i=0; i<2; i++){
							XTool.drawNumCenter(canvas, uiNumImgs[0], FruitData.itemNums[2-i], uiSpeNumXs[i]+viewOffX, uiSpeNumYs[i]+viewOffY, -6, 0.6f, 0.6f, true, 0, false, uiAlpha);
						}
					}
				}
				//touch me
				if(bTouchMe){
					if(uiBtnShineImg != null){
						XTool.drawImage(canvas, uiBtnShineImg, uiBtnShineX+viewOffX, uiBtnShineY+viewOffY, 1.0f, 1.0f, 0, false, uiBtnShineAlpha);
					}
					if(uiTouchMeImg != null){
						canvas.drawBitmap(uiTouchMeImg, uiTouchMeX+uiTouchMeDx+viewOffX, uiTouchMeY+viewOffY, paint);
					}
				}
			}
		}
	}

	public boolean isbFreezed() {
		return bFreezed;
	}

	public void setbFreezed(boolean bFreezed) {
		this.bFreezed = bFreezed;
	}

	public boolean isbWhiteScreen() {
		return bWhiteScreen;
	}

	/**
	 * Starts the white-out that STATE_BLAST raises to full.
	 */
	public void setbWhiteScreen(boolean bWhiteScreen) {
		this.bWhiteScreen = bWhiteScreen;
	}

	public boolean isbHot() {
		return bHot;
	}

	public void setbHot(boolean bHot) {
		this.bHot = bHot;
	}

	public boolean isbDouble() {
		return bDouble;
	}

	public void setbDouble(boolean bDouble) {
		this.bDouble = bDouble;
	}

	public int getCombo() {
		return combo;
	}

	public void setCombo(int combo) {
		this.combo = combo;
	}

	public boolean isbBlack() {
		return bBlack;
	}

	public void setbBlack(boolean bBlack) {
		this.bBlack = bBlack;
	}

	public int getStageID() {
		return stageID;
	}

	public void setStageID(int stageID) {
		this.stageID = stageID;
	}

	/**
	 * Back opens pause during play; returns false in every case.
	 */
	@Override
	public boolean handleKeyDown(final int keyCode, final KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			if(state == STATE_GAME){
				gotoPause();
				Utilities.pauseMusic();
			}
		}
		return false;
	}
}
