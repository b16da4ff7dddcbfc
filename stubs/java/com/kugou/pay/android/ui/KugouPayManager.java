/*
 * Stand-in of the KuGou (酷狗) pay SDK (com.kugou.pay.android.ui.KugouPayManager), which no
 * registry serves. KuGou's pages and services are not rebuilt: signing in succeeds at once (the
 * account name is made from the game id of the client it was initialised with) unless a test makes
 * the user leave the login page; the recharge takes the game's order and extend params from the
 * client and keeps them, then the user goes back (KuGou tells the game's server, not the game,
 * whether it was paid); the user centre changes the account when a test asks it to, then the user
 * goes back; the welcome message is a toast. It shows no screens; its answers arrive on the main
 * looper, as the SDK's do.
 */
package com.kugou.pay.android.ui;

import java.util.HashMap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.kugou.pay.android.IAccountStateListener;
import com.kugou.pay.android.IClient;
import com.kugou.pay.android.IKugouBackListener;
import com.kugou.pay.android.IRegisterListener;
import com.kugou.pay.android.UserAccount;

public class KugouPayManager {

	private static KugouPayManager manager = new KugouPayManager();
	private static boolean leaveLogin;
	private static String changeTo;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private IClient client;
	private IAccountStateListener accounts;
	private IKugouBackListener back;
	private UserAccount account;
	private HashMap<String, Object> recharged;

	public static KugouPayManager getInstance() {
		return manager;
	}

	/** A test's switch: the user leaves the login page. */
	public static void leaveLogin(boolean leave) {
		leaveLogin = leave;
	}

	/** A test's switch: in the user centre the user signs in as that account. */
	public static void changeAccount(String name) {
		changeTo = name;
	}

	public void init(Context context, IClient client, IAccountStateListener accounts, IRegisterListener register,
			IKugouBackListener back) {
		this.client = client;
		this.accounts = accounts;
		this.back = back;
	}

	public void onLoginGame() {
		handler.post(new Runnable() {
			public void run() {
				if (leaveLogin) {
					back.onLoginBack();
					return;
				}
				account = new UserAccount("kugou" + client.getGameId() + "_" + client.getServerId());
				accounts.onLoginSuccess(account);
			}
		});
	}

	public void recharge() {
		handler.post(new Runnable() {
			public void run() {
				// the player presses recharge: KuGou asks the game for its order and extend params
				recharged = client.getExtendParams();
				recharged.put("OutOrderId", client.createNewOutOrderId());
				back.onRechargeBack();
			}
		});
	}

	/** For tests: the last recharge's order ("OutOrderId") and extend params. */
	public HashMap<String, Object> lastRecharge() {
		return recharged;
	}

	public void showWelcomMessage(Context context) {
		if (account != null) {
			Toast.makeText(context, "欢迎回来，" + account.getUserName(), Toast.LENGTH_SHORT).show();
		}
	}

	public void userCenter() {
		handler.post(new Runnable() {
			public void run() {
				if (changeTo != null) {
					account = new UserAccount(changeTo);
					changeTo = null;
					accounts.onAccountChanged(account);
				}
				back.onUserCenterBack();
			}
		});
	}
}
