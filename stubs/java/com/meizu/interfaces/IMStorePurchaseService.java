/*
 * Stand-in of the Meizu store's purchase service interface (com.meizu.interfaces, an AIDL
 * interface): the service the game binds to buy through the store. Only the local binder is
 * kept: the stand-in service (MStorePurchaseService) runs in the game's process.
 */
package com.meizu.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.meizu.common.IProductResponse;

public interface IMStorePurchaseService extends IInterface {

	void addPurchaseListener(String packageName, IMStorePurchaseServiceCallback callback) throws RemoteException;

	void removePurchaseListener(String packageName, IMStorePurchaseServiceCallback callback) throws RemoteException;

	IProductResponse getProducts(String[] productIds, String packageName) throws RemoteException;

	void purchaseProductOwnService(String productId, int form, String packageName, String productCode) throws RemoteException;

	void removeBusiness(String transactionId) throws RemoteException;

	abstract class Stub extends Binder implements IMStorePurchaseService {
		private static final String DESCRIPTOR = "com.meizu.interfaces.IMStorePurchaseService";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IMStorePurchaseService asInterface(IBinder binder) {
			return binder == null ? null : (IMStorePurchaseService) binder.queryLocalInterface(DESCRIPTOR);
		}

		public IBinder asBinder() {
			return this;
		}
	}
}
