/*
 * Runs the game on its own thread at a fixed update interval: each pass takes queued touch input,
 * updates the current A5GameState and draws it to the FruitView's surface. While paused, a pass
 * draws only a centered prompt until a touch release resumes play. The activity and view drive it
 * from outside through pause, handleKeyDown, setGameView and exit, sharing the bPause and bRunning
 * flags with the loop. Ending the loop ends the process through FruitActivity.exit.
 */
package a5game.fruit.port10086_sinas;

import a5game.client.A5Game;
import a5game.client.A5GameState;
import a5game.common.Common;
import a5game.common.XFont;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.gamestate.GS_Logo;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class FruitGame implements A5Game, Runnable {
    private Thread thread  = null;
    private FruitView gameView = null;
    private boolean bRunning = false;

    long loopBeginTime;
    long sleepTime;

    private static final int LOOP_RECORD_NUM = 10;
    int loopRecordCount;
    long loopRecordTime;
    int fps;
    String fpsStr = "";

    private Canvas viewCanvas = null;
    private boolean bPause;

    private A5GameState curGameState;

    private XFont font22;
    private final String strPause = "请触屏继续";
    private float strPauseX, strPauseY;

    /**
     * Called from FruitView.surfaceCreated after it has set the view size, which the pause
     * prompt's centering below depends on.
     */
    public FruitGame() {
        Common.setGame(this);

        Utilities.init();
        FruitData.init();

        setGameState(new GS_Logo());

        bRunning = true;
        thread = new Thread(this);
        thread.start();

        font22 = new XFont(22);
        strPauseX = Common.viewWidth / 2 - font22.measureText(strPause)
                / 2;
        strPauseY = Common.viewHeight / 2 - font22.getHeight() / 2;
    }

    public void setGameView(FruitView view) {
        gameView = view;
    }

    @Override
    public void setGameState(A5GameState gs) {
        // The state is initialised before it becomes current, so the loop does not cycle or draw
        // it before init.
        gs.init();
        curGameState = gs;
    }

    public void exit() {
        bRunning = false;
    }

    @Override
    public void run() {
        while(bRunning) {
            loopBeginTime = System.currentTimeMillis();

            Common.processTouchEvent();

            // Paused passes still poll events, since only a touch release ends the pause.
            if (bPause) {
                handleEvent();

                if (gameView != null) {
                    // lockCanvas returns null while no surface exists, e.g. between
                    // surfaceDestroyed and a new surfaceCreated, and the frame is then skipped.
                    synchronized (gameView.getSurfaceHolder()) {
                        viewCanvas = gameView.getSurfaceHolder()
                                .lockCanvas(gameView.dirtyRect);
                        if (viewCanvas != null) {
                            viewCanvas.setDrawFilter(XTool.ALIAS_DRAW_FILTER);
                            viewCanvas.drawColor(Color.BLACK);
                            // The pause text is placed in view coordinates, like the states.
                            viewCanvas.translate(Common.viewOffX, Common.viewOffY);

                            try {
                                font22.drawString(viewCanvas, strPause, strPauseX, strPauseY,
                                        Color.WHITE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // Posting in finally keeps each lock paired with a post even when
                                // drawing throws.
                                gameView.getSurfaceHolder().unlockCanvasAndPost(
                                        viewCanvas);
                            }
                        }
                    }
                }
            } else {
                handleEvent();
                cycle();

                if (gameView != null) {
                    synchronized (gameView.getSurfaceHolder()) {
                        viewCanvas = gameView.getSurfaceHolder()
                                .lockCanvas(gameView.dirtyRect);
                        if (viewCanvas != null) {
                            viewCanvas.setDrawFilter(XTool.ALIAS_DRAW_FILTER);
                            viewCanvas.drawColor(Color.BLACK);//不清屏画面就有残影

                            try {
                                draw(viewCanvas);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                gameView.getSurfaceHolder().unlockCanvasAndPost(
                                        viewCanvas);
                            }
                        }
                    }
                }
            }

            // Sleeps for what remains of the interval, at least 1 ms: with an interval of 50 and a
            // 20 ms pass it sleeps 30, and a 60 ms pass sleeps 1.
            sleepTime = FruitData.INTERVAL_UPDATE - (System.currentTimeMillis() - loopBeginTime);
            if (sleepTime < 1) {
                sleepTime = 1;
            }
            try {
                Thread.sleep(sleepTime);
            } catch (Exception e){
            }

            // 计算
            loopRecordCount++;
            loopRecordTime += (System.currentTimeMillis() - loopBeginTime);
            if(loopRecordCount == LOOP_RECORD_NUM){
                // Averages over 10 passes: 10 passes totalling 500 ms give 10*1000/500 = 20.
                fps = (int)(LOOP_RECORD_NUM*1000/loopRecordTime);
                fpsStr = "fps: " + fps;
                loopRecordCount = 0;
                loopRecordTime = 0;
            }
        }

        // Reached only after exit clears bRunning; it kills the whole process.
        FruitActivity.getInstance().exit();
    }

    public void cycle() {
        if (curGameState != null)
            curGameState.cycle();
    }

    public void draw(Canvas c) {
        if (c != null) {

            // Lock the viewcanvas' size.
            c.translate(Common.viewOffX, Common.viewOffY);
            // States draw in view coordinates from 0,0 to viewWidth,viewHeight; the translate
            // shifts them by the centering offset and the clip keeps them inside.
            c.clipRect(0, 0, Common.viewWidth, Common.viewHeight);

            if (curGameState != null)
                curGameState.draw(c, XTool.mainPaint);
        }
    }

    public void handleEvent() {
        XMotionEvent event;
        event = Common.getLastEvent();
        if (event != null) {
            // While paused, only ACTION_UP counts: it restarts music and clears the pause flag.
            if (bPause) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Utilities.startMusic();
                    bPause = false;
                    // The touch that resumes is not handed on to the state.
                    Common.clearLastEvent();
                }
            } else {
                if (curGameState != null) {
                    curGameState.handleEvent(event);
                    Common.clearLastEvent();
                }
            }
        }
    }

    @Override
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        // Keys go nowhere while paused, so false lets FruitActivity treat Back as a request to
        // quit.
        if (!bPause && curGameState != null) {
            return curGameState.handleKeyDown(keyCode, event);
        }

        return false;
    }

    public void pause() {
        Utilities.pauseMusic();
        bPause = true;
    }

    /**
     * Left empty: play restarts only when handleEvent sees a touch release.
     */
    public void resume() {
    }

    public A5GameState getCurGameState() {
        return curGameState;
    }
}
