/*
 * Connects the app to the MiCommplatform game SDK for initialization from stored app credentials,
 * login, online payment and opening the SDK's user-center page. The credentials come from the
 * "user_info" preferences, which are read once when the class loads, and initSDK hands them to
 * MiCommplatform.Init. loginSDK and paySDK then work through MiCommplatform.getInstance(). A
 * successful login is posted as a Message to SkipActivity.handle. A failed login and both payment
 * outcomes instead start MyRemoteService with a Bundle whose "flag" names the kind of result.
 * Payment always finishes the calling activity, while login finishes it only on failure.
 */
package fly.fish.othersdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOnline;
import com.xiaomi.gamecenter.sdk.entry.MiGameType;
import com.xiaomi.gamecenter.sdk.entry.PayMode;
import com.xiaomi.gamecenter.sdk.entry.ScreenOrientation;

import fly.fish.aidl.MyRemoteService;
import fly.fish.asdk.MyApplication;
import fly.fish.asdk.SkipActivity;

public class MIGAMESDK {

    /**
     * Shared by every method. The static block fills it the first time the class is used, so
     * MyApplication.context must already be set by then.
     */
    static SharedPreferences sharedPreferences;

    static {
        sharedPreferences = MyApplication.context.getSharedPreferences(
                "user_info", Activity.MODE_PRIVATE);
    }

    /**
     * 小米sdk初始化
     */
    public static void initSDK(Context context) {
        MiAppInfo appInfo = new MiAppInfo();
        // The app id is stored as a string under othersdkextdata1. Integer.valueOf throws
        // NumberFormatException when the key is absent or the value is not a decimal integer, so
        // Init is never reached.
        appInfo.setAppId(Integer.valueOf((sharedPreferences.getString("othersdkextdata1", ""))));
        appInfo.setAppKey(sharedPreferences.getString("othersdkextdata2", ""));
        appInfo.setAppType(MiGameType.online);
        appInfo.setPayMode(PayMode.custom);
        appInfo.setOrientation(ScreenOrientation.vertical); //竖屏

        // 将参数固化到SDK中
        MiCommplatform.Init(MyApplication.context, appInfo);
    }

    public static void loginSDK(final Activity activity, final Intent intent) {
        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo loginInfo) {

                // Built for both branches, but only the failure branch sends this service intent.
                Intent i = new Intent();
                i.setClass(activity, MyRemoteService.class);
                Bundle bundle = new Bundle();

                // Code 0 is treated as success, and every other code goes to the failure report.
                switch (code) {
                    case 0:
                        //登录成功
                        Message message = new Message();
                        // Success bypasses MyRemoteService and leaves the activity open. The uid
                        // becomes a string by concatenation, and the session id and the caller's
                        // callBackData are copied for the handler. The caller's intent must carry
                        // extras, or getExtras() returns null and this throws.
                        bundle.putInt("sdkkey", 11);
                        bundle.putString("username", loginInfo.getUid() + "");
                        bundle.putString("sessionid", loginInfo.getSessionId());
                        bundle.putString("callBackData", intent.getExtras().getString("callBackData"));
                        message.setData(bundle);
                        SkipActivity.handle.sendMessage(message);
                        break;
                    default:
                        //失败
                        bundle.putString("flag", "login");
                        // The failure report uses placeholder ids "0" and status "1", echoes
                        // callBackData as custominfo, and then closes the activity.
                        bundle.putString("sessionid", "0");
                        bundle.putString("accountid", "0");
                        bundle.putString("status", "1");
                        bundle.putString("custominfo", intent.getExtras().getString("callBackData"));
                        i.putExtras(bundle);
                        activity.startService(i);
                        activity.finish();
                        break;
                }
            }
        });
    }

    /**
     * 小米sdk支付
     */
    public static void paySDK(final Activity activity, final Intent intent, String productCode) {
        // The caller's extras supply cpid, gameid and account here, and desc, callBackData and
        // merchantsOrder for the failure report. The same Bundle object is reused on success.
        final Bundle bundle = intent.getExtras();
        MiBuyInfoOnline miBuy = new MiBuyInfoOnline();
        miBuy.setCpOrderId(productCode);
        // cpid and gameid are joined with no separator: productCode "P1", cpid "12" and gameid
        // "34" give "P1@1234".
        miBuy.setCpUserInfo(productCode + "@" + bundle.getString("cpid") + bundle.getString("gameid"));
        // account must be a whole-number string. "6" gives 6, while "6.5" or a missing value makes
        // parseInt throw before the SDK is called.
        miBuy.setMiBi(Integer.parseInt(bundle.getString("account")));

        // All role details are sent blank.
        Bundle bd = new Bundle();
        bd.putString("balance", "");// 账户余额
        bd.putString("vip", ""); // VIP等级
        bd.putString("lv", "");// 角色等级
        bd.putString("partyName", ""); // 工会，帮派
        bd.putString("roleName", "");// 游戏内角色名字
        bd.putString("roleId", "");// 游戏内角色id
        bd.putString("serverName", ""); // 所在服务器

        MiCommplatform.getInstance().miUniPayOnline(activity, miBuy, bd, new OnPayProcessListener() {
            @Override
            public void finishPayProcess(int code) {
                switch (code) {
                    case 0:
                        // Success re-sends the caller's own intent to MyRemoteService with flag
                        // sec_confirmation added, so all the original extras travel with it.
                        intent.setClass(activity, MyRemoteService.class);
                        bundle.putString("flag", "sec_confirmation");
                        intent.putExtras(bundle);
                        activity.startService(intent);
                        break;
                    default:
                        // Failure builds a new Bundle: desc becomes msg, account becomes sum,
                        // callBackData becomes custominfo and merchantsOrder becomes
                        // customorderid, with status "1".
                        Intent i = new Intent();
                        i.setClass(activity, MyRemoteService.class);
                        Bundle b = new Bundle();
                        b.putString("flag", "pay");
                        b.putString("msg", bundle.getString("desc"));
                        b.putString("sum", bundle.getString("account"));
                        b.putString("chargetype", "pay");
                        b.putString("custominfo", bundle.getString("callBackData"));
                        b.putString("customorderid", bundle.getString("merchantsOrder"));
                        b.putString("status", "1");
                        i.putExtras(b);
                        activity.startService(i);
                        break;
                }
                // Reached after either branch, so the activity closes on every payment result.
                activity.finish();
            }
        });

    }


    /**
     * 打开小米个人中心入口
     */
    public static void userCenter(Context context) {
        // When the entrance page cannot be opened, a toast asks the user to upgrade instead of
        // starting the activity.
        if (MiCommplatform.getInstance().canOpenEntrancePage()) {
            Intent intent = new Intent();
            intent.setAction("com.xiaomi.sdk.window.SHOW_ACTIVITY");
            context.startActivity(intent);
        } else {
            //个人中心入口不可用时，提醒用户升级小米游戏安全插件
            Toast.makeText(context, "入口不可用,请升级小米游戏安全插件到最新版本", Toast.LENGTH_SHORT).show();
        }
    }

}
