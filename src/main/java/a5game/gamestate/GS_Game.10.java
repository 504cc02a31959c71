package a5game.gamestate;

import a5game.client.A5GameState;
import a5game.common.Common;
import a5game.common.XFont;
import a5game.common.XTool;
import a5game.fruit.port10086_sinas.FruitData;
import a5game.fruit.port10086_sinas.Utilities;
import a5game.object.BlackHole;
import a5game.object.BlackParticle;
import a5game.object.OneStarEffect;
import a5game.object.Player;
import a5game.object.StarEffect;
import android.graphics.Bitmap;

public class GS_Game implements A5GameState{
	int state;
	/**背景图片*/
	Bitmap mapImg;
	float mapPosX = 0;//地图绘制的位置
	float mapPosY = 0;
	float viewOffX = 0;//游戏视图的偏移量
	float viewOffY = 0;
	int countTime;
	
	GS_CG gs_cg;
	int[] goal;
	public static XFont font;
	private int hp;
	private Player player;
	private int stageID;	//关卡号
	private int swordID;	//刀的ID号
	private int stateColor;	//状态
	private float stateAlpha;	//透明值
	private int score;					//最终的分数
	private int scoreDouble;
	private boolean bSet;
	private boolean bClassic;
	private boolean bBlack;
	private boolean bFreezed;
	private boolean bHot;
	private BlackHole blackHole;
	private int[] enemyDieNum;
	private int[] enemyDropNum;
	private int uiDoubleCount;
	private float uiDoubleNumZoom;	//翻倍数字的缩放
	private float uiDoubleTransX;
	private float uiDoubleTransY;
	private float uiDoubleTarX;
	private float uiDoubleTarY;
	private Bitmap uiScoreImg;
	private Bitmap uiDoubleImg;
	private float uiDoubleHeight;
	private static float sumTransSpeed = 100;	//滑入速度
	private float sumTransY;							//Y轴的偏移量
	private int sumCount;							//结算计数器
	private int scoreSum;							//分数的和
	private boolean sumResultShown;				//是否显示结算结果
	private float sumResultAlpha;			//透明度
	private float sumResultZoom;				//缩放的比例
	private boolean bSumSp0;
	private boolean bSumSp1;
	private Bitmap StarEffectImg;
	private boolean bSword[] = new boolean[5];		//所选的刀
	private int sumSucActionTime;				//结算成功的动作时间
	private float sumBtnAlpha;
	private Bitmap sumEStarImg;
	private Bitmap[] sumRStarImgs = new Bitmap[2];
	private float[] sumRStarX;
	private float[] sumRStarY;
	private boolean[] starEffectShown = new boolean[4];
	private boolean sumResult;
	private Bitmap blackParticleImg;
	private Bitmap[] swordImgs;
	private Bitmap swordImg;
	private boolean bDouble;	//双倍数
	private Bitmap cgSkipImg;
	private float cgSkipWidth;
	private float cgSkipHeight;
	private float cgSkipX;
	private float cgSkipY;
	private Bitmap cgNextImg;
	private float cgNextWidth;
	private float cgNextHeight;
	private float cgNextX;
	private float cgNextY;
	private float sumSucX;
	private float sumSucY;
	
	
	@Override
	public int loadLevel(int what) {
		// Each call runs one loading stage and returns the next step. -1 returns 0 without loading
		// anything, and the last stage or any exception also returns 0.
		int step = what;
		if (step == -1) {
			step = 0;
		} 
		else {
			try {
				
				if (step == 0) {
					stageID = FruitData.stageID;
					// Stage 99 is the classic mode and always uses bg00.
					if (stageID == 99) {
						bClassic = true;
					}
					stateColor = 0;
					stateAlpha = 1;
					Utilities.closeMusic();
					step = 10;
				} 
				else if (step == 10) {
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
							// Seven stages share one background, e.g. stageID 8 gives 8 / 7 + 1 =
							// 2, so "map/bg02.jpg".
							default:mapImg = XTool.createImage("map/bg0" + (stageID / 7 + 1) + ".jpg");	
								break;
						}
					}
					// Centres the map on the view, e.g. view 480 and image 800 give 240 - 400 =
					// -160.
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
					// swordID must be 0 to 4. Anything else throws here, the catch reports it and
					// the call returns 0.
					bSword[swordID] = true;
					switch (swordID) {
						// Swords 0 and 4 have two frames and pass an array to Player; the others
						// pass a single image.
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
					initEnemyCreateType();
					enemyDieNum = new int[25];
					enemyDropNum = new int[25];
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
					Thread.sleep(100);
					// Stage 0 first plays the CG (state 9); every other stage goes straight to
					// state 3.
					if (stageID == 0) {
						gotoCG();
					} 
					else {
						state = 3;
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
	
	private void startMusic() {
		// Music starts only when bSet is true, and only for the stages listed.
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
		state = 9;
	}
	
	/**
	 * 离开CG系统
	 * */
	public void leaveCG() {
		// Marks the CG as seen, drops its images and stops its music before play starts.
		FruitData.bFirstCG = true;
		gs_cg.relRes();
		gs_cg = null;
		cgSkipImg = null;
		cgNextImg = null;
		Utilities.closeMusic();
		state = 3;
	}

	private void addHp(int what){
		// hp is capped at 3 but has no lower bound here.
		hp += what;
		if(hp >= 3){
			hp = 3;
		}
	}
	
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
	
	private int blackCount;
	private int freezeCount;
	private float freezeAlpha;
	private int hotCount;
	private int doubleCount;
	
	private void cycleSPTime() {
		// Counters tick once per frame and times count each frame as 33 ms. 3000 ms ends after 91
		// frames (3003), 5000 ms after 152 (5016).
		if (bBlack) {
			if (blackHole != null) {
				blackHole.cycle();
			}
			blackCount++;
			// One black particle every fifth frame while the black hole is active.
			if ((blackCount % 5) == 0) {
				BlackParticle bp = new BlackParticle(blackParticleImg);
				addBlackParticle(bp);
			}
			if (blackCount * 33 >= 3000) {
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
			if (freezeCount * 33 >= 5000) {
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
			// Two star effects are added every frame while bHot holds, one at each bottom corner.
			OneStarEffect ose0 = new OneStarEffect(StarEffectImg, 0, Common.viewHeight * 7 / 8f, XTool.getNextFloat(-80, -10));
			OneStarEffect ose1 = new OneStarEffect(StarEffectImg, Common.viewWidth - StarEffectImg.getWidth(), Common.viewHeight * 7 / 8f, XTool.getNextFloat(-170, -100));
			addOneStarEffect(ose0);
			addOneStarEffect(ose1);
			hotCount++;
			if (hotCount * 33 >= 5000) {
				hotCount = 0;
				bHot = false;
				initEnemyTruck();
			}
		}
		if (bDouble) {
			doubleCount++;
			if (doubleCount * 33 >= 5000) {
				// After 5000 ms the number drops to the score image height. The check below then
				// holds at once, and the zoom shrinks by 0.2 per frame.
				if (uiDoubleTarY != uiScoreImg.getHeight()) {
					uiDoubleTarY = uiScoreImg.getHeight();
				}
				if (XTool.getAbs(uiDoubleTarY - uiScoreImg.getHeight()) <= 1) {
					uiDoubleNumZoom -= 0.2f;
					if (uiDoubleNumZoom <= 0) {
						uiDoubleNumZoom = 0;
						// The doubled bonus is added once, e.g. scoreDouble 40 adds 80 to score.
						scoreDouble *= 2;
						score += scoreDouble;
						doubleCount = 0;
						bDouble = false;
					}
				}
			}
		} else {
			uiDoubleNumZoom += 0.2f;
			if (uiDoubleNumZoom >= 1) {
				uiDoubleNumZoom = 1f;
				uiDoubleCount++;
				// After about 500 ms (16 frames) at full size, the number slides left off screen.
				// Once within 1 px of -width, the position is reset.
				if (uiDoubleCount * 33 >= 500) {
					if (uiDoubleTarY != -uiDoubleHeight && uiDoubleTarX != -uiDoubleImg.getWidth()) {
						uiDoubleTarX = -uiDoubleImg.getWidth();
					}
					if (XTool.getAbs(uiDoubleTransX + uiDoubleImg.getWidth()) <= 1) {
						initUIDoublePos();
					}
				}
			}
		}
		// Eases toward the target by a fifth of the remaining distance each frame.
		uiDoubleTransX += (uiDoubleTarX - uiDoubleTransX) / 5;
		uiDoubleTransY += (uiDoubleTarY - uiDoubleTransY) / 5;
	}
	
	private void cycleSum() {
		sumTransY += sumTransSpeed;
		// The clamp makes sumTransY exactly 0, so the equality test below can succeed.
		if(sumTransY >= 0){
			sumTransY = 0;
		}
		if(sumTransY == 0){
			if(!bSumSp0){
				Utilities.spPlay(54, 1, 1, 0, 0, 1);
				bSumSp0 = true;
			}
			// sumCount freezes once the result is shown, which holds scoreSum at score.
			if (!sumResultShown) {
				sumCount++;
			}
			int sumTime = sumCount * 33;
			// Counts up linearly over 3000 ms, e.g. score 3000 at 1485 ms shows 1485. The product
			// is int arithmetic.
			scoreSum = score * sumTime / 3000;
			if(scoreSum >= score){
				scoreSum = score;
				if (!sumResultShown) {
					if (sumTime >= 3000) {
						sumResultShown = true;
					}
				}
			}
			// Star thresholds goal[1], goal[2] and goal[3] are checked at 700, 1400 and 2100 ms.
			// starEffectShown makes each star play only once.
			if (sumTime >= 700) {
				if (score >= goal[1]) {
					if (!starEffectShown[0]) {
						Utilities.spPlay(55, 1, 1, 0, 0, 1);
						StarEffect se = new StarEffect(0, sumEStarImg, sumRStarX[0] + sumRStarImgs[0].getWidth() / 2, sumRStarY[0] + sumRStarImgs[0].getHeight() / 3);
						addStarEffect(se);
						starEffectShown[0] = true;
					}
				}
			}
			if (sumTime >= 1400) {
				if (score >= goal[2]) {
					if (!starEffectShown[1]) {
						Utilities.spPlay(56, 1, 1, 0, 0, 1);
						StarEffect se = new StarEffect(1, sumEStarImg, sumRStarX[1] + sumRStarImgs[1].getWidth() / 2, sumRStarY[1] + sumRStarImgs[1].getHeight() / 3);
						addStarEffect(se);
						starEffectShown[1] = true;
					}
				}
			}
			if (sumTime >= 2100) {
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
			sumResultAlpha += 0.2f;
			if (sumResultAlpha >= 1) {
				sumResultAlpha = 1;
			}
			// The result shrinks 0.3 per frame down to 1. Only then does the view shake and the
			// success star appear.
			sumResultZoom -= 0.3f;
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
				// The view shakes by ±2 px, switching every two frames of countTime. It stops
				// after 500 ms and the buttons fade in.
				if ((countTime % 4) < 2) {
					viewOffX = -2;
					viewOffY = -2;
				} else {
					viewOffX = 2;
					viewOffY = 2;
				}
				if (sumSucActionTime * 33 >= 500) {
					viewOffX = 0;
					viewOffY = 0;
					sumBtnAlpha += 0.2f;
					if(sumBtnAlpha >= 1){
						sumBtnAlpha = 1;
					}
				}
			}
		}
	}

	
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
			// Adds score / 49 per frame, at least 10, e.g. 4900 takes 49 frames. With score 0 the
			// first step clamps to 0 and shows the result.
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
			sumBtnAlpha += 0.2f;
			if(sumBtnAlpha >= 1){
				sumBtnAlpha = 1;
			}
		}
	}
	
}
