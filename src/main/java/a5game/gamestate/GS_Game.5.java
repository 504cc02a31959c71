package a5game.gamestate;

import a5game.client.A5GameState;
import a5game.common.Common;
import a5game.common.XTool;
import a5game.fruit.port10086_sinas.FruitData;
import a5game.fruit.port10086_sinas.Utilities;
import a5game.object.Combo;
import a5game.object.Juice;
import android.graphics.Bitmap;

import java.util.Vector;

/**
 * This class is the in-game state. Each gotoX method loads its images, lays them out and sets
 * state, and the matching leaveX method drops the images.
 */
public class GS_Game implements A5GameState {

	private int stageID;
	private boolean bClassic; 
	
	int[] goal;

	private int score;
	private float exitHeight;

	/*all state*/
	int state;

	/*uiState*/	 
	int pauseState;

	/*uiTrans*/
	private float[] pauseTrans;
	private float[] pauseInitTrans;
	
	/*guide*/
	private float guideX;
	private float guideY;
	private Bitmap guideImg;

	private int startState;
	private Bitmap[] startFontImgs; 
	private float[]  startFontX;
	private float[]  startFontY;
	private Bitmap   startTSNumImg;
	private float    startTSNumX;
	private float    startTSNumY;
	private float 	 startTSWidth;
	private Bitmap   startGoImg;
	private float	 startGoX;
	private float    startGoY;
	private float[]  startTransY = new float[2];
	private float 	 startZoom;	

	private int teachState;
	private int teachIndex;
	private int teachTotal;
	private Bitmap[] teachImgs;
	private float teachBgAlpha;
	private Bitmap teachNextImg;
	private float teachNextWidth;
	private float teachNextHeight;
	private float[] teachX;
	private float[] teachY;
	private int teachNextNum;
	private float[] teachNextX;
	private float[] teachNextY;
	private float teachTransX;
	private float teachTransY;

	private float timeBgX, timeBgY;
	private float timeWordX, timeWordY;
	private float timeBtnX, timeBtnY, timeBtnWidth, timeBtnHeight;
	private float timeXX, timeXY;
	private float timeXWidth, timeXHeight;
	private float timeNumX, timeNumY;

	private Bitmap[] timeBtnImgs;
	private Bitmap timeBgImg;
	private Bitmap timeWordImg;

	/*sum*/
	private int blackCount,hotCount;
	private boolean sumNow;
    private boolean sumResult;
    private boolean sumResultShown;
	private int sumCount;
    private boolean bSumSp0;
    private int doubleCount,freezeCount;
    private float uiSpeBtnWidth;

    private boolean cOverNow;

    Vector<Juice> juiceSet = new Vector<Juice>();
	Vector<Combo> comboSet = new Vector<Combo>();
	private void gotoTeach() {
		int i = 0;
		// A view height of exactly 320 selects the small layout. Every other height uses the
		// larger images and offsets.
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
				// With bBuyMust set, stage 3 shows a single page instead of the multi-page set.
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
			// Stages without a case here set neither teachTotal nor teachImgs. The layout code
			// below then uses whatever those fields already hold.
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
			// Each page is centred using the size of the first page only and sits one full view
			// width to the right of the previous one. With viewWidth 480 and a 400-wide first
			// image, page 0 is at x = 40 and page 1 at x = 520.
			teachX[i] = Common.viewWidth /2 - teachImgs[0].getWidth() /2 + Common.viewWidth * i;
			teachY[i] = Common.viewHeight /2 - teachImgs[0].getHeight() /2;
		}
		// There is one next button per tutorial page, laid out at a fixed offset from its page.
		teachNextNum = teachTotal;
		teachNextX = new float[teachNextNum];
		teachNextY = new float[teachNextNum];
		for(i=0;i<teachNextNum;i++){
			if(Common.viewHeight == 320){
			// Only stage 3 without bBuyMust uses the multi-page tutorial, which has its own
			// offsets for the next button.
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
		// The tutorial starts one full screen height above the view and transparent, ready to
		// slide in.
		teachTransY = -Common.viewHeight;
		teachTransX = 0;
		state = 7;
		teachState  = 0;
	}
	
	/**
	 * Only the image references are dropped. gotoTeach must run again before the tutorial is
	 * drawn.
	 */
	public void leaveTeach() {
		teachImgs  = null;
		teachNextImg = null;
	}
	
	public void gotoStart() {
		startFontImgs = new Bitmap[4];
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
		startFontX = new float[4];
		startFontY = new float[4];
		if(bClassic) {
			startFontX[0] = Common.viewWidth / 2 - startFontImgs[0].getWidth() / 2;
			startFontY[0] = Common.viewHeight / 2 - 20 - startFontImgs[0].getHeight();
			startFontX[1] = Common.viewWidth / 2 - startFontImgs[1].getWidth() / 2;
			startFontY[1] = Common.viewHeight / 2 + 20;
		}else {
			startFontX[0] = Common.viewWidth / 2 - startFontImgs[0].getWidth() / 2;
			startFontY[0] = Common.viewHeight / 2 - 20 - startFontImgs[0].getHeight();
			// The total width is 10 + digits × a tenth of the number image width + label width.
			// With goal[1] = 1500, a 200-wide number image and a 100-wide label, that is 10 + 4×20
			// + 100 = 190. The product is taken before the integer division by 10.
			startTSWidth  = 10 + String.valueOf(goal[1]).length() * startTSNumImg.getWidth()/10 + startFontImgs[1].getWidth();
			// The label's right edge lands at centre + half of startTSWidth, and the number starts
			// at centre − half, so the pair is centred together.
			startFontX[1] = Common.viewWidth / 2 + startTSWidth/2 - startFontImgs[1].getWidth();
			startFontY[1] = Common.viewHeight / 2 + 20;
		}
		// In classic mode this method never sets startTSWidth, so the previous value is used, or 0
		// on the first call.
		startTSNumX = Common.viewWidth / 2 - startTSWidth/2 ;
		startTSNumY = startFontY[1] + startFontImgs[1].getHeight()/2 - startTSNumImg.getHeight()/2;
		startGoX = Common.viewWidth / 2 - startGoImg.getWidth() / 2;
		startGoY = Common.viewHeight / 2 - startGoImg.getHeight() / 2;
		// The two start pieces begin one screen above and one screen below, sliding in from
		// opposite sides.
		startTransY[0] = -Common.viewHeight;
		startTransY[1] = Common.viewHeight;
		startZoom = 1;
		state = 8;
		startState = 0;
	}

	/**
	 * Only the start images are dropped, and the positions stay. gotoStart must run again before
	 * the intro is drawn.
	 */
	public void leaveStart() {
		startFontImgs = null;
		startTSNumImg = null;
		startGoImg = null;
	}

	public void gotoGuide() {
		if(Common.viewHeight == 320){
			if(!bClassic){
				guideImg = XTool.createImage("ui/touch_it-01.png");
				guideX   = Common.viewWidth/2  - guideImg.getWidth()/2 + 20;
				guideY   = Common.viewHeight/2 - guideImg.getHeight()/2 + 47;
			}else{
				guideImg = XTool.createImage("ui/touch_it-02.png");
				// In classic mode the hint also shifts right by uiSpeBtnWidth. That field must be
				// set before this runs, or the shift is 0.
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
		state = 14;
	}

	public void leaveGuide() {
		guideImg = null;
	}

    public boolean conditionJudge() {
    	// goal must hold at least two entries, and goal[1] is the pass threshold.
    	return score >= goal[1];
    }
    
    /**
     * Code 0 marks success. Codes 1 and 2 set bSumSp0 and sumResultShown, and code 1 also starts
     * sumCount at 100. Any other code only resets the counters. This method never clears
     * sumResult, so an earlier true value still records scores.
     */
    public void gotoSum(int sumSuc) {
    	// Music is stopped before the result screen loads its resources.
    	Utilities.closeMusic();
        if(sumSuc == 0) {
            sumResult    = true;
        }else if(2 == sumSuc) {
            bSumSp0      = true;
            sumResultShown = true;    
        }else if(1 == sumSuc) {
            bSumSp0      = true;
            sumResultShown = true;
            sumCount       = 100;
        }
        // All four special counters restart at 250 on every call.
        blackCount     = 250;
        hotCount       = 250;
        doubleCount    = 250;
        freezeCount    = 250;
        sumNow = true;
    	loadSumRes();
        if(sumResult) {
            // The search starts at 1, and stageClass becomes the highest index whose goal the
            // score reaches, never lowered. With goal {0,100,200,300} and score 250 it becomes 2.
            for(int i = 1;i < goal.length;i++) {
            	if(score >= goal[i]) {
            		if(FruitData.stageClass[stageID] < i) {
	    		  		FruitData.stageClass[stageID] = i; 
	            	}
            	}
            }
        	
	        // The best score is kept only when the stage is a success, using the same >= rule.
	        if(score >= FruitData.stageScore[stageID]) {
	        	FruitData.stageScore[stageID] = score;
	        }
        }
    	state = 2;
    	Utilities.spPlay(10, 1, 1, 0, 0, 1);
    }

    public void gotoClassicOver() {
        cOverNow = true;
        // The else-if chain grants only the highest tier reached on each call.
        if(score >= 1000) {
            FruitData.achievement(2);
        }else if(score >= 500) {
            FruitData.achievement(1);
        }else if(score >= 100) {
        	FruitData.achievement(0);
        }
        // These checks run before classicScore is updated, so equalling the previous best earns
        // achievement 7. A score of 0 always takes achievement 8 instead, even when the best is
        // also 0.
        if(score == 0) {
        	FruitData.achievement(8);
        }else if(score == FruitData.classicScore) {
        	FruitData.achievement(7);
        }
        
        // Using >= means an equal score rewrites the same value.
        if(score >= FruitData.classicScore) {
        	FruitData.classicScore = score; 
        }
    	loadCOverRes();
    	state = 6;
    	Utilities.spPlay(10, 1, 1, 0, 0, 1);
    }
    
    public void gotoPause() {
    	pauseTrans     = new float[4];
    	pauseInitTrans = new float[4];
    	pauseTrans[0] = pauseInitTrans[0] = -Common.viewHeight/2;
    	pauseTrans[1] = pauseInitTrans[1] = -Common.viewWidth/2;
    	pauseTrans[2] = pauseInitTrans[2] = Common.viewWidth/2;
    	// pauseInitTrans keeps the starting offsets so the pause panel can animate back to them.
    	// exitHeight is used exactly as currently stored.
    	pauseTrans[3] = pauseInitTrans[3] = exitHeight;
    	pauseState = 0;
    	state = 5;
    }
    
    public void gotoTimeBtn() {
    	// Music is stopped before the time panel opens.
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
    	timeBtnImgs = new Bitmap[2];
    	for(int i = 0;i < 2;i++) {
    		timeBtnImgs[i] = XTool.createImage("ui/uiTimeBtn"+i+".png");
    	}
      	timeBtnWidth  = timeBtnImgs[0].getWidth();
    	timeBtnHeight = timeBtnImgs[0].getHeight(); 

    	if(Common.viewHeight == 320){
    		timeBtnX  = timeBgX + timeBgImg.getWidth()/2 - timeBtnWidth/2;
    		timeBtnY  = timeBgY + 180;
    		timeXWidth  = 25;
    		timeXHeight = 25;
    		// The close hit box is anchored to the screen centre, not to the background image.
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
    	state = 10;
    }
    
    /**
     * timeWordImg is not released here.
     */
    public void leaveTimeBtn() {
    	timeBgImg  = null;
    	timeBtnImgs= null;
    }
    
    public void addJuice(Juice j) {
  		// juiceSet holds at most 5 entries, and the oldest are removed first. The loop also trims
  		// a set that is already larger.
  		while(juiceSet.size()>=5){
			juiceSet.removeElementAt(0); 
		}
  		juiceSet.addElement(j);
    }
    
    /**
     * comboSet has no size limit here.
     */
    public void addCombo(Combo c) {
    	comboSet.addElement(c);
    }
    
}
