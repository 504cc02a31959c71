/*
 * A burst of juice drops thrown out when a fruit is cut: fifteen balls and fifteen grains start at
 * one point with random velocities and fly outward each cycle. The balls swell to twice their
 * size, then shrink to nothing, at which point the burst marks itself dead; grains keep a fixed
 * scale. Drawing rotates the canvas by the slice angle around the burst origin, so the spray
 * follows the cut. The game state's freeze flag halves both movement and zoom rates.
 */
package a5game.object;

import a5game.client.A5GameState;
import a5game.common.XTool;
import a5game.gamestate.GS_Game;
import a5game.resmanager.ResManager;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class JuiceBall extends MapElement {
	public static final byte ACTION_BIG = 0;// 变大
	public static final byte ACTION_SMALL = 1;// 变小

	public static final int GREEN = 0;
	public static final int RED = 1;
	public static final int YELLOW = 2;

	private static final int GRAINNUM = 15;
	private static final int BALLNUM = 15;

	private byte action;
	private byte preAction;

	private A5GameState gs;

	// 属性
	private int width;
	private int height;
	public int hp;

	private int actionTime;

	private float zoom;

	private float[][] ballXY;
	private float[][] grainXY;

	private float[] ballSpeedX;
	private float[] ballSpeedY;
	private float[] grainSpeedX;
	private float[] grainSpeedY;

	private float angle;

	private boolean bDead;

	int color;

	public Bitmap image;

	public JuiceBall(int _color, double _angle, float x, float y) {
		ballXY = new float[BALLNUM][2];
		grainXY = new float[BALLNUM][2];
		ballSpeedX = new float[BALLNUM];
		ballSpeedY = new float[BALLNUM];
		grainSpeedX = new float[BALLNUM];
		grainSpeedY = new float[BALLNUM];
		angle = (float) _angle;

		initRes(_color);
		init(x, y);
	}

	/**
	 * cycle casts gs to GS_Game, so any burst that gets updated needs this constructor.
	 */
	public JuiceBall(A5GameState gs, int juiceType, double angle, float posX, float posY) {
		this(juiceType, angle, posX, posY);
		this.gs = gs;
	}

	public void initRes(int _color) {
		this.color = _color;
		image = (Bitmap) ResManager.sharedInstance().getRes("effect/juiceb" + color + ".png");
		width = image.getWidth();
		height = image.getHeight();
	}

	public void init(float x, float y) {
		posX = x;
		posY = y;
 
		for (int i = 0; i < BALLNUM; i++) {
			ballXY[i][0] = x;
			ballXY[i][1] = y;
			// Ball horizontal speed ranges from -4 to 8, so balls lean toward positive x in the
			// rotated frame, while grains spread evenly.
			ballSpeedX[i] = XTool.getNextFloat(-4.0f, 8.0f);
			ballSpeedY[i] = XTool.getNextFloat(-15.0f, 15.0f);
		}
		for (int i = 0; i < GRAINNUM; i++) {
			grainXY[i][0] = x;
			grainXY[i][1] = y;
			grainSpeedX[i] = XTool.getNextFloat(-15.0f, 15.0f);
			grainSpeedY[i] = XTool.getNextFloat(-15.0f, 15.0f);
		}

		action = ACTION_BIG;
		zoom = 0.0f;
		hp = 1;
	}

	@Override
	public void draw(Canvas c, Paint p, float offX, float offY) {
		if (bDead)
			return;
		float drawX = posX + offX;
		float drawY = posY + offY;
		switch (action) {
		case ACTION_BIG:
		case ACTION_SMALL:
			// Drop positions are in map space, so offX and offY are added per drop; save and
			// restore keep the rotation from leaking into later draws.
			c.save();
			c.rotate(angle, drawX, drawY);
			for (int i = 0; i < BALLNUM; i++) {
				XTool.drawImage(c, image, ballXY[i][0] + offX, ballXY[i][1] + offY, zoom, zoom, true,0.0f,false,1.0f);
			}
			for (int i = 0; i < GRAINNUM; i++) {
				XTool.drawImage(c, image, grainXY[i][0] + offX, grainXY[i][1] + offY, 0.6f, 0.6f, true,0.0f,false,1.0f);
			}
			c.restore();
			break;
		}
	}

	public byte getAction() {
		return this.action;
	}

	public void setAction(byte action) {
		if (this.action != action) {
			this.preAction = this.action;
			this.action = action;
			this.actionTime = 0;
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
		actionTime++;
		// Freeze halves each drop's step without changing its stored speed.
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
		switch (action) {
		case ACTION_BIG:
			if (((GS_Game) (gs)).isbFreezed()) {
				zoom += 0.2f;
			} else {
				// Unfrozen, zoom reaches 2.0 after about five cycles (0.4, 0.8, 1.2, 1.6, 2.0),
				// then takes about ten cycles at 0.2 to shrink away; frozen, both phases take
				// about twice as long.
				zoom += 0.4f;
			}
			if (zoom >= 2.0f)
				setAction(ACTION_SMALL);
			break;
		case ACTION_SMALL:
			if (((GS_Game) (gs)).isbFreezed()) {
				zoom -= 0.1f;
			} else {
				zoom -= 0.2f;
			}
			if (zoom <= 0.0f)
				die();
			break;
		}
	}
}
