/*
 * Buys an in-app product through a remote store purchase service bound over AIDL. initSDK saves
 * the context and intent in static fields and binds the service when none is connected. A worker
 * thread then waits one second, checks the product list and starts the purchase. The service
 * reports back through mPurchaseCallback, which reads those same static fields to notify
 * MyRemoteService and close the SkipActivity, so a later initSDK call replaces what an earlier
 * purchase will report with. paySDK repeats a purchase on an already bound service, and unBind
 * detaches the listener and releases the binding.
 */
package fly.fish.othersdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.meizu.common.IAppProduct;
import com.meizu.common.IProductResponse;
import com.meizu.interfaces.IMStorePurchaseService;
import com.meizu.interfaces.IMStorePurchaseServiceCallback;

import fly.fish.aidl.MyRemoteService;
import fly.fish.asdk.MyApplication;
import fly.fish.asdk.SkipActivity;
import fly.fish.tools.MLog;

import java.util.ArrayList;
import java.util.HashMap;

public class MeiZuSdk {

    /**
     * Must be a SkipActivity, because both callbacks and the worker thread cast it in order to
     * finish it.
     */
    private static Context mycontext;
    // 商品ID
    private static String[] PRODUCT_ARRAY = new String[]{"100", "101"};

    private static ArrayList<IAppProduct> mDatas;
    private static HashMap<Integer, String> mlist = new HashMap<Integer, String>();
    private static IMStorePurchaseService mPurchaseService;
    private static String PACKAGE_NAME;
    private static Intent myIntent;
    private static IProductResponse res;

    static {

        mPurchaseService = null;
    }

    /**
     * onServiceConnected registers mPurchaseCallback under PACKAGE_NAME. PACKAGE_NAME therefore
     * has to be set before bindService, which initSDK does.
     */
    private static ServiceConnection mPurchaseConnection = new ServiceConnection() {

        public void onServiceConnected(ComponentName className, IBinder service) {
            mPurchaseService = IMStorePurchaseService.Stub.asInterface(service);
            try {
                mPurchaseService.addPurchaseListener(PACKAGE_NAME, mPurchaseCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        public void onServiceDisconnected(ComponentName className) {
            // Null marks the service as gone. The next initSDK binds again, and the worker thread
            // treats null as a bind failure.
            mPurchaseService = null;
        }
    };
    /**
     * Both callbacks run on a binder thread. Each reports to MyRemoteService, removes the finished
     * business by the id it received, and closes the activity.
     */
    private static IMStorePurchaseServiceCallback mPurchaseCallback = new IMStorePurchaseServiceCallback.Stub() {

        @Override
        public void transactionSuccess(int form, String message,
                                       String orderInfo, String userInfo,
                                       String transactionId) throws RemoteException {
            MLog.i("购买成功");
            // Success re-sends the caller's intent to MyRemoteService with flag sec_confirmation
            // added to its extras.
            Bundle bundle = myIntent.getExtras();
            myIntent.setClass(mycontext, MyRemoteService.class);
            bundle.putString("flag", "sec_confirmation");
            myIntent.putExtras(bundle);
            mycontext.startService(myIntent);

            mPurchaseService.removeBusiness(transactionId);
            ((SkipActivity) mycontext).finish();

        }

        public void transactionFail(int form, String message,
                                    String orderInfo, String userInfo,
                                    String token) throws RemoteException {
            MLog.i("购买失败" + message);
            // The failure report maps desc to msg, account to sum, callBackData to custominfo and
            // merchantsOrder to customorderid, with status "1".
            Intent intent = new Intent();
            intent.setClass(mycontext, MyRemoteService.class);
            Bundle bundle = new Bundle();
            bundle.putString("flag", "pay");
            bundle.putString("msg", myIntent.getExtras().getString("desc"));
            bundle.putString("sum", myIntent.getExtras().getString("account"));
            bundle.putString("chargetype", "pay");
            bundle.putString("custominfo", myIntent.getExtras().getString("callBackData"));
            bundle.putString("customorderid", myIntent.getExtras().getString("merchantsOrder"));
            bundle.putString("status", "1");
            intent.putExtras(bundle);
            mycontext.startService(intent);
            // Removed by the token given to the failure callback rather than a transaction id.
            mPurchaseService.removeBusiness(token);
            ((SkipActivity) mycontext).finish();
        }
    };

    public static void initSDK(final Context context, Intent intent, final String productCode) {
        // Stored before binding and before the thread starts, because the callbacks and the thread
        // read them later.
        mycontext = context;
        myIntent = intent;
        PACKAGE_NAME = MyApplication.context.getPackageName();
        if (mPurchaseService == null) {
            Intent i = new Intent();
            i.setAction(IMStorePurchaseService.class.getName());
            // Looks up which installed package answers the service action. If none does, the app's
            // own package is used so the intent still names a package.
            ResolveInfo store = context.getPackageManager().resolveService(i, 0);// Android 5 起须指明服务所在的包
            i.setPackage(store != null ? store.serviceInfo.packageName : context.getPackageName());
            context.bindService(i, mPurchaseConnection, Context.BIND_AUTO_CREATE);
        }
        // 等待服务绑定后再获取商品列表并发起购买
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    try {
                        // A fixed one-second wait for onServiceConnected. If binding takes longer,
                        // mPurchaseService is still null below and the flow ends as a bind
                        // failure.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (mPurchaseService == null) {
                        MLog.i("绑定服务失败!");
                        ((SkipActivity) context).finish();
                    } else {
                        // Only a null result counts as failure; the returned list is not otherwise
                        // used.
                        if (mPurchaseService.getProducts(PRODUCT_ARRAY, PACKAGE_NAME) == null) {
                            MLog.i("获取产品列表失败!");
                            ((SkipActivity) context).finish();
                        } else {
                            MLog.i("获取产品列表成功!");
                            // Buys the first product id and passes productCode as the last
                            // argument. The outcome arrives later in mPurchaseCallback.
                            mPurchaseService.purchaseProductOwnService(PRODUCT_ARRAY[0], 5, PACKAGE_NAME, productCode);
                        }
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                    MLog.i("绑定服务失败!");
                    ((SkipActivity) context).finish();
                }
            }
        }).start();
    }

    static int flag = 1;

    /**
     * Needs a service already bound by initSDK. It reuses the context and intent saved there,
     * since this method does not update them.
     */
    public static void paySDK(Context context, Intent intent, String productCode) {
        try {
            mPurchaseService.purchaseProductOwnService(PRODUCT_ARRAY[0], 5, PACKAGE_NAME, productCode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only while connected. After onServiceDisconnected the field is null, so neither the
     * listener removal nor the unbind happens.
     */
    public static void unBind(Context context) {
        //销毁服务
        if (mPurchaseService != null) {
            try {
                mPurchaseService.removePurchaseListener(PACKAGE_NAME, mPurchaseCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            context.unbindService(mPurchaseConnection);
        }
    }
}
