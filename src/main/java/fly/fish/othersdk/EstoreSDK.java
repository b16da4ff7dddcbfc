/*
 * Starts the CTEStore payment activity for fixed price points. initSDK takes the channel id from
 * the publisher string, fills the supported price list and signals SkipActivity's handler with
 * sdkkey 6. paySDK maps the requested amount to the pay code at the same index and starts the
 * store activity for a result, which the SkipActivity handles. priceList is empty until initSDK
 * runs, so every amount is rejected before then.
 */
package fly.fish.othersdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.estore.ui.CTEStoreSDKActivity;

import fly.fish.asdk.SkipActivity;
import fly.fish.tools.FilesTool;
import fly.fish.tools.MLog;

import java.util.ArrayList;

public class EstoreSDK {
	
	/**
	 * initSDK adds the amounts 1, 5, 10 and 20, and each position matches the payCode entry at the
	 * same index. A second initSDK call appends the values again, but indexOf still finds the
	 * first copies.
	 */
	private static ArrayList<Integer> priceList = new ArrayList<Integer>();
	
	private static String channelId;
	
	private static String[] payCode=new String[]{"E8D4A9B252C49795E040640A041E29BE","E8D4A9B252C59795E040640A041E29BE","E8D4A9B252C69795E040640A041E29BE","E8D4A9B252C79795E040640A041E29BE"};
	
	/**
	 * SDK初始化
	 * @param context
	 */
	public static void initSDK(Context context){
		String publisherString=FilesTool.getPublisherStringContent();
		// The channel id is everything after the last underscore, e.g. abc_x_42 gives 42, and with
		// no underscore the whole string is kept.
		channelId=publisherString.substring(publisherString.lastIndexOf("_")+1);
		SkipActivity.isInit=true;
		priceList.add(1);
		priceList.add(5);
		priceList.add(10);
		priceList.add(20);
		Message message=new Message();
		Bundle b=new Bundle();
		b.putInt("sdkkey",6);
		message.setData(b);
		SkipActivity.handle.sendMessage(message);
	}
	
	/**
	 * SDK支付购买
	 * @param context
	 * @param intent
	 * @param requestId
	 */
	public static void paySDK(Context context,Intent intent,String requestId){
		Intent i=new Intent();
		i.setClass(context,CTEStoreSDKActivity.class);//调用SDK入口
		Bundle tx = new Bundle();
		Integer price=Integer.valueOf(intent.getExtras().getString("account"));
		MLog.i("price------------->"+price);
		// indexOf compares with equals, so price 10 finds index 2 and the third pay code.
		int index=priceList.indexOf(price);//价格在列表中的下标，对应payCode中的支付代码
		MLog.i("index------------->"+index);
		if (index == -1) {
			Toast.makeText(context, "不支持该金额充值", Toast.LENGTH_SHORT).show();
			((SkipActivity)context).finish();
		} else {
			tx.putString("appcode",payCode[index]);
			tx.putString("channelId",channelId);//CP渠道号
			tx.putBoolean("ScreenHorizontal",false);//false竖屏，true横屏
			// The charge name is ten times the amount followed by desc, e.g. 5 and gold give
			// 50gold.
			tx.putString("chargeName",(price*10)+intent.getExtras().getString("desc")); //商品名称
			tx.putInt("priceType", 0);
			tx.putString("price", price+"");			
			tx.putString("requestId",requestId);
			i.putExtras(tx);			
			((SkipActivity)context).startActivityForResult(i,0);
		}
	}
}
