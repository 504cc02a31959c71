/*
 * Plays a one-shot combo animation for a count of 3 to 10 near a given point, kept inside the
 * view, and dies once the animation's length has elapsed. The constructor maps the count to a
 * type, initRes loads the animation file and two bitmaps named from that type, and init clamps the
 * position. cycle advances actionTime, which draw passes to the animation.
 */
package a5game.object;

import a5game.common.Common;
import a5game.common.Rectangle;
import a5game.lucidanimation.AnimationFile;
import a5game.resmanager.ResManager;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class Combo extends MapElement {
	
	public static final byte ACTION_SHOW = 0;

	
	public static final int COMBO3 = 0;
	public static final int COMBO4 = 1;
	public static final int COMBO5 = 2;
	public static final int COMBO6 = 3;
	public static final int COMBO7 = 4;
	public static final int COMBO8 = 5;
	public static final int COMBO9 = 6;
	public static final int COMBO10 = 7;
	public static final int COMBONUM = 8;
	
	private boolean bDead;

	public String comboImageNames[];
	private Bitmap comboImages[];
	public String comboAnimationName;
	public AnimationFile comboAnimationFile;
	
	int type;
	private byte action;
	private int actionTime;
	private byte preAction;
	private int comboAnimationTime;
	private static final int COMBOIMAGENUM = 2;
	public Combo(int num, float x, float y) {
		// Counts 3 to 10 map to types 0 to 7, matching the COMBO constants.
		type = num - 3;
		initRes();
		init(x, y);
	}
	
	public void initRes() {
		comboAnimationName = "combo.am";
		comboAnimationFile = (AnimationFile) ResManager.sharedInstance().getRes("ui/"+comboAnimationName);
		
		comboImageNames = new String[COMBOIMAGENUM];
		comboImages = new Bitmap[COMBOIMAGENUM];
		// Pairs of types share a base bitmap: a count of 6 gives type 3, which loads combo1.png
		// and combo1-6.png.
		comboImageNames[0] = "combo"+(type/2)+".png";
		comboImageNames[1] = "combo"+(type/2)+"-"+(type+3)+".png";
		for (int i = 0; i < COMBOIMAGENUM; i++) {
			comboImages[i] = (Bitmap) ResManager.sharedInstance().getRes("ui/"+comboImageNames[i]);
		}
		
		comboAnimationTime = comboAnimationFile.getAnimationTime(0);
	}
	
	public void init(float x, float y) {
		posX = x;
		posY = y;
		
		// Frame 3's body rectangle is offset from the position, and the position is shifted so
		// that rectangle stays in the view. For example, rect.x of -50 with posX 20 gives -30, so
		// posX becomes 50.
		Rectangle rect = comboAnimationFile.getFrame(3).bodyRect;
		if (posX + rect.x <= 0) {
			posX = -rect.x;
		} else if (posX + rect.x + rect.width >= Common.viewWidth) {
			posX = Common.viewWidth - (rect.x + rect.width);
		}
		
		if (posY + rect.y <= 0) {
			posY = -rect.y;
		} else if (posY + rect.y + rect.height >= Common.viewHeight) {
			posY = Common.viewHeight - (rect.y + rect.height);
		}
		
		action = ACTION_SHOW;
	}
	
	@Override
	public void draw(Canvas c, Paint p, float offX, float offY) {
		if (bDead)		return;
		
		float x = posX+offX;
		float y = posY+offY;

		switch (action) {
		case ACTION_SHOW:
			comboAnimationFile.drawAnimationCycle(c, comboImages, 0, actionTime, x, y, 1.0f);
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
		// This always reports visible, so view culling never skips it.
		return true;
	}
	@Override
	public void cycle() {
		if (bDead)		return;

		countTime++;
		actionTime++;
		switch (action) {
		case ACTION_SHOW:
			// actionTime rises by one per cycle, so the object dies once it reaches the value
			// getAnimationTime(0) returned.
			if (actionTime >= comboAnimationTime) {
				this.die();
			}
			break;
		}
	}
	
	
}
