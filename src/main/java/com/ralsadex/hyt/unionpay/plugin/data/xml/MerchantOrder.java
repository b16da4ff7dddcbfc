/*
 * Subtype of LaunchPayRequest in the same format, with no added behaviour.
 */
package com.ralsadex.hyt.unionpay.plugin.data.xml;

import com.ralsadex.hyt.unionpay.plugin.data.request.LaunchPayRequest;

/**
 * 插件内置的商户订单（与LanchPay.Req同格式）
 */
public class MerchantOrder extends LaunchPayRequest {

	private static final long serialVersionUID = 1L;
}
