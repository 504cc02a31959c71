package a5game.common;

/**
 * A rectangle in float coordinates: top-left x, y and its width and height.
 */
public class RectangleF {
	public float x, y, width, height;
}
