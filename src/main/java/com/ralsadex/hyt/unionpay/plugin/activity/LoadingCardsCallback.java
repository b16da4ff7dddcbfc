/*
 * Callback for a card support query from LoadingActivity. On success it stores the response's card
 * data through PaySession.setCardsSupport, unlike the bank-card callback, which uses
 * setBankCardsSupport and also notifies navigation. On error it calls queryCreditCardBanks again.
 */
package com.ralsadex.hyt.unionpay.plugin.activity;

import android.content.Context;
import android.view.View;

import com.ralsadex.hyt.unionpay.plugin.data.response.BankCardsResponse;
import com.ralsadex.hyt.unionpay.plugin.data.response.PayResult;
import com.ralsadex.hyt.unionpay.plugin.data.service.PaySession;
import com.ralsadex.hyt.unionpay.plugin.data.service.callback.PayCallback;

/**
 * @Title LoadingCardsCallback.java
 * @Package com.ralsadex.hyt.unionpay.plugin.activity
 */
final class LoadingCardsCallback extends PayCallback {

	private LoadingActivity loadingActivity;

	/**
	 * @param context
	 * @param view
	 */
	public LoadingCardsCallback(final LoadingActivity loadingActivity,
			final Context context, final View view) {
		super(context, view);
		this.loadingActivity = loadingActivity;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @param resp
	 *            {@inheritDoc}
	 * @see com.ralsadex.hyt.unionpay.plugin.data.service.callback.PayCallback#onSuccess(com.ralsadex.hyt.unionpay.plugin.data.response.PayResult)
	 */
	@Override
	public void onSuccess(final PayResult resp) {
		BankCardsResponse response = (BankCardsResponse) resp;

		PaySession ps = PaySession.getInstance();
		// Nothing is sent to the page navigator here, so storing the data is the only effect of a
		// successful reply.
		ps.setCardsSupport(response.getBankCardsSupport());
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @param msg
	 *            {@inheritDoc}
	 * @see com.ralsadex.hyt.unionpay.plugin.data.service.callback.PayCallback#onError(java.lang.String)
	 */
	@Override
	public void onError(final String msg) {
		// No retry limit is applied in this method.
		loadingActivity.queryCreditCardBanks();
	}

}
