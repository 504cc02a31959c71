package a5game.gamestate;

import a5game.client.A5GameState;
import a5game.common.Common;
import a5game.common.XTool;
import a5game.fruit.port10086_sinas.FruitData;
import a5game.fruit.port10086_sinas.Utilities;
import a5game.lucidanimation.AnimationFile;
import a5game.resmanager.ResManager;
import android.graphics.Bitmap;

public class GS_Game implements A5GameState{

	private int stageID;
	private int score;
	
	int preSmsState;
	int preMesState;
	int preWelState;
	
	GS_Sms gs_sms;
	GS_Message gs_message;
	
	byte welState;
	
	int gotoWhere;
	
	private Bitmap welBgImg;
	private float welBgX;
	private float welBgY;
	private Bitmap welWordImg;
	private float welWordX;
	private float welWordY;
	
	private int teachState;
	private int teachIndex;
	private int teachTotal;
	int[] goal;
	
	private Bitmap sumBgImg;
	
	private int scoreSum;
	
	private boolean bSuc;
	
	int state;
	
	private int stateColor;
	
	private float smsXWidth;
	private float smsXHeight;
	private float smsXX;
	private float smsXY;
	
	private Bitmap litchiBackImg;
	private float litchiBackWidth;
	private float litchiBackHeight;
	private Bitmap litchiBombImg;
	private Bitmap[] litchiBombBallImgs;
	private Bitmap kiwiBackImg;
	private float kiwiBackWidth;
	private float kiwiBackHeight;
	private Bitmap bHoleBackImg;
	private float bHoleBackWidth;
	private float bHoleBackHeight;
	
	private void loadGameRes(){

		for(int i = 0; i < 25; i++){
			ResManager.sharedInstance().loadRes(1, "enemy/enemy"+i+".png");
		}
		ResManager.sharedInstance().loadRes(2, "enemy/enemy18.am");
		for(int i = 0; i < 25; i++){
			// Enemies 18, 22, 23 and 24 have no cut halves; 18 is also the only enemy given an .am
			// file.
			if(i == 18 || i == 22 || i == 24 || i == 23){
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
		litchiBombBallImgs = new Bitmap[3];
		for(int i = 0; i < 3; i++){
			litchiBombBallImgs[i] = XTool.createImage("effect/lich-bombdot0"+i+".png");
		}
		kiwiBackImg = XTool.createImage("effect/sp-fruit1.png");
		kiwiBackWidth = kiwiBackImg.getWidth();
		kiwiBackHeight = kiwiBackImg.getHeight();
		bHoleBackImg = XTool.createImage("effect/sp-fruit2.png");
		bHoleBackWidth = bHoleBackImg.getWidth();
		bHoleBackHeight = bHoleBackImg.getHeight();
		for(int i = 0; i < 5; i++){
			ResManager.sharedInstance().loadRes(1, "effect/effect"+i+"_0.png");
			ResManager.sharedInstance().loadRes(1, "effect/effect"+i+"_1.png");
		}
		for(int i = 0; i < 5; i++){
			ResManager.sharedInstance().loadRes(1, "effect/juiceb"+i+".png");
		}
		ResManager.sharedInstance().loadRes(2, "ui/combo.am");
		for(int i = 0; i < 4; i++){
			ResManager.sharedInstance().loadRes(1, "ui/combo"+i+".png");
		}
		for(int i = 0; i < 8; i++){
			// Pairs each of the four combo images with two counts: i = 0..7 loads combo0-3,
			// combo0-4, combo1-5 and so on up to combo3-10.
			ResManager.sharedInstance().loadRes(1, "ui/combo"+i/2+"-"+(i+3)+".png");
		}
		
	}
	
	private Bitmap sumEStarImg;
	private Bitmap[] sumRStarImgs = new Bitmap[2];
	private Bitmap sumFailImg;
	private Bitmap[] sumNumImgs;
	public AnimationFile sumSucAnimationFile;
	public Bitmap[] sumSucImages;
	
	private Bitmap sumTargetImg;
	private Bitmap sumSWordImg;
	private float sumBgX, sumBgY;
	private float[] sumBtnXs, sumBtnYs;
	private float sumBtnWidth, sumBtnHeight;
	private static int sumBtnDx = 40;
	private Bitmap sumGoImg;
	private Bitmap sumRetryImg;
	private float[] sumRStarX, sumRStarY;
	private static int sumRStarDx = 54;
	private float sumTransY;
	private float sumFailX, sumFailY;
	private float sumGoX, sumGoY;
	private float sumRetryX, sumRetryY;
	private float sumTargetX, sumGoalX;
	private float sumTargetY, sumGoalY;
	private float sumSWordX, sumScoreX;
	private float sumSWordY, sumScoreY;
	private float sumTargetWidth;
	private float sumScoreWidth;
	private float sumResultZoom;
	private float sumResultAlpha;
	private float sumSucX;
	private float sumSucY;
	private boolean sumResult;
	public void loadSumRes(){
		sumBgImg = XTool.createImage("ui/sumBg.png");
		sumEStarImg = XTool.createImage("ui/sumEStar.png");
		sumFailImg = XTool.createImage("ui/sumFail.png");
		sumNumImgs = new Bitmap[2];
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
		// Only a view height of exactly 320 uses the small layout; every other height gets the
		// larger fixed positions.
		if(Common.viewHeight == 320){
			sumTargetY = 112;
		}
		else{
			sumTargetY = 165;
		}
		sumGoalX = sumTargetX+sumTargetImg.getWidth();
		sumGoalY = sumTargetY+sumTargetImg.getHeight()/2-sumNumImgs[1].getHeight()/2;
		sumSWordImg = XTool.createImage("ui/sumSWord.png");
		// Worked example: score 345 with a 150 px strip adds 3 * 15 = 45 px, plus a 10 px gap
		// after the word.
		sumScoreWidth = sumSWordImg.getWidth()+10+sumNumImgs[0].getWidth()*String.valueOf(score).length()/10;
		sumSWordX = Common.viewWidth/2 - sumScoreWidth/2;
		if(Common.viewHeight == 320){
			sumSWordY = 165;
		}
		else{
			sumSWordY = 250;
		}	
		// With view width 480, word 100 px and total 155 px: sumSWordX is 162.5, so sumScoreX is
		// 162.5 + 5 + 50 + 77.5 = 295.
		sumScoreX = sumSWordX+5+sumSWordImg.getWidth()/2+sumScoreWidth/2;
		sumScoreY = sumSWordY+sumSWordImg.getHeight()/2-sumNumImgs[0].getHeight()/2;
		// The panel offset starts a full view height above zero on each call.
		sumTransY = -Common.viewHeight;
		
		sumBgX = Common.viewWidth/2-sumBgImg.getWidth()/2;
		sumBgY = Common.viewHeight/2-sumBgImg.getHeight()/2;
		sumBtnXs = new float[2];
		sumBtnYs = new float[2];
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
	
		sumRStarX = new float[3];
		sumRStarY = new float[3];
		if(Common.viewHeight == 320){
			// sumRStarDx is static, so once set to 32 it stays 32 for every later summary and
			// every instance.
			sumRStarDx = 32;
		}
		// Middle star is centred; the side stars sit sumRStarDx either side of centre, 8 px lower
		// than the middle one.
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
		scoreSum = 0;
		// unlock the next stage and grant the matching difficulty achievement
		if(sumResult && stageID == FruitData.stageNextID){
			FruitData.stageNextID += 1;
			// The unlock count is capped at 27, and reaching the cap grants achievement 16 instead
			// of 14.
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
		// Start values for the result badge, reset on every summary.
		sumResultZoom = 3.0f;
		sumResultAlpha = 0.5f;
	}
	
	public void loadCOverRes(){
		sumBgImg = XTool.createImage("ui/cSumBg.png");
		sumNumImgs = new Bitmap[2];
		sumNumImgs[0] = XTool.createImage("ui/sumNum0.png");
		sumNumImgs[1] = XTool.createImage("ui/uiNum0.png");
		sumGoImg = XTool.createImage("ui/home.png");
		
		sumTargetImg = XTool.createImage("ui/sumHigh.png");
		// Sized from the classic high score rather than a stage goal; this path never touches
		// stage unlocks.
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
		sumBtnXs = new float[2];
		sumBtnYs = new float[2];
		sumBtnXs[0] = Common.viewWidth/2-sumBtnDx-sumBtnWidth;
		sumBtnXs[1] = Common.viewWidth/2+sumBtnDx;
		sumBtnYs[0] = sumBgY+sumBgImg.getHeight()-sumBtnHeight+10f;
		sumBtnYs[1] = sumBgY+sumBgImg.getHeight()-sumBtnHeight+10f;

		sumGoX = sumBtnXs[1]+sumBtnWidth/2.0f-sumGoImg.getWidth()/2;
		sumGoY = sumBtnYs[1]+sumBtnHeight/2.0f-sumGoImg.getHeight()/2;
		sumRetryX = sumBtnXs[0]+sumBtnWidth/2.0f-sumRetryImg.getWidth()/2;
		sumRetryY = sumBtnYs[0]+sumBtnHeight/2.0f-sumRetryImg.getHeight()/2;
	}
	
	private void gotoSMS(int pState, byte smsType){
		Utilities.pauseMusic();
		gs_sms = new GS_Sms();
		gs_sms.init();
		// Cleared here so that only a cb of 0 in leaveSMS can set it.
		bSuc = false;
		// Type 0 sets only the size; smsXX and smsXY keep whatever an earlier type 1 call left.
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
		// leaveSMS puts this saved state back, so it must be taken before switching to 11.
		preSmsState = state;
		state = 11;
		gs_sms.gotoSMSui(this, pState, smsType);
	}
	
	public void leaveSMS(int cb){
		gs_sms.relRes();
		gs_sms = null;
		GS_Sms.instance = null;
		// After a message for cb 0, 1 or 3, state is already 12 here, so the checks below act only
		// for other cb values.
		state = preSmsState;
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
			// 0xFFFFFF is white with no alpha byte.
			stateColor = 0xFFFFFF;
			state = 4;
		}
		else if(state == 0){
			Utilities.startMusic();
		}
	}
	
	private void gotoMessage(String str){
		Utilities.pauseMusic();
		gs_message = new GS_Message();
		gs_message.init();
		gs_message.setText(str, true);
		preMesState = state;
		state = 12;
	}
	
	private void leaveMessage(){
		// Does not restore state itself; preMesState holds the state to return to.
		gs_message.setState((byte) 2);
	}
	
	private void gotoWelcome(){
		welBgImg = XTool.createImage("ui/messageBg.png");
		welBgX = Common.viewWidth/2-welBgImg.getWidth()/2;
		welBgY = Common.viewHeight/2-welBgImg.getHeight()/2;
		welWordImg = XTool.createImage("ui/welWord.png");
		welWordX = Common.viewWidth/2-welWordImg.getWidth()/2;
		welWordY = Common.viewHeight/2-welWordImg.getHeight()/2;
		preWelState = state;
		state = 13;
		welState = 1;
	}
	
	private void leaveWelcome(){
		welBgImg = null;
		welWordImg = null;
		state = preWelState;
		// Returning to state 7 counts one teaching step. Example: teachTotal 3, teachIndex 2
		// becomes 3, so teachState is 3; otherwise 2.
		if(state == 7){
			Utilities.spPlay(11, 1.0f, 1.0f, 0, 0, 1.0f);
			teachIndex++;
			if(teachIndex >= teachTotal){
				teachState = 3;
			}
			else{
				teachState = 2;
			}
		}
	}


}
