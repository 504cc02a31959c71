/*
 * Shows a promotion screen with a picture, a blinking download button and an exit button. init
 * loads and places the three images. cycle only advances the frame counter behind the blinking.
 * handleEvent turns a press then release on either button into its action. Download opens a fixed
 * web address and then exits the game; exit just exits.
 */
package a5game.gamestate;

import a5game.client.A5GameState;
import a5game.common.Common;
import a5game.common.XMotionEvent;
import a5game.common.XTool;
import a5game.fruit.port10086_sinas.FruitActivity;
import a5game.fruit.port10086_sinas.FruitView;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * 更多游戏<br>
 */
public class GS_MoreGame implements A5GameState {
	/**
	 * S_MOREGAME and S_NORMAL both hold 0, so the S_NORMAL set by init passes the S_MOREGAME check
	 * in handleEvent.
	 */
	public static final int S_MOREGAME = 0;

	public static final int S_NORMAL = 0;
	public static final int S_PRESSED = 1;
	
	int state;
	int countTime;
	private Bitmap mgImg;
	private float mgX;
	private float mgY;
	private int mgWidth;
	private int mgHeight;

	private Bitmap[] mgDownloadImgs;
	private float mgDownloadX;
	private float mgDownloadY;
	private int mgDownloadWidth;
	private int mgDownloadHeight;
	/**
	 * S_NORMAL or S_PRESSED; records that a press began on the download button.
	 */
	private int mgDownloadStatus;

	private Bitmap mgExitImg;
	private float mgExitX;
	private float mgExitY;
	private int mgExitWidth;
	private int mgExitHeight;
	private int mgExitStatus;
	
	private String moreGameURL="http://csg.3g.qq.com/g/downapp.a?resId=MA2012061200042";
	@Override
	public void init() {
		mgImg = XTool.createImage(true, "ui/mg0.jpg");
		mgWidth = mgImg.getWidth();
		mgHeight = mgImg.getHeight();
		mgX = Common.viewWidth/2-mgWidth/2;
		// Centres the picture horizontally, with its middle a third of the way down the view.
		mgY = Common.viewHeight/3-mgHeight/2;
		
		mgDownloadImgs = new Bitmap[2];
		for(int i=0; i<mgDownloadImgs.length; i++){
			mgDownloadImgs[i]=XTool.createImage(true, "ui/mgDownload"+i+".png");
		}
		mgDownloadWidth = mgDownloadImgs[0].getWidth();
		mgDownloadHeight = mgDownloadImgs[0].getHeight();
		// Download sits bottom-right and exit bottom-left, each 10 pixels from the edges.
		mgDownloadX = Common.viewWidth-mgDownloadWidth-10;
		mgDownloadY = Common.viewHeight-mgDownloadHeight-10;
		
		mgExitImg = XTool.createImage(true, "ui/mgExit.png");
		mgExitWidth = mgExitImg.getWidth();
		mgExitHeight = mgExitImg.getHeight();
		mgExitX = 10;
		mgExitY = Common.viewHeight-mgExitHeight-10;
		
		this.state = S_NORMAL;
	}

	@Override
	public void cycle() {
		countTime++;
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		if(mgImg != null){
			canvas.drawBitmap(mgImg, mgX, mgY, paint);
		}
		if(mgDownloadImgs != null){
			// Swaps frame every 8 cycles: countTime 0 to 7 shows frame 0, 8 to 15 frame 1.
			canvas.drawBitmap(mgDownloadImgs[(countTime/8)%2], mgDownloadX, mgDownloadY, paint);
		}
		if(mgExitImg != null){
			canvas.drawBitmap(mgExitImg, mgExitX, mgExitY, paint);
		}
	}

	@Override
	public void handleEvent(XMotionEvent event) {
		float px = event.getX(), py = event.getY();
		if (state == S_MOREGAME) {
			// 点击下载
			if (XTool.isPointInRect(px, py, mgDownloadX, mgDownloadY, mgDownloadWidth, mgDownloadHeight)) {
				// A button fires only on a down then an up that both land inside it; any event
				// outside resets it, so sliding off before release cancels.
				if (mgDownloadStatus == S_NORMAL) {
					// 按下
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						mgDownloadStatus = S_PRESSED;
					}
				} else if (mgDownloadStatus == S_PRESSED) {
					// 抬起
					if (event.getAction() == MotionEvent.ACTION_UP) {
						mgDownloadStatus = S_NORMAL;
						
						FruitActivity.getInstance().gotoURL(this.moreGameURL);
						FruitView.fruitGame.exit();
					}
				}
			} else {
				mgDownloadStatus = S_NORMAL;
			}
			// 点击退出
			if (XTool.isPointInRect(px, py, mgExitX, mgExitY, mgExitWidth, mgExitHeight)) {
				if (mgExitStatus == S_NORMAL) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						mgExitStatus = S_PRESSED;
					}
				} else if (mgExitStatus == S_PRESSED) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						mgExitStatus = S_NORMAL;
						FruitView.fruitGame.exit();
					}
				}
			} else {
				mgExitStatus = S_NORMAL;
			}
		}
	}

	@Override
	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

}
