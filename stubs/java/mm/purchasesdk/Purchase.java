/*
 * Stand-in of China Mobile's MM billing SDK (mm.purchasesdk.Purchase), which no registry serves.
 * MM's billing service is not rebuilt: init answers 100 (初始化成功) once the app id and key are
 * set; an order for a pay code ends as 401 (用户取消, not paid) unless a test sets it paid, when
 * it ends as 102 with the MM order id. It shows no screens; answers arrive on the main looper, as
 * the SDK's do. lastOrder() tells tests what was ordered.
 */
package mm.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Purchase {

	private static Purchase purchase = new Purchase();
	private static boolean paid;
	private static String lastOrder;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private String appId;
	private boolean ready;
	private int orders;

	public static Purchase getInstance() {
		return purchase;
	}

	/** A test's switch: orders are paid. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	/** The last order: "paycode*count". */
	public static String lastOrder() {
		return lastOrder;
	}

	public static String getReason(int code) {
		return code == 102 ? "订购成功" : code == 100 ? "初始化成功" : code == 401 ? "用户取消" : "订购失败";
	}

	public void setAppInfo(String appId, String appKey) {
		this.appId = appId.length() > 0 && appKey.length() > 0 ? appId : null;
	}

	public void init(Context context, final OnPurchaseListener listener) {
		ready = appId != null;
		handler.post(new Runnable() {
			public void run() {
				listener.onInitFinish(ready ? 100 : 110);
			}
		});
	}

	public String order(Context context, String paycode, int count, final String tradeId, final OnPurchaseListener listener) {
		if (!ready || !paycode.matches("[0-9]{14}") || count < 1) {
			return null;
		}
		lastOrder = paycode + "*" + count;
		final HashMap<String, String> result = new HashMap<String, String>();
		result.put("OrderId", "mm" + appId + "-" + (++orders));
		result.put("Paycode", paycode);
		result.put("TradeID", tradeId);
		handler.post(new Runnable() {
			public void run() {
				listener.onBillingFinish(paid ? 102 : 401, paid ? result : null);
			}
		});
		return tradeId;
	}
}
