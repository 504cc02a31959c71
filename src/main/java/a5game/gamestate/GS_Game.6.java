package a5game.gamestate;

import a5game.client.A5GameState;
import a5game.common.Common;
import a5game.common.Rectangle;
import a5game.common.XTool;
import a5game.fruit.port10086_sinas.FruitData;
import a5game.fruit.port10086_sinas.Utilities;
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
import android.util.FloatMath;

import java.util.Vector;

public class GS_Game implements A5GameState{
	
	Vector<EnemyFruit> enemySet=new Vector<EnemyFruit>();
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
	private boolean bSword[]=new boolean[5];  //各种剑气状态，0：通常，2：三级剑气
	private boolean bShake;
	private boolean bSwordBombWhite;
	private boolean bSwordBomb;
	private int swordBombNum;
	private int blackCount;
	private boolean bLitchiBomb;  //召唤出杏炸弹状态切换
	private int bombType; //0：18号炸弹；1：22号炸弹；2：24号炸弹
	private int score;
	private float comboX,comboY;	
	private int combo;
	private int cbCount;
	private boolean bBlack;
	private boolean bDouble;
	private boolean bHot;
	private boolean bFreezed;
	private int freezeCount;
	private int hotCount;
	private int doubleCount;
	private int comboCount;
	private int scoreDouble;
	private int[] enemyDieNum;
	private int cutBombNum;
	private int comboLevel;
	private Player player;
	int state;
	private Bitmap litchiBombImg;      //召唤出杏炸弹效果图
	private Bitmap[] litchiBombBallImgs;
	private Bitmap[] spImgs;
	private float[] spXs=new float[5];
	private float[] spYs=new float[5];
	Vector<StarEffect> starEffectSet=new Vector<StarEffect>();
	private int enemyCreateCoolingCount;
	private int enemyCreateRow;
	private int enemyCreateType;
	private float uiDoubleTarY;
	private int uiDoubleCount;
	public int time;
	private boolean bClassic;
	private float bgAlpha;
	private Bitmap[] bonusImgs1=new Bitmap[2];
	private Bitmap[] deBonusImgs0=new Bitmap[2];
	private Bitmap[] deBonusImgs1=new Bitmap[2];
	private Bitmap[] bonusImgs0;
	Vector<NumEffect0> numEffect0Set=new Vector<NumEffect0>();
	Vector<NumEffect1> numEffect1Set=new Vector<NumEffect1>();
	Vector<BombLeft> bombLeftSet=new Vector<BombLeft>();

	Vector<BlackParticle> bParticleSet=new Vector<BlackParticle>();
	private BlackHole blackHole;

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
		// Icons are laid out by how many are shown: one uses slot 1, two use slots 3 and 4, three
		// use slots 0, 1 and 2. A fourth is not added.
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
	private void cycleNumEffect0Set() {
		// A dead element is removed on a later pass than the one that calls die(), and i steps
		// back so the element that moves into its place is not skipped.
		for(int i=0;i<numEffect0Set.size();i++) {
			NumEffect0 ne0=numEffect0Set.elementAt(i);
			if(ne0.isDead()) {
				numEffect0Set.removeElementAt(i);
				i--;
			}else {
					ne0.cycle();
				// The view rectangle is widened by 50 on each side, so an effect is killed only
				// once it is well off screen.
				if(!ne0.isInView(-50, -50, Common.viewWidth + 100, Common.viewHeight + 100)){
					ne0.die();
				}	
			}
		}
	}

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
		for(int i=0;i<bParticleSet.size();i++){
			BlackParticle bp=bParticleSet.elementAt(i);
			if(bp.isDead()){
				bParticleSet.removeElementAt(i);
				i--;
			}else{
				bp.cycle();
				// While the black hole is active, particles that reach it are killed as well.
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
	private void cyclePlayer() {
		player.cycle();
		for(int j = 0; j < enemySet.size(); j++) {
			EnemyFruit e = enemySet.elementAt(j);	
			if(!e.isDead()) {
				//不是炸弹
				if(e.getEnemyType()!=18&&e.getEnemyType()!=22&&e.getEnemyType()!=24) {
					if(player.getRectIntersected(e.posX, e.posY, e.getWidth(), e.getHeight())) {
						Utilities.spPlay(XTool.getNextRnd(31, 33), 1.0f, 1.0f, 0, 0, 1.0f);
						// cbCount goes from 0 to 1 on the first cut and is not raised by later
						// cuts here.
						if(cbCount == 0) {
							cbCount = 1;
						}
						diffEnemyDie(e);
						// Type 15 spawns a litchi bomb only with bSword[0] or bSword[4]. Type 19
						// needs bSword[0] or bSword[3].
						if((bSword[0]||bSword[4])&&e.getEnemyType()==15) {
							bLitchiBomb=true;
							bgAlpha=0.4f;

							LitchiBomb lb=new LitchiBomb(this,litchiBombImg,litchiBombBallImgs,e.posX+e.getWidth()/2,e.posY+e.getHeight()/2);
							addLitchiBomb(lb);
							
						}
						//19号果实：经典模式加血，否则加时间
						if((bSword[0]||bSword[3])&&e.getEnemyType()==19){
							bgAlpha=0.4f;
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
						addCutFruit(e);
						addJuice(e);
						// enemyDieNum is indexed by enemy type, so it needs at least 25 entries
						// for bomb type 24.
						enemyDieNum[e.getEnemyType()]++;
						addEnemyDieNum();
						e.die();
					}
				}
				//是炸弹
				else {
					// Bombs are tested against the body rectangle of frame 0, offset from their
					// position. Other fruit use their full width and height.
					Rectangle eBody = e.animationFile.getFrame(0).bodyRect;
					if(player.getRectIntersected(e.posX + eBody.x, e.posY + eBody.y, eBody.width, eBody.height)) {	
						Utilities.spPlay(XTool.getNextRnd(31, 33), 1.0f, 1.0f, 0, 0, 1.0f);
						//飞飞剑攻击
						if(bSword[0]) {
							//检测炸弹是否已经被飞飞剑接触击飞
							if(!e.isbFly()) { 
								cutBombNum++;
								//击飞10个炸弹达成成就
								if(cutBombNum>=10) {
									FruitData.achievement(22);
								}
								Utilities.spPlay(14,1.0f,1.0f,0,0,1.0f);
								enemyDieNum[e.getEnemyType()]++;
								bSwordBomb = true;
								bSwordBombWhite = true;
								// Knock-away speed is 50 along the swing angle, in degrees and
								// rounded: 0 gives (50, 0) and 45 gives (35, 35).
								float spx=Math.round(50.0f*FloatMath.cos((float)(player.getAngle()*Math.PI/180)));
								float spy=Math.round(50.0f*FloatMath.sin((float)(player.getAngle()*Math.PI/180)));				
								// A vertical swing rounds the cosine term to 0 (angle 90 gives spx
								// 0, spy 50), so the bomb is given a sideways speed of 10 and
								// never moves straight up or down.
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
								// Contacts 0, 1 and 2 each leave a marker counting down 2, 1, 0;
								// from contact 3 on, no marker is added.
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
								// The counter is checked after incrementing, so with bSword[2] the
								// first three bombs touched are knocked away (markers 2, 1, 0) and
								// the fourth explodes as a normal hit.
								if(swordBombNum>3) {
									//炸弹只能遭遇首次剑气攻击
									if(e.getAction()==0) {
										bShake = true;
										enemyDieNum[e.getEnemyType()]++;
										if(e.getEnemyType()==18) {
											bombType = 0;
											Utilities.spPlay(218, 1.0f, 1.0f, 0, 0, 1.0f);
											e.setAction((byte)1);
										}else if(e.getEnemyType()==22) {
											bombType = 1;
											Utilities.spPlay(13,1.0f,1.0f,0,0,1.0f);
											NumEffect1 ne1=new NumEffect1(deBonusImgs0,e.posX,e.posY);
											addNumEffect1(ne1);
											// A score that falls below zero from this bomb is held
											// at 0.
											score += e.getScore();
											if(score <= 0){
												score = 0;
											}
											bgAlpha=0.8f;
											setbWhiteScreen(true);
											e.die();
										}else if(e.getEnemyType()==24) {
											bombType = 2;
											Utilities.spPlay(13,1.0f,1.0f,0,0,1.0f);
											NumEffect1 ne1=new NumEffect1(deBonusImgs1,e.posX,e.posY);
											addNumEffect1(ne1);
											// Takes 10 from the time and holds it at 0.
											time-=10;
											if(time <= 0){
												time = 0;
											}
											bgAlpha=0.8f;
											setbWhiteScreen(true);
											e.die();
										}										
										//重置连击与特殊状态，重新生成敌人
										state = 1;
										combo = 0;									
										comboCount = 0;
										comboLevel = 0;
										bFreezed = false;
										bHot = false;
										// initEnemyTruck is called while bFreezed and bHot are
										// already false but before bDouble and the counters are
										// cleared.
										initEnemyTruck();
										bDouble = false;
										scoreDouble = 0;
										freezeCount = 0;
										hotCount = 0;
										doubleCount = 0;
									}
								}else {
									Utilities.spPlay(14,1.0f,1.0f,0,0,1.0f);
									enemyDieNum[e.getEnemyType()]++;
									addBombDieNum();
									bSwordBomb = true;
									bSwordBombWhite = true;
									float spx=Math.round(50.0f*FloatMath.cos((float)(player.getAngle()*Math.PI/180)));
									float spy=Math.round(50.0f*FloatMath.sin((float)(player.getAngle()*Math.PI/180)));
									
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
							if(e.getAction()==0) {
								bShake = true;
								enemyDieNum[e.getEnemyType()]++;
								addBombDieNum();
								if(e.getEnemyType()==18) {
									bombType = 0;
									Utilities.spPlay(218, 1.0f, 1.0f, 0, 0, 1.0f);
									e.setAction((byte)1);
								}else if(e.getEnemyType()==22) {
									bombType = 1;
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
								}else if(e.getEnemyType()==24) {
									bombType = 2;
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
								state = 1;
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
	private void addBombDieNum() {
		// The sum covers the three bomb types, so any mix of three bombs qualifies.
		if((enemyDieNum[18]+enemyDieNum[22]+enemyDieNum[24])>=3) {
			FruitData.achievement(9);
		}
	}
	private void addEnemyDieNum() {
		FruitData.enemyDieNum++;
		// Thresholds are checked from the highest down, so each kill reports at most one
		// achievement.
		if(FruitData.enemyDieNum>=10000) {
			FruitData.achievement(5);
		}else if(FruitData.enemyDieNum>=1000) {
			FruitData.achievement(4);
		}else if(FruitData.enemyDieNum>=100) {
			FruitData.achievement(3);
		}
	}
	public void diffEnemyDie(EnemyFruit e) {	
		// Only scores of 3, 5 and 10 show a number effect. Any other score shows nothing.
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
		// While double is active, points go into scoreDouble instead of score.
		if(bDouble) {
			scoreDouble += e.getScore();
		}else {
			score += e.getScore();
		}
		Utilities.spPlay(e.getSoundType(),1.0f, 1.0f, 0, 0, 1.0f);
		// 根据果实类型触发特殊效果
		if(e.getEnemyType() == 4) {
			freeze();
		}else if(e.getEnemyType() == 5) {
			hot();
		}else if(e.getEnemyType() == 9) {
			doubleScore();
		}else if(e.getEnemyType() == 23) {
			black();
		}
	}
	public void black() {
		if(!bBlack) {
			bBlack = true;
		}
		// Unlike hot(), this resets the creation row, type and cooling to 1000 every time, even if
		// the black hole is already active.
		enemyCreateRow = 0;
		enemyCreateType = changeCreateType(14);
		enemyCreateCoolingCount = 1000;
		blackCount = 0;
	}	
	
	public void hot() {
		// The creation type changes only on the first activation. A repeat hit only restarts the
		// counters below.
		if(!bHot) {
			bHot = true;
			addSPShow(1);
			enemyCreateRow = 0;
			enemyCreateType = changeCreateType(6);
		}
		// Any of these effects clears all three duration counters, so one fruit restarts freeze,
		// hot and double alike.
		freezeCount = 0;
		hotCount = 0;
		doubleCount = 0;
	}
	
	public void freeze() {
		if(!bFreezed) {
			bFreezed = true;
			addSPShow(2);
		}
		freezeCount = 0;
		hotCount = 0;
		doubleCount = 0;
	}
	
	public void doubleScore() {
		if(!bDouble) {
			// scoreDouble is cleared only when double starts, so a repeat hit keeps the points
			// already gathered.
			scoreDouble = 0;
			bDouble = true;
			addSPShow(0);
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
	
}
