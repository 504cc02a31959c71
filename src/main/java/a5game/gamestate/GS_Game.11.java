package a5game.gamestate;

import a5game.client.A5GameState;
import a5game.common.Common;
import a5game.common.XTool;
import a5game.fruit.port10086_sinas.FruitData;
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
import a5game.object.XEffect;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Vector;

public class GS_Game implements A5GameState {

	int[] goal;

	private Player player;
	private BlackHole blackHole;
	private boolean bClassic = false;
	private boolean bDontBomb;
	private boolean bDouble;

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

	float viewOffX = 0;
	float viewOffY = 0;

	Bitmap mapImg;
	float mapPosX;
	float mapPosY;
	private Bitmap uiFreezeImgs[] = new Bitmap[2];
	private float uifreezeXs[];
	private float uifreezeYs[];

	private boolean bSword[] = new boolean[5];
	private float[] startTransY = new float[2];

	Vector<NumEffect0> numEffect0Set = new Vector<NumEffect0>();
	Vector<NumEffect1> numEffect1Set = new Vector<NumEffect1>();
	Vector<BombLeft> bombLeftSet = new Vector<BombLeft>();
	Vector<BlackParticle> bParticleSet = new Vector<BlackParticle>();

	private float freezeAlpha;

	private float stateAlpha;

	int state;

	private float bgAlpha;
	private int stateColor;

	private Bitmap uiBtnShineImg;
	private float uiBtnShineX;
	private float uiBtnShineY;
	private float uiBtnShineAlpha;

	private Bitmap uiSpeBtnImgs[];
	private float uiSpeBtnXs[];
	private float uiSpeBtnYs[];
	private float uiSpeBtnPXs[];
	private float uiSpeBtnPYs[];
	private float uiSpeBtnPD;
	private boolean bUiSpeBtns[];

	private Bitmap startGoImg;
	private float startZoom;
	private float startGoX;
	private float startGoY;

	private Bitmap startFontImgs[];
	private float startFontX[];
	private float startFontY[];
	private Bitmap startTSNumImg;
	private float startTSNumX;
	private float startTSNumY;
	private int startState;

	private Bitmap uiNumImgs[];
	private Bitmap uiDoubleImg;
	private float uiDoubleX;
	private float uiDoubleY;
	private float uiDoubleNumX;
	private float uiDoubleNumY;
	private float uiDoubleNumZoom;
	private float uiDoubleTransX;
	private float uiDoubleTransY;
	private int scoreDouble;

	// sms界面
	GS_Sms gs_sms;

	private Bitmap welBgImg;
	private float welBgX;
	private float welBgY;
	private float welZoom;
	private Bitmap welWordImg;
	private float welWordX;
	private float welWordY;
	GS_Message gs_message;

	public AnimationFile endAnimationFile;
	public Bitmap[] endImages;
	private int endActionCount = 0;
	private float endAnimationX;
	private float endAnimationY;

	Bitmap exitImg;
	private float exitX;
	private float exitY;

	private float teachBgAlpha;
	private float teachTransX;
	private float teachTransY;
	private Bitmap teachImgs[];
	private float teachX[];
	private float teachY[];
	private int teachTotal = 0;
	private Bitmap teachNextImg;
	private int teachNextNum = 0;
	private float teachNextX[];
	private float teachNextY[];

	private float cgSkipX;
	private float cgSkipY;
	private Bitmap cgSkipImg;
	private float cgNextX;
	private float cgNextY;
	private Bitmap cgNextImg;

	private byte btnStatus = 0;
	private Bitmap[] timeBtnImgs;
	private float timeBtnX;
	private float timeBtnY;
	private Bitmap timeBgImg;
	private float timeBgX;
	private float timeBgY;
	private Bitmap timeWordImg;
	private float timeWordX;
	private float timeWordY;
	private float timeNumX;
	private float timeNumY;

	GS_CG gs_cg;

	private boolean sumNow = false;
	private boolean cOverNow = false;
	private float sumTransY;

	private Bitmap bHoleBackImg;
	private float bHoleBackWidth;
	private float bHoleBackHeight;
	private int bHoleBackRotation;

	private Bitmap guideImg;
	private float guideX;
	private float guideY;

	private float kiwiBackWidth;
	private float kiwiBackHeight;
	private Bitmap kiwiBackImg;
	private int kiwiBackRotation;
	private float litchiBackWidth;
	private float litchiBackHeight;
	private Bitmap litchiBackImg;
	private int litchiBackRotation;

	@Override
	public void draw(Canvas c, Paint p) {
		switch (state) {
		// State 15 draws nothing at all.
		case 15:

			break;

		case 9:
			if (gs_cg != null) {
				gs_cg.draw(c, p);
			}
			// This check does not depend on gs_cg being non-null. The skip button shows only on a
			// first CG and while the CG is not in state 2.
			if (FruitData.bFirstCG && gs_cg.getState() != 2) {
				if (cgSkipImg != null) {
					c.drawBitmap(cgSkipImg, cgSkipX, cgSkipY, p);
				}
			}

			// Once the CG reaches state 2, the next button replaces the skip button.
			if (gs_cg.getState() == 2) {
				if (cgNextImg != null) {
					c.drawBitmap(cgNextImg, cgNextX, cgNextY, p);
				}
			}
			break;
		// Every state other than 9 and 15 draws the play field. The state-specific screens below
		// are layered on top of it.
		default:
			if (mapImg != null) {
				c.drawBitmap(mapImg, mapPosX + viewOffX, mapPosY + viewOffY, p);

			}
			// Dims the whole field to 0.6 while bDouble is set. Later layers still draw at full
			// strength.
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
				// Halos are drawn before enemyFruit.draw so they sit behind the fruit. The halo is
				// centred on the fruit: a fruit at posX 100 with width 60 and a halo 80 wide gives
				// 100 + 30 - 40 = 90. Type 15 gets its halo only while bSword[0] or bSword[4] is
				// set.
				if ((bSword[0] || bSword[4])
						&& enemyFruit.getEnemyType() == 15
						&& litchiBackImg != null) {
					XTool.drawImage(c, litchiBackImg, enemyFruit.posX
							+ enemyFruit.getWidth() / 2 - litchiBackWidth
							/ 2, enemyFruit.posY + enemyFruit.getHeight()
							/ 2 - litchiBackHeight / 2, litchiBackRotation, true,
							false);
				}

				// Type 19 gets its halo only while bSword[0] or bSword[3] is set.
				if ((bSword[0] || bSword[3])
						&& enemyFruit.getEnemyType() == 19
						&& kiwiBackImg != null) {
					XTool.drawImage(c, kiwiBackImg, enemyFruit.posX
							+ enemyFruit.getWidth() / 2 - kiwiBackWidth
							/ 2, enemyFruit.posY + enemyFruit.getHeight()
							/ 2 - kiwiBackHeight / 2, kiwiBackRotation, true,
							false);
				}
				// Type 23 gets its halo whenever the image is loaded, with no sword flag needed.
				if (enemyFruit.getEnemyType() == 23 && bHoleBackImg != null) {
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

			// The summary and the classic-over screens share sumTransY, so both slide in by the
			// same amount. Each one adds its own 0.5 dim.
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
			// 16777215 is 0xFFFFFF, so this is a white wash at bgAlpha. It sits above the summary
			// overlays but below the number effects and bomb counters drawn after it.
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

			if (state == 14) {
				drawGuide(c, p);
			}

			// 画暂停
			if (state == 5) {
				drawPause(c, p);
			}

			if (state == 10) {
				drawTimeBtn(c, p);
			}

			// drawTeach runs in every state of this branch and always fills the screen. A
			// teachBgAlpha of 0 keeps it invisible.
			drawTeach(c, p);

			if (state == 8) {
				drawStart(c, p);
			}

			// 画即时短信
			if (state == 11) {
				if (gs_sms != null) {
					gs_sms.draw(c, p);
				}
			}
			// 画消息
			if (state == 12) {
				if (gs_message != null) {
					gs_message.draw(c, p);
				}
			}
			// The welcome screen scales around the screen centre by welZoom. Its images draw only
			// when loaded.
			if (state == 13) {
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
			// This tint is the last thing drawn, so stateColor at stateAlpha covers every layer,
			// including the start, message and welcome screens.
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
	 * The scale is around the screen centre, so startZoom zooms in place. startState 0 to 2 shows
	 * the goal text, and 3 to 5 shows the go image. Any other value draws only the scaling with
	 * nothing in it.
	 */
	private void drawStart(Canvas c, Paint p) {
		c.save();
		c.scale(startZoom, startZoom, Common.viewWidth / 2,
				Common.viewHeight / 2);
		switch (startState) {
		case 0:
		case 1:
		case 2:
			// In classic mode the second line appears only with bDontBomb. The other mode shows
			// goal[1], so goal needs at least two entries.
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
		case 3:
		case 4:
		case 5:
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

		// btnStatus picks the button frame and must be a valid index into timeBtnImgs. The count
		// shown is FruitData.itemNums[0].
		if (timeBtnImgs != null) {
			c.drawBitmap(timeBtnImgs[btnStatus], timeBtnX, timeBtnY, p);
		}
		if (uiNumImgs != null) {
			XTool.drawNum(c, uiNumImgs[0], FruitData.itemNums[0], timeNumX,
					timeNumY, 0);
		}

	}

	private void drawTeach(Canvas c, Paint p) {
		XTool.fillRect(c, 0, 0, Common.viewWidth, Common.viewHeight, 0,
				teachBgAlpha);
		c.save();
		c.translate(teachTransX, teachTransY);
		int index = 0;
		if (teachImgs != null) {
			// teachTotal must not exceed the lengths of teachImgs, teachX and teachY. There is no
			// null check per element.
			for (index = 0; index < teachTotal; index++) {
				c.drawBitmap(teachImgs[index], teachX[index], teachY[index], p);
			}
		}

		// teachNextNum bounds teachNextX and teachNextY. When teachNextImg is null, the loop runs
		// but draws nothing.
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
			// Classic mode highlights button slot 1, and the other mode highlights slot 0. The
			// oval marks the button only while its bUiSpeBtns flag is set.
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

	Bitmap pauseAdvBgImg;
	private float pauseAdvBgX;
	private float pauseAdvBgY;
	Bitmap pauseAdvFontImg[];
	private float pauseAdvFontX[];
	private float pauseAdvFontY[];

	private void drawPause(Canvas c, Paint p) {
		XTool.fillRect(c, 0, 0, Common.viewWidth, Common.viewHeight, 0, 0.6f);

		c.save();
		// pauseTrans[0] and pauseTrans[3] slide their groups vertically. pauseTrans[1] and
		// pauseTrans[2] slide theirs horizontally, so each group animates independently.
		c.translate(0, pauseTrans[0]);
		// The ad panel and its looping animation appear only until FruitData.bBuyEnd is set. The
		// sound toggle in the same group always shows.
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
			// FruitData.soundState must be a valid index into pauseSoundImgs.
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
		// The same button background is drawn twice, once under the go icon and once under the
		// retry icon.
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
}
