package a5game.gamestate;

import a5game.client.A5GameState;
import a5game.common.XTool;
import a5game.fruit.port10086_sinas.FruitData;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;

public class GS_Game implements A5GameState {
	


	/**
	 * Draws the HUD on top of the game. Every position is shifted by viewOffX/viewOffY, and each
	 * image group is skipped while its bitmaps are null.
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
			// Classic mode shows FruitData.classicScore. Otherwise stageID must be a valid index
			// into FruitData.stageScore.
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
				// time is in seconds, split into minutes and seconds: 125 shows as 2 and 05.
				int min = time/60;
				int sec = time%60;
				XTool.drawNum(canvas, uiNumImgs[0], min, timeMinX+viewOffX, timeMinY+viewOffY, 0);
				if(sec>=10){
					XTool.drawNum(canvas, uiNumImgs[0], sec, timeSecX+viewOffX, timeSecY+viewOffY, 0);
				}else{
					// Seconds below 10 are drawn as a string with a leading zero, so 5 shows as
					// "05".
					XTool.drawNum(canvas, uiNumImgs[0], "0"+sec, timeSecX+viewOffX, timeSecY+viewOffY, 0);
				}
				
			}
		}else{	//---------------------------------------------hp
			if(uiXImgs != null){
				int i = 0;
				// All three slots first get the empty icon. Then hp filled icons are laid over
				// them from the rightmost slot leftward, so hp 1 fills slot 2 only.
				for(i=0; i<3; i++)
					canvas.drawBitmap(uiXImgs[0], uiXX+uiXWidth*i+viewOffX, uiXY+viewOffY, paint);
				for(i=0; i<hp; i++)
					canvas.drawBitmap(uiXImgs[1], uiXX+uiXWidth*(2-i)+viewOffX, uiXY+viewOffY, paint);
			}
		}
		//freeze
		if(uiFreezeImgs != null){
			// Only the first freeze image is drawn, faded by freezeAlpha.
			XTool.drawImage(canvas, uiFreezeImgs[0], uifreezeXs[0]+viewOffX, uifreezeYs[0]+viewOffY, 1.0f, 1.0f, 0, false, freezeAlpha);
		}
		
		// Pause and special buttons are drawn only while state is 0.
		if(state == 0){
			//pause
			if(uiPauseImg != null){
				XTool.drawImage(canvas, uiPauseImg, pauseX+viewOffX, pauseY+viewOffY, 1.0f, 1.0f, 0, false, uiAlpha);
			}
			if(FruitData.bBuyMust){
				//special buttons
				if(uiSpeBtnImgs != null){
					// In classic mode or when bSet holds, only the second special button and its
					// count are shown.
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
					if(bClassic || bSet){
						XTool.drawNumCenter(canvas, uiNumImgs[0], FruitData.itemNums[1], uiSpeNumXs[1]+viewOffX, uiSpeNumYs[1]+viewOffY, -6, 0.6f, 0.6f, true, 0, false, uiAlpha);
					}else{
						for(int i=0; i<2; i++){
							// Counts are paired in reverse: button 0 shows itemNums[2] and button
							// 1 shows itemNums[1].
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
	
	
	//values
	private float pauseX, pauseY;
	private float scoreX, scoreY;
	private float numX, numY;
	private float colonX, colonY;
	private float timeMinX, timeSecX, timeMinY, timeSecY;
	private float uiXX, uiXY;
	private float uiHSX, uiHSY, uiHSNumX, uiHSNumY;
	
	private Bitmap[] uiFreezeImgs = new Bitmap[2];
	private Bitmap[] uiNumImgs;
	private Bitmap uiPauseImg, uiScoreImg, uiTouchMeImg, uiBtnShineImg, uiColonImg;
	private Bitmap[] uiXImgs;
	private Bitmap[] uiSpeBtnImgs;
	private float uiTouchMeX, uiTouchMeY, uiTouchMeDx, uiBtnShineX, uiBtnShineY;
	private float uiBtnShineAlpha;
	private float[] uiSpeBtnXs, uiSpeBtnYs;
	private float[] uiSpeNumXs, uiSpeNumYs;
	private float[] uiSpeBtnPXs, uiSpeBtnPYs;
	private float uiSpeBtnPD;
	private float[] uifreezeXs, uifreezeYs;
	private float uiAlpha, freezeAlpha;
	
	private int scoreTemp;
	int uiXWidth;
	
	private Bitmap uiHighScoreImg;
	
	//special buttons
	private boolean[] bUiSpeBtns;
	
	//view offset for drawing
	float viewOffX, viewOffY;
	
	private int hp, combo;
	private boolean bBlack, bWhiteScreen, bDouble, bHot, bTouchMe, bFreezed, bClassic;
	private int stageID;
	private boolean bSet;
	
	int state;
	
	public int time;
	@Override
	public boolean handleKeyDown(final int keyCode, final KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			// Back opens the pause only while state is 0, and the method returns false in every
			// case.
			if(state == 0){
				gotoPause();
			}
		}
		return false;
	}
}
