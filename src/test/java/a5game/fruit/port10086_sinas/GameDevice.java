package a5game.fruit.port10086_sinas;

import static org.robolectric.Shadows.shadowOf;

import a5game.common.Common;
import a5game.gamestate.GS_Stage;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.security.Permission;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import cn.cmgame.billing.api.GameInterface;

/**
 * Plays the device's part around the game, for the tests and the start command: starts
 * FruitActivity, creates its view's surface (see ShadowBitmapSurfaceView), delivers touches at
 * screen pixels and keys, idles the main looper so that posted work and dialogs run, and reads
 * back the frames the game posts. The game's exit (FruitActivity.exit) ends with System.exit, which
 * would end the JVM: that call is trapped here and recorded instead.
 */
public class GameDevice {
	public final FruitActivity activity;
	public final FruitView view;
	private final ShadowBitmapSurfaceView.BitmapHolder holder;
	private static volatile boolean exited;

	static {
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				for (StackTraceElement e : Thread.currentThread().getStackTrace()) {
					if (e.getClassName().equals(FruitActivity.class.getName())) {
						exited = true;
						throw new SecurityException("the game's System.exit(" + status + ")");
					}
				}
			}
		});
	}

	private GameDevice() {
		exited = false;
		activity = Robolectric.buildActivity(FruitActivity.class).setup().get();
		idle();
		ViewGroup content = activity.findViewById(android.R.id.content);
		view = (FruitView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		holder = (ShadowBitmapSurfaceView.BitmapHolder) view.getHolder();
		for (SurfaceHolder.Callback cb : holder.callbacks) {
			cb.surfaceCreated(holder);
			cb.surfaceChanged(holder, PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
		}
	}

	/**
	 * Robolectric keeps the classes' statics from one test to the next, where a device would start
	 * a new process. This gives the progress a fresh install has (and pays nothing).
	 */
	public static void freshInstall() {
		FruitData.stageNextID = 0;
		Arrays.fill(FruitData.stageClass, 0);
		Arrays.fill(FruitData.stageScore, 0);
		FruitData.swordID = 1;
		Arrays.fill(FruitData.bNewSword, false);
		Arrays.fill(FruitData.bShopNewSword, false);
		FruitData.bFirstCG = false;
		Arrays.fill(FruitData.bGuides, false);
		FruitData.giftTime = 0;
		FruitData.giftIndex = 0;
		FruitData.bBuyClassic = false;
		FruitData.bSword3 = false;
		Arrays.fill(FruitData.itemNums, 0);
		FruitData.bBuyMust = false;
		FruitData.bBuyEnd = false;
		GS_Stage.page = 0;
		Arrays.fill(GS_Stage.bStageNext, false);
		GameInterface.setPaid(false);
	}

	/** Starts the game as Android does: the activity, its view and the view's surface. */
	public static GameDevice start() {
		return new GameDevice();
	}

	public Object state() {
		return FruitView.fruitGame.getCurGameState();
	}

	public boolean hasExited() {
		return exited;
	}

	/**
	 * Runs the main looper's work and lets the game thread run for ms milliseconds. Robolectric's
	 * SystemClock.sleep only moves the device's clock on, so a real sleep goes with it: the
	 * device's clock (posted work, media players) keeps pace with the game thread's real time.
	 */
	public void pause(long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			idle();
			SystemClock.sleep(10);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		} while (System.currentTimeMillis() < end);
		idle();
	}

	/** Waits until the condition holds, at most timeoutMs; returns whether it held. */
	public boolean waitFor(BooleanSupplier condition, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			pause(20);
		}
		return true;
	}

	/**
	 * Delivers a touch and returns once the game loop has taken it: two frames posted later, the
	 * loop has run a whole turn after the touch (touches are read at the start of a turn).
	 */
	public void touch(int action, float screenX, float screenY) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, screenX, screenY, 0);
		activity.dispatchTouchEvent(e);
		e.recycle();
		wholeTurn();
	}

	/** Returns once the game loop has run a whole turn from now: two frames posted later. */
	public void wholeTurn() {
		int posted = holder.getPostedCount();
		waitFor(() -> holder.getPostedCount() >= posted + 2, 5000);
	}

	public void tap(float screenX, float screenY) {
		touch(MotionEvent.ACTION_DOWN, screenX, screenY);
		touch(MotionEvent.ACTION_UP, screenX, screenY);
	}

	/** A tap at a point of the game's view, as the code's hit rectangles give it. */
	public void tapView(float x, float y) {
		tap(screenX(x), screenY(y));
	}

	public float screenX(float viewX) {
		return (viewX + Common.viewOffX) * Common.viewScaleX;
	}

	public float screenY(float viewY) {
		return (viewY + Common.viewOffY) * Common.viewScaleY;
	}

	public void swipe(float x0, float y0, float x1, float y1, int steps) {
		touch(MotionEvent.ACTION_DOWN, x0, y0);
		for (int i = 1; i <= steps; i++) {
			touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / steps, y0 + (y1 - y0) * i / steps);
		}
		touch(MotionEvent.ACTION_UP, x1, y1);
	}

	public void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		pause(100);
	}

	/** The last frame the game posted, in view pixels. */
	public Bitmap frame() {
		return holder.getPostedFrame();
	}

	public void saveFrame(File file) throws Exception {
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		try {
			frame().compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}

	/** Ends the game loop, as the game's own exit does, and waits for its System.exit. */
	public void stop() {
		if (FruitView.fruitGame != null) {
			FruitView.fruitGame.exit();
			waitFor(() -> exited, 3000);
			FruitView.fruitGame = null;
		}
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
