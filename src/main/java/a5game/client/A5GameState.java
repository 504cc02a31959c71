/*
 * Declares what every game state supplies: setup, touch and key input, a per-frame update and
 * drawing onto a canvas.
 */
package a5game.client;

import a5game.common.XMotionEvent;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;

/**
 * All game state classes implement A5GameState
 */
public interface A5GameState {
    public void init();

    public void handleEvent(XMotionEvent event);
    
    public boolean handleKeyDown(int keyCode, KeyEvent msg);

    public void cycle();
    
    public void draw(Canvas canvas, Paint paint);
}
