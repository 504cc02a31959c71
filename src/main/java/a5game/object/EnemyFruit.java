/*
 * Models one flying fruit or bomb. The constructor picks its image, juice colour, score, sound and
 * spin from the type code, and init sets its position and velocity. The game loop then calls cycle
 * and draw once per frame. In the track action the object spins and falls under the shared static
 * gravity. It is slowed by the game's freeze state and pulled to the screen centre by its
 * black-hole state, both read from the GS_Game it holds. Bomb types load an animation and hold a
 * sound stream; after setAction switches them to the stay action, cycle plays their split
 * animation, then whitens the screen and kills the object.
 */
package a5game.object;

import a5game.client.A5GameState;
import a5game.common.Common;
import a5game.common.XTool;
import a5game.fruit.port10086_sinas.Utilities;
import a5game.gamestate.GS_Game;
import a5game.lucidanimation.AnimationFile;
import a5game.resmanager.ResManager;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class EnemyFruit extends MapElement {
	public static final int ENEMY_PINEAPPLE = 0;
	public static final int ENEMY_WATERMELON = 1;
	public static final int ENEMY_GREENAPPLE = 2;
	public static final int ENEMY_GREENORANGE = 3;
	public static final int ENEMY_ICEWATERMELON = 4;
	public static final int ENEMY_HOTMANGO = 5;
	public static final int ENEMY_TOMATO = 6;
	public static final int ENEMY_BANANA = 7;

	public static final int ENEMY_COCONUT = 8;
	public static final int ENEMY_DOUBLEBANANA = 9;
	public static final int ENEMY_STRAWBERRY = 10;
	public static final int ENEMY_ORANGE = 11;
	public static final int ENEMY_APPLE = 12;
	public static final int ENEMY_PITAYA = 13;

	public static final int ENEMY_PEAR = 14;
	public static final int ENEMY_LITCHI = 15;
	public static final int ENEMY_LEMON = 16;
	public static final int ENEMY_PEACH = 17;

	public static final int ENEMY_BOMB0 = 18;
	public static final int ENEMY_KIWI = 19;
	public static final int ENEMY_HAMI = 20;
	public static final int ENEMY_MANGO = 21;

	public static final int ENEMY_BOMB1 = 22;
	public static final int ENEMY_BLACKHOLE = 23;
	public static final int ENEMY_BOMB2 = 24;

	public static final int ENEMYNUM = 25;

	/**
	 * Shared by every instance and added to speedY on each track cycle; this class never assigns
	 * it, so it must be set before fruits start moving.
	 */
	public static float gravity;

	public static final byte ACTION_TRACK = 0;
	public static final byte ACTION_STAY = 1;

	public static final byte ANIMATION_NORMAL = 0;
	public static final byte ANIMATION_SPLIT = 1;
	public static final byte ANIMATION_WATER = 2;

	private static final int BHTIME = 5;

	private A5GameState gs;

	public Bitmap image;
	public Bitmap[] images;
	public String[] imageNames;
	public AnimationFile animationFile;
	public String animationName;
	/**
	 * Length of the split animation, read only for bomb types; cycle compares actionTime against
	 * it to end the stay action.
	 */
	private int animationSplitTime;

	private int width;
	private int height;
	public int hp;

	private byte action;
	private byte preAction;
	/**
	 * Frames spent in the current action; setAction resets it, and both animations use it as their
	 * clock.
	 */
	private int actionTime;

	private float speedX;
	private float speedY;


	private int score;
	private int juiceType;

	private int enemyType;
	private int rotation;
	private int rotationSpeed;

	private boolean bFly;

	/**
	 * Spin direction, fixed by init from the sign of the starting horizontal speed.
	 */
	private boolean bRight;

	int animationIndex;
 

	private int animationWaterTime;

	private int soundType;
	private boolean bDead;
	/**
	 * Sound stream started for bomb types, kept so die can stop it.
	 */
	private int streamID;

	public EnemyFruit(int _enemyType) {
		enemyType = _enemyType;
		// All three bomb types share the ENEMY_BOMB0 animation file, but each loads its own png as
		// the single frame.
		if (enemyType == ENEMY_BOMB0 || enemyType == ENEMY_BOMB1 || enemyType == ENEMY_BOMB2) {
			animationName = "enemy" + ENEMY_BOMB0 + ".am";
			animationFile = (AnimationFile) ResManager.sharedInstance().getRes("enemy/" + animationName);
			imageNames = new String[1];
			images = new Bitmap[1];
			for (int i = 0; i < images.length; i++) {
				imageNames[i] = "enemy" + enemyType + ".png";
				images[i] = (Bitmap) ResManager.sharedInstance().getRes("enemy/" + imageNames[i]);
			}
			animationSplitTime = animationFile.getAnimationTime(ANIMATION_SPLIT);

		}
		image = (Bitmap) ResManager.sharedInstance().getRes("enemy/enemy" + enemyType + ".png");
		width = image.getWidth();
		height = image.getHeight();
		hp = 1;
		// Types not listed here, the bomb types, keep juiceType 0, which is the value of
		// Juice.GREEN.
		switch (enemyType) {
		case ENEMY_HOTMANGO:
		case ENEMY_PEACH:
		case ENEMY_PINEAPPLE:
		case ENEMY_LEMON:
		case ENEMY_BLACKHOLE:
		case ENEMY_MANGO:
			setJuiceType(Juice.YELLOW);
			break;
		case ENEMY_TOMATO:
		case ENEMY_WATERMELON:
		case ENEMY_STRAWBERRY:
			setJuiceType(Juice.RED);
			break;
		case ENEMY_GREENAPPLE:
		case ENEMY_APPLE:
		case ENEMY_ICEWATERMELON:
		case ENEMY_COCONUT:
		case ENEMY_LITCHI:
		case ENEMY_BANANA:
		case ENEMY_PITAYA:
		case ENEMY_DOUBLEBANANA:
		case ENEMY_PEAR:
			setJuiceType(Juice.WHITE);
			break;
		case ENEMY_GREENORANGE:
		case ENEMY_HAMI:
		case ENEMY_KIWI:
			setJuiceType(Juice.GREEN);
			break;
		case ENEMY_ORANGE:
			setJuiceType(Juice.ORANGE);
			break;
		}
		// Types not listed get 1 point, so ENEMY_PINEAPPLE scores 1 while ENEMY_COCONUT scores 10.
		switch (enemyType) {
		case ENEMY_TOMATO:
		case ENEMY_PEACH:
		case ENEMY_LEMON:
			score = 5;
			break;
		case ENEMY_COCONUT:
		case ENEMY_PITAYA:
		case ENEMY_STRAWBERRY:
			score = 10;
			break;
		case ENEMY_KIWI:
		case ENEMY_HAMI:
		case ENEMY_LITCHI:
			score = 3;
			break;
			
		case ENEMY_BOMB0:
		case ENEMY_BOMB1:
			score = -10;
			break;
		
		default:
			setScore(1);
		}

		soundType = XTool.getNextRnd(213, 216);
		if (enemyType == ENEMY_BOMB1 || enemyType == ENEMY_BOMB0 || enemyType == ENEMY_BOMB2) {
			streamID = Utilities.spPlay(50, 1.0f, 1.0f, 0, 0, 1.0f);
		}

		// Random start angle and spin step, in degrees per cycle, so fruits of one type do not
		// turn in step.
		rotation = XTool.getNextRnd(0, 360);
		rotationSpeed = XTool.getNextRnd(2, 8);
	}

	public EnemyFruit(int enemy, float _centerX, float _centerY, float _speedX, float _speedY) {
		this(enemy);
		init(_centerX, _centerY, _speedX, _speedY);
	}

	/**
	 * cycle casts gs to GS_Game, so any object that gets updated must be built through this
	 * constructor with a GS_Game.
	 */
	public EnemyFruit(A5GameState gs, int enemy, float _centerX, float _centerY, float _speedX, float _speedY) {
		this(enemy, _centerX, _centerY, _speedX, _speedY);
		this.gs = gs;
	}

	@Override
	public void draw(Canvas c, Paint p, float offX, float offY) {
		if (bDead) {
			return;
		}
		float drawX = posX + offX;
		float drawY = posY + offY;
		switch (action) {
		case ACTION_TRACK:
			if (enemyType == ENEMY_BOMB0 || enemyType == ENEMY_BOMB1 || enemyType == ENEMY_BOMB2) {
				animationFile.drawAnimationCycle(c, images, ANIMATION_NORMAL, actionTime, drawX, drawY, 1.0f, rotation);
			}
			else
				XTool.drawImage(c, image, drawX, drawY, rotation, true,false);
			break;
		// Only bomb types have animationFile and images loaded, so this action is meant for them;
		// it draws the split animation without rotation.
		case ACTION_STAY:
			animationFile.drawAnimationCycle(c, images, ANIMATION_SPLIT, actionTime, drawX, drawY, 1.0f);
			break;
		}
	}

	/**
	 * Sets the top-left position and velocity and restarts tracking; bRight is fixed here and does
	 * not change if speedX later flips sign.
	 */
	public void init(float _posX, float _posY, float _speedX, float _speedY) {
		posX = _posX;
		posY = _posY;
		speedX = _speedX;
		speedY = _speedY;
		bRight = speedX > 0;
		action = ACTION_TRACK;
	}

	public byte getAction() {
		return this.action;
	}

	/**
	 * Calling this with the current action does nothing, so repeated calls do not restart the
	 * animation clock.
	 */
	public void setAction(byte action) {
		if (this.action != action) {
			this.preAction = this.action;
			this.action = action;
			this.actionTime = 0;
		}
	}

	/**
	 * Stops the bomb sound before marking the object dead; after this, cycle and draw return at
	 * once.
	 */
	public void die() {
		if (enemyType == ENEMY_BOMB1 || enemyType == ENEMY_BOMB0 || enemyType == ENEMY_BOMB2) {
			Utilities.spStop(streamID);
		}
		bDead = true;
	}

	public boolean isDead() {
		return bDead;
	}

	/**
	 * Treats posX, posY as the top-left of a box the size of the image.
	 */
	public boolean isInView(int viewX, int viewY, int viewWidth, int viewHeight) {
		return XTool.isRectIntersected(posX, posY, width, height, viewX, viewY, viewWidth, viewHeight);
	}

	@Override
	public void cycle() {
		if (bDead)
			return;
		countTime++;
		actionTime++;
		switch (action) {
		case ACTION_TRACK:
			if (bRight) {
				rotation += rotationSpeed;
			} else {
				rotation -= rotationSpeed;
			}
			// While frozen, gravity is halved here, and the resulting speed is halved again when
			// applied below.
			if (((GS_Game) (gs)).isbFreezed())
				speedY += (gravity / 2.0f);
			else {
				// hot mango falls at half gravity in the first stage
				if (((GS_Game) this.gs).getStageID() == 0 && enemyType == EnemyFruit.ENEMY_HOTMANGO) {
					speedY += (gravity / 2.0f);
				} else {
					speedY += gravity;
				}
			}
			
			// Works on copies so that freeze and black hole change only this frame's step, not the
			// stored velocity. Example: frozen, with gravity 1 and speedY -20, speedY becomes
			// -19.5 and the fruit moves up 9.75.
			float spx = speedX;
			float spy = speedY;
			if(((GS_Game) (gs)).isbFreezed()){
				spx /= 2;
				spy /= 2;
			}
			// black hole pulls the fruit toward the screen center
			if(((GS_Game)(gs)).isbBlack()){
				// Moves a fifth of the distance to the screen centre per frame; in a 480-wide
				// view, a fruit at x 100 steps 28 to the right. speedY still gathers gravity
				// meanwhile, so the fruit resumes with that speed once the pull ends.
				spx = (Common.viewWidth/2 - posX) / 5;
				spy = (Common.viewHeight/2 - posY) / 5;
			}
			posX += spx;
			posY += spy;
			break;
		case ACTION_STAY:
			// Once the split animation has run its full length, the game is told to whiten the
			// screen and the bomb is removed.
			if (actionTime >= animationSplitTime) {
				((GS_Game) (gs)).setbWhiteScreen(true);
				die();
			}
			break;
		}
	}

	public int getJuiceType() {
		return juiceType;
	}

	public void setJuiceType(int juiceType) {
		this.juiceType = juiceType;
	}

	public int getEnemyType() {
		return enemyType;
	}

	public void setEnemyType(int enemyType) {
		this.enemyType = enemyType;
	}

	public int getRotation() {
		return rotation;
	}

	public void setRotation(int rotation) {
		this.rotation = rotation;
	}

	public float getSpeedX() {
		return speedX;
	}

	public void setSpeedX(float speedX) {
		this.speedX = speedX;
	}

	public float getSpeedY() {
		return speedY;
	}

	public void setSpeedY(float speedY) {
		this.speedY = speedY;
	}

	public int getWidth() {
		return width;
	}

	/**
	 * Width and height set here change the box used by isInView, but not the drawn image.
	 */
	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public boolean isbFly() {
		return bFly;
	}

	public void setbFly(boolean bFly) {
		this.bFly = bFly;
	}

	public int getSoundType() {
		return soundType;
	}

	public void setSoundType(int soundType) {
		this.soundType = soundType;
	}

}
