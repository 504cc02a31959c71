package a5game.gamestate;

import a5game.client.A5GameState;
import a5game.common.Common;
import a5game.common.XTool;
import a5game.fruit.port10086_sinas.Utilities;
import a5game.object.EnemyFruit;

import java.util.Vector;

// Creation of enemy fruits: the regular spawns and the timed special spawns,
// with positions and speeds chosen from the screen size and the current spawn track.
public class GS_Game implements A5GameState
{
  private boolean[] bBh;
  private boolean bBlack;
  private boolean[] bDb;
  private boolean bEnemyCreateSp;
  private boolean[] bHm;
  private boolean bHot;
  private boolean[] bIw;
  private boolean bUnparabola;
  private boolean bWeightless;
  private int bhNum;
  private int[] bhTime;
  private int dbNum;
  private int[] dbTime;
  private float diaDy0;
  private float diaDy1;
  private int enemyCreateRow;
  private int enemyCreateTime;
  private int enemyTruck;
  private int hmNum;
  private int[] hmTime;
  private int iwNum;
  private int[] iwTime;
  private int stageID;
  /**
   * The timed schedules compare this value against their slot times using "at or below".
   */
  public int time;
  /**
   * Both addEnemy forms and addSpeEnemy append to this list. Nothing in these methods removes from
   * it.
   */
  Vector<EnemyFruit> enemySet  = new Vector<EnemyFruit>();
  
  private void addEnemy(int eType)
  {
	
	  // Types 22, 18 and 24 always play sound 51. Every other type plays sound 52, except while
	  // enemyCreateTime is 100 or less, when only the first spawn plays it.
	  if(eType==22||eType==18||eType==24)
	  {
			Utilities.spPlay(51,1,1,0,0,1.0f);
		}
		else if(enemyCreateTime<=100)
		{
			if(!bEnemyCreateSp)
			{
				Utilities.spPlay(52,1,1,0,0,1.0f);
				// This latch is never cleared in this method, so once it is set, no further 52
				// sound plays here while enemyCreateTime stays at 100 or less.
				bEnemyCreateSp=true;
			}
		}
		else Utilities.spPlay(52,1,1,0,0,1.0f);
	
    float x=0.0f;
    float y=0.0f;
    float speedX=0.0f;
    float speedY=0.0f;
 
    // These flags overwrite the enemyTruck field itself, so the forced track remains after the
    // flag clears. bBlack is checked second, so it wins when both flags are set.
    if(bHot) enemyTruck=0;
    if(bBlack) enemyTruck=4;
    if(Common.viewHeight ==320) //屏高320
    {
    	switch(enemyTruck)
        {
        	case 0:  //抛物
        	// bWeightless is checked before bUnparabola, so it takes priority when both are set.
        	// The same order holds in every branch of both addEnemy and addSpeEnemy.
        	if(bWeightless)
        	{
        		// On 320-high screens the side alternates by spawn count: even rows start at the
        		// left edge and move right, odd rows start near the right edge and move left.
        		// enemyCreateRow goes up once per call, at the end.
        		if(enemyCreateRow%2==0)
        		{
        			x=0;
        			speedX=5;
        		}
        		else
        		{
        			// With an integer width, the multiply happens before the divide, so 480*18/20
        			// = 432, which is 48 pixels short of the right edge.
        			x=Common.viewWidth*18/20;
        			speedX=-5;
        		}
        		y=Common.viewHeight*3.0f/4.0f;
        		speedY=-4;
        	}
        	else if(bUnparabola)
        	{
        		if(enemyCreateRow%2==0)
        		{
        			x=0;
        			speedX=8;
        		}
        		else
        		{
        			x=Common.viewWidth*18/20;
        			speedX=-8;
        		}
        		y=Common.viewHeight*3.0f/4.0f;
        		speedY=0;
        	}
        	else
        	{
        		if(enemyCreateRow%2==0)
        		{
        			x=0;
        			speedX=8;
        		}
        		else
        		{
        			x=Common.viewWidth*18/20;
        			speedX=-8;
        		}
        		y=Common.viewHeight*3.0f/4.0f;
        		speedY=-14;
        	}
            
            break;
            case 1:  //直接向上
            x=XTool.getNextRnd(Common.viewWidth/4, Common.viewWidth*3/4);
            y=Common.viewHeight;
            speedX = XTool.getNextFloat(-3.0f, 3.0f);
            speedY = XTool.getNextFloat(-18.0f, -16.0f);
            break;
            case 2:  //横向移动
            x = XTool.getNextRnd(Common.viewWidth/4, Common.viewWidth*3/4);
            // With an integer height this is a negative start above the top edge, for example
            // -320/5 = -64.
            y = -Common.viewHeight/5;				
            if (XTool.getNextRndBoolean())
            {
            	speedX = XTool.getNextFloat(-3.0f, -1.0f);
            } 
            else
            {
            	speedX = XTool.getNextFloat(1.0f, 3.0f);   
            }
            speedY = 0;
            break; 
            case 3:  //左下，右下出发向上
       	    if(XTool.getNextRndBoolean())
       	    {
            	x =  -Common.viewWidth/20;
            	speedX = XTool.getNextFloat(6.0f, 12.0f);
            	// On 320-high screens the two start heights come from diaDy0 and diaDy1. Other
            	// heights use the fixed offsets 194 and 357 below.
            	y = Common.viewHeight-diaDy0;
        	}		
       	    else 
       	    {
       	    	x = Common.viewWidth*21/20;
       	    	speedX = XTool.getNextFloat(-12.0f, -6.0f);
       	    	y = Common.viewHeight-diaDy1;
       	    }
       	    speedY = XTool.getNextFloat(-4.0f, -2.0f);
       	    break;
        	case  4:
        	{
        	// The inner cases cover starts 0 through 5: left edge, top from the left, top from the
        	// right, right edge, bottom from the right and bottom from the left.
        	int wl=XTool.getNextRnd(0, 5);	
        	switch(wl)
        	{
        	case 0:
        		x=-Common.viewWidth/20;
        		y=XTool.getNextRnd(50, Common.viewHeight-50);
        		speedX = XTool.getNextFloat(4.0f, 6.0f);
        		speedY = XTool.getNextFloat(-3.0f, 3.0f);
        		break;
        	case 1:
        		x=XTool.getNextRnd(0, Common.viewHeight/2);
        		y=-Common.viewHeight/5;
        		speedX = XTool.getNextFloat(2.0f, 3.0f);
        		speedY = XTool.getNextFloat(3.0f, 6.0f);
        		break;
        	case 2:
        		x=XTool.getNextRnd(Common.viewWidth/2, Common.viewHeight);
        		y=-Common.viewHeight/5;
        		speedX = XTool.getNextFloat(-3.0f, -2.0f);
        		speedY = XTool.getNextFloat(3.0f, 6.0f);
        		break;
        	case 3:
        		x=Common.viewWidth*20/20;
        		y=XTool.getNextRnd(50, Common.viewHeight-50);
        		speedX = XTool.getNextFloat(-6.0f, -4.0f);
        		speedY = XTool.getNextFloat(-3.0f, 3.0f);
        		break;
        	case 4:
        		x=XTool.getNextRnd(Common.viewWidth/2, Common.viewHeight);
        		// viewHeight*10/10 is just viewHeight, the bottom edge.
        		y=Common.viewHeight*10/10;
        		speedX = XTool.getNextFloat(-3.0f, -2.0f);
        		speedY = XTool.getNextFloat(-6.0f, -3.0f);
        		break;
        	case 5:
        		x=XTool.getNextRnd(0, Common.viewHeight/2);
        		y=Common.viewHeight*10/10;
        		speedX = XTool.getNextFloat(2.0f, 3.0f);
        		speedY = XTool.getNextFloat(-6.0f, -3.0f);
        		break;
        	}
        	}
        	break;
            case 5:
            {
            x = XTool.getNextRnd(Common.viewWidth/4, Common.viewWidth*3/4);
            y = -Common.viewHeight/5;
            speedX = XTool.getNextFloat(-3.0f, 3.0f);
            speedY = XTool.getNextFloat(16.0f, 18.0f);
            }
            break;
        }
   	
     } 
    else       //其他屏高
    {
    	switch(enemyTruck)
        {
        	case 0:  //抛物
        	if(bWeightless)
        	{
        		// On other heights the side is picked at random for each spawn instead of
        		// alternating, and x starts one twentieth of the width beyond either edge.
        		if( XTool.getNextRndBoolean())
        	    {
        	         	x=-Common.viewWidth/20;
        	        	speedX=XTool.getNextFloat(6.0f, 10.0f);
        	    }
        		else
        		{
        			x=Common.viewWidth*21/20; 
        			speedX=XTool.getNextFloat(-10.0f, -6.0f);
        		}
        		y=Common.viewHeight/3;
        		speedY=XTool.getNextFloat(-6.0f, 6.0f);
        	}
        	else if(bUnparabola)
        	{
        		if( XTool.getNextRndBoolean())
        	    {
        	         	x=-Common.viewWidth/20;
        	        	speedX=XTool.getNextFloat(10.0f, 20.0f);
        	    }
        		else
        		{
        			x=Common.viewWidth*21/20; 
        			speedX=XTool.getNextFloat(-20.0f, -10.0f);
        		}
        		y=Common.viewHeight/2;
        		 speedY = XTool.getNextFloat(12.0f, 16.0f);
        	}
        	else
        	{
        		if( XTool.getNextRndBoolean())
        	    {
        	         	x=-Common.viewWidth/20;
        	        	speedX=XTool.getNextFloat(10.0f, 20.0f);
        	    }
        		else
        		{
        			x=Common.viewWidth*21/20; 
        			speedX=XTool.getNextFloat(-20.0f, -10.0f);
        		}
        		y=Common.viewHeight/3;
            	speedY=XTool.getNextFloat(-16.0f, -12.0f);
        	}
            
            break;
            case 1:  //直接向上
            x=XTool.getNextRnd(Common.viewWidth/4, Common.viewWidth*3/4);
            y=Common.viewHeight;
            speedX = XTool.getNextFloat(-4.0f, 4.0f);
            speedY = XTool.getNextFloat(-27.0f, -23.0f);
            break;
            case 2:  //横向移动
            x = XTool.getNextRnd(Common.viewWidth/4, Common.viewWidth*3/4);
            y = -Common.viewHeight/5;				
            if (XTool.getNextRndBoolean())
            {
            	speedX = XTool.getNextFloat(-4.0f, -2.0f);
            } 
            else
            {
            	speedX = XTool.getNextFloat(2.0f, 4.0f);   
            }
            speedY = 0;
            break; 
            case 3:  //左下，右下出发向上
       	    if(XTool.getNextRndBoolean())
       	    {
            	x =  -Common.viewWidth/20;
            	speedX = XTool.getNextFloat(10.0f, 20.0f);
            	y = Common.viewHeight-194;
        	}		
       	    else 
       	    {
       	    	x = Common.viewWidth*21/20;
       	    	speedX = XTool.getNextFloat(-20.0f, -10.0f);
       	    	y = Common.viewHeight-357;
       	    }
       	    speedY = XTool.getNextFloat(-5.0f, -2.0f);
       	    break;
        	case  4:
        		{
        	int wl=XTool.getNextRnd(0, 5);	
        	switch(wl)
        	{
        	case 0:
        		x=-Common.viewWidth/20;
        		y=XTool.getNextRnd(50, Common.viewHeight-50);
        		speedX=XTool.getNextFloat(6.0f, 10.0f);
        		speedY = XTool.getNextFloat(-4.0f, 4.0f);
        		break;
        	case 1:
        		x=XTool.getNextRnd(0, Common.viewHeight/2);
        		y=-Common.viewHeight/5;
        		speedX=XTool.getNextFloat(3.0f, 5.0f);
        		speedY = XTool.getNextFloat(4.0f, 8.0f);
        		break;
        	case 2:
        		x=XTool.getNextRnd(Common.viewWidth/2, Common.viewHeight);
        		y=-Common.viewHeight/5;
        		speedX=XTool.getNextFloat(-5.0f, -3.0f);
        		speedY = XTool.getNextFloat(4.0f, 8.0f);
        		break;
        	case 3:
        		x=Common.viewWidth*20/20;
        		y=XTool.getNextRnd(50, Common.viewHeight-50);
        		speedX=XTool.getNextFloat(-10.0f,-6.0f);
        		speedY = XTool.getNextFloat(-4.0f, 4.0f);

        		break;
        	case 4:
        		x=XTool.getNextRnd(Common.viewWidth/2, Common.viewHeight);
        		y=Common.viewHeight*10/10;
        		speedX=XTool.getNextFloat(-5.0f, -3.0f);
        		speedY = XTool.getNextFloat(-8.0f,-4.0f);
        		break;
        	case 5:
        		x=XTool.getNextRnd(0, Common.viewHeight/2);
        		y=Common.viewHeight*10/10;
        		speedX=XTool.getNextFloat(3.0f, 5.0f);
        		speedY = XTool.getNextFloat(-8.0f,-4.0f);
        		break;
        	}
        		}
        	break;
            case 5:
            {
            x = XTool.getNextRnd(Common.viewWidth/4, Common.viewWidth*3/4);
            y = -Common.viewHeight/5;
            speedX = XTool.getNextFloat(-4.0f, 4.0f);
            speedY = XTool.getNextFloat(23.0f, 27.0f);
            }
            break;
        }
    }
		
    // Every track ends here. The new fruit goes into enemySet, and the row count that drives the
    // side alternation above goes up.
    EnemyFruit e = new EnemyFruit(this, eType, x, y, speedX, speedY);
    enemySet.addElement(e);
    enemyCreateRow++;
  }

  /**
   * Places a fruit at a position given in an 800x480 layout. It plays no sound, and it leaves
   * enemyCreateRow and the track untouched.
   */
  private void addEnemy(int eType, float x, float y, float speedX, float speedY)
  {
	  float f;
	  // On 320-high screens every value is scaled. x and speedX are scaled by width/800, and y and
	  // speedY by height/480. For example, with a width of 480 and x=400 the fruit lands at 240;
	  // y=240 lands at 160.
	  if(Common.viewHeight==320) //按800x480缩放
	  {
		  f=Common.viewWidth*x/800;
		  y=Common.viewHeight*y/480;
		  speedX=Common.viewWidth*speedX/800;
		  speedY=Common.viewHeight*speedY/480;		  
	  }
	  else
		 f=x+(Common.viewWidth-800)/2;
	
		  EnemyFruit e = new EnemyFruit(this, eType, f, y, speedX, speedY);
		  enemySet.addElement(e);
  }
  
  /**
   * Scans the four timed schedules and spawns one special fruit for each slot whose time has been
   * reached. Each slot fires at most once, because its flag stays true after it fires.
   */
  private void addSpeEnemy()
  {
	  int i;
	  // Each array has to hold at least as many entries as its count, or the index goes out of
	  // bounds.
	  for(i=0;i<hmNum;i++)
	   {
		   // A slot is due once time is at or below its entry, so a slot that is already past on
		   // the first scan fires right away. Several slots due in the same scan all spawn
		   // together.
		   if((bHm[i]==false)&&(time<=hmTime[i]))
		   { 
			   addSpeEnemy(5);
			   bHm[i]=true;
		   }
	   }
	   for(i=0;i<iwNum;i++)
	   {
		   if((bIw[i]==false)&&(time<=iwTime[i]))
		   { 
			   addSpeEnemy(4);
			   bIw[i]=true;
		   }
	   }
	   for(i=0;i<dbNum;i++)
	   {
		   if((bDb[i]==false)&&(time<=dbTime[i]))
		   { 
			   addSpeEnemy(9);
			   bDb[i]=true;
		   }
	   }
	   for(i=0;i<bhNum;i++)
	   {
		   if((bBh[i]==false)&&(time<=bhTime[i]))
		   { 
			   addSpeEnemy(23);
			   bBh[i]=true;
		   }
	   }
  }

  /**
   * Builds one special fruit of type et from a random start style se. It plays no sound and does
   * not change enemyCreateRow.
   */
  private void addSpeEnemy(int et)
  {
      float x = 0;
      float y = 0;
      float speedX = 0;
      float speedY = 0;
      int se=XTool.getNextRnd(0, 2);  //随机选出发方式
      
      if(Common.viewHeight ==320) //屏高320
      {
          if(bWeightless)
          {
              if(se<=0)
              {
            	  	if(XTool.getNextRndBoolean())
            	    {
            	         	x=-Common.viewWidth/20;
            	        	speedX=XTool.getNextFloat(6.0f, 9.0f);
            	    }
            		else
            		{
            			x=Common.viewWidth*21/20; 
            			speedX=XTool.getNextFloat(-9.0f, -6.0f);
            		}
            		y=Common.viewHeight/3;
            		speedY=0;
              }
              else if(se<=1)
              {
            	    x=XTool.getNextRnd(Common.viewWidth/4, Common.viewWidth*3/4);
              		y=Common.viewHeight;
            		// The horizontal speed always points toward the centre: starts on the right
            		// half move left, and starts on the left half move right.
            		if(x>=Common.viewWidth/2) speedX=XTool.getNextFloat(-4.0f, -1.0f);
            		else speedX=XTool.getNextFloat(1.0f, 4.0f);
            		speedY=XTool.getNextFloat(-3.0f, -1.0f);
              }
              else if(se<=2)
              {
              	
              		x=XTool.getNextRnd(Common.viewWidth/4, Common.viewWidth*3/4);
              		y=-Common.viewHeight/5;
            		if(x>=Common.viewWidth/2) speedX=XTool.getNextFloat(-4.0f, -1.0f);
            		else speedX=XTool.getNextFloat(1.0f, 4.0f);
            		
            		speedY=XTool.getNextFloat(1.0f, 3.0f);
            		
              }
          }
          else if(bUnparabola)
          {
              if(se<=0)
              {
            	  	if(XTool.getNextRndBoolean())
            	    {
            	         	x=-Common.viewWidth/20;
            	        	speedX=XTool.getNextFloat(6.0f, 12.0f);
            	    }
            		else
            		{
            			x=Common.viewWidth*21/20; 
            			speedX=XTool.getNextFloat(-12.0f, -6.0f);
            		}
            		y=Common.viewHeight/2;
            		 speedY = XTool.getNextFloat(6.0f, 8.0f);
              }
              else if(se<=1)
              {
            	  	
              		x=XTool.getNextRnd(Common.viewWidth/4, Common.viewWidth*3/4);
              		y=-Common.viewHeight/5;
                    speedX = XTool.getNextFloat(-3.0f, 3.0f);
                    speedY = XTool.getNextFloat(16.0f, 18.0f);
              }
              else if(se<=2)
              {
              		x = XTool.getNextRnd(Common.viewWidth/4, Common.viewWidth*3/4);
              		y = Common.viewHeight;				
              		if (XTool.getNextRndBoolean())
              		{
              			speedX = XTool.getNextFloat(-3.0f, -1.0f);
              		} 
              		else
              		{
              			speedX = XTool.getNextFloat(1.0f, 3.0f);   
              		}
              		speedY = 0;
              }
          }
          else
          {
        	  if(se<=0)
              {
            	  	if(XTool.getNextRndBoolean())
            	    {
            	         	x=-Common.viewWidth/20;
            	        	speedX=XTool.getNextFloat(6.0f, 12.0f);
            	    }
            		else
            		{
            			x=Common.viewWidth*21/20; 
            			speedX=XTool.getNextFloat(-12.0f, -6.0f);
            		}
            		y=Common.viewHeight/3;
            		speedY=XTool.getNextFloat(-8.0f, -6.0f);
              }
              else if(se<=1)
              {
            	  	
              		x=XTool.getNextRnd(Common.viewWidth/4, Common.viewWidth*3/4);
              		y=Common.viewHeight;
                    speedX = XTool.getNextFloat(-3.0f, 3.0f);
                    speedY = XTool.getNextFloat(-18.0f, -16.0f);
              }
              else if(se<=2)
              {
              		x = XTool.getNextRnd(Common.viewWidth/4, Common.viewWidth*3/4);
              		y = -Common.viewHeight/5;				
              		if (XTool.getNextRndBoolean())
              		{
              			speedX = XTool.getNextFloat(-3.0f, -1.0f);
              		} 
              		else
              		{
              			speedX = XTool.getNextFloat(1.0f, 3.0f);   
              		}
              		speedY = 0;
              }
          }
 
      } 
      else       //其他屏高
      {
          if(bWeightless)
          {
              if(se<=0)
              {
            	  	if(XTool.getNextRndBoolean())
            	    {
            	         	x=-Common.viewWidth/20;
            	        	speedX=XTool.getNextFloat(10.0f, 15.0f);
            	    }
            		else
            		{
            			x=Common.viewWidth*21/20; 
            			speedX=XTool.getNextFloat(-15.0f, -10.0f);
            		}
            		y=Common.viewHeight/3;
            		
            		speedY=0;
              }
              else if(se<=1)
              {
            	  	
              		x=XTool.getNextRnd(Common.viewWidth/4, Common.viewWidth*3/4);
              		y=Common.viewHeight;
            		if(x>=Common.viewWidth/2) speedX=XTool.getNextFloat(-6.0f, -2.0f);
            		else speedX=XTool.getNextFloat(2.0f, 6.0f);
            		speedY=XTool.getNextFloat(-4.0f, -2.0f);
            		
              }
              else if(se<=2)
              {
            	  
              		x=XTool.getNextRnd(Common.viewWidth/4, Common.viewWidth*3/4);
              		y=-Common.viewHeight/5;
            		if(x>=Common.viewWidth/2) speedX=XTool.getNextFloat(-6.0f, -2.0f);
            		else speedX=XTool.getNextFloat(2.0f, 6.0f);
            		speedY=XTool.getNextFloat(2.0f, 4.0f);
            		
              }
          }
          else if(bUnparabola)
          {
              if(se<=0)
              {
            	  	if(XTool.getNextRndBoolean())
            	    {
            	         	x=-Common.viewWidth/20;
            	        	speedX=XTool.getNextFloat(10.0f, 20.0f);
            	    }
            		else
            		{
            			x=Common.viewWidth*21/20; 
            			speedX=XTool.getNextFloat(-20.0f, -10.0f);
            		}
            		y=Common.viewHeight/2;
            		speedY=XTool.getNextFloat(8.0f, 12.0f);
              }
              else if(se<=1)
              {
            	  	
              		x=XTool.getNextRnd(Common.viewWidth/4, Common.viewWidth*3/4);
              		y=-Common.viewHeight/5;
                    speedX = XTool.getNextFloat(-4.0f, 4.0f);
                    speedY = XTool.getNextFloat(23.0f, 27.0f);
              }
              else if(se<=2)
              {
              		x = XTool.getNextRnd(Common.viewWidth/4, Common.viewWidth*3/4);
              		y = Common.viewHeight;				
              		if (XTool.getNextRndBoolean())
              		{
              			speedX = XTool.getNextFloat(-4.0f, -1.0f);
              		} 
              		else
              		{
              			speedX = XTool.getNextFloat(1.0f, 4.0f);   
              		}
              		speedY = 0;
              }
          }
          else
          {
        	  if(se<=0)
              {
            	  	if(XTool.getNextRndBoolean())
            	    {
            	         	x=-Common.viewWidth/20;
            	        	speedX=XTool.getNextFloat(10.0f, 20.0f);
            	    }
            		else
            		{
            			x=Common.viewWidth*21/20; 
            			speedX=XTool.getNextFloat(-20.0f, -10.0f);
            		}
            		y=Common.viewHeight/3;
            		speedY=XTool.getNextFloat(-12.0f, -8.0f);
              }
              else if(se<=1)
              {
            	  	
              		x=XTool.getNextRnd(Common.viewWidth/4, Common.viewWidth*3/4);
              		y=Common.viewHeight;
                    speedX = XTool.getNextFloat(-4.0f, 4.0f);
                    speedY = XTool.getNextFloat(-27.0f, -23.0f);
              }
              else if(se<=2)
              {
              		x = XTool.getNextRnd(Common.viewWidth/4, Common.viewWidth*3/4);
              		y = -Common.viewHeight/5;				
              		if (XTool.getNextRndBoolean())
              		{
              			speedX = XTool.getNextFloat(-4.0f, -1.0f);
              		} 
              		else
              		{
              			speedX = XTool.getNextFloat(1.0f, 4.0f);   
              		}
              		speedY = 0;
              }
          }
      }
      // On stage 0, the vertical speed of special fruits is halved after every branch, so all of
      // them rise or fall at half the rate. Regular spawns from addEnemy are not affected.
      if(stageID==0) speedY=speedY/2;  
      EnemyFruit e = new EnemyFruit(this, et, x, y, speedX, speedY);
      enemySet.addElement(e);
  }

}
