/*
 * Hosts the game as a single fullscreen activity: onCreate builds a FrameLayout holding a
 * FruitView, whose surface callbacks create the shared FruitGame, and then starts the GameHall
 * SDK. Lifecycle calls are forwarded both to that static game, when it exists, and to the SDK. Key
 * presses go to the game first, with Back falling through to an exit dialog. The constructor
 * publishes the instance in a static field so other code can reach it through getInstance.
 */
package a5game.fruit.port10086_sinas;

import a5game.common.XTool;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import cn.sina.youxi.pay.sdk.GameHall;

public class FruitActivity extends Activity {

    public static FruitActivity instance = null;

    private static FrameLayout frameLayout = null;
    private static View gameView = null;

    // GameHall sdk
    private GameHall mGameHall = null;

    // 游戏存放路径
    public static String rootPath;

    /**
     * Set before onCreate runs, so getInstance returns this activity as soon as it is constructed.
     */
    public FruitActivity() {
        instance = this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化游戏存放路径
        initPath();

        // Hide the window title.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow()
                .addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // 添加gameview
        frameLayout = new FrameLayout(this);
        // Must come after requestWindowFeature, which Android rejects once content has been set.
        setContentView(frameLayout);

        gameView = new FruitView(this);
        frameLayout.addView(gameView);

        // 控制声音
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        XTool.init(instance, frameLayout);

        mGameHall = GameHall.getInstance(instance);
        mGameHall.onCreate(instance);
    }

    void initPath() {
        FruitActivity.rootPath = this.getFilesDir().getAbsolutePath();
    }

    public static FruitActivity getInstance() {
        return instance;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The game is made in the surface callback, so it can still be null on the first resume.
        if (FruitView.fruitGame != null) {
            FruitView.fruitGame.resume();
        }

        mGameHall.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (FruitView.fruitGame != null)
            FruitView.fruitGame.pause();

        mGameHall.onPause();
    }

    public final void gotoURL(String url) {
        try {
            // startActivity throws when no app can view the URL; the exception is printed and
            // ignored.
            platformRequest(url);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final boolean platformRequest(String URL) {
        Uri uri = Uri.parse(URL);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);

        return true;
    }

    /**
     * Ends the whole process, not only this activity; the game loop calls it once it stops.
     */
    public final void exit() {
        if (!this.isFinishing()) {
            try{
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false without calling the superclass handler.
        if (FruitView.fruitGame == null)
            return false;

        if (FruitView.fruitGame.handleKeyDown(keyCode, event))
            return true;

        // 返回键弹出退出确认
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            AlertDialog.Builder adb = new AlertDialog.Builder(this);
            adb.setTitle("提示");
            adb.setMessage("确定退出游戏？");
            adb.setNegativeButton("返回", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {}
            });
            adb.setPositiveButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Only stops the game loop; the loop's end then calls exit on this activity.
                    FruitView.fruitGame.exit();
                }
            });
            adb.show();

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
