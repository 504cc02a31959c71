/*
 * Wraps the game189 SMS SDK behind A5PayInterface. The constructor calls SMS.gameStart and exit
 * calls SMS.gameExit. Between them, pay posts a checkFee call to A5Lib's handler with the fee
 * name, code, tip text, success text and repeat flag at the same index. CtCallBack reports cancel,
 * fail and OK as results 4, 2 and 1 with the stored fee index.
 */
package a5game.lib.pay;

import a5game.lib.A5Lib;

import android.app.Activity;

import cn.game189.sms.SMS;
import cn.game189.sms.SMSListener;

public class CtPay implements A5PayInterface {
    /**
     * Other code can set this before pay to put its own channel into every fee code; while it is
     * null the codes keep DEFAULT_CHANNEL_ID.
     */
    public static String channelID;
    private static final String DEFAULT_CHANNEL_ID = "MC099424"; 
    
    /**
     * Every code embeds DEFAULT_CHANNEL_ID, so pay can swap in channelID with a plain text
     * replace.
     */
    private static String[] FeeCodes = {
    	"0411C1105511022195377511022195309401"+DEFAULT_CHANNEL_ID+"000000000000000000000000",
    	"0211C1105511022195377511022195309501"+DEFAULT_CHANNEL_ID+"000000000000000000000000",
    	"0211C1105511022195377511022195309601"+DEFAULT_CHANNEL_ID+"000000000000000000000000",
    	"0211C1105511022195377511022195309701"+DEFAULT_CHANNEL_ID+"000000000000000000000000",
    	"0211C1105511022195377511022195309801"+DEFAULT_CHANNEL_ID+"000000000000000000000000"
    };
    
    private static boolean[] IsRepeateds = {
    	false,
    	true,true,true,true,true
    };
    
    private static String[] FeeNames = {
        "游戏激活", // 0
        "水果末日", // 1
        "重生果实", // 2
        "死亡漩涡", // 3
        "鲜果时光" };  // 4

    private static String[] FeeTips = {
        "获得全部关卡，解锁经典模式，体验奇迹般的水果之旅。赠死亡漩涡x3鲜果时光x3重生果实x3。4元/条，需发一条短信。", // 0
        "同时拥有“弹开炸弹”、“引爆荔枝”、“增加时间”三种神力，并且次数没有限制！2元/条，需发一条短信。", // 1
        "在任何模式中失败都可以再次站起来继续游戏，高分过关轻松达成！2元/条，需发一条短信。", // 2
        "蕴藏黑洞之力的果实，无视所有炸弹，消除全屏水果！高分和保命之极品！2元/条，需发一条短信。", // 3
        "使用后同时获得“狂热”“双倍”“冰冻”三种效果，获得高分必备利器！2元/条，需发一条短信。" // 4
    };

    private static String[] FeeOkInfos =  {
        "游戏激活成功！",
        "购买“水果末日”成功！",
        "购买“重生果实”成功！",
        "购买“死亡漩涡”成功！",
        "购买“鲜果时光”成功！"
    };
    
    
	private Activity activity;
	
	public CtPay(Activity activity) {
		this.activity = activity;
		SMS.gameStart(activity);
	}
	
	
	@Override
	public void pay(final int feeIndex, final A5PayCallback a5PayCallback) {
		// The SDK call runs later in a posted Runnable, so pay returns before any result arrives;
		// feeIndex and the callback are final so the Runnable can capture them.
		A5Lib.getHandler().post(new Runnable() {
			
			@Override
			public void run() {
				String feeCode = FeeCodes[feeIndex];
				if(channelID != null){
					// replace returns a new string and leaves the array entry unchanged, so a
					// later change to channelID still takes effect on the next purchase.
					feeCode = feeCode.replace(DEFAULT_CHANNEL_ID, channelID);
				}
				
				SMS.checkFee(FeeNames[feeIndex], activity, new CtCallBack(feeIndex, a5PayCallback),
	   				 feeCode, FeeTips[feeIndex], FeeOkInfos[feeIndex], IsRepeateds[feeIndex]);
			}
		});
	}

	@Override
	public void exit(Activity activity) {
		SMS.gameExit(activity);
	}
	
	class CtCallBack implements SMSListener{
		private int feeIndex;
		private A5PayCallback a5PayCallback;
		
		
		public CtCallBack(int feeIndex, A5PayCallback a5PayCallback){
			this.feeIndex = feeIndex;
			this.a5PayCallback = a5PayCallback;
		}
		
		
		// result codes: 1 success, 2 fail, 4 cancel
		@Override
		public void smsCancel(String feeName, int errorCode) {
			a5PayCallback.onPayResult(4, feeIndex);
		}

		@Override
		public void smsFail(String feeName, int errorCode) {
			a5PayCallback.onPayResult(2, feeIndex);
		}

		@Override
		public void smsOK(String feeName) {
			a5PayCallback.onPayResult(1, feeIndex);
		}
	}

}
