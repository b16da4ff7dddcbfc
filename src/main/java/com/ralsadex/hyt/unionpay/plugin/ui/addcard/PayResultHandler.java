/*
 * Receives the payment outcome for FastPayStep2View and writes directly to that page's
 * package-visible fields. Both outcomes stop and drop the page's SMS timer, so confirm refuses
 * until a new code is requested. Each outcome passes the response under "CommonPayRsp" to a result
 * page that is pushed on top. Success hides the picture-code input and image. Failure clears the
 * input and shows both, so the next confirm must also pass the picture-code check.
 */
package com.ralsadex.hyt.unionpay.plugin.ui.addcard;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ralsadex.hyt.unionpay.plugin.data.service.callback.PayCallback;
import com.ralsadex.hyt.unionpay.plugin.data.response.PayResult;
import com.ralsadex.hyt.unionpay.plugin.ui.util.PageNavigator;

/**
 * 支付回调处理类
 */
final class PayResultHandler extends PayCallback
{
	/** 父View */
	private FastPayStep2View parentView;

	public PayResultHandler(FastPayStep2View parentView, Context context, View rootView)
	{
		super(context, rootView);
		this.parentView = parentView;
	}

	@Override
	public final void onPaySuccess(PayResult response)
	{
		// 重置短信验证码发送实例
		if (parentView.shortMsgSender!=null){
			parentView.shortMsgSender.stop();
			// Setting the timer to null makes the confirm branch ask for a new code.
			parentView.shortMsgSender = null;
		}
		final Bundle params = new Bundle();
		params.putSerializable("CommonPayRsp", response);
		final PaySuccessView paySuccessView = (PaySuccessView) PageNavigator.getPage(
				parentView.context, parentView.viewFlipper, "PaySuccessView");
		paySuccessView.onRefresh(params);
		// Null arguments leave the result page without a back label.
		PaySuccessView.setBackButtonText(null, null, false);
		parentView.pushPage(paySuccessView.getPageView());
		// 隐藏图形验证码
		parentView.picCodeInput.setVisibility(View.GONE);
		parentView.validCodePic.setVisibility(View.GONE);
	}

	@Override
	public final void onPayFailure(PayResult response)
	{
		// 重置短信验证码发送实例
		if (parentView.shortMsgSender!=null){
			parentView.shortMsgSender.stop();
			parentView.shortMsgSender = null;
		}
		
		final Bundle params = new Bundle();
		params.putSerializable("CommonPayRsp", response);
		final PayFailView payFailView = (PayFailView) PageNavigator.getPage(
				parentView.context, parentView.viewFlipper, "PayFailView");
		payFailView.onRefresh(params);
		PayFailView.setBackButtonText(null, null, false);
		parentView.pushPage(payFailView.getPageView());

		// 清空并显示图形验证码
		parentView.picCodeInput.setText("");
		// Making the input visible also turns on its validation in FastPayStep2View.onClick.
		parentView.picCodeInput.setVisibility(View.VISIBLE);
		parentView.validCodePic.setVisibility(View.VISIBLE);
	}
}
