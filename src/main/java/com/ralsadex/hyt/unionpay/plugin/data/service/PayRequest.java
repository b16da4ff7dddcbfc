/*
 * Builds gateway request messages and runs each one on a new DataExchangeThread, whose results
 * reach the PayCallback given at construction. There are two paths. The loading steps call
 * setMerchantId or setOrder, then prepare, build and start. The other methods fill a message and
 * go through send, which records the message and the dialog flag before it builds and starts. Each
 * call overwrites the stored message, so one instance holds only its last request. Messages tied
 * to an order take their order fields from PaySession.getOrder, and the session id is read from
 * PaySession when the thread starts.
 */
package com.ralsadex.hyt.unionpay.plugin.data.service;

import android.app.ProgressDialog;
import android.content.Context;

import com.ralsadex.hyt.unionpay.plugin.crypto.CardEncryptor;
import com.ralsadex.hyt.unionpay.plugin.data.OrderInfo;
import com.ralsadex.hyt.unionpay.plugin.data.PayDataRequest;
import com.ralsadex.hyt.unionpay.plugin.data.PayInfo;
import com.ralsadex.hyt.unionpay.plugin.data.PluginConfig;
import com.ralsadex.hyt.unionpay.plugin.data.PluginInfo;
import com.ralsadex.hyt.unionpay.plugin.data.UserAccount;
import com.ralsadex.hyt.unionpay.plugin.data.message.XmlMessage;
import com.ralsadex.hyt.unionpay.plugin.data.response.BankCardsResponse;
import com.ralsadex.hyt.unionpay.plugin.data.response.BankInfoResult;
import com.ralsadex.hyt.unionpay.plugin.data.response.LoginResult;
import com.ralsadex.hyt.unionpay.plugin.data.response.PayResult;
import com.ralsadex.hyt.unionpay.plugin.data.response.PluginResponse;
import com.ralsadex.hyt.unionpay.plugin.data.service.callback.PayCallback;
import com.ralsadex.hyt.unionpay.plugin.exchange.DataExchangeThread;
import com.ralsadex.hyt.unionpay.plugin.exchange.ExchangeSettings;

/**
 * 组装请求报文并交给DataExchangeThread发往网关，结果回到callback
 */
public class PayRequest {

	private Context context;
	private PayCallback callback;

	/**
	 * Used by prepare only when no order has been set.
	 */
	private String merchantId;
	/**
	 * Holds transactionId, merchantId, merchantOrderId, merchantOrderTime and sign in that order,
	 * and prepare reads them by these indexes.
	 */
	private String[] order;
	private XmlMessage request;
	private String requestText;
	/**
	 * Passed to ExchangeSettings at start. The loading path never sets it, so it stays false
	 * there.
	 */
	private boolean showDialog;

	public PayRequest(Context context, PayCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	public PayCallback getCallback() {
		return callback;
	}

	public ProgressDialog getDialog() {
		return callback.getDialog();
	}

	/** 商户查询 */
	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	/** 订单准备 */
	public void setOrder(String transactionId, String merchantId, String merchantOrderId, String merchantOrderTime,
			String sign) {
		this.order = new String[] { transactionId, merchantId, merchantOrderId, merchantOrderTime, sign };
	}

	/** 由设置的商户号或订单组装报文 */
	public PayRequest prepare() {
		// An order takes precedence: once setOrder has been called, a merchant id set on the same
		// instance is ignored.
		if (order != null) {
			request = new PayInfo("PreparePay.Req");
			request.setField("transactionId", order[0]);
			request.setField("merchantId", order[1]);
			request.setField("merchantOrderId", order[2]);
			request.setField("merchantOrderTime", order[3]);
			request.setField("sign", order[4]);
		} else {
			request = new PayInfo("MerchantQuery.Req");
			// A null merchant id is sent as an empty field.
			request.setField("merchantId", merchantId == null ? "" : merchantId);
		}
		return this;
	}

	public PayRequest build() {
		// prepare or send must run first. The XML text is taken from the message as it is at this
		// moment, so fields set later are not sent.
		requestText = request.convertObjectToXmlString(request);
		return this;
	}

	public Thread start() {
		DataExchangeThread thread = new DataExchangeThread(new ExchangeSettings(context, showDialog), callback,
				request, requestText, PaySession.getInstance().getSessionId());
		thread.start();
		return thread;
	}

	private Thread send(XmlMessage message, boolean showDialog) {
		this.request = message;
		this.showDialog = showDialog;
		return build().start();
	}

	/** 重发加载中的一步：1 商户查询，2 订单准备 */
	public Thread sendRequest(String step) {
		PayDataRequest data = PaySession.getInstance().getPayDataRequest();
		// Step "2" retries order preparation, and any other value, including "1", retries the
		// merchant query. Both read the merchant's request from PaySession, which must already be
		// set.
		if ("2".equals(step)) {
			setOrder(data.getTransactionId(), data.getMerchantId(), data.getMerchantOrderId(),
					data.getMerchantOrderTime(), data.getSign());
		} else {
			setMerchantId(data.getMerchantId());
		}
		return prepare().build().start();
	}

	/** 查询商户的插件信息（配置版本、交易流水号、支付方式） */
	public Thread queryPluginInfo(String merchantId) {
		PluginInfo info = PaySession.getInstance().getPluginInfo();
		// When the session has no PluginInfo, a new one is initialized from the context for this
		// message only; it is not stored back into the session.
		if (info == null) {
			info = new PluginInfo();
			info.init(context);
		}
		PluginResponse message = new PluginResponse();
		message.setField("merchantId", merchantId == null ? "" : merchantId);
		message.setField("configVersion", PluginConfig.getInstance().getConfigVersion());
		message.setField("pluginVersion", info.getPluginVersion());
		message.setField("terminalModel", info.getTerminalModel());
		message.setField("osVersion", info.getOsVersion());
		// Sent without a dialog, like the bank-list and picture-code queries.
		return send(message, false);
	}

	/** 查询支持的银行：1 借记卡，2 信用卡 */
	public Thread queryBankCards(String cardType) {
		BankCardsResponse message = new BankCardsResponse();
		message.setField("cardType", cardType);
		return send(message, false);
	}

	/** 取新的图形验证码 */
	public Thread queryValidCode() {
		return send(new PayResult("ValidCode.Req"), false);
	}

	/** 提交订单发起支付 */
	public Thread submitOrder(String payType, String merchantId, String merchantOrderId, String merchantOrderTime,
			String sign) {
		PayResult message = new PayResult("SubmitOrder.Req");
		message.setField("payType", payType);
		message.setField("merchantId", merchantId);
		message.setField("merchantOrderId", merchantOrderId);
		message.setField("merchantOrderTime", merchantOrderTime);
		message.setField("sign", sign);
		// Order submission always shows the waiting dialog.
		return send(message, true);
	}

	/** 用已绑定的卡（或卡号与卡信息）支付当前订单 */
	public Thread pay(String payType, String mobile, String mac, String validCode, String pan, String password,
			String cvn2, String expire, boolean showDialog) {
		// orderMessage adds the current order's identifiers. The card, mobile and code fields are
		// set exactly as passed, including empty strings.
		PayResult message = orderMessage("Pay.Req");
		message.setField("payType", payType);
		message.setField("mobileNumber", mobile);
		message.setField("mobileMac", mac);
		message.setField("validCode", validCode);
		message.setField("pan", pan);
		message.setField("password", password);
		message.setField("cvn2", cvn2);
		message.setField("expire", expire);
		return send(message, showDialog);
	}

	/** 用户登录 */
	public Thread login(String loginName, String password, String validCode, boolean showDialog) {
		LoginResult message = new LoginResult();
		message.setField("loginName", loginName);
		// The password is RSA-encrypted with the gateway key before sending. If that fails, an
		// empty password field is sent.
		message.setField("password", CardEncryptor.encrypt(password));
		message.setField("validCode", validCode);
		return send(message, showDialog);
	}

	/** 以保存的帐号取用户已绑定的卡 */
	public Thread queryBankInfo(boolean showDialog) {
		BankInfoResult message = new BankInfoResult();
		UserAccount account = PaySession.getInstance().getAccount();
		// With no saved account, the request goes out without login fields. The stored password is
		// sent as it is, not encrypted again.
		if (account != null) {
			message.setField("loginName", account.getLoginName());
			message.setField("password", account.getPassword());
		}
		return send(message, showDialog);
	}

	public Thread setDefaultCard(String bindId, String pan, boolean showDialog) {
		PayResult message = new PayResult("SetDefaultCard.Req");
		message.setField("bindId", bindId);
		message.setField("pan", pan);
		return send(message, showDialog);
	}

	public Thread unbindCard(String bindId, String pan, boolean showDialog) {
		PayResult message = new PayResult("UnbindCard.Req");
		message.setField("bindId", bindId);
		message.setField("pan", pan);
		return send(message, showDialog);
	}

	public Thread sendSmsCode(String mobile, String type, boolean showDialog) {
		PayResult message = orderMessage("SmsCode.Req");
		message.setField("mobileNumber", mobile);
		message.setField("type", type);
		return send(message, showDialog);
	}

	public Thread resetPassword(String loginName, String mobile, String mac, String validCode) {
		PayResult message = new PayResult("ResetPassword.Req");
		message.setField("loginName", loginName);
		message.setField("mobileNumber", mobile);
		message.setField("mobileMac", mac);
		message.setField("validCode", validCode);
		return send(message, true);
	}

	/** 带当前订单的报文 */
	private PayResult orderMessage(String application) {
		PayResult message = new PayResult(application);
		// getOrder may build the order from the merchant's request on first use. If the session
		// has neither an order nor a request, the message carries no order fields.
		OrderInfo current = PaySession.getInstance().getOrder();
		if (current != null) {
			message.setField("transactionId", current.getTransactionId());
			message.setField("merchantId", current.getMerchantId());
			message.setField("merchantOrderId", current.getMerchantOrderId());
			message.setField("merchantOrderTime", current.getMerchantOrderTime());
		}
		return message;
	}
}
