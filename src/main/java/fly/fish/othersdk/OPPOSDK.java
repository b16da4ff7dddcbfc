/*
 * Wraps GameCenterSDK for initialization, login, payment and account switching. initSDK builds
 * settings from the "user_info" preferences and sets SkipActivity.isInit. loginSDK and paySDK keep
 * the context and intent in static fields because the shared callbacks read them later. A login
 * success chains into doGetUserInfo and posts the user id and a session string to
 * SkipActivity.handle. A login failure and both payment results instead start MyRemoteService and
 * finish the SkipActivity. changeUser logs in again and then reruns doLogin with mLoginCallback,
 * so it relies on loIntent saved by an earlier loginSDK.
 */
package fly.fish.othersdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;

import com.nearme.gamecenter.open.api.ApiCallback;
import com.nearme.gamecenter.open.api.GameCenterSDK;
import com.nearme.gamecenter.open.api.GameCenterSettings;
import com.nearme.gamecenter.open.api.ProductInfo;
import com.nearme.gamecenter.open.api.UserInfo;

import fly.fish.aidl.MyRemoteService;
import fly.fish.asdk.MyApplication;
import fly.fish.asdk.SkipActivity;
import fly.fish.tools.MLog;

public class OPPOSDK {

    static Context mContext;
    static Intent loIntent;
    private static Intent payIntent;
    static SharedPreferences sharedPreferences;

    static {
        sharedPreferences = MyApplication.context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
    }

    public static void initSDK(String productCode) {
        // The settings take the two stored extdata values. Both overrides only write log lines.
        GameCenterSettings mSettings = new GameCenterSettings(sharedPreferences.getString("othersdkextdata1", ""), sharedPreferences.getString("othersdkextdata2", "")) {

            @Override
            public void onForceReLogin() {
                MLog.i("运行到这里了么onForceReLogin？");
            }

            @Override
            public void onForceUpgradeCancel() {
                MLog.i("运行到这里了么onForceUpgradeCancel？");
            }
        };
        /**
         * 竖屏设置
         */
        mSettings.isDebugModel = false;
        mSettings.isOritationPort = true;
        /**
         * SDK支付汇率设置
         */
        mSettings.rate = "10";
        // Initialized with the application context. Each later call sets the current activity with
        // setmCurrentContext first.
        GameCenterSDK.init(mSettings, MyApplication.context);
        SkipActivity.isInit = true;
        MLog.i("运行到这里了么initSDK？");
    }


    public static void loginSDK(Context context, Intent intent) {

        // Stored first because mLoginCallback reads both fields when the SDK answers.
        mContext = context;
        loIntent = intent;
        GameCenterSDK.setmCurrentContext(context);
        GameCenterSDK.getInstance().doLogin(mLoginCallback);
    }

    private static ApiCallback mLoginCallback = new ApiCallback() {

        @Override
        public void onSuccess(String msg, int method) {
            GameCenterSDK.getInstance().doGetUserInfo(new ApiCallback() {

                @Override
                public void onSuccess(String msg, int resultCode) {
                    /**
                     * 将用户信息和token交给处理器提交
                     */
                    UserInfo userInfo = new UserInfo(msg);
                    String token = GameCenterSDK.getInstance().doGetAccessToken();
                    String id = userInfo.id;
                    // "a=123&b=xyz" gives ssoid "123" (between the first '=' and the first '&')
                    // and openId "xyz" (after the last '='), sent as "123&xyz". A token without
                    // '&' makes substring throw.
                    String ssoid = token.substring(token.indexOf("=") + 1, token.indexOf("&"));
                    String openId = token.substring(token.lastIndexOf("=") + 1);
                    String extra = loIntent.getExtras().getString("callBackData");
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putInt("sdkkey", 5);
                    bundle.putString("username", id);
                    bundle.putString("sessionid", ssoid + "&" + openId);
                    bundle.putString("callBackData", extra);
                    message.setData(bundle);
                    SkipActivity.handle.sendMessage(message);
                }

                // A failure to fetch user info goes through the outer login failure path, which
                // reports and closes the activity.
                @Override
                public void onFailure(String msg, int resultCode) {
                    // 取用户信息失败：按登录失败处理
                    mLoginCallback.onFailure(msg, resultCode);
                }
            });
        }

        @Override
        public void onFailure(String msg, int resultCode) {
            /*
             * SDK登录失败的处理,错误码resultCode
             */
            Intent i = new Intent();
            // The login failure report uses placeholder ids "0" and status "1", and echoes
            // callBackData as custominfo.
            i.setClass(mContext, MyRemoteService.class);
            Bundle bundle = new Bundle();
            bundle.putString("flag", "login");
            bundle.putString("sessionid", "0");
            bundle.putString("accountid", "0");
            bundle.putString("status", "1");
            bundle.putString("custominfo", loIntent.getExtras().getString("callBackData"));
            i.putExtras(bundle);
            mContext.startService(i);
            ((SkipActivity) mContext).finish();
        }
    };


    public static void paySDK(Context context, Intent intent, String productCode ,String productDesc) {
        // paymentCallback reads these fields when the SDK answers.
        mContext = context;
        payIntent = intent;
        Bundle bundle = intent.getExtras();
        // account is scaled by 100, so "6" gives 600.0. This Double is also concatenated with desc
        // below, giving for example "600.0Gems".
        Double price = Double.parseDouble(bundle.getString("account")) * 100;
        String desc = bundle.getString("desc");
        ProductInfo product = new ProductInfo(price, productDesc, "", productCode, price + desc, desc, 1, 1);
        GameCenterSDK.setmCurrentContext(mContext);
        GameCenterSDK.getInstance().doPaymentForNBAO(paymentCallback, product);
    }

    private static ApiCallback paymentCallback = new ApiCallback() {

        @Override
        public void onSuccess(String msg, int resultCode) {

            // Success re-sends the saved payment intent to MyRemoteService with flag
            // sec_confirmation added.
            payIntent.setClass(mContext, MyRemoteService.class);
            Bundle bundle = payIntent.getExtras();
            bundle.putString("flag", "sec_confirmation");
            payIntent.putExtras(bundle);
            mContext.startService(payIntent);
            ((SkipActivity) mContext).finish();
        }

        @Override
        public void onFailure(String msg, int resultCode) {
            /**
             * resultCode为错误码,msg为错误信息。
             */
            Bundle bundle = payIntent.getExtras();
            // The failure report maps desc, account, callBackData and merchantsOrder into msg,
            // sum, custominfo and customorderid, with status "1".
            Intent intent = new Intent();
            intent.setClass(mContext, MyRemoteService.class);
            Bundle bd = new Bundle();
            bd.putString("flag", "pay");
            bd.putString("msg", bundle.getString("desc"));
            bd.putString("sum", bundle.getString("account"));
            bd.putString("chargetype", "pay");
            bd.putString("custominfo", bundle.getString("callBackData"));
            bd.putString("customorderid", bundle.getString("merchantsOrder"));
            bd.putString("status", "1");
            intent.putExtras(bd);
            mContext.startService(intent);
            ((SkipActivity) mContext).finish();
        }

    };

    public static void changeUser(Context mContext) {
        // The parameter hides the static field, so the class name is needed to store it.
        OPPOSDK.mContext = mContext;
        GameCenterSDK.setmCurrentContext(mContext);
        GameCenterSDK.getInstance().doReLogin(mchangeLoginCallback);
    }

    private static ApiCallback mchangeLoginCallback = new ApiCallback() {

        @Override
        public void onSuccess(String msg, int resultCode) {
            // A successful relogin runs the normal login, whose result is reported with loIntent
            // from the last loginSDK call.
            GameCenterSDK.getInstance().doLogin(mLoginCallback);
        }

        // A failed relogin only closes the activity; nothing is sent to MyRemoteService.
        @Override
        public void onFailure(String msg, int resultCode) {
            ((SkipActivity) mContext).finish();
        }
    };

}
