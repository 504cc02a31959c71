/*
 * Base for map objects: shared position, size and frame counter, plus per-frame cycle and draw
 * hooks.
 */
package a5game.object;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class MapElement {
	public float posX;
	public float posY;
	public int width;
	public int height;
	public int countTime;

	public abstract void cycle();

	public abstract void draw(Canvas c, Paint p, float offX, float offY);

}
