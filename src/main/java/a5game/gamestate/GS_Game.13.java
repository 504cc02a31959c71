package a5game.gamestate;

import a5game.client.A5GameState;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.fruit.port10086_sinas.FruitActivity;
import a5game.fruit.port10086_sinas.FruitData;
import a5game.fruit.port10086_sinas.Utilities;
import a5game.object.Player;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

public class GS_Game implements A5GameState {

	int state;
	int gotoWhere;

	GS_CG gs_cg;
	GS_Sms gs_sms;
	GS_Message gs_message;
	private boolean bClassic;

	private boolean bPause;

	//time
	public int time;
	private float timeXX, timeXY;
	private float timeXWidth, timeXHeight;

	//set
	private boolean bSet;

	private boolean bSpeBtns[] = new boolean[2];

	//time button
	private float timeBtnX, timeBtnY;
	private float timeBtnWidth, timeBtnHeight;
	private byte btnStatus;
	private int timeBtnCount;

	//summary
	private int stateColor;
	private float[] sumBtnXs, sumBtnYs;
	private float sumBtnWidth, sumBtnHeight;
	private float sumBtnAlpha;
	private float sumUpdateX, sumUpdateY;
	private int sumUpdateWidth, sumUpdateHeight;

	private boolean bTouchMe;

	byte welState;

	//teach
	private int teachState;
	private int teachTotal;
	private int teachIndex;
	private float[] teachNextX, teachNextY;
	private float teachNextWidth, teachNextHeight;

	private int hp;

	//cg
	private float cgSkipX, cgSkipY, cgSkipWidth, cgSkipHeight;
	private float cgNextX, cgNextY, cgNextWidth, cgNextHeight;

	//sms
	private float smsXX, smsXY, smsXWidth, smsXHeight;

	//pause
	int pauseState;
	private float pauseX, pauseY, pauseWidth, pauseHeight;
	private float exitX, exitY, exitWidth, exitHeight;
	private float pauseSoundX, pauseSoundY, pauseSoundWidth, pauseSoundHeight;
	private float pauseAdvBgX, pauseAdvBgY, pauseAdvWidth, pauseAdvHeight;
	private float[] pauseBtnXs, pauseBtnYs;

	//special fruits
	private boolean bSpeOver;
	private float uiSpeBtnHeight, uiSpeBtnWidth;
	private float[] uiSpeBtnXs, uiSpeBtnYs;
	private boolean[] bUiSpeBtns;
	private boolean[] bUiSpeCooling;

	private int timeCount;

	//black
	private int blackCount;

	//player
	private Player player;

	//enemy create
	private int setEnemyCreateRow;

	//sword bomb
	private int swordBombNum;

	//achievement tool
	private int[] enemyDieNum;

	@Override
	public void handleEvent(XMotionEvent event) {
		// States 15, 3 and 4 take no input at all; every other state reads the touch point first.
		if(state == 15 || state == 3 || state == 4){

		}else{
			final float px = event.getX();
			final float py = event.getY();

			switch(state){
			case 0:
				player.handleEvent(event);

				// Buttons here fire on a two-step pattern: action 0 inside the rect arms the flag
				// and action 1 fires it. Any event outside the rect disarms it, so sliding off
				// cancels the tap.
				if(XTool.isPointInRect(px, py, pauseX, pauseY, pauseWidth, pauseHeight)){
					if(!bPause){
						if(event.getAction() == 0){
							bPause = true;
						}
					}else{
						if(event.getAction() == 1){
							Utilities.spPlay(10, 1f, 1f, 0, 0, 1f);
							bPause = false;

							gotoPause();
							Utilities.pauseMusic();
						}
					}
				}else{
					bPause = false;
				}

				// Once cooling is set, this button ignores all touches; nothing in this method
				// clears the flag.
				if(!bUiSpeCooling[0]){
					if(XTool.isPointInRect(px, py, uiSpeBtnXs[0], uiSpeBtnYs[0], uiSpeBtnWidth, uiSpeBtnHeight)){
						// The combined item is refused in classic mode or while bSet is on. The
						// black item below needs only bBuyMust.
						if(FruitData.bBuyMust && !bClassic && !bSet){
							if(!bUiSpeBtns[0]){
								if(event.getAction() == 0){
									bUiSpeBtns[0] = true;
								}
							}else{
								if(event.getAction() == 1){
									bTouchMe = false;
									bUiSpeBtns[0] = false;

									// Each use spends one item. With none left, the purchase
									// dialog opens instead, and bSpeBtns records which button
									// asked for it.
									if(FruitData.itemNums[2] > 0){
										bUiSpeCooling[0] = true;

										FruitData.threeCount++;
										// Because the test is >= 13, achievement 28 is requested
										// again on every use after the thirteenth.
										if(FruitData.threeCount >= 13){
											FruitData.achievement(28);
										}
										FruitData.itemNums[2]--;

										// A single item triggers three effects and counts as a
										// kill of enemy types 5, 4 and 9.
										freeze();
										hot();
										doubleScore();
										enemyDieNum[5]++;
										enemyDieNum[4]++;
										enemyDieNum[9]++;
										Utilities.spPlay(46, 1f, 1f, 0, 0, 1f);
										Utilities.spPlay(47, 1f, 1f, 0, 0, 1f);
										Utilities.spPlay(48, 1f, 1f, 0, 0, 1f);
									}else{
										bSpeBtns[0] = true;

										gotoSMS(2, (byte) 4);
									}
								}
							}
						}
					}else{
						bUiSpeBtns[0] = false;
					}
				}
				if(!bUiSpeCooling[1]){
					if(XTool.isPointInRect(px, py, uiSpeBtnXs[1], uiSpeBtnYs[1], uiSpeBtnWidth, uiSpeBtnHeight)){
						if(FruitData.bBuyMust){
							if(!bUiSpeBtns[1]){
								if(event.getAction() == 0){
									bUiSpeBtns[1] = true;
								}
							}else{
								if(event.getAction() == 1){
									bUiSpeBtns[1] = false;

									if(FruitData.itemNums[1] > 0){
										bUiSpeCooling[1] = true;

										FruitData.blackCount++;
										if(FruitData.blackCount >= 13){
											FruitData.achievement(27);
										}
										FruitData.itemNums[1]--;

										black();
										enemyDieNum[23]++;
										Utilities.spPlay(45, 1f, 1f, 0, 0, 1f);
									}else{
										bSpeBtns[1] = true;

										gotoSMS(2, (byte) 3);
									}
								}
							}
						}
					}else{
						bUiSpeBtns[1] = false;
					}
				}
				return;
			case 2:
				//summary
				if(sumBtnAlpha == 1f){
					if(XTool.isPointInRect(px, py, sumBtnXs[0], sumBtnYs[0], sumBtnWidth, sumBtnHeight)){
						if(event.getAction() == 1){
							Utilities.spPlay(11, 1f, 1f, 0, 0, 1f);
							gotoWhere = 0;
							state = 4;
						}
					}else if(XTool.isPointInRect(px, py, sumBtnXs[1], sumBtnYs[1], sumBtnWidth, sumBtnHeight)){
						if(event.getAction() == 1){
							Utilities.spPlay(11, 1f, 1f, 0, 0, 1f);
							gotoWhere = 1;
							state = 4;
							// Going to target 1 always also resets stateColor to white. The pause
							// exit dialog does the same.
							stateColor = 0xffffff;
						}
					}else if(XTool.isPointInRect(px, py, sumUpdateX, sumUpdateY, sumUpdateWidth, sumUpdateHeight)){
						if(event.getAction() == 1){
							FruitData.updateScoreGameScore();
						}
					}
				}
				return;
			case 5:
				//pause
				if(pauseState == 1){
					if(XTool.isPointInRect(px, py, pauseSoundX, pauseSoundY, pauseSoundWidth, pauseSoundHeight)){
						if(event.getAction() == 1){
							// Toggles soundState between 0 and 1.
							FruitData.soundState = (FruitData.soundState + 1) % 2;
						}
					}else if(XTool.isPointInRect(px, py, pauseAdvBgX, pauseAdvBgY, pauseAdvWidth, pauseAdvHeight)){
						if(event.getAction() == 1 && !FruitData.bBuyEnd){
							gotoSMS(2, (byte) 1);
						}
					}else if(XTool.isPointInRect(px, py, pauseBtnXs[0], pauseBtnYs[0], sumBtnWidth, sumBtnHeight)){
						if(event.getAction() == 1){
							Utilities.spPlay(11, 1f, 1f, 0, 0, 1f);
							pauseState = 2;
						}
					}else if(XTool.isPointInRect(px, py, pauseBtnXs[1], pauseBtnYs[1], sumBtnWidth, sumBtnHeight)){
						if(event.getAction() == 1){
							gotoWhere = 0;
							state = 4;

							FruitData.restartNum++;
							// From the third restart on, achievement 10 is requested on every
							// restart.
							if(FruitData.restartNum >= 3){
								FruitData.achievement(10);
							}
						}
					}else if(XTool.isPointInRect(px, py, exitX, exitY, exitWidth, exitHeight)){
						if(event.getAction() == 1){
							Utilities.spPlay(13, 1f, 1f, 0, 0, 1f);

							// AlertDialog is built on a new thread, so that thread needs its own
							// Looper. Looper.loop() keeps it dispatching the dialog's button
							// callbacks, and those callbacks set state from this thread.
							Thread action = new Thread(){
								@Override
								public void run(){
									Looper.prepare();

									AlertDialog.Builder adb = new AlertDialog.Builder(FruitActivity.getInstance());
									adb.setTitle("提示");
									adb.setMessage("是否返回主菜单");
									adb.setNegativeButton("取消",null);
									adb.setPositiveButton("确定", new DialogInterface.OnClickListener(){
										@Override
										public void onClick(DialogInterface dialog, int whichButton) {
											// Classic games return to target 2 and other games to
											// target 1, as on the two summary screens.
											if(bClassic)
												gotoWhere = 2;
											else{
												gotoWhere = 1;
												stateColor = 0xffffff;
											}

											state = 4;
										}
									});
									adb.show();

									Looper.loop();
								}
							};
							action.start();
						}
					}
				}
				return;
			case 6:
				//summary of classic
				if(sumBtnAlpha == 1f){
					if(XTool.isPointInRect(px, py, sumBtnXs[0], sumBtnYs[0], sumBtnWidth, sumBtnHeight)){
						if(event.getAction() == 1){
							Utilities.spPlay(11, 1f, 1f, 0, 0, 1f);
							gotoWhere = 0;
							state = 4;
						}
					}else if(XTool.isPointInRect(px, py, sumBtnXs[1], sumBtnYs[1], sumBtnWidth, sumBtnHeight)){
						if(event.getAction() == 1){
							Utilities.spPlay(11, 1f, 1f, 0, 0, 1f);
							gotoWhere = 2;
							state = 4;
						}
					}else if(XTool.isPointInRect(px, py, sumUpdateX, sumUpdateY, sumUpdateWidth, sumUpdateHeight)){
						if(event.getAction() == 1){
							FruitData.updateClassicScore();
						}
					}
				}
				return;
			case 7:
				//teach
				if(teachState == 1){
					if(XTool.isPointInRect(px, py, teachNextX[0], teachNextY[0], teachNextWidth, teachNextHeight)){
						if(event.getAction() == 1){
							Utilities.spPlay(11, 1f, 1f, 0, 0, 1f);
							teachIndex++;
							// When the index reaches teachTotal the lesson ends (state 3);
							// otherwise state 2 shows the next page.
							if(teachIndex >= teachTotal){
								teachState = 3;
							}else{
								teachState = 2;
							}
						}
					}
				}
				break;
			case 9:
				//cg
				if(XTool.isPointInRect(px, py, cgSkipX, cgSkipY, cgSkipWidth, cgSkipHeight)){
					// Skip works only once bFirstCG is set and before the cutscene reaches state
					// 2. Next works only at state 2.
					if(event.getAction() == 1 && FruitData.bFirstCG && gs_cg.getState() != 2){
						leaveCG();
					}
				}
				if(XTool.isPointInRect(px, py, cgNextX, cgNextY, cgNextWidth, cgNextHeight)){
					if(event.getAction() == 1 && gs_cg.getState() == 2){
						leaveCG();
					}
				}
				return;
			case 10://die
				if(XTool.isPointInRect(px, py, timeBtnX, timeBtnY, timeBtnWidth, timeBtnHeight)){
					if(btnStatus == 0){
						if(event.getAction() == 0){
							btnStatus = 1;
						}
					}else if(btnStatus == 1){
						if(event.getAction() == 1){
							btnStatus = 0;

							if(FruitData.itemNums[0] > 0){
								timeBtnCount++;
								// timeBtnCount counts revivals in this game only, while
								// FruitData.timeCount keeps a running total across games.
								if(timeBtnCount >= 2){
									FruitData.achievement(25);
								}

								FruitData.timeCount++;
								if(FruitData.timeCount >= 13){
									FruitData.achievement(26);
								}

								FruitData.itemNums[0]--;

								// Revive resets the round before state returns to 0, so play
								// resumes with fresh timers and full hp.
								reborn();

								state = 0;
							}else{
								gotoSMS(2, (byte) 2);
							}
						}
					}
				}else{
					btnStatus = 0;
				}
				// Closing the revive offer ends the game. A normal game picks summary 1 when time
				// has run out to 0, and summary 2 otherwise.
				if(XTool.isPointInRect(px, py, timeXX, timeXY, timeXWidth, timeXHeight)){
					if(event.getAction() == 1){
						leaveTimeBtn();

						if(bClassic){
							gotoClassicOver();
						}else{
							if(time == 0)
								gotoSum(1);
							else
								gotoSum(2);
						}
					}
				}
				return;
			case 11:
				//sms
				break;
			case 12:
				//message
				if(gs_message != null)
					gs_message.handleEvent(event);

				if(event.getAction() == 1){
					if(gs_message.isbCancel()){
						leaveMessage();
					}
				}
				return;
			case 13:
				if(event.getAction() == 1){
					// Any release moves the welcome screen to welState 2.
					welState = 2;
				}
				return;
			case 14:
				//guide
				if(!bClassic){
					if(XTool.isPointInRect(px, py, uiSpeBtnXs[0], uiSpeBtnYs[0], uiSpeBtnWidth, uiSpeBtnHeight)){
						if(!bUiSpeBtns[0]){
							if(event.getAction() == 0){
								bUiSpeBtns[0] = true;
							}
						}else{
							if(event.getAction() == 1){
								bTouchMe = false;
								bUiSpeBtns[0] = false;

								freeze();
								hot();
								doubleScore();
								enemyDieNum[5]++;
								enemyDieNum[4]++;
								enemyDieNum[9]++;
								Utilities.spPlay(46, 1f, 1f, 0, 0, 1f);
								Utilities.spPlay(47, 1f, 1f, 0, 0, 1f);
								Utilities.spPlay(48, 1f, 1f, 0, 0, 1f);
								state = 0;

								leaveGuide();
							}
						}
					}else{
						bUiSpeBtns[0] = false;
					}
				}else{
					if(XTool.isPointInRect(px, py, uiSpeBtnXs[1], uiSpeBtnYs[1], uiSpeBtnWidth, uiSpeBtnHeight)){
						if(!bUiSpeBtns[1]){
							if(event.getAction() == 0){
								bUiSpeBtns[1] = true;
							}
						}else{
							if(event.getAction() == 1){
								bUiSpeBtns[1] = false;

								black();
								enemyDieNum[23]++;
								Utilities.spPlay(45, 1f, 1f, 0, 0, 1f);
								state = 0;

								leaveGuide();
							}
						}
					}else{
						bUiSpeBtns[1] = false;
					}
				}
				return;
			default:
				return;
			}

			// states 7 and 11 pass the touch on to the sms dialog
			if(gs_sms != null)
				gs_sms.handleEvent(event);

			// The sms close button is checked after the dialog has already seen the same event.
			if(event.getAction() == 1 && XTool.isPointInRect(px, py, smsXX, smsXY, smsXWidth, smsXHeight)){
				leaveSMS(2);
			}
		}
	}

	/**
	 * Resets timers, spawns, bombs and hp to 3 for a revive, then restarts the music.
	 */
	private void reborn(){
		leaveTimeBtn();

		//for start
		initTime();
		initSpeFruit();
		initBomb();
		initAddFruit();

		setEnemyCreateRow = 0;

		bSpeOver = false;

		swordBombNum = 0;

		bTouchMe = false;
		hp = 3;

		startMusic();
	}
}
