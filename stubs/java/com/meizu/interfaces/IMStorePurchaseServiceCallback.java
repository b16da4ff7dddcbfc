/*
 * Stand-in of the Meizu store's purchase service interface (com.meizu.interfaces, an AIDL
 * interface): how the store tells the game how a purchase ended.
 */
package com.meizu.interfaces;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IMStorePurchaseServiceCallback extends IInterface {

	void transactionSuccess(int form, String message, String orderInfo, String userInfo, String transactionId) throws RemoteException;

	void transactionFail(int form, String message, String orderInfo, String userInfo, String token) throws RemoteException;

	abstract class Stub extends Binder implements IMStorePurchaseServiceCallback {

		public IBinder asBinder() {
			return this;
		}
	}
}
