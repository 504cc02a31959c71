/*
 * Provides the game's drawing surface and maps the physical screen to a logical view 320 high and
 * 480 to 570 wide. Both surface callbacks recompute that size into Common and fix the surface
 * buffer to it. surfaceCreated also creates the shared FruitGame and platform libraries the first
 * time, and rebinds the game to this view on every call. Touches are queued into Common with a
 * timestamp for the game thread to read.
 */
package a5game.fruit.port10086_sinas;

import a5game.common.Common;
import a5game.lib.A5Lib;
import a5game.lib.pay.A5Pay;
import a5game.lib.userrecord.A5UserRecord;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class FruitView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Shared with FruitActivity, which forwards pause, resume and keys to it.
     */
    public static FruitGame fruitGame = null;  // 游戏类的初始化

    private SurfaceHolder surfaceHolder = null;
    public Rect dirtyRect = new Rect();

    public FruitView(Context context){
        super(context);
        Log.v("GameView", "GameView Constructor~~~~~~");

        surfaceHolder = this.getHolder();
        surfaceHolder.addCallback(this);//告诉SurfaceHolder实例将回调方法通知给当前对象
    }

    public SurfaceHolder getSurfaceHolder() {
        return surfaceHolder;
    }

    @Override
    public void surfaceChanged(
            SurfaceHolder holder,
            int format,
            int width,
            int height) {
        surfaceHolder = holder;

        Log.v("GameView", "surfaceChanged: format " + format + ", width " + width + ", height " + height);

        Common.screenWidth = getWidth();
        Common.screenHeight = getHeight();

        float w = Common.screenWidth;
        float h = Common.screenHeight;

        Common.viewHeight = 320;

        // Width follows the screen's aspect ratio: 1280x720 gives round(320*1280/720) = 569, while
        // 1024x768 gives 427 and is raised to 480.
        Common.viewWidth = Math.round(Common.viewHeight * w / h);
        if (Common.viewWidth <= 480) {
            Common.viewWidth = 480;
        } else if (Common.viewWidth >= 570) {
            Common.viewWidth = 570;
        }

        setFixedSize(holder);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;

        Log.v("GameView", "surfaceCreated~~~~~~");

        Common.screenWidth = getWidth();
        Common.screenHeight = getHeight();

        float w = Common.screenWidth;
        float h = Common.screenHeight;

        FruitData.PATH_PRE = "320480/";

        Common.viewHeight = 320;

        Common.viewWidth = Math.round(Common.viewHeight * w / h);
        if (Common.viewWidth <= 480) {
            Common.viewWidth = 480;
        } else if (Common.viewWidth >= 570) {
            Common.viewWidth = 570;
        }

        setFixedSize(holder);

        // The game is created only on the first surface; later surfaces, e.g. after returning from
        // the background, keep the running game and only rebind it.
        if (fruitGame == null) {
            fruitGame = new FruitGame();

            A5Lib.init(FruitActivity.getInstance());
            A5Pay.init(FruitActivity.getInstance());
            A5UserRecord.init(FruitActivity.getInstance());
            A5UserRecord.reportRun();
        }
        fruitGame.setGameView(this);
    }

    private void setFixedSize(SurfaceHolder holder) {
        float w = Common.screenWidth;
        float h = Common.screenHeight;
        Log.v("wh", "w: " + w + ", h: " + h);

        // 缩放比例
        float sx = (w / Common.viewWidth);
        float sy = (h / Common.viewHeight);

        // 展示屏幕偏移
        Common.viewOffX = Math.round((w / sx - Common.viewWidth) / 2.0F);
        // Since w / sx and h / sy give back viewWidth and viewHeight, both offsets come to 0 up to
        // float rounding.
        Common.viewOffY = Math.round((h / sy - Common.viewHeight) / 2.0F);
        Log.v("viewOff", "viewOffX: " + Common.viewOffX + ", viewOffY: " + Common.viewOffY);

        Common.viewScaleX = sx;
        Common.viewScaleY = sy;

        // 根据比例修改Surface的尺寸
        int dirtyWidth = Common.viewWidth + Common.viewOffX * 2;
        int dirtyHeight = Common.viewHeight + Common.viewOffY * 2;
        dirtyRect.left = 0;
        dirtyRect.top = 0;
        dirtyRect.right = dirtyWidth;
        dirtyRect.bottom = dirtyHeight;
        // The surface buffer gets the logical size and the system scales it to fill the view, so
        // states draw at 320 high on any screen.
        holder.setFixedSize(dirtyWidth, dirtyHeight);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The game thread keeps running; its lockCanvas calls return null until a new surface is
        // created.
        surfaceHolder = holder;

        Log.v("GameView", "surfaceDestroyed~~~~~~");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes the gesture so the view keeps getting its later move and up
        // events.
        Common.addMotionEvent(event, System.currentTimeMillis());
        return true;
    }
}
