package a5game.gamestate;

import a5game.client.A5GameState;
import a5game.common.XTool;
import a5game.fruit.port10086_sinas.FruitData;
import a5game.lucidanimation.AnimationFile;
import a5game.object.StarEffect;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Vector;

public class GS_Game implements A5GameState
{
	 // 通关页图片容器
    private Bitmap sumBgImg;
 
    private Bitmap sumGoImg;
    private Bitmap sumRetryImg;
   
    private Bitmap sumTargetImg;
    private Bitmap sumSWordImg;
    private Bitmap sumFailImg;
    private Bitmap sumButtonImg;

    private Bitmap[] sumNumImgs;
    /**
     * Only two star images exist; the third star on the summary page is drawn with image 0.
     */
    private Bitmap[] sumRStarImgs = new Bitmap[2];
    public Bitmap[] sumSucImages;
    public AnimationFile sumSucAnimationFile;
    
    // 通关页坐标
    private float sumBgX;
    private float sumBgY;
    
    private float sumGoX;
    private float sumGoY;
    private float sumRetryX;
    private float sumRetryY;
 
    private float sumTargetX;
    private float sumTargetY;
    private float sumScoreX;
    private float sumScoreY;
    private float sumGoalX;
    private float sumGoalY;
    private float sumSWordX;
    private float sumSWordY;
    private float sumFailX;
    private float sumFailY;
    private float sumSucX;
    private float sumSucY;

    private int scoreSum;
    int[] goal;
    
    // 通关页成功标志
    private boolean sumResult; // true 为成功，false 为失败
    private boolean sumResultShown;
    // 通关页结果动画相关
    private int sumSucActionTime;
    private float sumResultZoom;
    private float sumResultAlpha;
 
    private float[] sumBtnXs;   // 通关页按钮的x坐标数组
    private float[] sumBtnYs;   // 通关页按钮的y坐标数组
    private float[] sumRStarX;     // 通关页小星星x坐标
    private float[] sumRStarY;     // 通关页小星星y坐标
    private float sumBtnAlpha;
    
    // 通关页辅助参数
    private boolean[] starEffectShown = new boolean[4];    // 通关页小星星是否显示
    
    Vector<StarEffect> starEffectSet = new Vector<>();

    // 视图偏移
    float viewOffX;
    float viewOffY;
    
    /**
     * Draws the summary page from back to front; every position is shifted by viewOffX and
     * viewOffY.
     */
    private void drawSum(Canvas canvas , Paint paint ) 
    { 
    	 
        // 如果大背景纹理存在，则进行绘制
        if (sumBgImg != null)
        {
            canvas.drawBitmap(sumBgImg, sumBgX + viewOffX, sumBgY + viewOffY, paint);
        }
        // 如果按钮纹理存在，则进行绘制
        if (sumButtonImg != null)
        {
            // 绘制两个按钮底图
            for (int i = 0; i < 2; i++)
            {
                // Button backgrounds come before the go and retry icons so the icons appear on
                // top; sumBtnXs and sumBtnYs need two entries.
                XTool.drawImage(canvas, sumButtonImg, sumBtnXs[i] + viewOffX, sumBtnYs[i]+ viewOffY, 1,1, 0, false, sumBtnAlpha);
            }
        }

        // 绘制前进按钮图片
        if (sumGoImg != null)
        {
            XTool.drawImage(canvas, sumGoImg, sumGoX + viewOffX, sumGoY + viewOffY, 1, 1, 0, false, sumBtnAlpha);
        }
       
        // 绘制重试按钮图片
        if (sumRetryImg != null)
        {
            XTool.drawImage(canvas, sumRetryImg, sumRetryX + viewOffX, sumRetryY + viewOffY, 1, 1, 0, false, sumBtnAlpha);
        }
       

        // 通关页提示
        if (sumTargetImg != null)
        {
            canvas.drawBitmap(sumTargetImg, sumTargetX + viewOffX, sumTargetY + viewOffY, paint);
        }
       
        if (sumSWordImg != null)
        {
            canvas.drawBitmap(sumSWordImg, sumSWordX + viewOffX, sumSWordY + viewOffY, paint);
        }
       
        // Needs at least two digit image sets, and a goal array of length two or more, because
        // goal[1] is read without a null check.
        if (sumNumImgs != null)
        {
            // 绘制目标得分
            XTool.drawNum(canvas, sumNumImgs[1], goal[1], sumGoalX + viewOffX, sumGoalY + viewOffY, 0);
            // 绘制当前得分
            XTool.drawNumCenter(canvas, sumNumImgs[0], scoreSum, sumScoreX + viewOffX, sumScoreY + viewOffY, 0);
        }

        // 绘制结果页小星星（显示与否由 starEffectShown 数组决定）
        if (sumRStarImgs != null)
        {
        	// Three stars are drawn but sumRStarImgs holds only two images, so star 2 reuses image
        	// 0 through XTool.drawImage; sumRStarX and sumRStarY need at least three entries.
        	for (int i = 0; i < 3; i++)
            {
                if (starEffectShown[i])
                {
                	if(i <=1)
                	{
                		canvas.drawBitmap(sumRStarImgs[i], sumRStarX[i] + viewOffX, sumRStarY[i] + viewOffY, paint);
                	}
                	else
                	{
                		XTool.drawImage(canvas, sumRStarImgs[0], sumRStarX[2] + viewOffX, sumRStarY[2] + viewOffY, 0, true);
                	}
                }
            }
        }
        
        // Star effects are drawn after the stars so they sit over them.
        for(int i = 0; i < starEffectSet.size(); i ++)
        {
        	StarEffect se = starEffectSet.elementAt(i);
        	se.draw(canvas , paint , viewOffX , viewOffY);
        }
          
       
        // The fail image and the success animation share sumResultZoom and sumResultAlpha; at most
        // one shows, chosen by sumResult, and only once sumResultShown is set.
        if (sumFailImg != null && sumResult == false && sumResultShown == true)
        {
            XTool.drawImage(canvas, sumFailImg, sumFailX + viewOffX, sumFailY + viewOffY, sumResultZoom, sumResultZoom, 0, false,
                    sumResultAlpha);
           
        }
        // Drawn last so the result overlay covers everything else on the page.
        if (sumSucImages != null && sumSucAnimationFile != null && sumResult == true && sumResultShown == true)
        {
            sumSucAnimationFile.drawAnimationCycle(canvas, sumSucImages, 0, sumSucActionTime, sumSucX + viewOffX, sumSucY
                    + viewOffY, sumResultZoom, 0, sumResultAlpha);
            
        }
      
    }
    
    /**
     * Same layout as drawSum without stars or result overlay; the target number comes from
     * FruitData.classicScore instead of goal[1].
     */
    private void drawCOver(Canvas canvas , Paint paint) 
    { 
  
        // 如果大背景纹理存在，则进行绘制
        if (sumBgImg != null)
        {
            canvas.drawBitmap(sumBgImg, sumBgX + viewOffX, sumBgY + viewOffY, paint);
        }
        // 如果按钮纹理存在，则进行绘制
        if (sumButtonImg != null)
        {
            // 绘制两个按钮底图
            for (int i = 0; i < 2; i++)
            {
                XTool.drawImage(canvas, sumButtonImg, sumBtnXs[i] + viewOffX, sumBtnYs[i] + viewOffY, 1,1, 0, false, sumBtnAlpha);
            }
        }

        // 绘制前进按钮图片
        if (sumGoImg != null)
        {
            XTool.drawImage(canvas, sumGoImg, sumGoX + viewOffX, sumGoY + viewOffY, 1, 1, 0, false, sumBtnAlpha);
        }
        
        // 绘制重试按钮图片
        if (sumRetryImg != null)
        {
            XTool.drawImage(canvas, sumRetryImg, sumRetryX + viewOffX, sumRetryY + viewOffY, 1, 1, 0, false, sumBtnAlpha);
        }
       

        // 通关页提示
        if (sumTargetImg != null)
        {
            canvas.drawBitmap(sumTargetImg, sumTargetX + viewOffX, sumTargetY + viewOffY, paint);
        }
 
        if (sumSWordImg != null)
        {
            canvas.drawBitmap(sumSWordImg, sumSWordX + viewOffX, sumSWordY + viewOffY, paint);
        }
       
        if (sumNumImgs != null)
        {
            // 绘制目标得分
            XTool.drawNum(canvas, sumNumImgs[1], FruitData.classicScore, sumGoalX + viewOffX, sumGoalY + viewOffY, 0);
            // 绘制当前得分
            XTool.drawNumCenter(canvas, sumNumImgs[0], scoreSum, sumScoreX + viewOffX, sumScoreY + viewOffY, 0);
        }
    }
}
