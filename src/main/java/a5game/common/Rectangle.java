package a5game.common;

/**
 * A rectangle in whole pixels: top-left x, y and its width and height.
 */
public class Rectangle {
	public int x, y, width, height;
}
