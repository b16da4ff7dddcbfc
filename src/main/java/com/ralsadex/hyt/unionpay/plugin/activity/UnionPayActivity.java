/*
 * Entry screen for a payment. onCreate records the screen size, resets the session order, loads
 * plugin info and parameters, and builds the order from the merchant's XML when needed. It then
 * queries plugin info by merchant id. PayOrderCallback receives that reply and calls startPayment,
 * which submits the order with PaySubmitCallback.
 */
package com.ralsadex.hyt.unionpay.plugin.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Window;

import com.ralsadex.hyt.unionpay.plugin.R;
import com.ralsadex.hyt.unionpay.plugin.codec.CodecUtil;
import com.ralsadex.hyt.unionpay.plugin.data.OrderInfo;
import com.ralsadex.hyt.unionpay.plugin.data.PayDataRequest;
import com.ralsadex.hyt.unionpay.plugin.data.PluginConfig;
import com.ralsadex.hyt.unionpay.plugin.data.PluginInfo;
import com.ralsadex.hyt.unionpay.plugin.data.SessionContext;
import com.ralsadex.hyt.unionpay.plugin.data.service.PayRequest;
import com.ralsadex.hyt.unionpay.plugin.data.service.PaySession;
import com.ralsadex.hyt.unionpay.plugin.data.xml.MerchantOrder;

/**
 * 银联支付引导页
 * 
 */
public class UnionPayActivity extends Activity {

	/**
	 * Static, so the size from the last created instance is shared: index 0 holds the width and
	 * index 1 the height, in pixels.
	 */
	private static int[] screenSize = null;
	boolean configReady;


	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.tcl_upay_index);
		
		// 获取屏幕尺寸，密度
		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenSize = new int[2];
		screenSize[0] = metrics.widthPixels;
		screenSize[1] = metrics.heightPixels;

		PaySession session = PaySession.getInstance();
		// 清理上次留下的数据
		session.setOrder(null);
		// 初始化plugin信息
		PluginInfo pluginInfo = new PluginInfo();
		pluginInfo.init(this);
		session.setPluginInfo(pluginInfo);
		// 初始化插件内部参数信息

		PluginConfig config = PluginConfig.getInstance();
		String parm = CodecUtil.decode("", Base64.DEFAULT);
		config.setParams(parm);
		
		OrderInfo order = session.getOrder();

		// The XML path runs when the session yields no order or the intent carries an xml extra.
		// The parsed merchant id, order id, order time and sign, plus the caller's ActivityName,
		// form the PayDataRequest.
		if (order == null || getIntent().hasExtra("xml")) {
			// 商户直接启动：订单取自intent，结果交回商户的ActivityName
			MerchantOrder orderParser = new MerchantOrder();
			MerchantOrder orderObj = (MerchantOrder) orderParser.convertXmlStringToObject(
					getIntent().getStringExtra("xml"), orderParser);
			PayDataRequest request = new PayDataRequest();

			request.setMerchantId(orderObj.getMerchantId());
			request.setMerchantOrderId(orderObj.getMerchantOrderId());
			request.setMerchantOrderTime(orderObj.getMerchantOrderTime());
			request.setSign(orderObj.getSign());
			request.setActivityName(getIntent().getStringExtra("ActivityName"));
			session.setPayDataRequest(request);
			SessionContext context = new SessionContext();
			context.setActivity(this);
			session.setSessionContext(context);
			// The order is cleared and read back only after the new PayDataRequest and
			// SessionContext are in the session.
			session.setOrder(null);
			order = session.getOrder();
		}
		session.setOrder(order);

		PayRequest orderRequest = new PayRequest(this,
				new PayOrderCallback(this, this, this.getCurrentFocus()));
		// order must be non-null here, since its merchant id is read for the query.
		orderRequest.queryPluginInfo(order.getMerchantId());
	}

	/**
	 * 提交订单发起支付
	 * 
	 * @param order
	 *            订单信息
	 */
	void startPayment(final OrderInfo order) {
		PayRequest req = new PayRequest(this, new PaySubmitCallback(
				this, this, this.getCurrentFocus()));
		// Submits the pay type, merchant id, order id, order time and sign, in that order.
		req.submitOrder(order.getPayType(),
				order.getMerchantId(), order.getMerchantOrderId(),
				order.getMerchantOrderTime(), order.getSign());
	}
}
