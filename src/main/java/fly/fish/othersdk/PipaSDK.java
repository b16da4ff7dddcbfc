/*
 * Holds three merchant settings and uses them to open a login page and a payment page through
 * PipawSDK. The settings are read from the "user_info" preferences when the class loads, so
 * MyApplication.context must already be set before the class is first used. paySDK fills a
 * PayRequest from the payment Intent's extras and the stored payer id. It then joins the request
 * fields into one string, gets a signature for it from MyRemoteService.sign on a background
 * thread, and opens the payment page back on the UI thread.
 */
package fly.fish.othersdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.pipaw.pipawpay.PayRequest;
import com.pipaw.pipawpay.PipawSDK;

import fly.fish.aidl.MyRemoteService;
import fly.fish.asdk.MyApplication;
import fly.fish.tools.MLog;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PipaSDK {
	/**
	 * Read once during static initialisation, so later preference changes are not seen by the
	 * fields below.
	 */
	static SharedPreferences sharedPreferences = MyApplication.context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
	/**
	 * Each setting falls back to "" when its key is absent.
	 */
	private static String merchantId = sharedPreferences.getString("othersdkextdata1", "");
	private static String merchantAppId = sharedPreferences.getString("othersdkextdata2", "");
	private static String appId = sharedPreferences.getString("othersdkextdata3", "");
	
	/*
     * 获得字符串md5值
     * 
     * @param info 要求MD5的字符串
     * 
     * @return md5 值
     */
    private static String getMd5(String info) {        
        StringBuilder md5 = new StringBuilder();
        try {
            MessageDigest alga = MessageDigest.getInstance("MD5");
            alga.update(info.getBytes("UTF-8"));
            byte[] digesta = alga.digest();
            for (byte b : digesta) {
                // Masking with 0xFF gives the unsigned byte value, so byte -1 becomes 255 and then
                // "ff"; a value such as 10 gives "a" and is padded to "0a", which keeps the digest
                // at 32 hex characters.
                String temp = Integer.toHexString(0xFF & b);
                if (temp.length() == 1) {
                    md5.append("0");
                }
                md5.append(temp);
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return md5.toString();
    }
	
    /**
	 * Pipa调起登录页面
	 * @param context
	 */
    public static void loginSDK(Activity context) {
		// 参数：activity, 商户ID, 商户应用ID, 应用ID
		PipawSDK.getInstance().login(context, merchantId, merchantAppId, appId);
	}
    
    public static void paySDK(final Activity context, final Intent payIntent, String merchantsOrder) {

    	SharedPreferences sharedPreferences = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
    	// Falls back to "1" when no payer id has been stored.
    	String payerId = sharedPreferences.getString("pipaw_payerId", "1");
    	MLog.i("payerId2------------>" + merchantsOrder);
		Bundle bundle = payIntent.getExtras();
		String desc = bundle.getString("desc");
		String account = bundle.getString("account");
		String exOrderNo = merchantsOrder;
		// The cpid and gameid are joined with no separator: order "A1", cpid "7" and gameid "42"
		// give "A1@742". A missing extra appears as "null".
		String extraParam = exOrderNo + "@" + bundle.getString("cpid") + bundle.getString("gameid");
		
		final PayRequest payRequest = new PayRequest();
		payRequest.setMerchantId(merchantId);
		payRequest.setMerchantAppId(merchantAppId);
		payRequest.setAppId(appId);
		payRequest.setPayerId(payerId); // 不是pipaId则为游戏方的用户id
		payRequest.setIsPipawId("true");
		payRequest.setExOrderNo(exOrderNo);
		payRequest.setSubject(desc);
		payRequest.setPrice(account);
		payRequest.setExtraParam(extraParam);
		
		// 商户密钥只在飞鱼服务器：待签名串在工作线程交服务器签名(MD5)，再调起支付页面
		final String signData = merchantId + merchantAppId + appId + payerId + exOrderNo + desc + account + extraParam;
		// The signature must be set before pay runs, which is why pay is posted from inside this
		// thread. runOnUiThread brings the page launch back to the activity's main thread.
		new Thread() {
			public void run() {
				payRequest.setMerchantSign(MyRemoteService.sign(signData));
				context.runOnUiThread(new Runnable() {
					public void run() {
						PipawSDK.getInstance().pay(context, payRequest);
					}
				});
			}
		}.start();
	}
}
