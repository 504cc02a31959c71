package a5game.gamestate;

import a5game.client.A5GameState;
import a5game.common.XFont;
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
import android.graphics.Bitmap;

import java.util.Vector;

/**
 * Game screen state for A5GameState. Fields declared static, including the mutable ones, are
 * shared by every instance and keep their values for as long as the class stays loaded.
 */
public class GS_Game implements A5GameState {
	/**
	 * Static, so every GS_Game instance draws with this one font object.
	 */
	public static XFont font;

	public static final byte S_NORAML = 0;
	public static final byte S_PRESSED = 1;
	//=========敌人信息==========
	public static final int ENEMYNUM = 25;

	private static final int DIAGONAL = 3;
	private static final int HOT = 0;
	private static final int WEIGHTLESS = 4;
	private static final int HOTTIME = 5000;// 怒火模式持续时间
	private static final int DOUBLETIME = 5000;
	private static final int BLACKTIME = 3000;
	private static final int COMBONUM = 8;// 连击图片数量
	private static final int COMBOLEVELMAX = 10;
	private static final int FREEZETIME = 5000;// 时停持续时间
	private static final int PAUSETRANSNUM = 4;// 暂停界面上移个数
	public static final int STARTFONTNUM = 4;// 起始字个数
	private static final int PAUSEADVFONTNUM = 2;// 广告字个数
	private static final int PAUSEBTNNUM = 2;// 暂停界面按钮个数
	private static final float PAUSEBTNDX = 45;
	private static final int BONUSNUM = 3;
	private static final int SUMBTNNUM = 2;// 结算界面按钮个数
	private static final int SUMNUMNUM = 2;
	private static final int SOUNDNUM = 2;
	/**
	 * Both values lie within 0 to SOUNDNUM - 1, so either can index an array of SOUNDNUM entries.
	 */
	public static final int SOUNDOFF = 0;
	public static final int SOUNDON = 1;
	private static final int SPNUM = 3;
	private static final int TIMEBTNNUM = 2;
	private static final int UISPEBTNNUM = 2;
	private static final int UISPECOOLINGTIME = 1000;
	private static final int UIXNUM = 3;
	private static final int LITCHIBOMBBALLNUM = 3;
	private static final float ALPHASPEEDMAX = 0.15f;
	/**
	 * Both minimum speeds are currently 0.04, so changing one leaves the other unchanged.
	 */
	private static final float ALPHASPEEDMIN0 = 0.04f;
	private static final float ALPHASPEEDMIN1 = 0.04f;
	private static final float SBASPEED = 0.2f;
	/**
	 * These offsets are static and not final, so any change carries over to every instance.
	 */
	private static int STAKESDX0 = 106;
	private static int STAKESDX1 = 200;
	private static int STAKESDY0 = 170;
	private static int STAKESDY1 = 300;
	private static int STAKESDY2 = 430;
	/**
	 * Twenty-eight rows of exactly three ints each, so a row index must stay within 0 to 27 and a
	 * column index within 0 to 2. The array is public, static and not final, so a write from any
	 * class persists for every later game.
	 */
	public static int[][] bombNums = {
		{ 0, 0, 0 }, { 5, 0, 0 }, { 3, 0, 0 }, { 6, 0, 0 }, { 0, 0, 5 },
		{ 7, 0, 0 }, { 0, 0, 0 }, { 3, 0, 0 }, { 6, 1, 0 }, { 9, 1, 0 },
		{ 11, 1, 0 }, { 0, 1, 9 }, { 13, 1, 0 }, { 3, 1, 0 }, { 5, 1, 0 },
		{ 9, 1, 1 }, { 13, 2, 2 }, { 16, 3, 3 }, { 0, 1, 13 }, { 19, 4, 4 },
		{ 6, 1, 5 }, { 16, 2, 2 }, { 0, 0, 20 }, { 16, 2, 2 }, { 16, 2, 2 },
		{ 16, 2, 2 }, { 16, 2, 2 }, { 16, 2, 2 }
	};
	/**
	 * Holds one entry, so any pick from it always yields type 6.
	 */
	private static int[] hotEnemyType = { 6, };// 怒火模式敌人类型
	/**
	 * Types 0 to 6 appear twice each and type 7 once, so a uniform pick by index gives each of 0
	 * to 6 a 2 in 15 chance and type 7 a 1 in 15 chance.
	 */
	private static int[] AllEnemyType = { 0, 1, 2, 3, 0, 1, 2, 3, 4, 5, 6, 4,
			5, 6, 7, };
	/**
	 * Thirteen entries, one each for types 0 to 12.
	 */
	private static int[] ClassicEnemyType = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9,
			10, 11, 12, };// 经典模式敌人类型
	public static final int TEACHIN = 0;
	public static final int TEACH = 1;
	public static final int TEACHNEXT = 2;
	public static final int TEACHOUT = 3;
	private int teachState;
	private Bitmap[] teachImgs;
	private int teachTotal;
	private int teachNextNum;
	private float[] teachNextX;
	private float[] teachNextY;
	private float[] teachX;
	private float[] teachY;
	private float teachBgAlpha;
	private float teachTransX;
	private float teachTransY;
	private float teachNextWidth;
	private float teachNextHeight;
	private Bitmap teachNextImg;
	private int teachIndex;
	
	
	/**
	 * These reuse 3 to 5, and TEACHOUT is also 3, so start phases and teach phases need separate
	 * variables to stay unambiguous.
	 */
	public static final int STARTGOIN = 3;
	public static final int STARTGO = 4;
	public static final int STARTGOOUT = 5;
	private float startGoX;
	private float startGoY;
	private Bitmap startGoImg;

	public static final int CONDITIONIN = 0;
	public static final int CONDITION = 1;
	public static final int CONDITIONOUT = 2;

	/**
	 * HOT, PARABOLA, FREEFALL, DIAGONAL, WEIGHTLESS and UNPARABOLA take the distinct values 0 to
	 * 5, so a new code needs a value outside that range to stay distinct.
	 */
	private static final int FREEFALL = 2;
	private static final int PARABOLA = 1;
	private static final int UNPARABOLA = 5;

	private Bitmap welBgImg;
	private float welBgX, welBgY;
	private Bitmap welWordImg;
	private float welWordX, welWordY;

	public static final int PAUSEIN = 0;
	public static final int PAUSEING = 1;
	public static final int PAUSEOUT = 2;

	Bitmap[] pauseSoundImgs;
	private float pauseSoundX, pauseSoundY;
	private float pauseSoundWidth, pauseSoundHeight;
	int pauseState;
	private int pauseCount;
	Bitmap pauseAdvBgImg;
	private float pauseAdvBgX, pauseAdvBgY;
	private float pauseAdvWidth, pauseAdvHeight;
	Bitmap[] pauseAdvFontImg;
	private float[] pauseAdvFontX, pauseAdvFontY;
	private float[] pauseBtnXs, pauseBtnYs;
	private float[] pauseInitTrans;
	private float[] pauseTrans;
	private float pauseWidth, pauseHeight;
	private float pauseX, pauseY;
	private float pauseRetryX, pauseRetryY;
	private float pauseGoX, pauseGoY;

	private static final float STATEALPHAMAX = 0.1f;
	private float stateAlpha;

	private static final float UIDOUBLENUMZOOMSPEED = 0.2f;
	private static final int UIDOUBLETIME = 5;
	private static final int UIDOUBLESTAYTIME = 500;
	private static final int UINUM = 2;
	private static final int UIFREEZENUM = 5;
	
	/**
	 * The values 11 to 15 continue past STATE_TIMEBTN at 10, so one int can hold either a STATE_
	 * value or one of these without a clash.
	 */
	public static final int S_SMS=11;
	public static final int S_MESSAGE=12;
	public static final int S_WELCOME=13;
	public static final int S_GUIDE=14;
	public static final int S_INIT=15;
	
	/**
	 * The numbers do not follow the name order: S_WEL is 0, S_WELIN is 1 and S_WELOUT is 2. The
	 * type is byte to match welState.
	 */
	public static final byte S_WELIN=1;
	public static final byte S_WEL=0;
	public static final byte S_WELOUT=2;

	private static final int PAUSETIME = 4;
	
	/**
	 * Static, so the cooling time is shared across instances rather than reset with each new
	 * GS_Game.
	 */
	private static int enemyCreateCoolingTime;
	private static final float SRASPEED = 0.2f;
	private static final float SRZSPEED = 0.3f;

	private static final int LITCHIBOMBTIME = 200;
	private static final int STARTTIME = 800;
	/**
	 * Has COMBOLEVELMAX (10) entries, so an index must stay within 0 to 9. Entry i holds 5 * (i +
	 * 1), for example index 3 gives 20.
	 */
	private static int[] comboLevelBonus = { 5, 10, 15, 20, 25, 30, 35,
			40, 45, 50 };

	private static final int SWORDBOMBSPEED = 50;
	private static final int SWORDBOMBTIME = 800;

	private static final int COMBOTIME = 10000;

	private static final int SUMPASS = 0;
	private static final int SUMFAIL = 1;
	private static final int SUMBOMB = 2;
	private static final int SUMRESULTTIME = 500;
	private static final int SUMSCOREDX = 10;
	private static final int SUMSCORESPEED = 10;
	private static final int SUMSTARNUM = 3;
	private static final int SUMTIME = 3000;
	/**
	 * Three steps spaced 700 apart, and all of them fall below SUMTIME at 3000.
	 */
	private static final int SUMTIME0 = 700;
	private static final int SUMTIME1 = 1400;
	private static final int SUMTIME2 = 2100;

	// ================================================================
	public static final int STATE_GAMEIN = 3;
	/**
	 * The STATE_ values 0 to 10 are all distinct but do not follow declaration order. Any new
	 * state needs a value outside 0 to 15, because 11 to 15 are taken by S_SMS through S_INIT.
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
	int state;
	int stateTime;
	private int stateColor;
	private int loadingStep;

	private float uiXX, uiXY;
	private float uiSpeBtnWidth, uiSpeBtnHeight;
	private float uiSpeBtnPD;
	int uiXWidth;
	private float[] uiSpeBtnXs, uiSpeBtnYs;
	private float[] uiSpeBtnPXs, uiSpeBtnPYs;
	private float[] uiSpeNumXs, uiSpeNumYs;
	private float[] uifreezeXs, uifreezeYs;
	private float timeBtnWidth, timeBtnHeight;
	private float timeBtnX, timeBtnY;

	private float spWidth, spHeight;

	public static final int JUICECOLORNUM = 5;

	private float timeNumX, timeNumY;

	private float numY, numX;

	private int sumSucActionTime;

	private float sumUpdateX, sumUpdateY;
	private int sumUpdateWidth, sumUpdateHeight;
	private Bitmap sumUpdateImg;

	private float sumGoX,sumGoY;
	
	private Bitmap sumGoImg;

	private Bitmap sumEStarImg;

	private float sumTransY;

	/**
	 * Static and not final, so a change made during one game remains in place for the next.
	 */
	private static float sumTransSpeed = 100;

	private float sumGoalX, sumGoalY;

	private Bitmap[] sumNumImgs;

	private float sumScoreWidth;
	private float sumScoreX, sumScoreY;

	private Bitmap sumSWordImg;
	private float sumSWordX, sumSWordY;

	private Bitmap sumBgImg;
	private float sumBgX, sumBgY;
	private Bitmap sumFailImg;
	private float sumFailX, sumFailY;
	private boolean sumNow;
	private boolean sumResult;

	private int[] addFruitNums;// 上方飞果个数
	private int[] addFruitTypes;// 上方飞果类型
	private int[] condFruitTypes;
	private int[][] speFruitNum;// 特殊水果数表
	private int[] beachType;
	private int[] iceType;
	private int[] sanType;
	private int[] specialType;

	private float[] sumBtnXs, sumBtnYs;
	private float sumBtnWidth, sumBtnHeight;
	private float sumBtnAlpha;
    private static int sumBtnDx=40;
	private Bitmap sumButtonImg;
	private float[] sumTaskX;
	private float[] sumTaskY;
	private static int sumRStarDx=54;
	

	private float[] sumRStarX;
	private float[] sumRStarY;
	private Bitmap sumTargetImg;
	private float sumTargetWidth;
	private float sumTargetX;
	private float sumTargetY;
	private Bitmap sumRetryImg;
	private float sumRetryX;
	private float sumRetryY;

	private boolean sumResultShown;
	private float sumResultAlpha;
	private float sumResultZoom;

	Bitmap mapImg;
	float mapPosX, mapPosY;
	float viewOffX, viewOffY;
	private int beachST;
	private int sanST;
	private int iceST;
	private Bitmap uiSpeBtnImgs[];
	private Bitmap swordImg;
	private Bitmap[] swordImgs;
	private int swordID;

	/**
	 * Fixed at two entries, so only indices 0 and 1 are valid.
	 */
	private Bitmap uiFreezeImgs[] = new Bitmap[2];
	private Bitmap[] sumRStarImgs = new Bitmap[2];
	private static final float STARTTSDX = 10;
	private Bitmap startTSNumImg;
	private float startTSNumX, startTSNumY;
	private float startTSWidth;

	// ---------------------------------------
	private float uiDoubleX, uiDoubleY;
	private float uiDoubleNumX, uiDoubleNumY;
	private float uiDoubleTransX, uiDoubleTransY;
	private float uiDoubleTarX, uiDoubleTarY;
	private float uiHSNumX, uiHSNumY;
	private float uiHSX, uiHSY;
	private Bitmap uiHighScoreImg;
	private float uiBtnShineX, uiBtnShineY;
	private float uiBtnShineAlpha;
	private Bitmap uiBtnShineImg;
	private float uiDoubleNumZoom;
	private float uiDoubleWidth, uiDoubleHeight;
	private Bitmap uiDoubleImg;
	private Bitmap[] uiNumImgs;
	private Bitmap[] uiXImgs;
	private Bitmap uiColonImg;
	private Bitmap uiScoreImg;
	private float uiAlpha;
	private Bitmap uiPauseImg;

	private float scoreX, scoreY;

	private float uiTouchMeX, uiTouchMeY;
	private float uiTouchMeDx;
	private Bitmap uiTouchMeImg;
	private int uiDoubleCount;

	byte welState;

	private float welZoom;

	private boolean bTimeBtn;

	private boolean bSuc;

	private float sumSucY;

	private float sumSucX;

	private int litchiBackRotation;
	private int kiwiBackRotation;
	private float bgAlpha;
	private int bHoleBackRotation;

	private boolean bHm[];
	private int hmNum;
	private int[] hmTime;
	private boolean bDb[];
	private int dbNum;
	private int[] dbTime;
	private Bitmap[] spImgs;
	/**
	 * Both arrays are created with five slots, independent of SPNUM.
	 */
	private float[] spXs = new float[5];
	private float[] spYs = new float[5];
	private int hotCount;
	private boolean bHot;
	private int bombType;
	private boolean bSet;
	private boolean bClassic;
	private boolean bUnparabola;
	private float litchiBackWidth;
	private float litchiBackHeight;
	private Bitmap litchiBackImg;
	private float kiwiBackWidth;
	private float kiwiBackHeight;
	private Bitmap kiwiBackImg;
	private boolean bBlack;
	private BlackHole blackHole;
	private boolean bEnemyCreateSp;
	private float bHoleBackWidth;
	private float bHoleBackHeight;
	private Bitmap bHoleBackImg;
	private int enemyDropNum[];
	private int enemyDieNum[];
	private int cbCount;
	private Bitmap litchiBombImg;
	private boolean bSpeOver;
	private int swordBombCount;
	private int swordBombNum;
	private int doubleCount;
	private boolean bLitchiBomb;
	private boolean bDouble;
	private boolean bSwordBomb;
	private int litchiBombCount;
	private Bitmap[] litchiBombBallImgs;

	private float comboX, comboY;
	private int comboLevel;

	private int sBombNum;
	private int tBombNum;
	private int[] tBombTime;
	private int[] sBombTime;
	private boolean bWeightless;
	private boolean bShowEnd;
	private boolean cOverNow;
	private int blackCount;
	/**
	 * Created with five flags, so valid indices are 0 to 4.
	 */
	private boolean bSword[] = new boolean[5];
   
	private boolean bTouchMe;
	private int iwNum;
	private boolean bIw[];
	private int[] iwTime;
	private boolean bTBomb[];
	private boolean bSBomb[];
	private boolean bDBomb[];

	private float colonX, colonY;
	private float diaDy0;
	private float diaDy1;
	private int ecCount;
	private int ecMax;
	int countTime;
	private boolean bTimeTick0;
	private boolean bTimeTick1;
	private boolean bTimeTock0;
	private boolean bTimeTock1;
	private boolean bFreezed;
	private int freezeCount;
	private float freezeAlpha;
	/**
	 * Each Vector method locks on its own, but iterating while another thread adds or removes
	 * elements still throws or skips elements unless the whole loop holds the vector's lock.
	 */
	Vector<EnemyFruit> enemySet = new Vector<EnemyFruit>();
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
	 * This is the only counter given a non-zero starting value in its declaration. All other int
	 * fields start at 0.
	 */
	private int cbTime = 200;
	private int hp;
	private boolean bTimeUp;
	private Bitmap[] stakeImgs;

	private int dBombNum;
	private int[] dBombTime;

	private boolean bSumSp0;
	private boolean bSumSp1;

	// ==========时间按钮===========
	private Bitmap[] timeBtnImgs;
	private Bitmap timeWordImg;
	private Bitmap timeBgImg;

	private int timeBtnCount;
	private float timeBgX, timeBgY;
	private float timeWordX, timeWordY;
	private float timeSecX, timeSecY;
	private float timeMinX, timeMinY;
	private float timeXX, timeXY;
	private float timeXWidth, timeXHeight;
	private int timeCount;
	public int time;

	private float smsXX, smsXY;
	private float smsXWidth, smsXHeight;

	private Bitmap guideImg;
	private float guideX, guideY;

	private float cgSkipX, cgSkipY;
	private float cgSkipWidth, cgSkipHeight;
	private Bitmap cgSkipImg;

	private float exitX, exitY;
	private float exitWidth, exitHeight;

	private byte btnStatus;

	/**
	 * setting for enemy
	 */
	private static final int enemyTypeNum = 8;// number of enemy types

	private int enemyCreateCoolingCount;
	private int enemyCreateCount;
	private int enemyCreateMax;
	private int enemyCreateRow;
	private int setEnemyCreateRow;
	private int enemyCreateTime;
	private int enemyCreateType;
	private float[][][] enemyGroup;
	private int enemyTruck;

	private Player player;
	private int score;

	/**
	 * GSSTAGE and GSMAIN must keep distinct values.
	 */
	public static final int GSSTAGE = 1;

	public static final int GSMAIN = 2;


	/**
	 * The BOMB_ codes 0, 1 and 2 must stay distinct from one another.
	 */
	public static final int BOMB_DEAD = 0;

	public static final int BOMB_DESCORE = 1;// descore

	public static final int BOMB_DETIME = 2;

	private int scoreTemp;
	private int cutBombNum;//得到连续爆炸个数
	public static final int RESTART = 0;

	// ===================================================raw pic images=========
	public Bitmap[] endImages;
	// animation for success in game
	public AnimationFile sumSucAnimationFile;
	public Bitmap[] sumSucImages;

	private Bitmap StarEffectImg;
	Bitmap exitImg;
	/**
	 * Four flags, so valid indices are 0 to 3.
	 */
	private boolean starEffectShown[] = new boolean[4];
	Vector<StarEffect> starEffectSet = new Vector<StarEffect>();
	private int scoreSum;
	
	private boolean bPause;
	private float cgNextHeight;
	private float cgNextWidth;
	private Bitmap cgNextImg;
	private float cgNextX;
	private float cgNextY;

	private int combo;
	private int comboCount;

	// ============================end======================
	private float[] startFontX, startFontY;
	/**
	 * Two entries, so only indices 0 and 1 are valid.
	 */
	private float[] startTransY = new float[2];// 背景移动
	private int startCount;
	private int sumCount;
	private int startState;
	private Bitmap[] startFontImgs;
	private boolean bStartSP[] = new boolean[2];
	private float startZoom;
	private Bitmap[] bonusImgs0;
	/**
	 * Fixed at two images each, while bonusImgs0 has no length set in its declaration.
	 */
	private Bitmap[] bonusImgs1 = new Bitmap[2];
	private Bitmap[] deBonusImgs0 = new Bitmap[2];
	private Bitmap[] deBonusImgs1 = new Bitmap[2];
	private int scoreHun;
	private int scoreDouble;
	private int stageID;// 关卡id

	// ========add========
	Vector<NumEffect0> numEffect0Set = new Vector<NumEffect0>();
	Vector<NumEffect1> numEffect1Set = new Vector<NumEffect1>();
	Vector<BombLeft> bombLeftSet = new Vector<BombLeft>();
	Vector<BlackParticle> bParticleSet = new Vector<BlackParticle>();
	private Bitmap blackParticleImg;
	private int addFruitTime[];
	private boolean bBh[];
	private int bhNum;
	private int bhTime[];
	private boolean bAddFruit[];
	private int addFruitNum;
	private int addFruitType;
	private boolean bDontBomb;
	private boolean bSpeBtns[] = new boolean[2];
	private boolean bUiSpeBtns[];
	private boolean bUiBtnShine;
	int goal[];
	private boolean bUiTouchMe;
	private boolean bUiSpeCooling[];
	private int uiSpeCoolingCount[];
	private boolean bShake;
	private boolean bWhiteScreen;
	int gotoWhere;
	private boolean bSwordBombWhite;
	
	public AnimationFile endAnimationFile;
	private float endAnimationX;
	private float endAnimationY;
	private int endActionCount;
	public String[] endImageNames;
	public String endAnimationName;

	GS_Sms gs_sms;
	GS_Message gs_message;
	GS_CG gs_cg;

	int preWelState;
	int preMesState;
	int preSmsState;
	
	

}
