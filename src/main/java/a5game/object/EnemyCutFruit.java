/*
 * Animates one half of a cut fruit: it starts offset from the cut point along the cut angle and is
 * pushed sideways away from its twin for a few cycles. It spins, falls under the shared static
 * gravity, then fades and dies. Each cycle reads the game state: a freeze halves gravity and
 * movement, and an active black hole replaces the velocity with a pull toward the view centre.
 */
package a5game.object;

import a5game.client.A5GameState;
import a5game.common.Common;
import a5game.common.XTool;
import a5game.fruit.port10086_sinas.FruitData;
import a5game.gamestate.GS_Game;
import a5game.resmanager.ResManager;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class EnemyCutFruit extends MapElement {
	public static final byte ACTION_TRACK = 0;
	public static final byte ACTION_STAY = 1;

	private static final int DISAPPEARTIME = 1000;
	private static final int BHTIME = 5;
	
	public static float gravity;
	
	private float speedX, speedY;
	private float rotation;
	private float rotationSpeed;
	private float gravaty_xL, gravaty_xR;
	public int hp;
	private boolean bDead, bRight = false;
	public Bitmap image;

	private int enemyType;
	
	private int width;
	private int height;
	
	private float alpha;
    private byte action;
    private int actionTime;
    private byte preAction;

    private A5GameState gs;
	
	/**
	 * cycle casts gs to GS_Game on every step, and only this constructor sets gs.
	 */
	public EnemyCutFruit(A5GameState gs, int enemyType, boolean bRight, double rot, float x, float y, float speedX, float speedY) {
		this(enemyType, bRight, rot, x, y, speedX, speedY);
		this.gs = gs;
	}
	public EnemyCutFruit(int eType, boolean bRight, double rot, float x, float y, float speedX, float speedY) {
		rotation = (int) rot;
		initRes(eType, bRight);
		init(x, y, speedY);
	}
	
	public void initRes(int eType, boolean bRight) {
		this.bRight = bRight;
		enemyType = eType;
		if (bRight) {
			image = (Bitmap) ResManager.sharedInstance().getRes("cutFruit/cutFruit"+enemyType+"_1.png");
		} else {
			image = (Bitmap) ResManager.sharedInstance().getRes("cutFruit/cutFruit"+enemyType+"_0.png");
		}
		
		width = image.getWidth();
		height = image.getHeight();
		hp = 1;
	}
	public void init(float x, float y, float speedY) {
		if (bRight) {
			// Each half starts a quarter of its size from the cut point, on opposite sides; at
			// rotation 0 the right half sits h/4 above and the left half h/4 below.
			posX = (float) (x + width*Math.sin(rotation*Math.PI/180.0f)/4);
			posY = (float) (y - height*Math.cos(rotation*Math.PI/180.0f)/4);
		} else {
			posX = (float) (x - width*Math.sin(rotation*Math.PI/180.0f)/4);
			posY = (float) (y + height*Math.cos(rotation*Math.PI/180.0f)/4);
		}
		speedX = (float) (3*Math.cos(rotation*Math.PI/180.0f));
		// The sideways pushes have opposite signs for the two halves, and the sign of the sine
		// decides which half goes which way, so the halves always separate.
		if(Math.sin(rotation*Math.PI/180.0f)>0){
			gravaty_xR=1.6f;
			gravaty_xL=-1.6f;
		}
		else{
			gravaty_xR=-1.6f;
			gravaty_xL=1.6f;
		}
		// An upward (negative) initial speed is halved, while a downward one is kept.
		this.speedY=(speedY<0)?(speedY/2):(speedY);
		rotationSpeed = (float) (6*Math.sin(rotation*Math.PI/180.0f));
		alpha = 1.0f;
		action = ACTION_TRACK;
	}
	@Override
	public void draw(Canvas c, Paint p, float offX, float offY) {
		if (bDead)		return;
		
		float x = posX+offX;
		float y = posY+offY;
		
		switch (action) {
		case ACTION_TRACK:
		case ACTION_STAY:
			XTool.drawImage(c, image, x, y, 1.0f, 1.0f, rotation, true, false, alpha);
			break;
		}
		
	}
	public byte getAction() {
		return action;
	}
	public void setAction(byte act) {
		if (action != act) {
			preAction = action;
			action = act;
			
			actionTime = 0;
		}
	}
	
	
	public void die() {
		bDead = true;
	}
	public boolean isDead() {
		return bDead;
	}
	public boolean isInView(int x, int y, int w, int h) {
		return XTool.isRectIntersected(posX, posY, width, height, x, y, w, h);
	}
	@Override
	public void cycle() {
		if (bDead)		return;
		
		countTime++;
		actionTime++;
		switch (action) {
		case ACTION_TRACK:
			if (bRight) {
				speedX += gravaty_xR;
			} else {
				speedX += gravaty_xL;
			}
			if (countTime >= 4) {
				this.setAction(ACTION_STAY);
			}
			break;
		case ACTION_STAY:
			// 33 ms per game cycle
			if (countTime*FruitData.INTERVAL_UPDATE >= DISAPPEARTIME) {
				alpha -= 0.1f;
				if (alpha <= 0.0f) {
					alpha = 0.0f;
					this.die();
				}
			}
			break;
		}

		if (bRight) {
			rotation += rotationSpeed;
		} else {
			rotation -= rotationSpeed;
		}
		
		// When frozen, speedY gains only half the gravity, and the applied displacement is halved
		// as well.
		if(((GS_Game)gs).isbFreezed()){
			speedY+=gravity/2;
		}
		else{
			speedY+=gravity;
		}
		
		float spx=speedX,spy=speedY;
		
		if(((GS_Game)gs).isbFreezed()){
			spx=speedX/2.0f;
			spy=speedY/2.0f;
		}
		// pulled towards the screen centre while the black hole is active
		if(((GS_Game)gs).isbBlack()){
			// Each cycle covers a fifth of the remaining distance: 100 px away moves 20, then 16,
			// then 12.8. speedX and speedY keep updating but are not applied.
			spx=(Common.viewWidth/2-posX)/5.0f;
			spy=(Common.viewHeight/2-posY)/5.0f;
		}
		posX += spx;
        posY += spy;
		
	}
	public int getWidth() {
		return width;
	}
	public void setWidth(int w) {
		width = w;
	}
	public int getHeight() {
		return height;
	}
	public void setHeight(int h) {
		height = h;
	}
}
