/*
 * A burst effect drawn at a point: a background image centred on it, plus six coloured balls and
 * six smaller grains flying outward at random speeds. Its timeline is measured as countTime times
 * FruitData.INTERVAL_UPDATE. After a short pause the background and balls grow; after
 * LITCHIBOMBTIME everything fades and the effect marks itself dead. Images are supplied by the
 * caller, and the game state's freeze flag halves the drop movement.
 */
package a5game.object;

import a5game.client.A5GameState;
import a5game.common.XTool;
import a5game.fruit.port10086_sinas.FruitData;
import a5game.gamestate.GS_Game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

//荔枝炸弹
public class LitchiBomb extends MapElement {
	private static final int LITCHIBOMBTIME = 200;
	private static final int GRAINNUM = 6;
	private static final int BALLNUM = 6;

	private A5GameState gs;

	// 属性
	private int width;
	private int height;
	public int hp;

	private float zoom;
	private float alpha;
	private float[][] ballXY;
	private int[] ballColor;
	private float[][] grainXY;
	private int[] grainColor;
	private float[] ballSpeedX;
	private float[] ballSpeedY;
	private float[] grainSpeedX;
	private float[] grainSpeedY;

	public Bitmap ballImages[];
	public Bitmap backImage;

	private boolean bDead;

	/**
	 * ballColor and grainColor index into images, so the array passed in must cover every value
	 * getNextRnd(0, 2) can return.
	 */
	public LitchiBomb(Bitmap image, Bitmap[] images, float x, float y) {
		ballXY = new float[BALLNUM][2];
		ballColor = new int[BALLNUM];
		grainXY = new float[BALLNUM][2];
		grainColor = new int[BALLNUM];
		ballSpeedX = new float[BALLNUM];
		ballSpeedY = new float[BALLNUM];
		grainSpeedX = new float[BALLNUM];
		grainSpeedY = new float[BALLNUM];
		initRes(image, images);
		init(x, y);
	}

	public LitchiBomb(A5GameState gs, Bitmap litchiBombImg, Bitmap[] litchiBombBallImgs, float x, float y) {
		this(litchiBombImg, litchiBombBallImgs, x, y);
		this.gs = gs;
	}

	private void initRes(Bitmap image, Bitmap[] images) {
		backImage = image;
		ballImages = images;
		width = image.getWidth();
		height = image.getHeight();
	}

	public void init(float x, float y) {
		// posX, posY become the top-left of the background so that it centres on x, y, while the
		// drops start exactly at the centre.
		posX = x - width / 2;
		posY = y - height / 2;

		for (int i = 0; i < BALLNUM; i++) {
			ballXY[i][0] = x;
			ballXY[i][1] = y;
			ballSpeedX[i] = XTool.getNextFloat(-10.0f, 10.0f);
			ballSpeedY[i] = XTool.getNextFloat(-10.0f, 10.0f);
			ballColor[i] = XTool.getNextRnd(0, 2);
		}
		for (int i = 0; i < GRAINNUM; i++) {
			grainXY[i][0] = x;
			grainXY[i][1] = y;
			grainSpeedX[i] = XTool.getNextFloat(-10.0f, 10.0f);
			grainSpeedY[i] = XTool.getNextFloat(-10.0f, 10.0f);
			grainColor[i] = XTool.getNextRnd(0, 2);
		}
		zoom = 1.0f;
		alpha = 1.0f;
		hp = 1;
	}

	@Override
	public void draw(Canvas c, Paint p, float offX, float offY) {
		if (bDead)
			return;
		float drawX = posX + offX;
		float drawY = posY + offY;
		XTool.drawImage(c, backImage, drawX, drawY, zoom, zoom, true,0.0f,false,alpha);
		for (int i = 0; i < BALLNUM; i++) {
			XTool.drawImage(c, ballImages[ballColor[i]], ballXY[i][0] + offX, ballXY[i][1] + offY, zoom, zoom, true,0.0f,false,alpha);
		}
		for (int i = 0; i < GRAINNUM; i++) {
			// Grains stay at scale 0.6 and only fade.
			XTool.drawImage(c, ballImages[grainColor[i]], grainXY[i][0]+ offX, grainXY[i][1]+offY, 0.6f, 0.6f, true,0.0f,false,alpha);
		}
	}

	public void die() {
		bDead = true;
	}

	public boolean isDead() {
		return bDead;
	}

	public boolean isInView(int viewX, int viewY, int viewWidth, int viewHeight) {
		return XTool.isRectIntersected(posX, posY, width, height, viewX, viewY, viewWidth, viewHeight);
	}

	@Override
	public void cycle() {
		if (bDead)
			return;
		countTime++;
		// Freeze halves only the drop steps; the timeline below still advances one count per
		// cycle.
		if (((GS_Game) (gs)).isbFreezed()) {
			for (int i = 0; i < BALLNUM; i++) {
				ballXY[i][0] += ballSpeedX[i] / 2;
				ballXY[i][1] += ballSpeedY[i] / 2;
			}
			for (int i = 0; i < GRAINNUM; i++) {
				grainXY[i][0] += grainSpeedX[i] / 2;
				grainXY[i][1] += grainSpeedY[i] / 2;
			}
		} else {
			for (int i = 0; i < BALLNUM; i++) {
				ballXY[i][0] += ballSpeedX[i];
				ballXY[i][1] += ballSpeedY[i];
			}
			for (int i = 0; i < GRAINNUM; i++) {
				grainXY[i][0] += grainSpeedX[i];
				grainXY[i][1] += grainSpeedY[i];
			}
		}
		// frames to milliseconds
		int lbc = countTime * FruitData.INTERVAL_UPDATE;
		// With LITCHIBOMBTIME at 200, the integer quarter is 50. Below 50 nothing scales; from 50
		// to 200 the background and balls grow by 0.4 zoom per cycle. From 200 on, alpha drops by
		// 0.2 per cycle, so the effect dies after about five more cycles.
		if (lbc >= LITCHIBOMBTIME) {
			alpha -= 0.2f;
			if (alpha <= 0.0f) {
				die();
			}
		} else if (lbc >= LITCHIBOMBTIME / 4) {
			zoom += 0.4f;
		}
	}
}
