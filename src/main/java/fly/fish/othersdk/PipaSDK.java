package fly.fish.othersdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.pipaw.pipawpay.PayRequest;
import com.pipaw.pipawpay.PipawSDK;

import fly.fish.asdk.MyApplication;
import fly.fish.tools.MLog;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PipaSDK {
	static SharedPreferences sharedPreferences = MyApplication.context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
	private static String merchantId = sharedPreferences.getString("othersdkextdata1", "");
	private static String merchantAppId = sharedPreferences.getString("othersdkextdata2", "");
	private static String appId = sharedPreferences.getString("othersdkextdata3", "");
	private static String privateKey = sharedPreferences.getString("othersdkextdata4", "");
	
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
    
    public static void paySDK(Activity context, final Intent payIntent, String merchantsOrder) {

    	SharedPreferences sharedPreferences = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
    	String payerId = sharedPreferences.getString("pipaw_payerId", "1");
    	MLog.a("payerId2------------>" + merchantsOrder);
		Bundle bundle = payIntent.getExtras();
		String desc = bundle.getString("desc");
		String account = bundle.getString("account");
		String exOrderNo = merchantsOrder;
		String extraParam = exOrderNo + "@" + bundle.getString("cpid") + bundle.getString("gameid");
		
		PayRequest payRequest = new PayRequest();
		payRequest.setMerchantId(merchantId);
		payRequest.setMerchantAppId(merchantAppId);
		payRequest.setAppId(appId);
		payRequest.setPayerId(payerId); // 不是pipaId则为游戏方的用户id
		payRequest.setIsPipawId("true");
		payRequest.setExOrderNo(exOrderNo);
		payRequest.setSubject(desc);
		payRequest.setPrice(account);
		payRequest.setExtraParam(extraParam);
		
		String sing = merchantId + merchantAppId + appId + payerId + exOrderNo + desc + account + extraParam + privateKey;
		String merchantSign = getMd5(sing);
		payRequest.setMerchantSign(merchantSign);
		PipawSDK.getInstance().pay(context, payRequest);
	}
}
