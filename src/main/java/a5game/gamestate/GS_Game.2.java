package a5game.gamestate;

import a5game.client.A5GameState;
import a5game.common.Common;
import a5game.common.XTool;
import a5game.fruit.port10086_sinas.FruitData;
import a5game.fruit.port10086_sinas.FruitStageData;
import a5game.object.EnemyCutFruit;
import a5game.object.EnemyFruit;

public class GS_Game implements A5GameState {

	/** 游戏运行的时间 */
	public int time;

	/** 各关卡的炸弹数量 */
	public static int[][] bombNums;
	private boolean bClassic;
	private boolean bDontBomb;
	private int stageID;
	int state;
	private float diaDy0;
	private float diaDy1;
	private float[][][] enemyGroup;
	private int beachST;
	private int iceST;
	private int sanST;
	private int[] hmTime;
	private boolean[] bHm;
	private int[] iwTime;
	private boolean[] bIw;
	private int[] dbTime;
	private boolean[] bDb;
	private int[] bhTime;
	private boolean[] bBh;
	private int[] beachType = new int[]{21, 1, 7, 20, 16, 8};
	private int[] iceType = new int[]{14, 11, 12, 19, 6, 10};
	private int[] sanType = new int[]{3, 0, 2, 15, 17, 13};
	private int[] specialType = new int[]{4, 9, 5};

	public GS_Game() {
	}

	public void init() {
		state = 15;
	}

	/***************************************************************************
	 * <p>
	 * 根据关卡设置数据【必要】 </p>
	 **************************************************************************/
	private void initSetStage() {

		// Only the listed stages replace enemyGroup. Every other stage keeps the previously
		// assigned group, or null.
		switch (stageID) {
			case 1:
				enemyGroup = FruitStageData.enemyGroup3;
				break;

			case 6:
				enemyGroup = FruitStageData.enemyGroup7;
				break;

			case 9:
				enemyGroup = FruitStageData.enemyGroup10;
				break;

			case 13:
				enemyGroup = FruitStageData.enemyGroup14;
				break;

			case 16:
				enemyGroup = FruitStageData.enemyGroup17;
				break;

			case 20:
				enemyGroup = FruitStageData.enemyGroup21;
				break;

			case 27:
				enemyGroup = FruitStageData.enemyGroup28;
				break;
		}
	}

	/***************************************************************************
	 * <p>
	 * 根据关卡设置数据【必要】 </p>
	 **************************************************************************/
	/** 游戏水果的创建参数 */
	private int enemyCreateType;
	/** 计数时间 */
	private int ecCount;
	/** 临界计数时间 */
	private int ecMax;

	/**
	 * Stage 0 and stage 99 use a fixed period of 6 and a fixed type. Other stages pick both at
	 * random from ClassicEnemyType, which must be filled and non-empty first.
	 */
	private void initEnemyCreateType() {

		if (stageID == 0 || stageID == 99) {
			ecMax = 6;
			ecCount = 0;
			enemyCreateType = changeCreateType(13);
		} else {
			ecCount = 0;
			// ecMax is the counter threshold before enemyCreateType is re-picked, drawn between 2
			// and 5.
			ecMax = XTool.getNextRnd(2, 5);
			int cet = XTool.getNextRnd(0, ClassicEnemyType.length - 1);
			enemyCreateType = ClassicEnemyType[cet];
		}
	}

	/** 随机选取的水果创建类型 */
	private static int[] ClassicEnemyType;

	/***************************************************************************
	 * <p>
	 * 根据关卡设置数据【必要】 </p>
	 **************************************************************************/
	/** 在游戏中追加的水果数量 */
	private int addFruitNum;
	/** 在游戏中追加的水果数量 */
	private int[] addFruitNums = new int[]{
			30, 30, 30, 15, 12, 10, 0, 20,
			20, 20, 10, 10, 9, 0, 10, 10,
			10, 10, 9, 8, 0, 0, 0, 0,
			10, 0, 10, 0};
	/** 追加水果生成的时间 */
	private int[] addFruitTime;
	/** 在游戏中当前该水果已生成 */
	private boolean[] bAddFruit;
	/** 在游戏中追加出现的水果类型 */
	private int addFruitType;
	/** 在游戏中追加出现的水果类型 */
	private int[] addFruitTypes = new int[]{
			21, 7, 1, 20,
			16, 8, 21, 14,
			11, 12, 19, 6,
			10, 21, 2, 0,
			2, 15, 17, 13,
			21, 21, 21, 21,
			19, 21, 15, 21};

	private void initAddFruit() {

		if (!bClassic) {
			// addFruitNums, addFruitTypes, condFruitTypes and speFruitNum each hold 28 rows, one
			// per stage from 0 to 27.
			addFruitNum = addFruitNums[stageID];
			addFruitType = addFruitTypes[stageID];
		}
		// In classic mode the stage tables are skipped, so addFruitNum keeps whatever value it
		// already holds and the arrays are sized from that.
		addFruitTime = new int[addFruitNum];
		bAddFruit = new boolean[addFruitNum];
		for (int i = 0; i < addFruitNum; i++) {
			// Spawn times are drawn between 0 and time - 1, so initTime must run before this; with
			// time = 30 that is 0 to 29.
			addFruitTime[i] = XTool.getNextRnd(0, time - 1);
			bAddFruit[i] = false;
		}
	}

	/***************************************************************************
	 * <p>
	 * 根据关卡设置数据【必要】 </p>
	 **************************************************************************/
	/** 当前最终目标的水果 */
	private int[] condFruitTypes = new int[]{
			21, 1, 23, 20,
			16, 8, 5, 14,
			11, 23, 19, 6,
			10, 4, 2, 0,
			23, 15, 17, 13,
			9, 5, 20, 4,
			19, 9, 15, 23};
	private boolean bSet;
	/** 游戏最终参数使用 */
	int[] goal;

	private void initCondition() {

		if (bClassic) {
			bDontBomb = true;
		} else {
			// goal is shared with FruitData.goal's row for the stage, not copied, so writing to it
			// changes the table.
			goal = FruitData.goal[stageID];
			bDontBomb = false;
		}
	}

	/***************************************************************************
	 * <p>
	 * 根据关卡设置数据【必要】 </p>
	 **************************************************************************/
	private void initGravity() {

		// Gravity is static on EnemyFruit and EnemyCutFruit, so it affects every fruit at once.
		// The 320-high view uses smaller values, for example 0.5 and 1.3 instead of 0.8 and 2.0.
		if (Common.viewHeight == 320) {

			// The stage lists here must match initEnemyTruck. Stages 5, 12, 19, 22, 24 and 26 pair
			// negative gravity with track 5. Stages 21, 23, 25 and 27 pair zero gravity with track
			// 4.
			switch (stageID) {
				// 水果上浮
				case 5:
				case 12:
				case 19:
				case 22:
				case 24:
				case 26:
					EnemyFruit.gravity = -.5f;
					EnemyCutFruit.gravity = -1.3f;
					break;

				// 无重力
				case 21:
				case 23:
				case 25:
				case 27:
					EnemyFruit.gravity = 0f;
					EnemyCutFruit.gravity = 0f;
					break;

				// 水果下落
				default:
					EnemyFruit.gravity = .5f;
					EnemyCutFruit.gravity = 1.3f;
					break;
			}
		} else {

			switch (stageID) {
				// 水果上浮
				case 5:
				case 12:
				case 19:
				case 22:
				case 24:
				case 26:
					EnemyFruit.gravity = -.8f;
					EnemyCutFruit.gravity = -2.0f;
					break;

				// 无重力
				case 21:
				case 23:
				case 25:
				case 27:
					EnemyFruit.gravity = 0f;
					EnemyCutFruit.gravity = 0f;
					break;

				// 水果下落
				default:
					EnemyFruit.gravity = .8f;
					EnemyCutFruit.gravity = 2.0f;
					break;
			}
		}
	}

	/***************************************************************************
	 * <p>
	 * 根据关卡设置数据【必要】 </p>
	 **************************************************************************/
	private boolean bUnparabola;
	private boolean bWeightless;
	/** 水果运动的形态 */
	private int enemyTruck;

	private void initEnemyTruck() {

		switch (stageID) {

			//正常轨迹
			case 1:
				bSet = true;
				enemyTruck = 1;
				break;
			case 8:
			case 11:
				enemyTruck = 3;

				// diaDy0 and diaDy1 are pixel offsets used only by track 3. They are given per
				// screen height, like gravity.
				if (Common.viewHeight == 320) {
					diaDy0 = 130;
					diaDy1 = 248;
				} else {
					diaDy0 = 194;
					diaDy1 = 357;
				}
				break;

			case 2:
			case 4:
			case 15:
			case 18:
				enemyTruck = 2;
				break;
			//正常轨迹
			case 6:
			case 9:
			case 13:
			case 16:
			case 20:
				bSet = true;
				enemyTruck = 1;
				break;
			//失重轨迹
			case 21:
			case 23:
			case 25:
				bWeightless = true;
				enemyTruck = 4;
				break;

			case 27:
				bSet = true;
				bWeightless = true;
				enemyTruck = 4;
				break;
			//非抛物线轨迹
			case 5:
			case 12:
			case 19:
			case 22:
			case 24:
			case 26:
				bUnparabola = true;
				enemyTruck = 5;
				break;
			//正常轨迹
			default:
				enemyTruck = 1;
				break;
		}
	}

	/***************************************************************************
	 * <p>
	 * 根据关卡设置数据【必要】 </p>
	 **************************************************************************/
	/** 在游戏中会出现的炸弹 */
	private int sBombNum;
	private boolean[] bSBomb;
	private int[] sBombTime;
	private int tBombNum;
	private boolean[] bTBomb;
	private int[] tBombTime;
	private int dBombNum;
	private boolean[] bDBomb;
	private int[] dBombTime;
	private static int enemyCreateCoolingTime;

	/**
	 * Every bomb schedule is drawn against time, so initTime must run first. The static bombNums
	 * must already be filled, one row per stage, with columns for the s, t and d bomb counts.
	 */
	private void initBomb() {

		// Classic mode keeps the previous counts instead of reading the table.
		if (!bClassic) {
			sBombNum = bombNums[stageID][0];
			tBombNum = bombNums[stageID][1];
			dBombNum = bombNums[stageID][2];
		}
		sBombTime = new int[sBombNum];
		bSBomb = new boolean[sBombNum];
		for (int i = 0; i < sBombNum; i++) {
			sBombTime[i] = XTool.getNextRnd(0, time - 1);
			bSBomb[i] = false;
		}
		tBombTime = new int[tBombNum];
		bTBomb = new boolean[tBombNum];
		for (int i = 0; i < tBombNum; i++) {
			tBombTime[i] = XTool.getNextRnd(0, time - 1);
			bTBomb[i] = false;
		}
		dBombTime = new int[dBombNum];
		bDBomb = new boolean[dBombNum];
		for (int i = 0; i < dBombNum; i++) {
			dBombTime[i] = XTool.getNextRnd(0, time - 1);
			bDBomb[i] = false;
		}
	}

	/***************************************************************************
	 * <p>
	 * 根据关卡设置数据【必要】 </p>
	 **************************************************************************/
	private void initEnemyCreateCoolingTime() {

		// enemyCreateCoolingTime is static, so the last stage set applies to every instance.
		// Classic mode always uses 2000.
		if (bClassic) {
			enemyCreateCoolingTime = 2000;
		} else {
			switch (stageID) {
				case 7:
				case 9:
				case 10:
				case 12:
				case 13:
					enemyCreateCoolingTime = 900;
					break;

				case 8:
				case 11:
					enemyCreateCoolingTime = 600;
					break;

				case 14:
				case 16:
				case 17:
				case 19:
				case 20:
					enemyCreateCoolingTime = 800;
					break;

				case 15:
				case 18:
					enemyCreateCoolingTime = 500;
					break;

				case 21:
				case 22:
				case 23:
				case 24:
				case 25:
				case 26:
				case 27:
					enemyCreateCoolingTime = 700;
					break;

				default:
					enemyCreateCoolingTime = 1000;
					break;
			}
		}
	}

	/***************************************************************************
	 * <p>
	 * 根据关卡设置数据【必要】 </p>
	 **************************************************************************/
	private void initTime() {
		int stageID = this.stageID;
		// Every stage gets the same 30, and all spawn-time ranges in this class are based on that
		// value.
		time = 30;
	}

	/***************************************************************************
	 * <p>
	 * 根据关卡设置数据【必要】 </p>
	 **************************************************************************/
	private int hmNum, iwNum, dbNum, bhNum;

	/** 在游戏中特殊水果 */
	private int[][] speFruitNum = new int[][]{
			//怪物，冰弹，双倍，神药
			{2, 0, 0, 0},
			{1, 0, 0, 1},
			{1, 0, 0, 0},
			{1, 0, 0, 0},
			{1, 0, 0, 0},
			{1, 0, 0, 1},
			{1, 1, 1, 1},
			{0, 1, 0, 0},
			{0, 1, 0, 0},
			{0, 1, 0, 1},
			{0, 1, 0, 0},
			{0, 1, 0, 0},
			{0, 1, 0, 1},
			{1, 1, 1, 1},
			{0, 0, 1, 0},
			{0, 0, 1, 0},
			{0, 0, 1, 1},
			{0, 0, 1, 0},
			{0, 0, 1, 0},
			{0, 0, 1, 1},
			{1, 1, 1, 1},
			{2, 1, 1, 1},
			{1, 1, 1, 2},
			{1, 2, 1, 3},
			{1, 1, 1, 4},
			{1, 1, 2, 5},
			{1, 1, 1, 6},
			{3, 1, 1, 7},
	};

	/**
	 * The per-stage counts are read from speFruitNum, whose columns are hm, iw, db and bh. The
	 * times are drawn after initTime has set time.
	 */
	private void initSpeFruit() {

		if (!bClassic) {
			hmNum = speFruitNum[stageID][0];
			iwNum = speFruitNum[stageID][1];
			dbNum = speFruitNum[stageID][2];
			bhNum = speFruitNum[stageID][3];
		}
		hmTime = new int[hmNum];
		bHm = new boolean[hmNum];
		for (int i = 0; i < hmNum; i++) {
			// On stage 0, hm spawn times are capped at 10. Other stages allow up to time - 1, so
			// time must stay above 7 for the range 7 to time - 1 to be valid.
			if (stageID == 0) {
				hmTime[i] = XTool.getNextRnd(7, 10);
			} else {
				hmTime[i] = XTool.getNextRnd(7, time - 1);
			}

			bHm[i] = false;
		}
		iwTime = new int[iwNum];
		bIw = new boolean[iwNum];
		for (int i = 0; i < iwNum; i++) {
			iwTime[i] = XTool.getNextRnd(1, time - 1);
			bIw[i] = false;
		}
		dbTime = new int[dbNum];
		bDb = new boolean[dbNum];
		for (int i = 0; i < dbNum; i++) {
			dbTime[i] = XTool.getNextRnd(7, time - 1);
			bDb[i] = false;
		}
		bhTime = new int[bhNum];
		bBh = new boolean[bhNum];
		for (int i = 0; i < bhNum; i++) {
			bhTime[i] = XTool.getNextRnd(7, time - 1);
			bBh[i] = false;
		}
	}

	/***************************************************************************
	 * <p>
	 * 根据关卡设置数据【必要】 </p>
	 **************************************************************************/
	private void setFruitType() {

		// The three thresholds are chosen by stage band: 0 to 6, 7 to 13, 14 to 20, and 21 and up.
		if (stageID <= 6) {
			beachST = 5;
			iceST = 8;
			sanST = 11;
		} else if (stageID <= 13) {
			beachST = 2;
			iceST = 8;
			sanST = 11;
		} else if (stageID <= 20) {
			beachST = 2;
			iceST = 5;
			sanST = 11;
		} else {
			beachST = 3;
			iceST = 7;
			sanST = 11;
		}
	}

}
