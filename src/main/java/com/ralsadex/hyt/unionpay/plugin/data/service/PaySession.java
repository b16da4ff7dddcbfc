/*
 * A process-wide singleton that holds the data the payment pages and callbacks share during one
 * payment: the merchant's request, gateway replies, the order, the supported banks and the
 * logged-in account. Callbacks write into it as replies arrive, and later requests read from it,
 * so getOrder and getSessionId reflect the plugin reply stored most recently. reset clears the
 * per-payment data but keeps the merchant's request, payInfo, the session context and the plugin
 * info; SessionContext.finishPay clears the first two itself.
 */
package com.ralsadex.hyt.unionpay.plugin.data.service;

import com.ralsadex.hyt.unionpay.plugin.data.OrderInfo;
import com.ralsadex.hyt.unionpay.plugin.data.PayDataRequest;
import com.ralsadex.hyt.unionpay.plugin.data.PayInfo;
import com.ralsadex.hyt.unionpay.plugin.data.PaymentListener;
import com.ralsadex.hyt.unionpay.plugin.data.PluginInfo;
import com.ralsadex.hyt.unionpay.plugin.data.SessionContext;
import com.ralsadex.hyt.unionpay.plugin.data.UserAccount;
import com.ralsadex.hyt.unionpay.plugin.data.UserInfo;
import com.ralsadex.hyt.unionpay.plugin.data.response.PluginResponse;

import java.util.List;

/**
 * 一次支付过程中各页面共用的数据
 */
public final class PaySession {

	/**
	 * Created when the class loads, and every getInstance call returns this one object.
	 */
	private static final PaySession instance = new PaySession();

	private PayInfo payInfo;
	private PayDataRequest payDataRequest;
	private SessionContext sessionContext;
	private PluginResponse pluginResponse;
	private PluginInfo pluginInfo;
	private OrderInfo order;
	private List<String> cardsSupport;
	private List<String> bankCardsSupport;
	private UserAccount account;
	private UserInfo userInfo;
	/**
	 * Cleared by reset, so a listener has to be set again for each payment.
	 */
	private PaymentListener paymentListener;

	private PaySession() {
	}

	public static PaySession getInstance() {
		return instance;
	}

	/** 清除上一次支付留下的数据 */
	public void reset() {
		pluginResponse = null;
		order = null;
		cardsSupport = null;
		bankCardsSupport = null;
		account = null;
		userInfo = null;
		paymentListener = null;
	}

	/**
	 * 当前订单：未设置时由商户传入的订单生成，插件信息到达后带上交易流水号和支付方式
	 */
	public OrderInfo getOrder() {
		// The order is built lazily from the merchant's request. With neither an order nor a
		// request, null is returned.
		if (order == null && payDataRequest != null) {
			order = new OrderInfo();
			order.setMerchantId(payDataRequest.getMerchantId());
			order.setMerchantOrderId(payDataRequest.getMerchantOrderId());
			order.setMerchantOrderTime(payDataRequest.getMerchantOrderTime());
			order.setSign(payDataRequest.getSign());
		}
		// This runs on every call, so the transaction id and pay type always follow the stored
		// plugin reply, overwriting values on an order set through setOrder.
		if (order != null && pluginResponse != null) {
			order.setTransactionId(pluginResponse.getTransactionId());
			order.setPayType(pluginResponse.getPayType());
		}
		return order;
	}

	public void setOrder(OrderInfo order) {
		this.order = order;
	}

	/** 网关分配的插件会话号，未初始化时为空串 */
	public String getSessionId() {
		// Returns "", never null, until a plugin reply with a serial number is stored.
		if (pluginResponse == null || pluginResponse.getPluginSerialNo() == null) {
			return "";
		}
		return pluginResponse.getPluginSerialNo();
	}

	public SessionContext getSessionContext() {
		return sessionContext;
	}

	public void setSessionContext(SessionContext sessionContext) {
		this.sessionContext = sessionContext;
	}

	public PayInfo getPayInfo() {
		return payInfo;
	}

	public void setPayInfo(PayInfo payInfo) {
		this.payInfo = payInfo;
	}

	public PayDataRequest getPayDataRequest() {
		return payDataRequest;
	}

	public void setPayDataRequest(PayDataRequest payDataRequest) {
		this.payDataRequest = payDataRequest;
	}

	public PluginResponse getPluginResponse() {
		return pluginResponse;
	}

	public void setPluginResponse(PluginResponse pluginResponse) {
		this.pluginResponse = pluginResponse;
	}

	public PluginInfo getPluginInfo() {
		return pluginInfo;
	}

	public void setPluginInfo(PluginInfo pluginInfo) {
		this.pluginInfo = pluginInfo;
	}

	/** 支持的信用卡银行 */
	public List<String> getCardsSupport() {
		return cardsSupport;
	}

	public void setCardsSupport(List<String> cardsSupport) {
		this.cardsSupport = cardsSupport;
	}

	/** 支持的借记卡银行 */
	public List<String> getBankCardsSupport() {
		return bankCardsSupport;
	}

	public void setBankCardsSupport(List<String> bankCardsSupport) {
		this.bankCardsSupport = bankCardsSupport;
	}

	/** 保存登录成功的帐号 */
	public void save(UserAccount account) {
		this.account = account;
		// account must be non-null. Its login name and welcome text are copied into a new
		// UserInfo, which replaces any set earlier.
		this.userInfo = new UserInfo(account.getLoginName(), account.getWelcome());
	}

	public UserAccount getAccount() {
		return account;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public PaymentListener getPaymentListener() {
		return paymentListener;
	}

	public void setPaymentListener(PaymentListener paymentListener) {
		this.paymentListener = paymentListener;
	}
}
