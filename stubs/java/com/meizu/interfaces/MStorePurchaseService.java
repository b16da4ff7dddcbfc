/*
 * Stand-in of the Meizu store's purchase service (bound with the action
 * com.meizu.interfaces.IMStorePurchaseService), which belongs to the Meizu store app and no
 * registry serves. It runs in the game's process: it lists the products asked for unless a test
 * takes them off the list, and a purchase ends as failed (not paid) unless a test sets it paid;
 * it tells the purchase listener of the game's package on the main looper, as binder calls from
 * the store would arrive.
 */
package com.meizu.interfaces;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.meizu.common.IAppProduct;
import com.meizu.common.IProductResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MStorePurchaseService extends Service {

	private static boolean listed = true;
	private static boolean paid;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Map<String, IMStorePurchaseServiceCallback> listeners = new HashMap<String, IMStorePurchaseServiceCallback>();
	private final Map<String, String> business = new HashMap<String, String>();
	private int transactions;

	/** A test's switch: the store lists the products. */
	public static void setListed(boolean isListed) {
		listed = isListed;
	}

	/** A test's switch: purchases are paid. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	private final IMStorePurchaseService.Stub binder = new IMStorePurchaseService.Stub() {

		public void addPurchaseListener(String packageName, IMStorePurchaseServiceCallback callback) {
			listeners.put(packageName, callback);
		}

		public void removePurchaseListener(String packageName, IMStorePurchaseServiceCallback callback) {
			listeners.remove(packageName);
		}

		public IProductResponse getProducts(String[] productIds, String packageName) {
			if (!listed) {
				return null;
			}
			ArrayList<IAppProduct> products = new ArrayList<IAppProduct>();
			for (String id : productIds) {
				products.add(new IAppProduct(id));
			}
			return new IProductResponse(products);
		}

		public void purchaseProductOwnService(String productId, final int form, final String packageName, final String productCode) {
			final IMStorePurchaseServiceCallback callback = listeners.get(packageName);
			if (callback == null) {
				return;
			}
			final String transaction = "mz" + (++transactions) + "-" + productId;
			business.put(transaction, productCode);
			handler.post(new Runnable() {
				public void run() {
					try {
						if (paid) {
							callback.transactionSuccess(form, "购买成功", productCode, packageName, transaction);
						} else {
							callback.transactionFail(form, "支付未完成", productCode, packageName, transaction);
						}
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			});
		}

		public void removeBusiness(String transactionId) {
			business.remove(transactionId);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
}
