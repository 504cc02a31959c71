/*
 * Plays a scripted cutscene of nine panels drawn from one animation file and one sprite sheet,
 * driven a step per cycle() call. In S_CG a panel waits its delay, then slides or fades into
 * place; once it is in place S_ANIMATION runs its frames and plays its sound keys, then moves to
 * the next panel. Before panel 7, S_MOVE scrolls the whole scene up, and after panel 8 S_CGOVER
 * keeps animating the last panel while playing a few impact sounds. draw shows every revealed
 * panel with its own offset inside the scene offset; input is ignored, and getState lets callers
 * see the end.
 */
package a5game.gamestate;

import a5game.client.A5GameState;
import a5game.common.Common;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.fruit.port10086_sinas.FruitData;
import a5game.fruit.port10086_sinas.Utilities;
import a5game.lucidanimation.AnimationFile;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;

public class GS_CG implements A5GameState {
	/**
	 * Width of the large layout, used only to centre it horizontally.
	 */
	private final static float CGWIDTH = 800;
	private final static int CGNUM = 9;
	/**
	 * Index of the panel being revealed or animated; it ends at CGNUM once S_CGOVER is reached,
	 * and S_CGOVER never indexes arrays with it.
	 */
	private int cgLevel;
	/**
	 * Scene offset applied to every panel in draw; transY starts at 0 and changes only in S_MOVE.
	 */
	private float transX;
	private float transY;
	private static float cg7Height;
	private float[] cgTranXs;
	private float[] cgTranYs;
	/**
	 * Set once a panel's delay has passed; draw shows only panels whose flag is true.
	 */
	private boolean[] bCg;
	private int[] cgAnimationIndex;
	/**
	 * Delay per panel, compared with cgCount*FruitData.INTERVAL_UPDATE before the panel appears.
	 */
	private int[] cgTime;
	/**
	 * Frame count of each panel's animation as reported by the animation file; cgAnimationCount
	 * stops at one less than this.
	 */
	private int[] cgAnimationTime;
	/**
	 * Cycles counted in S_CG and S_MOVE since the last reset; reset to 0 between panels and after
	 * the scroll.
	 */
	private int cgCount;
	private int[] cgAnimationCount;
	private float[] cgAlphas;
	private float[] cgXs;
	private float[] cgYs;

	public final static byte S_CG = 0;
	public final static byte S_MOVE = 1;
	public final static byte S_CGOVER = 2;
	public final static byte S_ANIMATION = 3;

	byte state;
	int stateTime;

	@Override
	public void init() {
		// Loads resources and sets the starting state; must run before cycle or draw.
		cgAnimationName = "cg.am";
		cgAnimationFile = new AnimationFile();
		cgAnimationFile.load("cg/"+cgAnimationName);
		cgImageNames = new String[1];
		cgImages = new Bitmap[cgImageNames.length];
		cgImageNames[0] = "cg.png";
		for (int i = 0; i < cgImages.length; i++) {
			cgImages[i] = XTool.createImage("cg/"+cgImageNames[i]);
		}
		cgXs = new float[CGNUM];
		cgYs = new float[CGNUM];
		// Two hard-coded layouts: 320-pixel-high screens use smaller panel positions centred as
		// 480 wide, other screens the 800-wide layout.
		if(Common.viewHeight == 320){
			cgXs[0] = 1; cgYs[0] = 1;
			cgXs[1] = 229; cgYs[1] = 1;
			cgXs[2] = 1; cgYs[2] = 118;
			cgXs[3] = 253; cgYs[3] = 142;
			cgXs[4] = 369; cgYs[4] = 150;
			cgXs[5] = 424; cgYs[5] = 153;
			cgXs[6] = 358; cgYs[6] = 192;
			cgXs[7] = 1; cgYs[7] = 276;
			cgXs[8] = 228; cgYs[8] = 275;
		} else {
			cgXs[0] = 0; cgYs[0] = 0;
			cgXs[1] = 384; cgYs[1] = 0;
			cgXs[2] = 0; cgYs[2] = 198;
			cgXs[3] = 419; cgYs[3] = 235;
			cgXs[4] = 618; cgYs[4] = 248;
			cgXs[5] = 712; cgYs[5] = 256;
			cgXs[6] = 601; cgYs[6] = 318;
			cgXs[7] = 0; cgYs[7] = 470;
			cgXs[8] = 383; cgYs[8] = 464;
		}
		// 显示控制
		bCg = new boolean[CGNUM];
		// 每格动画时间
		cgTime = new int[CGNUM];
		// A zero delay makes panel 0 appear on the first cycle.
		cgTime[0] = 0;
		cgTime[1] = 800;
		cgTime[2] = 800;
		cgTime[3] = 1200;
		cgTime[4] = 400;
		cgTime[5] = 400;
		cgTime[6] = 500;
		cgTime[7] = 600;
		cgTime[8] = 1200;
		cgAnimationTime = new int[CGNUM];
		for (int i = 0; i < cgAnimationTime.length; i++) {
			cgAnimationTime[i] = cgAnimationFile.getAnimationTime(i);
		}
		// 动画计数
		cgAnimationCount = new int[CGNUM];
		// 移动
		cgTranXs = new float[CGNUM];
		// Panels 0 and 2 start one screen width to the left, panel 6 one to the right, and panels
		// 3 and 7 one screen height below; the others start in place.
		cgTranXs[0] = -Common.viewWidth;
		cgTranXs[2] = -Common.viewWidth;
		cgTranXs[6] = Common.viewWidth;
		cgTranYs = new float[CGNUM];
		cgTranYs[3] = Common.viewHeight;
		cgTranYs[7] = Common.viewHeight;
		// 透明
		cgAlphas = new float[CGNUM];
		for (int i = 0; i < cgAlphas.length; i++) {
			cgAlphas[i] = 1;
		}
		// Only the last panel starts fully transparent and fades in instead of sliding.
		cgAlphas[CGNUM-1] = 0;
		// 动画索引
		cgAnimationIndex = new int[CGNUM];
		for (int i = 0; i < cgAnimationIndex.length; i++) {
			// Each panel draws the animation with its own index; only the end sets the last panel
			// to index CGNUM.
			cgAnimationIndex[i] = i;
		}
		if(Common.viewHeight == 320){
			transX = (Common.viewWidth-480)/2;
			cg7Height = 144;
		}else{
			// Centres the layout: a 854-wide view gives (854 - 800) / 2 = 27.
			transX = (Common.viewWidth-CGWIDTH)/2;
			cg7Height = 245;
		}
		state = S_CG;
	}

	public void relRes() {
		cgAnimationFile = null;
		cgImages = null;
	}

	@Override
	public void handleEvent(XMotionEvent e) {
	}

	@Override
	public void cycle() {
		stateTime++;
		switch (state) {
		case S_CG:
			cgCount++;
			// Once the delay has passed the test stays true on later cycles because cgCount keeps
			// growing, so the slide below advances one step per cycle.
			if (cgCount*FruitData.INTERVAL_UPDATE >= cgTime[cgLevel]) {
				bCg[cgLevel] = true;
				switch (cgLevel) {
				case 0:
					// Each step clamps to exactly 0 because the in-place test below uses ==; with
					// an 800-wide view panel 0 needs 800 / 50 = 16 cycles.
					cgTranXs[cgLevel] += 50;
					if(cgTranXs[cgLevel] >= 0){
						cgTranXs[cgLevel] = 0;
					}
					break;
				case 2:
					cgTranXs[cgLevel] += 80;
					if(cgTranXs[cgLevel] >= 0){
						cgTranXs[cgLevel] = 0;
					}
					break;
				case 3:
					cgTranYs[cgLevel] -= 80;
					if(cgTranYs[cgLevel] <= 0){
						cgTranYs[cgLevel] = 0;
					}
					break;
				case 6:
					cgTranXs[cgLevel] -= 50;
					if(cgTranXs[cgLevel] <= 0){
						cgTranXs[cgLevel] = 0;
					}
					break;
				case 7:
					cgTranYs[cgLevel] -= 80;
					if(cgTranYs[cgLevel] <= 0){
						cgTranYs[cgLevel] = 0;
					}
					break;
				// Alpha rises 0.2 per cycle and is clamped to exactly 1 so the == test below can
				// pass.
				case CGNUM-1:
					cgAlphas[cgLevel] += 0.2f;
					if(cgAlphas[cgLevel] >= 1){
						cgAlphas[cgLevel] = 1;
					}
					break;
				default:
					break;
				}
				// Panels 1, 4 and 5 never move, so they pass this test on the cycle they appear.
				if ((cgTranXs[cgLevel] == 0) && (cgTranYs[cgLevel] == 0) && (cgAlphas[cgLevel] == 1)) {
					state = S_ANIMATION;
					switch (cgLevel) {
					case 0:
						Utilities.spPlay(65, 1F, 1F, 0, 0, 1f);
						break;
					case 1:
						Utilities.spPlay(67, 1F, 1F, 0, 0, 1f);
						break;
					case 2:
						Utilities.spPlay(68, 1F, 1F, 0, 0, 1f);
						break;
					case 3:
						Utilities.spPlay(70, 1F, 1F, 0, 0, 1f);
						break;
					case 4:
						Utilities.spPlay(72, 1F, 1F, 0, 0, 1f);
						break;
					case 5:
						Utilities.spPlay(73, 1F, 1F, 0, 0, 1f);
						break;
					case 6:
						Utilities.spPlay(74, 1F, 1F, 0, 0, 1f);
						break;
					case 7:
						Utilities.spPlay(77, 1F, 1F, 0, 0, 1f);
						break;
					}
				}
			}
			break;
		case S_MOVE:
			cgCount++;
			if (cgCount*FruitData.INTERVAL_UPDATE >= cgTime[cgLevel]) {
				// Scrolls until panel 7's bottom meets the screen bottom: with a 480-high view the
				// limit is 480 - (470 + 245) = -235, reached after six steps of 40 with the last
				// clamped.
				transY -= 40;
				if (transY <= Common.viewHeight-(cgYs[7]+cg7Height)) {
					transY = Common.viewHeight-(cgYs[7]+cg7Height);
					// Resetting cgCount makes panel 7 wait its own delay again in S_CG after the
					// scroll.
					cgCount = 0;
					state = S_CG;
				}
			}
			break;
		case S_CGOVER:
			cgAnimationCount[CGNUM-1]++;
			// Every eighth cycle plays key 44 plus key 34 or 35; after five rounds bWmSp stops
			// them while the animation counter keeps growing for draw.
			if(!bWmSp && cgAnimationCount[CGNUM-1]%8 == 0){
				Utilities.spPlay(44, 1f, 1f, 0, 0, 1f);
				Utilities.spPlay(XTool.getNextRnd(34, 35), 1f, 1f, 0, 0, 1f);
				wmSpCount++;
				if(wmSpCount >= 5){
					bWmSp = true;
				}
			}
			break;
		case S_ANIMATION:
			cgAnimationCount[cgLevel]++;
			// Integer half of the frame count: with 20 frames key 75 plays at count 10.
			if (cgLevel == 6 && cgAnimationCount[cgLevel] == cgAnimationTime[cgLevel]/2) {
				Utilities.spPlay(75, 1F, 1F, 0, 0, 1f);
			}
			// Holds the panel on its last frame so it stays drawn there while later panels play.
			if (cgAnimationCount[cgLevel] >= cgAnimationTime[cgLevel]-1) {
				cgAnimationCount[cgLevel] = cgAnimationTime[cgLevel]-1;
				switch (cgLevel) {
				case 0:
					Utilities.spPlay(66, 1F, 1F, 0, 0, 1f);
					break;
				case 2:
					Utilities.spPlay(69, 1F, 1F, 0, 0, 1f);
					break;
				case 3:
					Utilities.spPlay(71, 1F, 1F, 0, 0, 1f);
					break;
				case 6:
					Utilities.spPlay(76, 1F, 1F, 0, 0, 1f);
					break;
				case 7:
					Utilities.spPlay(78, 1F, 1F, 0, 0, 1f);
					break;
				}
				cgCount = 0;
				cgLevel++;
				state = S_CG;
				// Panel 7 is preceded by the scene scroll instead of going straight to S_CG.
				if (cgLevel == 7) {
					state = S_MOVE;
				}
				// After panel 8, the last panel switches to animation index CGNUM and the state
				// stays in S_CGOVER.
				if (cgLevel >= CGNUM) {
					cgAnimationIndex[CGNUM-1] = CGNUM;
					cgLevel = CGNUM;
					state = S_CGOVER;
				}
			}
			break;
		}
	}

	/**
	 * Set by init and cleared by relRes; draw skips all panels while the file or images are null.
	 */
	public String cgAnimationName;
	public AnimationFile cgAnimationFile;
	public String[] cgImageNames;
	public Bitmap[] cgImages;
	@Override
	public void draw(Canvas c, Paint p) {
		c.save();
		c.translate(transX, transY);
		if (cgAnimationFile != null && cgImages != null) {
			for (int i = 0; i < CGNUM; i++) {
				if (bCg[i]) {
					c.save();
					// The inner save and restore keep one panel's offset from adding to the next.
					c.translate(cgTranXs[i], cgTranYs[i]);
					cgAnimationFile.drawAnimationCycle(c, cgImages, cgAnimationIndex[i], cgAnimationCount[i], cgXs[i], cgYs[i], 1, 0, cgAlphas[i]);
					c.restore();
				}
			}
		}
		c.restore();
	}

	public byte getState() {
		return state;
	}

	// 结束时西瓜切开的音效
	private int wmSpCount;
	/**
	 * Counts and caps the impact sound rounds played in S_CGOVER.
	 */
	private boolean bWmSp;

	@Override
	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
}
