/*
 * Keeps the game's shared state in static fields and saves it with a record store, in a progress
 * record under DATA_NAME and a purchases/items record under DB_SET_NAME. saveGame and saveGameSet
 * write fields with DataOutputStream in a fixed order behind a version int. loadGame and
 * loadGameSet read them back in that same order, so both sides must change together. init loads
 * the item record before progress, because loadGame's version 100 branch copies bBuyMust into
 * bBuyClassic. achievement sets flags in a private array that is stored inside the progress
 * record.
 */
package a5game.fruit.port10086_sinas;

import a5game.rms.RecordStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class FruitData {
	public static final String DATA_NAME = "FruitDataSet";
	public static final String DB_SET_NAME = "FruitSet";

	/**
	 * Sizes itemNums and sets how many ints the item record holds, so changing it changes that
	 * record's layout.
	 */
	public static final int ITEMNUM = 3;
	/**
	 * Length of goal, stageClass and stageScore; each of the last two is stored as STAGENUM ints,
	 * so changing it breaks reading of existing records.
	 */
	public static final int STAGENUM = 28;

	public static final int INTERVAL_UPDATE = 33;

	public static final int GAME_EDGE_TOP = 90;
	public static final int GAME_EDGE_BOTTOM = 0;
	public static final int GAME_EDGE_LEFT = 0;
	public static final int GAME_EDGE_RIGHT = 0;

	public static final int SCORE_GAME_SCORE = 0;

	public static String PATH_PRE;
	public static final String PATH_CG = "cg/";
	public static final String PATH_CUTFRUIT = "cutFruit/";
	public static final String PATH_EFFECT = "effect/";
	public static final String PATH_PLANE = "plane/";
	public static final String PATH_WING = "wing/";
	public static final String PATH_ENEMY = "enemy/";
	public static final String PATH_STAGE = "stage/";
	public static final String PATH_ICON = "icon/";
	public static final String PATH_MAP = "map/";
	public static final String PATH_UI = "ui/";
	public static final String PATH_DATA = "data/";
	public static final String PATH_CONFIG = "cfg/";

	public static final String FILE_DATA_TRACK = "track_data.xd";
	public static final String FILE_DATA_ENEMY = "enemy_data.xd";
	public static final String FILE_DATA_ENEMY_GROUP = "enemy-group_data.xd";
	public static final String FILE_DATA_BOSS = "boss_data.xd";
	public static final String FILE_DATA_PLANE = "plane_data.xd";
	public static final String FILE_DATA_BULLET = "bullet_data.xd";

	public static final String EXT_AM = ".am";
	public static final String EXT_PNG = ".png";
	public static final String EXT_JPG = ".jpg";
	public static final String EXT_XD = ".xd";

	public static final int BOSS_APPEAR_SPEED = 10;
	public static final int BOSS_APPEAR_X = 240;
	public static final int BOSS_APPEAR_Y = 200;

	public static final byte SEX_GIRL = 0;
	public static final byte SEX_BOY = 1;

	/**
	 * Of these three, only stageNextID is saved, as a single byte, so it must stay within byte
	 * range.
	 */
	public static byte stageID;
	public static byte stageNextID;
	public static byte subStageID;

	public static boolean bFirstCG;
	public static int restartNum;

	/**
	 * Both flag arrays are stored element by element, so their lengths are part of the progress
	 * record layout.
	 */
	public static boolean bNewSword[] = new boolean[4];
	public static boolean bShopNewSword[] = new boolean[4];
	public static int itemNums[] = new int[ITEMNUM];

	// Achievement IDs
	public static final int ACHCLA100 = 0;
	public static final int ACHCLA500 = 1;
	public static final int ACHCLA1000 = 2;
	public static final int ACHENDIENUM100 = 3;
	public static final int ACHENDIENUM1000 = 4;
	public static final int ACHENDIENUM10000 = 5;
	public static final int ACHCLACL10 = 6;
	public static final int ACHCLASCSAME = 7;
	public static final int ACHCLA0 = 8;
	public static final int ACHSTAGEBOMB3 = 9;
	
	public static final int ACHRESTART3 = 10;
	public static final int ACHSTAGE1 = 11;
	public static final int ACHSTAGE7 = 12;
	public static final int ACHSTAGE14 = 13;
	public static final int ACHSTAGE21 = 14;
	public static final int ACHCB10 = 15;
	public static final int ACHSTAGE28 = 16;
	public static final int ACHEND = 17;
	public static final int ACHCL3 = 18;
	public static final int ACHCL6 = 19;
	public static final int ACHCL10 = 20;

	public static final int ACHCLASS3 = 21;
	public static final int ACHBOMB10 = 22;
	public static final int ACHRICHER = 23;
	public static final int ACHALLBUY = 24;
	public static final int ACHDOUBLETIME = 25 ;
	public static final int ACHTIME13 = 26 ;
	public static final int ACHBLACK13 = 27;
	public static final int ACHTHREE13 = 28;
	/**
	 * The last valid ID; achievement grants it by itself once 29 flags are set, and
	 * isAchievementshown holds exactly ACHALL + 1 entries.
	 */
	public static final int ACHALL = 29;

	/**
	 * Stored in the item record in this order, after the item counts; bBuyMust also seeds
	 * bBuyClassic when a version 100 progress record is loaded.
	 */
	public static boolean bBuyMust;
	public static boolean bBuyEnd;
	public static boolean bBuyThree;
	public static boolean bBuyBlack;
	public static boolean bbuyTime;
	
	public static int threeCount;
	public static int timeCount;
	public static int blackCount;                                 
	public static int enemyDieNum;
	public static int classicScore;
	
	/**
	 * Each stage row has four ints where index 0 is never assigned and stays 0, and indices 1 to 3
	 * are non-decreasing thresholds, for example stage 3 holds 100, 125, 150.
	 */
	public static int[][] goal = new int[STAGENUM][];
	static {
		goal[0] = new int[4];
		goal[0][1] = 50;
		goal[0][2] = 50;
		goal[0][3] = 50;

		goal[1] = new int[4];
		goal[1][1] = 100;
		goal[1][2] = 100;
		goal[1][3] = 100;

		goal[2] = new int[4];
		goal[2][1] = 50;
		goal[2][2] = 50;
		goal[2][3] = 50;

		goal[3] = new int[4];
		goal[3][1] = 100;
		goal[3][2] = 125;
		goal[3][3] = 150;

		goal[4] = new int[4];
		goal[4][1] = 150;
		goal[4][2] = 175;
		goal[4][3] = 200;

		goal[5] = new int[4];
		goal[5][1] = 200;
		goal[5][2] = 250;
		goal[5][3] = 300;

		goal[6] = new int[4];
		goal[6][1] = 300;
		goal[6][2] = 400;
		goal[6][3] = 500;

		goal[7] = new int[4];
		goal[7][1] = 100;
		goal[7][2] = 150;
		goal[7][3] = 200;

		goal[8] = new int[4];
		goal[8][1] = 100;
		goal[8][2] = 150;
		goal[8][3] = 200;

		goal[9] = new int[4];
		goal[9][1] = 200;
		goal[9][2] = 250;
		goal[9][3] = 300;

		goal[10] = new int[4];
		goal[10][1] = 200;
		goal[10][2] = 250;
		goal[10][3] = 300;

		goal[11] = new int[4];
		goal[11][1] = 250;
		goal[11][2] = 300;
		goal[11][3] = 350;

		goal[12] = new int[4];
		goal[12][1] = 300;
		goal[12][2] = 400;
		goal[12][3] = 500;

		goal[13] = new int[4];
		goal[13][1] = 400;
		goal[13][2] = 600;
		goal[13][3] = 800;

		goal[14] = new int[4];
		goal[14][1] = 200;
		goal[14][2] = 250;
		goal[14][3] = 300;

		goal[15] = new int[4];
		goal[15][1] = 200;
		goal[15][2] = 250;
		goal[15][3] = 300;

		goal[16] = new int[4];
		goal[16][1] = 300;
		goal[16][2] = 350;
		goal[16][3] = 400;

		goal[17] = new int[4];
		goal[17][1] = 300;
		goal[17][2] = 350;
		goal[17][3] = 400;

		goal[18] = new int[4];
		goal[18][1] = 350;
		goal[18][2] = 400;
		goal[18][3] = 450;

		goal[19] = new int[4];
		goal[19][1] = 400;
		goal[19][2] = 500;
		goal[19][3] = 600;

		goal[20] = new int[4];
		goal[20][1] = 500;
		goal[20][2] = 750;
		goal[20][3] = 1000;
		goal[21] = new int[4];

		goal[21][1] = 1000;
		goal[21][2] = 1100;
		goal[21][3] = 1200;

		goal[22] = new int[4];
		goal[22][1] = 1100;
		goal[22][2] = 1300;
		goal[22][3] = 1500;

		goal[23] = new int[4];
		goal[23][1] = 1200;
		goal[23][2] = 1500;
		goal[23][3] = 1800;
		goal[24] = new int[4];
		goal[24][1] = 1300;
		goal[24][2] = 1700;
		goal[24][3] = 2100;

		goal[25] = new int[4];
		goal[25][1] = 1400;
		goal[25][2] = 1900;
		goal[25][3] = 2400;

		goal[26] = new int[4];
		goal[26][1] = 1500;
		goal[26][2] = 2100;
		goal[26][3] = 2700;
		
		goal[27] = new int[4];
		goal[27][1] = 2000;
		goal[27][2] = 3000;
		goal[27][3] = 4000;
	}
	/**
	 * Per-stage values indexed by stage, each saved and loaded as STAGENUM consecutive ints.
	 */
	public static int stageClass[] = new int[STAGENUM];
	public static int stageScore[] = new int[STAGENUM];
	
	/**
	 * Starts at 1 and keeps that value until a progress record is loaded.
	 */
	public static int swordID = 1;
	public static int soundState;
	public static int giftIndex;
	public static long giftTime;
	
	public static boolean bSword3;
	public static boolean bBuyClassic;

	/**
	 * soundState is not stored, so every start resets it to 1; loadGameSet must run before
	 * loadGame so bBuyMust is current when an old-version record derives bBuyClassic from it.
	 */
	public static void init() {
		soundState = 1;

		loadGameSet();
		loadGame(0);
	}

	/**
	 * When the store is empty the index is ignored and the buffer is added as a new record;
	 * otherwise the record at index is overwritten. Exceptions are printed and swallowed, so the
	 * caller cannot tell whether the save succeeded.
	 */
	public static void saveRecord(int index, byte[] buf) {
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(DATA_NAME, true);
			int num = rs.getNumRecords();
			if (num == 0)
				rs.addRecord(buf, 0, buf.length);
			else
				rs.setRecord(index, buf, 0, buf.length);
			rs.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when the store holds no records or when any exception occurs; loadGame treats
	 * null as no saved game and keeps the current field values.
	 */
	public static byte[] loadRecord(int index) {
		RecordStore rs = null;
		byte buf[] = null;
		try {
			rs = RecordStore.openRecordStore(DATA_NAME, true);
			int num = rs.getNumRecords();
			if (num == 0) {
				rs.closeRecordStore();
			} else {
				buf = rs.getRecord(index);
				rs.closeRecordStore();
			}
		} catch (Exception e) {
			e.printStackTrace();
			buf = null;
		}
		return buf;
	}

	/**
	 * Written first in both records; the loaders accept only 100 and 101 and leave every field
	 * untouched for any other value.
	 */
	public static int RECORD_VERSION = 101;

	/**
	 * Layout is the version int, stageNextID byte, two runs of 28 ints, classicScore, swordID, 4
	 * plus 4 sword flags, bFirstCG, 30 achievement flags, enemyDieNum, 2 guide flags, giftTime
	 * long, giftIndex int, bBuyClassic, bSword3, which is 296 bytes in all.
	 */
	public static void saveGame(int index) {
		// internal storage
		ByteArrayOutputStream bout = null;
		DataOutputStream dout = null;
		try {
			bout = new ByteArrayOutputStream();
			dout = new DataOutputStream(bout);

			dout.writeInt(RECORD_VERSION);

			dout.writeByte(stageNextID);

			for (int i = 0; i < STAGENUM; i++) {
				dout.writeInt(stageClass[i]);
			}

			for (int i = 0; i < STAGENUM; i++) {
				dout.writeInt(stageScore[i]);
			}

			dout.writeInt(classicScore);
			dout.writeInt(swordID);

			for (int i = 0; i < bNewSword.length; i++) {
				dout.writeBoolean(bNewSword[i]);
			}

			for (int i = 0; i < bShopNewSword.length; i++) {
				dout.writeBoolean(bShopNewSword[i]);
			}

			dout.writeBoolean(bFirstCG);

			for (int i = 0; i < isAchievementshown.length; i++) {
				dout.writeBoolean(isAchievementshown[i]);
			}

			dout.writeInt(enemyDieNum);

			for (int i = 0; i < bGuides.length; i++) {
				dout.writeBoolean(bGuides[i]);
			}

			dout.writeLong(giftTime);
			dout.writeInt(giftIndex);
			dout.writeBoolean(bBuyClassic);
			dout.writeBoolean(bSword3);
			
			// Flushing before toByteArray makes sure every written byte is in the array handed to
			// saveRecord.
			dout.flush();
			bout.flush();
			byte buf[] = bout.toByteArray();
			saveRecord(index, buf);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// release resource
				if (dout != null)
					dout.close();
				if (bout != null)
					bout.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static void updateClassicScore() {
	}

	/**
	 * Reads fields in the order saveGame wrote them. An exception part way through is printed and
	 * leaves the fields already read overwritten while later ones keep their old values.
	 */
	public static void loadGame(int index) {
		byte buf[] = loadRecord(index);
		if (buf != null) {
			ByteArrayInputStream bin = null;
			DataInputStream din = null;
			try {
				bin = new ByteArrayInputStream(buf);
				din = new DataInputStream(bin);

				int version = din.readInt();
				// The version 100 layout is the 101 layout without the final 14 bytes (long, int
				// and two booleans), so those fields get defaults instead.
				if (version == 100) {
					stageNextID = din.readByte();

					for (int i = 0; i < STAGENUM; i++) {
						stageClass[i] = din.readInt();
					}

					for (int i = 0; i < STAGENUM; i++) {
						stageScore[i] = din.readInt();
					}

					classicScore = din.readInt();
					swordID = din.readInt();

					for (int i = 0; i < bNewSword.length; i++) {
						bNewSword[i] = din.readBoolean();
					}

					for (int i = 0; i < bShopNewSword.length; i++) {
						bShopNewSword[i] = din.readBoolean();
					}

					bFirstCG = din.readBoolean();

					for (int i = 0; i < isAchievementshown.length; i++) {
						isAchievementshown[i] = din.readBoolean();
					}
					enemyDieNum = din.readInt();
					for (int i = 0; i < bGuides.length; i++) {
						bGuides[i] = din.readBoolean();
					}

					// version 100 records carry no gift or sword3 data
					giftTime = 0L;
					giftIndex = 0;
					// Derived from the item record, which init has loaded before this runs.
					bBuyClassic = bBuyMust;
					bSword3 = false;
				} else if (version == 101) {
					stageNextID = din.readByte();

					for (int i = 0; i < STAGENUM; i++) {
						stageClass[i] = din.readInt();
					}

					for (int i = 0; i < STAGENUM; i++) {
						stageScore[i] = din.readInt();
					}

					classicScore = din.readInt();
					swordID = din.readInt();

					for (int i = 0; i < bNewSword.length; i++) {
						bNewSword[i] = din.readBoolean();
					}

					for (int i = 0; i < bShopNewSword.length; i++) {
						bShopNewSword[i] = din.readBoolean();
					}

					bFirstCG = din.readBoolean();

					for (int i = 0; i < isAchievementshown.length; i++) {
						isAchievementshown[i] = din.readBoolean();
					}

					enemyDieNum = din.readInt();
					for (int i = 0; i < bGuides.length; i++) {
						bGuides[i] = din.readBoolean();
					}

					giftTime = din.readLong();
					giftIndex = din.readInt();
					// The stored flag is still read so the stream is positioned at bSword3, then
					// the next line replaces it with true.
					bBuyClassic = din.readBoolean();
					bBuyClassic = true;
					bSword3 = din.readBoolean();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					// release resource
					if (din != null)
						din.close();
					if (bin != null)
						bin.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

 

	/**
	 * Only record 0 of the settings store is read; versions 100 and 101 share one layout of three
	 * ints and five booleans, 21 bytes with the version. The store is closed in finally whether or
	 * not reading succeeds.
	 */
	public static void loadGameSet() {
		RecordStore rs = null;
		ByteArrayInputStream bin = null;
		DataInputStream din = null;
		try {
			rs = RecordStore.openRecordStore(DB_SET_NAME, true);
			if (rs.getNumRecords() > 0) {
				byte buf[] = rs.getRecord(0);
				bin = new ByteArrayInputStream(buf);
				din = new DataInputStream(bin);
				int version = din.readInt();
				if (version == 100) {
					for (int i = 0; i < ITEMNUM; i++) {
						itemNums[i] = din.readInt();
					}
					bBuyMust = din.readBoolean();
					bBuyEnd = din.readBoolean();
					bBuyThree = din.readBoolean();
					bBuyBlack = din.readBoolean();
					bbuyTime = din.readBoolean();
				} else if (version == 101) {
					for (int i = 0; i < ITEMNUM; i++) {
						itemNums[i] = din.readInt();
					}
					bBuyMust = din.readBoolean();
					bBuyEnd = din.readBoolean();
					bBuyThree = din.readBoolean();
					bBuyBlack = din.readBoolean();
					bbuyTime = din.readBoolean();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (din != null)
					din.close();

				if (bin != null)
					bin.close();

				if (rs != null)
					rs.closeRecordStore();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Writes the same layout loadGameSet reads, tagged with RECORD_VERSION, overwriting record 0
	 * if any record exists and adding one otherwise.
	 */
	public static void saveGameSet() {
		ByteArrayOutputStream bout = null;
		DataOutputStream dout = null;
		try {
			RecordStore rs = RecordStore.openRecordStore(DB_SET_NAME, true);
			bout = new ByteArrayOutputStream();
			dout = new DataOutputStream(bout);
			dout.writeInt(RECORD_VERSION);
			for (int i = 0; i < ITEMNUM; i++) {
				dout.writeInt(itemNums[i]);
			}

			dout.writeBoolean(bBuyMust);
			dout.writeBoolean(bBuyEnd);
			dout.writeBoolean(bBuyThree);
			dout.writeBoolean(bBuyBlack);
			dout.writeBoolean(bbuyTime);
			dout.flush();
			bout.flush();

			byte b[] = bout.toByteArray();

			if (rs.getNumRecords() > 0) {
				rs.setRecord(0, b, 0, b.length);
			} else {
				rs.addRecord(b, 0, b.length);
			}
			rs.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (dout != null)
					dout.close();

				if (bout != null)
					bout.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Display names indexed by achievement ID, 30 entries matching IDs 0 to ACHALL.
	 */
	private static String STR_ACH_NAME[] = { "水果武士", "伟大的水果武士", "终极的水果武士", "水果大战",
			"水果大赢家", "水果歼灭战", "幸运武士", "你一定在开玩笑", "嗨~别睡了", "炸弹爱好者", "完美主义者",
			"初出茅庐", "水果达人", "冷血杀手", "飞向宇宙", "水果连环", "榨汁机", "水果末日", "连击学徒",
			"连击刺客", "连击大师", "冠军武士", "闲得弹疼", "高帅富武士", "道具流武士", "洋葱武士", "救世主",
			"毁灭者", "乐天派", "传说中的水果武士" };

	/**
	 * Sets the flag at most once per ID, then counts all set flags; at 29 or more it grants ACHALL
	 * through a recursive call. Example: with 28 flags set, a new ID makes 29, the inner call sets
	 * ACHALL making 30, and its own inner call finds ACHALL already set and only prints. An ID
	 * outside 0 to 29 throws ArrayIndexOutOfBoundsException. Flags reach storage only when
	 * saveGame runs.
	 */
	public static void achievement(int AchievementId) {
		if (!isAchievementshown[AchievementId]) {

			isAchievementshown[AchievementId] = true;
			String str = String.valueOf(3014 + AchievementId);

			int achiNum = 0;
			for (int i = 0; i < isAchievementshown.length; i++) {
				if (isAchievementshown[i]) {
					achiNum++;
				}
			}

			if (achiNum >= 29) {
				achievement(ACHALL);
			}
		}		
		System.out.println("Update Achievement: " + AchievementId);
	}

	public static void updateScoreGameScore() {
		int scoreTotal = 0;
		for (int i = 0; i < STAGENUM; i++) {
			scoreTotal += stageScore[i];
		}
	}
	
	public static int showEndCount;

	/**
	 * Saved and loaded as 30 consecutive booleans in the progress record.
	 */
	private static boolean[] isAchievementshown = new boolean[30];

	/**
	 * Stored as two booleans just after enemyDieNum in the progress record.
	 */
	public static boolean[] bGuides = new boolean[2];
}
