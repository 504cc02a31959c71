package a5game.gamestate;

import a5game.client.A5GameState;
import a5game.common.Common;
import a5game.common.XTool;
import a5game.fruit.port10086_sinas.FruitData;
import a5game.fruit.port10086_sinas.Utilities;
import a5game.object.EnemyCutFruit;
import a5game.object.EnemyFruit;
import a5game.object.NumEffect1;
import a5game.resmanager.ResManager;
import android.graphics.Bitmap;

import java.util.Vector;

public class GS_Game implements A5GameState
{
	// 界面移动速度
	private static float sumTransSpeed = 100;

	private boolean bClassic;
	private int stageID;

	// 状态
	int state;
	int preMesState;

	// 加载关卡
	private int loadingStep;

	// 实现游戏跳转
	int gotoWhere;

	// 状态颜色
	private int stateColor;
	private float stateAlpha;
	private float bgAlpha;			// 背景透明度

	// 游戏时间
	public int time;
	int countTime;
	private int timeCount;
	private boolean bTimeTick0, bTimeTick1, bTimeTock0, bTimeTock1;
	private boolean bTimeUp;

	private int endActionCount;

	// 游戏水果列表和切片列表
	Vector<EnemyFruit> enemySet = new Vector<EnemyFruit>();
	Vector<EnemyCutFruit> cutFruitSet = new Vector<EnemyCutFruit>();

	// 创建 type
	private int enemyCreateType;

	// 各类水果被切数量
	private int[] enemyDieNum;

	// combo
	private boolean bSet;
	private int scoreTemp;
	private int combo;
	private int cbTime = 200;
	private int cbCount;
	private float comboX;
	private float comboY;
	private int comboLevel;
	private int comboCount;

	// 闪屏
	private boolean bWhiteScreen;

	// 全屏刀光
	private int bombType;
	private boolean bSwordBomb;
	private int swordBombCount;
	private boolean bSwordBombWhite;

	private boolean[] bSword = new boolean[5];

	// 荔枝炸弹
	private int litchiBombCount;
	private boolean bLitchiBomb;

	// 屏幕抖动
	private boolean bShake;
	float viewOffX, viewOffY;
	private int blackCount;

	// 背景旋转
	private int bHoleBackRotation;
	private int kiwiBackRotation;
	private int litchiBackRotation;

	// 欢迎信息
	byte welState;
	private float welZoom;

	// 时间按钮
	private boolean bTimeBtn;
	private int timeBtnCount;

	private int score;

	// 数字动画
	private Bitmap[] bonusImgs1 = new Bitmap[2];

	// 开始动画
	private int startCount;
	private int startState;
	private float[] startTransY = new float[2];
	private boolean[] bStartSP = new boolean[2];
	private float startZoom;

	// 暂停
	private float[] pauseInitTrans;
	private float[] pauseTrans;
	int pauseState;
	private boolean[] bSpeBtns = new boolean[2];
	private int pauseCount;

	// 大招cd
	private boolean[] bUiSpeCooling;
	private int[] uiSpeCoolingCount;
	private float uiTouchMeDx;
	private boolean bUiTouchMe;

	// 教学说明
	private int teachState;

	private int teachIndex;
	private float teachBgAlpha;
	private float teachTransX;
	private float teachTransY;

	private float uiAlpha;
	private boolean bUiBtnShine;
	private float uiBtnShineAlpha;

	// 游戏状态标示
	int stateTime;

	private boolean bTouchMe;
	private boolean bFreezed;
	private boolean bShowEnd;

	private boolean bSuc;

	private float sumTransY;

	// CG
	GS_CG gs_cg;

	// 道具说明
	GS_Message gs_message;

	// 短信
	GS_Sms gs_sms;

	@Override
	public void cycle()
	{
		// One cycle is counted as about 33 ms throughout this method, so "count * 33" converts
		// frames to milliseconds; a 1000 ms window ends on the 31st cycle (31 * 33 = 1023).
		countTime++;
		stateTime++;

		try
		{
			// 背景遮罩
			if (state != 1)
			{
				// 背景渐隐
				float ba = 0.15f * (1.0f - bgAlpha);
				if (ba <= 0.04f)
				{
					ba = 0.04f;
				}

				bgAlpha -= ba;
				// 背景完全透明
				if (bgAlpha <= 0)
				{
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
						gotoSMS(2, (byte) 1);

						bShowEnd = false;
					}
				}
			}

			if (bShake)
			{
				if (countTime % 4 < 2)
				{
					// The shake offset is scaled by the flash alpha, so it dies away together with
					// the flash; the sign flips every two cycles.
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
			if (s <= 1)
			{
				s = 1;
			}
			scoreTemp += s;
			if (scoreTemp >= score)
			{
				scoreTemp = score;
			}

			if (state != 0)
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
				if (bUiSpeCooling[0])
				{
					uiSpeCoolingCount[0]++;

					int uscc = uiSpeCoolingCount[0] * 33;
					if (uscc >= 1000)
					{
						uiSpeCoolingCount[0] = 0;
						bUiSpeCooling[0] = false;
					}
				}

				if (bUiSpeCooling[1])
				{
					uiSpeCoolingCount[1]++;

					int uscc = uiSpeCoolingCount[1] * 33;
					if (uscc >= 1000)
					{
						uiSpeCoolingCount[1] = 0;
						bUiSpeCooling[1] = false;
					}
				}
			}

			switch (state)
			{
				case 0:
				{
					uiAlpha += 0.2f;
					if (uiAlpha >= 1.0f)
					{
						uiAlpha = 1.0f;
					}

					// 提示按钮动画
					if (bTouchMe)
					{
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
							timeCount++;

							int tc = timeCount * 33;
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
							timeCount++;

							int tc = timeCount * 33;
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

						// The clock loses one second every 33 cycles, independently of the
						// tick-tock counter above, so the sounds are not aligned to the second
						// boundary.
						if (countTime % 33 == 0)
						{
							time--;

							// 显示提示
							if (!bSet && time == 6)
							{
								if (!conditionJudge())
								{
									bTouchMe = true;
								}
							}

							// 时间结束
							if (time <= 0)
							{
								// Time running out only plays the sound once; the round ends
								// later, on a whole-second cycle where no fruit and no slices
								// remain, so fruit already in flight can still be cut.
								if (!bTimeUp)
								{
									Utilities.spPlay(17, 1.0f, 1.0f, 0, 0, 1.0f);

									bTimeUp = true;
								}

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
										gotoSum(0);
									}
								}
							}
						}
					}

					// combo计算
					if (cbCount > 0)
					{
						// cbCount is 0 when idle; a kill sets it to 1, and after cbTime ms the
						// kills gathered so far are scored as one combo.
						cbCount++;
						int cbc = cbCount * 33;
						if (cbc >= cbTime)
						{
							cbCount = 0;

							addCombo();
						}
					}

					if (comboLevel > 0)
					{
						comboCount++;
						int cc = comboCount * 33;
						// Each three combo levels shorten the expiry window, capped at nine steps.
						int cl = comboLevel / 3 - 1;
						if (cl >= 9) cl = 9;

						// The combo level expires after (20 - cl) * 10000 / 20 ms: level 3 gives
						// cl 0 and 10000 ms, level 30 or more gives cl 9 and 5500 ms, and levels 1
						// and 2 give cl -1 and 10500 ms.
						if (cc >= (20 - cl) * 10000 / 20)
						{
							comboCount = 0;
							comboLevel = 0;
						}
					}

					// 全屏刀光
					if (bSwordBomb)
					{
						swordBombCount++;
						int sbc = swordBombCount * 33;
						if (sbc >= 800)
						{
							viewOffX = 0;
							viewOffY = 0;

							swordBombCount = 0;
							bSwordBomb = false;
						}
						else if (sbc >= 200)
						{
							// The white flash is applied once, 200 ms into the sword bomb; the
							// shake then runs until 800 ms, when the view offset is reset.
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
						litchiBombCount++;
						int lbc = litchiBombCount * 33;
						// For the first 200 ms the screen only shakes; after that every living
						// fruit is killed in one pass.
						if (lbc >= 200)
						{
							for (int j = 0; j < enemySet.size(); j++)
							{
								EnemyFruit e = enemySet.elementAt(j);
								if (!e.isDead())
								{
									// 这三种类型只计数，不算连击
									if (e.getEnemyType() == 18 ||
										e.getEnemyType() == 22 ||
										e.getEnemyType() == 24)
									{
										enemyDieNum[e.getEnemyType()]++;
										e.die();
									}
									else
									{
										// Starts the combo window only if one is not already
										// running, so all fruit killed by the bomb join the same
										// combo.
										if (cbCount == 0)
										{
											cbCount = 1;
										}

										diffEnemyDie(e);

										// With the listed sword powers, this fruit type flashes
										// the screen and gives back a life in classic mode or two
										// seconds otherwise.
										if ((bSword[0] || bSword[3]) && e.getEnemyType() == 19)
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
						if (lbc <= 133) break;
					}

					cycleGame();
				}
				break;

				case 1:
				{
					if (bWhiteScreen)
					{
						float ba = 0.15f * (1.0f - bgAlpha);
						if (ba <= 0.04f)
						{
							ba = 0.04f;
						}

						bgAlpha += ba;
						if (bgAlpha >= 1.0f)
						{
							// At full white, all fruit is killed with juice, slices are dropped,
							// and a new creation type is picked before play resumes.
							bgAlpha = 1.0f;
							bWhiteScreen = false;

							// 水果生命结束
							for (int i = 0; i < enemySet.size(); i++)
							{
								EnemyFruit e = enemySet.elementAt(i);
								addJuice(e);

								e.die();
							}

							cutFruitSet.clear();

							// 水果种类生成
							enemyCreateType = XTool.getNextRnd(0, 8);
							changeCreateType(enemyCreateType);

							state = 0;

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

					cycleNumEffect1Set();

					// 水果和切片生命周期循环
					cycleEnemy();
				}
				break;

				case 2:
				{
					cycleGame();

					cycleSum();
				}
				break;

				case 3:
				{
					stateAlpha -= 0.1f;
					if (stateAlpha <= 0.0f)
					{
						stateAlpha = 0.0f;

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

				case 4:
				{
					sumTransY += sumTransSpeed;

					stateAlpha += 0.1f;
					if (stateAlpha >= 1.0f)
					{
						// The game is saved before the state is replaced. Resources are cleaned
						// only when leaving for the stage or main screen, not when the game
						// restarts.
						FruitData.saveGameSet();
						FruitData.saveGame(0);

						stateAlpha = 1.0f;

						switch (gotoWhere)
						{
							case 0:
							{
								Common.getGame().setGameState(new GS_Game());
							}
							break;

							case 1:
							{
								Common.getGame().setGameState(new GS_Stage());

								ResManager.sharedInstance().clean();
							}
							break;

							case 2:
							{
								Common.getGame().setGameState(new GS_Main());
		
								ResManager.sharedInstance().clean();
							}
							break;
						}
					}
				}
				break;

				case 5:
				{
					endActionCount++;

					switch (pauseState)
					{
						case 0:
						{
							pauseCount++;
							for (int i = 0; i < 4; i++)
							{
								// Over four cycles pauseTrans slides between pauseInitTrans and 0;
								// for example, at pauseCount 1 the value is 75% of pauseInitTrans.
								pauseTrans[i] = pauseInitTrans[i] * (4 - pauseCount) / 4.0f;
							}

							if (pauseCount >= 4)
							{
								pauseState = 1;
							}
						}
						break;

						case 2:
						{
							pauseCount--;
							for (int i = 0; i < 4; i++)
							{
								pauseTrans[i] = pauseInitTrans[i] * (4 - pauseCount) / 4.0f;
							}

							if (pauseCount <= 0)
							{
								state = 0;

								// 音乐
								Utilities.startMusic();
							}
						}
						break;
					}
				}
				break;

				case 6:
				{
					cycleGame();

					cycleCOver();
				}
				break;

				case 7:
				{
					switch (teachState)
					{
						case 0:
						{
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

							// These exact float comparisons depend on the clamps above, which set
							// the values to exactly 0.5 and 0.
							if (teachBgAlpha == 0.5f && teachTransY == 0)
							{
								Utilities.spPlay(10, 1.0f, 1.0f, 0, 0, 1.0f);

								teachState = 1;
							}
						}
						break;

						case 2:
						{
							// 翻页
							teachTransX -= 100;
							if (teachTransX <= -Common.viewWidth * teachIndex)
							{
								teachTransX = -Common.viewWidth * teachIndex;
							}

							// This comparison holds only after the clamp above pins teachTransX to
							// the target page's offset.
							if (teachTransX == -Common.viewWidth * teachIndex)
							{
								Utilities.spPlay(10, 1.0f, 1.0f, 0, 0, 1.0f);

								teachState = 1;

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

						case 3:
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

				case 8:
				{
					switch (startState)
					{
						case 0:
						{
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
								int sc0 = startCount * 33;
								// The second panel starts sliding 400 ms after the first panel
								// lands.
								if (sc0 >= 400)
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

								startState = 1;
							}
						}
						break;

						case 1:
						{
							startCount++;
							int sc0 = startCount * 33;
							if (sc0 >= 800)
							{
								startCount = 0;

								startState = 2;
							}
						}
						break;

						case 2:
						{
							// The start zoom shrinks to 0, pops up to 1.6 with a sound, settles at
							// 1.0 for 800 ms, then shrinks to 0 before play begins.
							startZoom -= 0.4f;
							if (startZoom <= 0.0f)
							{
								startZoom = 0.0f;

								startState = 3;
							}
						}
						break;

						case 3:
						{
							startZoom += 0.4f;
							if (startZoom >= 1.6f)
							{
								Utilities.spPlay(10, 1.0f, 1.0f, 0, 0, 1.0f);

								startZoom = 1.6f;

								startState = 4;
							}
						}
						break;

						case 4:
						{
							startZoom -= 0.4f;
							if (startZoom <= 1.0f)
							{
								startZoom = 1.0f;
							}

							startCount++;
							int sc1 = startCount * 33;
							if (sc1 >= 800)
							{
								startCount = 0;

								startState = 5;
							}
						}
						break;

						case 5:
						{
							startZoom -= 0.4f;
							if (startZoom <= 0.0f)
							{
								startZoom = 0.0f;

								state = 0;

								leaveStart();

								// start music
								startMusic();
							}
						}
						break;
					}
				}
				break;

				case 9:
				{
					if (gs_cg != null)
					{
						gs_cg.cycle();
					}
				}
				break;

				case 11:
				{
					gs_sms.cycle();
				}
				break;

				case 12:
				{
					if (gs_message != null)
					{
						gs_message.cycle();
					}

					if (gs_message.bOver)
					{
						gs_message = null;

						// Returns to the state that opened the message; the item effects apply
						// only when bSuc is set.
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
										FruitData.threeCount++;
										// Achievements unlock once a use counter reaches 13.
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
									gotoWelcome();
								}
								break;

								case 10:
								{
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
							// If the message was not accepted from the teaching screen, the game
							// goes back to stage select through the white fade-out of state 4.
							gotoWhere = 1;
							stateColor = 0xffffff;
							state = 4;
						}
					}
				}
				break;

				case 13:
				{
					switch (welState)
					{
						case 1:
						{
							welZoom += 0.2f;
							if (welZoom >= 1.0f)
							{
								welState = 0;
							}
						}
						break;

						case 2:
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

				case 14:
				{
					// 按钮闪烁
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
				}
				break;

				case 15:
				{
					// loadLevel returns the next loading step, so loading advances one step per
					// cycle.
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

}
