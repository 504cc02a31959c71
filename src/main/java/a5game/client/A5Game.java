package a5game.client;

import android.view.KeyEvent;

/**
 * The game, as the states reach it through Common.getGame().
 */
public interface A5Game {
    public void setGameState(A5GameState gs);

    public boolean handleKeyDown(int keyCode, KeyEvent event);
}
