package a5game.gamestate;

import a5game.client.A5GameState;
import a5game.common.Common;
import a5game.common.Rectangle;
import a5game.common.XTool;
import a5game.fruit.port10086_sinas.FruitData;
import a5game.fruit.port10086_sinas.Utilities;
import a5game.object.BlackHole;
import a5game.object.Combo;
import a5game.object.ComboLevel;
import a5game.object.EnemyCutFruit;
import a5game.object.EnemyFruit;
import a5game.object.Juice;
import a5game.object.JuiceBall;
import a5game.object.LitchiBomb;
import a5game.object.NumEffect1;
import a5game.object.OneStarEffect;
import a5game.object.Player;
import a5game.object.SPShow;
import a5game.object.Stakes;
import a5game.object.XEffect;
import android.graphics.Bitmap;

import java.util.Vector;

public class GS_Game implements A5GameState
{
	private static int enemyCreateCoolingTime;
	private static int[] comboLevelBonus = {5, 10, 15, 20, 25, 30, 35, 40, 45, 50};
	
	public int time;
	private int score;
	private int scoreDouble;
	private boolean bDouble;
	private int combo;
	private int comboCount;
	private int comboLevel;
	private float comboX;
	private float comboY;
	private int ecCount;
	private int ecMax;
	private int[] enemyDieNum;
	private int hp;
	private Bitmap[] uiXImgs;
	private boolean sumNow;
	private boolean cOverNow;
	private int stageID;
	private float bgAlpha;
	private boolean bBlack;
	private int cbCount;
	private BlackHole blackHole;
	private boolean bLitchiBomb;
	private Bitmap litchiBombImg;
	private Bitmap[] litchiBombBallImgs;
	private Player player;
	private int iceST;
	private int beachST;
	private int sanST;
	private int[] sanType;
	private int[] beachType;
	private int[] iceType;
	private boolean[] bSword = new boolean[5];
	private boolean[] bAddFruit;
	private int addFruitTime[];
	private int addFruitType;
	private int addFruitNum;
	private Bitmap[] bonusImgs1 = new Bitmap[2];
	private int[] enemyDropNum;
	private boolean bSet;
	private boolean bSpeOver;
	private boolean bHot;
	private int sBombNum;
	private boolean[] bSBomb;
	private int sBombTime[];
	private int tBombNum;
	private boolean[] bTBomb;
	private int tBombTime[];
	private int dBombNum;
	private boolean[] bDBomb;
	private int dBombTime[];
	private float[][][] enemyGroup;
	private int setEnemyCreateRow;
	private boolean bFreezed;
	private int enemyTruck;
	private boolean bClassic;
	private static int[] ClassicEnemyType;
	private boolean bEnemyCreateSp;
	int state;

	private int enemyCreateCount;
	private int enemyCreateMax;
	private int enemyCreateType;
	private int enemyCreateTime;
	private int enemyCreateRow;
	
	Vector<EnemyFruit> enemySet = new Vector<EnemyFruit>();
	Vector<EnemyCutFruit> cutFruitSet = new Vector<EnemyCutFruit>();
	Vector<Stakes> stakesSet = new Vector<Stakes>();
	Vector<SPShow> spShowSet = new Vector<SPShow>();
	Vector<OneStarEffect> oneStarEffectSet = new Vector<OneStarEffect>();
	Vector<XEffect> xEffectSet = new Vector<XEffect>();
	
	public void addCombo()
	{
		// Only combos of 3 or more score; the count is capped at 10 points and is cleared on every
		// call.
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
			// Maps every third counted combo to a bonus index: comboLevel 3 gives 0 (bonus 5), 6
			// gives 1 (bonus 10), and 30 or more is capped at 9 (bonus 50). Values between
			// multiples of three are only used on the multiple.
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

	private void addJuice(EnemyFruit e)
	{
		JuiceBall jb = new JuiceBall(this, e.getJuiceType(), player.getAngle(),e.posX, e.posY);
		addJuiceBall(jb);

		// jcType picks the sound pair 34/35 or 36/37 and is passed to Juice so sound and splash
		// match.
		int jcType = XTool.getNextRnd(0, 1);

		Utilities.spPlay(XTool.getNextRnd(jcType*2+34,jcType*2+35), 1, 1, 0, 0, 1);
		// One catch in five adds an extra sound.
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
	
	private void addCutFruit(EnemyFruit e)
	{
		// No halves are made for fruits whose black-hole catch triggers a special effect, or for
		// type 23.
		if ((bSword[0]||bSword[4]) && e.getEnemyType() == 15)
		{
			return;
		}
		if ((bSword[0]||bSword[3]) && e.getEnemyType() == 19)
		{
			return;
		}
		if (e.getEnemyType() == 23)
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
	
	private void cycleEnemy()
	{
		for (int i=0; i<enemySet.size(); i++)
		{
			EnemyFruit e = enemySet.elementAt(i);
			if (e.isDead())
			{
				// Stepping the index back keeps the loop on the element that shifted into this
				// slot after removal.
				enemySet.removeElementAt(i--);
			}
			else
			{
				// In state 1 only a type 18 with action 1 keeps moving; everything else is held
				// still.
				if (state == 1)
				{
					if (e.getEnemyType() == 18 && e.getAction() == 1)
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
					// These types are tested against their frame-0 body rectangle, and they only
					// count as killed, with no combo, juice or bonus.
					if (e.getEnemyType() == 18 || e.getEnemyType() == 22 || e.getEnemyType() == 24)
					{
						Rectangle eBody = e.animationFile.getFrame(0).bodyRect;
						
						if (blackHole.isInBlackHole(e.posX+eBody.x,e.posY+eBody.y,eBody.width,eBody.height))
						{
							enemyDieNum[e.getEnemyType()] ++;
							e.die();
						}
					}
					else if (blackHole.isInBlackHole(e.posX, e.posY, e.getWidth(), e.getHeight()))
					{
						// Marks that the black hole has caught at least one fruit; later catches
						// leave the value unchanged.
						if (cbCount == 0)
						{
							cbCount = 1;
						}
						diffEnemyDie(e);
						
						if ((bSword[0]||bSword[4]) && e.getEnemyType() == 15)
						{
							bLitchiBomb = true;
							bgAlpha = 0.4f;
							LitchiBomb lb = new LitchiBomb(this, litchiBombImg, litchiBombBallImgs, e.posX+e.getWidth()/2,e.posY+e.getHeight()/2);
							addLitchiBomb(lb);
						}
						if ((bSword[0]||bSword[3]) && e.getEnemyType() == 19)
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
				if (stageID == 1 && e.getEnemyType() == 23 && e.getSpeedY() >= 0)
				{
					black();
				}
				// The view test allows a 50 pixel margin on every side before an object is treated
				// as gone.
				if (!e.isInView(-50, -50, Common.viewWidth+100, Common.viewHeight+100))
				{
					// In classic mode each missed fruit other than type 18 costs one hp; hp is
					// clamped at 0 and the end step runs once, not again in state 6.
					if (e.getEnemyType() != 18 && bClassic)
					{
						XEffect xe = new XEffect(uiXImgs[2], e.posX, Common.viewHeight-uiXImgs[2].getHeight());
						addXEffect(xe);
						Utilities.spPlay(58, 1, 1, 0, 0, 1);
						hp --;
						if (hp <= 0)
						{
							hp = 0;
							if (state != 6)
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
	 * Time never goes above 60.
	 */
	private void addTime(int i)
	{
		time += i;
		if (time >= 60)
		{
			time = 60;
		}
	}
	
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
					// Cut halves are removed when they enter the black hole.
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
					if (e.getEnemyType() == 23)
					{
						continue;
					}
					// Types 23, 5, 4 and 9 pass through stakes without bouncing.
					if (e.getEnemyType() == 5
							|| e.getEnemyType() == 4
							|| e.getEnemyType() == 9)
					{
						continue;
					}
					int eWidth = e.getWidth();
					int eHeight = e.getHeight();
					int hit = 0;
					if (e.getEnemyType() == 18 || e.getEnemyType() == 22 || e.getEnemyType() == 24)
					{
						Rectangle eBody = e.animationFile.getFrame(0).bodyRect;
						hit = s.hitStakes(e.posX+eBody.x,e.posY+eBody.y,eBody.width,eBody.height);	
					}
					else
					{
						// Uses a box half the fruit's size, centered on it, so only a clear
						// overlap counts as a hit.
						hit = s.hitStakes(e.posX + eWidth/4,
									  e.posY + eHeight/4, eWidth/2, eHeight/2);
					}
				
					// bounce off the side of the stake that was hit
					switch (hit)
					{
						// The sign is forced away from the hit side rather than flipped, so a
						// fruit still overlapping on the next tick is not pushed back in; each
						// bounce keeps 90% of the speed.
						case 0:
						{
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
				stakesSet.removeElementAt(i--);
			}
		}
	}
	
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
	
	private int enemyCreateCoolingCount;
	private void cycleEnemyCreate()
	{
		// Spawning runs only while time is left or the game is frozen, and never while sumNow or
		// cOverNow is set.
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
			int eccc = enemyCreateCoolingCount * 33;
			// The first entry of each enemyGroup row holds the wait before the row spawns; each
			// tick adds 33, so a threshold of 500 releases the row on the 16th tick.
			if (eccc <= enemyGroup[setEnemyCreateRow][0][0])
			{
				return;
			}
			
			int enemyNum = enemyGroup[setEnemyCreateRow].length;
			for (int i=0; i<enemyNum; i++)
			{
				// Row entries are laid out as [wait, x, y, speedX, speedY, type]; only the first
				// entry's wait is read.
				int eType = (int)enemyGroup[setEnemyCreateRow][i][5];
				float x = enemyGroup[setEnemyCreateRow][i][1];
				float y = enemyGroup[setEnemyCreateRow][i][2];
				float speedX = enemyGroup[setEnemyCreateRow][i][3];
				float speedY = enemyGroup[setEnemyCreateRow][i][4];
				
				addEnemy(eType, x, y, speedX, speedY);
			}
			
			setEnemyCreateRow ++;
			enemyCreateCoolingCount = 0;
			if (setEnemyCreateRow >= enemyGroup.length)
			{
				bSpeOver = true;
			}
			return;
		}
		enemyCreateCoolingCount ++;
		int eccc = enemyCreateCoolingCount * 33;
		int ecct = enemyCreateCoolingTime;
		if (bHot)
		{
			ecct = 0;
		}
		if (eccc <= ecct)
		{
			return;
		}
		
		enemyCreateCount ++;
		int ct = enemyCreateCount * 33;
		// The spawn interval jitters between 80% and 120% of enemyCreateTime, e.g. 400 gives a
		// random threshold from 320 to 480.
		if (ct < XTool.getNextRnd((int)(enemyCreateTime*0.8f), (int)(enemyCreateTime*1.2f)))
		{
			return;
		}
		enemyCreateCount = 0;
		addEnemy();
		addBomb();
		addSpeEnemy();
		
		if (enemyCreateRow >= enemyCreateMax)
		{
			enemyCreateRow = 0;
			bEnemyCreateSp = false;
			enemyCreateType = changeCreateType(enemyCreateType);
		}
	}

	private int changeCreateType(int cType)
	{
		// Resets the cooling count so every new wave type waits the full cooling time again.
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
				// Cases 7 and 8 alternate small slow waves with larger quick ones and return the
				// same type until ecCount reaches ecMax, which is then rerolled to 2..5.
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
				// Case 13 plays a fixed six-step pattern indexed by ecCount; ecMax is set to 6 so
				// the whole pattern runs before the type changes.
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
				enemyCreateMax = 14;
				enemyCreateTime = 80;
			}
			break;
			default:
			{
				
			}
			break;
		}
		// Hot mode always moves to type 15 (14 enemies every 80); otherwise the next type is drawn
		// from ClassicEnemyType, so that table must not be empty.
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

	private void addEnemy()
	{
		int st = XTool.getNextRnd(0, 11);
		int enemyType = 0;
		// With a roll of 0..23: 19 in 24 picks one of the first three entries, 3 in 24 picks entry
		// 3, and 2 in 24 picks entry 4 or 5.
		int enemyTypeRate = XTool.getNextRnd(0, 23);
		// st runs from 0 to 11 and is tested against beachST, iceST and sanST in that order; if it
		// exceeds all three, the type stays 0.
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
		if (enemyTruck == 3 && enemyType == 0)
		{
			enemyType = addFruitType;
		}
		
		if (enemyCreateType != 13)
		{
			// Releases at most one scheduled fruit per call: the first unused slot whose time mark
			// has been reached.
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
				enemyType = 18;
				addEnemy(enemyType);
				return;
			}
		}
		addEnemy(enemyType);
		
	}

	private void addBomb()
	{
		int enemyType;
		if (!bHot)
		{
			// Scheduled bombs are tried in the order 22, 24, 18, and only one is spawned per call;
			// hot mode skips them all.
			for (int i=0; i<sBombNum; i++)
			{
				if (!bSBomb[i] && time <= sBombTime[i])
				{
					enemyType = 22;
					bSBomb[i] = true;

					addEnemy(enemyType);
					return;
				}
			}
			for (int i=0; i<tBombNum; i++)
			{
				if (!bTBomb[i] && time <= tBombTime[i])
				{
					enemyType = 24;
					bTBomb[i] = true;

					addEnemy(enemyType);
					return;
				}
			}
			for (int i=0; i<dBombNum; i++)
			{
				if (!bDBomb[i] && time <= dBombTime[i])
				{
					enemyType = 18;
					bDBomb[i] = true;

					addEnemy(enemyType);
					return;
				}
			}
		}
		// Classic mode also has a 1 in 20 chance per spawn of an extra type 18, whose guide is
		// shown only the first time.
		if (bClassic && XTool.getNextRnd(0, 19) == 0)
		{
			enemyType = 18;
			addEnemy(enemyType);
			if (!FruitData.bGuides[1])
			{
				gotoGuide();
				FruitData.bGuides[1] = true;
			}
		}
		
	}
}
