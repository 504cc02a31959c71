package a5game.gamestate;

import a5game.client.A5GameState;
import a5game.common.Common;
import a5game.common.XTool;
import a5game.fruit.port10086_sinas.FruitData;
import a5game.lucidanimation.AnimationFile;
import a5game.object.BlackHole;
import a5game.object.Stakes;
import a5game.resmanager.ResManager;
import android.graphics.Bitmap;

public class GS_Game implements A5GameState
{
private static int STAKESDX0 = 106;
private static int STAKESDX1 = 200;
private static int STAKESDY0 = 170;
private static int STAKESDY1 = 300;
private static int STAKESDY2 = 430;

private int stageID;
private Bitmap[] stakeImgs;
private Bitmap[] spImgs;
private float[] spXs = new float[5];
private float[] spYs = new float[5];
private float spWidth;
private float spHeight;
private boolean bClassic;
private int hp;

private Bitmap uiScoreImg;
private Bitmap[] uiNumImgs;
private Bitmap uiHighScoreImg;
private float scoreX,scoreY,numX,numY,uiHSX,uiHSY,uiHSNumX,uiHSNumY;

private Bitmap uiPauseImg;
private float pauseWidth,pauseHeight,pauseX,pauseY;
private Bitmap[] uiXImgs;
int uiXWidth;
private float uiXX, uiXY;
private Bitmap[] uiSpeBtnImgs;
private float uiSpeBtnWidth,uiSpeBtnHeight,uiSpeBtnPD;
private float[] uiSpeBtnXs,uiSpeBtnYs,uiSpeBtnPXs,uiSpeBtnPYs;
private boolean[] bUiSpeBtns;
private boolean[] bUiSpeCooling;
private int[] uiSpeCoolingCount;
private float[] uiSpeNumXs,uiSpeNumYs;

private Bitmap uiTouchMeImg;
private Bitmap uiBtnShineImg;
private float uiTouchMeX,uiTouchMeY;
private float uiBtnShineX,uiBtnShineY;

private float timeSecX,timeSecY,timeMinX,timeMinY;
private float colonX,colonY;
private Bitmap uiColonImg;

private Bitmap[] uiFreezeImgs = new Bitmap[2];
private float[] uifreezeXs, uifreezeYs;

private Bitmap[] bonusImgs0;
private Bitmap[] bonusImgs1 = new Bitmap[2];
private Bitmap[] deBonusImgs0 = new Bitmap[2];
private Bitmap[] deBonusImgs1 = new Bitmap[2];

Bitmap[] pauseAdvFontImg;
Bitmap pauseAdvBgImg;
Bitmap[] pauseSoundImgs;// 声音页面的声音按钮图片
public Bitmap[] endImages;
public String[] endImageNames;
private Bitmap sumButtonImg;
private Bitmap sumGoImg;
private Bitmap sumRetryImg;
Bitmap exitImg;
private float exitWidth, exitHeight, exitX, exitY;
public AnimationFile endAnimationFile;
public String endAnimationName;
private float endAnimationX, endAnimationY;

private float pauseAdvWidth, pauseAdvHeight, pauseAdvBgX, pauseAdvBgY;
private float[] pauseAdvFontX, pauseAdvFontY;

private float pauseSoundWidth, pauseSoundHeight, pauseSoundX, pauseSoundY;

private float sumBtnWidth, sumBtnHeight;

private float[] pauseBtnXs, pauseBtnYs;
private float pauseGoX, pauseGoY, pauseRetryX, pauseRetryY;

private Bitmap StarEffectImg;

private float uiDoubleWidth,uiDoubleHeight,uiDoubleX,uiDoubleY,uiDoubleNumX,uiDoubleNumY,
uiDoubleTarX,uiDoubleTarY,uiDoubleTransX,uiDoubleTransY;
private Bitmap uiDoubleImg;

private Bitmap blackParticleImg;
private BlackHole blackHole;

	/**
	 * Builds the stakes for the current stageID, then loads every in-game image and fixes its
	 * screen position. bClassic and stageID must be set before this runs, because they choose the
	 * shine spot and the stakes layout.
	 */
	private void loadUIRes(){		
	switch (stageID)
		{
		case 2:
		case 4:
			{
			stakeImgs = new Bitmap[1];
			stakeImgs[0] = XTool.createImage("ui/stakes0.png");
			// The single stake is centred horizontally and rests on the bottom edge.
			Stakes s0 = new Stakes(stakeImgs[0], 0,
					(Common.viewWidth - stakeImgs[0].getWidth()) / 2, Common.viewHeight - stakeImgs[0].getHeight());
			addStakes(s0);
			break;
			}
		case 8:
		case 11:
			{
			stakeImgs = new Bitmap[2];
			stakeImgs[0] = XTool.createImage("ui/stakes1.png");
			stakeImgs[1] = XTool.createImage("ui/stakes2.png");
			float s1dy = 0f;
			// Only a height of exactly 320 picks the small offsets. Every other height gets the
			// larger ones.
			if (Common.viewHeight == 320)
				{
				s1dy = 9f;
				}
			Stakes s0 = new Stakes(stakeImgs[0], 1, 0f, Common.viewHeight
					- stakeImgs[0].getHeight());
			Stakes s1 = new Stakes(stakeImgs[1], 2, 0f, Common.viewHeight
					- stakeImgs[1].getHeight() - s1dy);
			// s1 is added before s0. On a 320-high view it is also raised 9 px above the bottom
			// edge.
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
				// These fields are static, so on a 320-high view the smaller gaps stay in effect
				// for every later GS_Game in the same process, not only this one.
				STAKESDX0 = 64;
				STAKESDX1 = 120;
				STAKESDY0 = 113;
				STAKESDY1 = 200;
				STAKESDY2 = 287;
				}
			Stakes s5 = new Stakes(stakeImgs[0], 3, Common.viewWidth / 2
					- stakeImgs[0].getWidth() / 2, STAKESDY0);
			// s6 ends DX1 left of centre and s7 starts DX1 right of it, so the row is symmetric.
			// With width 800 and a 60 px stake, s6 sits at x=140 and s7 at x=600.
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
	uiSpeBtnImgs = new Bitmap[2];
	for (i = 0; i < 2; i++)
		{
		uiSpeBtnImgs[i] = XTool.createImage("ui/ingame-item0" + (i + 1) + ".png");
		}
	uiScoreImg = XTool.createImage("ui/uiScore.png");
	uiPauseImg = XTool.createImage("ui/uiPause.png");
	uiColonImg = XTool.createImage("ui/uiColon.png");
	uiNumImgs = new Bitmap[2];
	uiNumImgs[0] = XTool.createImage("ui/uiNum0.png");
	uiNumImgs[1] = XTool.createImage("ui/best-score.png");
	uiHighScoreImg = XTool.createImage("ui/best.png");
	for (i = 0; i < 10; i++)
		{
		// These ten combo images go to ResManager under type 1 and are not kept in fields here.
		ResManager.sharedInstance().loadRes(1, "ui/incombo" + (i + 1) + ".png");
		}
	StarEffectImg = XTool.createImage("ui/sumEStar.png");
	uiDoubleImg = XTool.createImage("ui/uiDouble.png");
	uiBtnShineImg = XTool.createImage("ui/item-shine.png");
	uiTouchMeImg = XTool.createImage("ui/touch_me.png");

	uiDoubleWidth = uiDoubleImg.getWidth();
	uiDoubleHeight = uiDoubleImg.getHeight();
	uiDoubleX = (float) (0);
	uiDoubleY = (float) (0);
	uiDoubleNumX = uiDoubleX + uiDoubleWidth / 2;
	if (Common.viewHeight == 320)
		{
		uiDoubleNumY = uiDoubleY + 20;
		}
	else
		{
		uiDoubleNumY = uiDoubleY + 30;
		}
	// This must stay after uiDoubleHeight is set, because the hidden target is placed one bar
	// height above the top edge.
	initUIDoublePos();

	// 冰冻效果的状态
	uiFreezeImgs[0] = XTool.createImage("effect/freez.png");
	uiFreezeImgs[1] = XTool.createImage("effect/freeze.png");
	uifreezeXs = new float[5];
	uifreezeYs = new float[5];
	// This keeps a 5 px inset from the top right corner.
	uifreezeXs[0] = Common.viewWidth	- 5 - uiFreezeImgs[0].getWidth();
	uifreezeYs[0] = 5;

	// 左侧中部
	uifreezeXs[1] = 0;
	// Index 1 and 2 end at the vertical middle, and 3 and 4 start there, so each side holds two
	// stacked images.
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
	spImgs = new Bitmap[3];
	spImgs[0] = XTool.createImage("ui/sp-double.png");
	spImgs[1] = XTool.createImage("ui/sp-fever.png");
	spImgs[2] = XTool.createImage("ui/sp-freez.png");
	spWidth = spImgs[0].getWidth();
	spHeight = spImgs[0].getHeight();
	// Indices 0 to 2 place three icons side by side around the centre, and 3 and 4 place two
	// icons. With width 800 and spWidth 60 this gives 310, 370, 430 and 340, 400. spYs[3] and
	// spYs[4] keep their default of 0.
	spXs[0] = (float) (Common.viewWidth / 2 - spWidth * 3 / 2);
	spXs[1] = (float) (Common.viewWidth / 2 - spWidth / 2);
	spXs[2] = (float) (Common.viewWidth / 2 + spWidth / 2);
	spXs[3] = (float) (Common.viewWidth / 2 - spWidth);
	spXs[4] = (float) (Common.viewWidth / 2);
	spYs[0] = spYs[1] = spYs[2] = 0;

	// 加分减分的数字和文字效果
	bonusImgs0 = new Bitmap[3];
	for (i = 0; i < 3; i++)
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
	uiXImgs = new Bitmap[3];
	for (i = 0; i < 3; i++)
		{
		uiXImgs[i] = XTool.createImage("ui/uiX" + i + ".png");
		}
	uiXWidth = uiXImgs[0].getWidth();
	// This leaves room for three icons of uiXWidth at the right edge. hp starts at 3.
	uiXX = (float) (Common.viewWidth - uiXWidth * 3);
	uiXY = (float) (10);
	hp = 3;

	scoreX = (float) (10);
	scoreY = (float) (10);
	numX = scoreX + uiScoreImg.getWidth() + 10;
	numY = scoreY + uiScoreImg.getHeight() / 2 - uiNumImgs[0].getHeight() / 2;
	uiHSX = scoreX;
	uiHSY = scoreY + uiScoreImg.getHeight() + 10;
	uiHSNumX = uiHSX + uiHighScoreImg.getWidth() + 10;
	uiHSNumY = uiHSY + uiHighScoreImg.getHeight() / 2
			- uiNumImgs[1].getHeight() / 2;
	pauseWidth = uiPauseImg.getWidth();
	pauseHeight = uiPauseImg.getHeight();
	pauseX = (float) (10);
	pauseY = (float) (Common.viewHeight - pauseHeight - 10);

	uiSpeBtnWidth = uiSpeBtnImgs[0].getWidth();
	uiSpeBtnHeight = uiSpeBtnImgs[0].getHeight();
	uiSpeBtnXs = new float[2];
	uiSpeBtnYs = new float[2];
	for (i = 0; i < 2; i++)
		{
		// i=0 sits two button widths from the right edge and i=1 sits one width from it, both
		// flush with the bottom.
		uiSpeBtnXs[i] = (float) (Common.viewWidth - uiSpeBtnWidth
				* (2 - i));
		uiSpeBtnYs[i] = (float) (Common.viewHeight - uiSpeBtnHeight);
		}
	// The shine and the "touch me" hint mark the first button, or the second one in classic mode.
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
	uiTouchMeX = (float) (uiBtnShineX - uiTouchMeImg.getWidth());
	uiTouchMeY = (float) (uiBtnShineY + uiBtnShineImg.getHeight() / 2 - uiTouchMeImg.getHeight() / 2);

	uiSpeNumXs = new float[2];
	uiSpeNumYs = new float[2];
	for (i = 0; i < 2; i++)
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
	uiSpeBtnPXs = new float[2];
	uiSpeBtnPYs = new float[2];
	for (i = 0; i < 2; i++)
		{
		// This centres a square of side uiSpeBtnPD on each button.
		uiSpeBtnPXs[i] = (float) (uiSpeBtnXs[i] + uiSpeBtnWidth / 2 - uiSpeBtnPD / 2);
		uiSpeBtnPYs[i] = (float) (uiSpeBtnYs[i] + uiSpeBtnHeight / 2 - uiSpeBtnPD / 2);
		}

	bUiSpeBtns = new boolean[2];
	bUiSpeCooling = new boolean[2];
	uiSpeCoolingCount = new int[2];

	// Two tenths of the uiNum0 width are reserved for the seconds, and one tenth sits left of the
	// colon for the minutes. The int math truncates: a width of 250 gives 50 and 25.
	timeSecX = (float) (Common.viewWidth - 5 - uiNumImgs[0].getWidth() * 2 / 10);
	timeSecY = (float) (5);
	colonX = timeSecX - uiColonImg.getWidth();
	colonY = timeSecY + uiScoreImg.getHeight() / 2 - uiColonImg.getHeight() / 2;
	timeMinX = colonX - uiNumImgs[0].getWidth() * 1 / 10;
	timeMinY = timeSecY;

	// advertise
	pauseAdvBgImg = XTool.createImage("ui/advBg.png");
	pauseAdvFontImg = new Bitmap[2];
	for (i = 0; i < 2; i++)
		{
		pauseAdvFontImg[i] = XTool.createImage("ui/advWord" + i + ".png");
		}
	// 声音按钮
	pauseSoundImgs = new Bitmap[2];
	pauseSoundImgs[0] = XTool.createImage("ui/sound-off.png");
	pauseSoundImgs[1] = XTool.createImage("ui/sound-on.png");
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
		// The names follow endImages.length and are loaded from the ui folder.
		endImageNames[i] = "dao5_" + i + ".png";
		endImages[i] = XTool.createImage("ui/" + endImageNames[i]);
		}
	// 弹出页的背景和文字
	pauseAdvWidth = pauseAdvBgImg.getWidth();
	pauseAdvHeight = pauseAdvBgImg.getHeight();
	pauseAdvBgX = (float) (Common.viewWidth / 2 - pauseAdvBgImg.getWidth() / 2);
	if (Common.viewHeight == 320)
		{
		pauseAdvBgY = (float) (89);
		}
	else
		{
		pauseAdvBgY = (float) (134);
		}
	pauseAdvFontX = new float[2];
	pauseAdvFontY = new float[2];

	pauseAdvFontX[0] = pauseAdvBgX + 10;
	pauseAdvFontY[0] = pauseAdvBgY + pauseAdvBgImg.getHeight() / 2
			- pauseAdvFontImg[0].getHeight() / 2;

	pauseAdvFontX[1] = pauseAdvFontX[0] + pauseAdvFontImg[0].getWidth();
	pauseAdvFontY[1] = pauseAdvBgY + pauseAdvHeight
			- pauseAdvFontImg[1].getHeight() * 4 / 3;

	if (Common.viewHeight == 320)
		{
		// This scales 258 to the view width, so a 480-wide view gives 258.
		endAnimationX = Common.viewWidth * 258 / 480.0F;
		}
	else
		{
		endAnimationX = 430;
		}
	// The end animation takes its height from the second advert line, so pauseAdvFontY[1] must be
	// computed first.
	endAnimationY = pauseAdvFontY[1];

	// 声音按钮
	pauseSoundWidth = pauseSoundImgs[0].getWidth();
	pauseSoundHeight = pauseSoundImgs[0].getHeight();
	pauseSoundX = Common.viewWidth / 2 - pauseSoundWidth / 2;
	// FruitData.bBuyEnd is read only once, here. If it changes later, the sound button does not
	// move until this method runs again.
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
	pauseBtnXs = new float[2];
	pauseBtnYs = new float[2];
	// Go sits 45 px right of centre and Retry 45 px left of it, leaving a 90 px gap.
	pauseBtnXs[0] = Common.viewWidth / 2 + 45;
	pauseBtnXs[1] = Common.viewWidth / 2 - 45 - sumBtnWidth;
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
	// The exit button sits flush in the bottom right corner.
	exitX = Common.viewWidth - exitWidth;
	exitY = Common.viewHeight - exitHeight;


	}

	// 双倍提示条的目标位置在屏幕上方之外
	private void initUIDoublePos()
		{
		uiDoubleTarX = 0.0F;
		// The bar starts at its target, so it begins fully hidden above the screen.
		uiDoubleTarY = -uiDoubleHeight;
		uiDoubleTransX = uiDoubleTarX;
		uiDoubleTransY = uiDoubleTarY;
		}
}
