/*
 * The base class for the payment pages. Each page builds its root View once in createView, is
 * refreshed with a Bundle before it is shown, and is pushed or swapped on the page stack through
 * PageNavigator. Shared helpers show dialogs and toasts, toggle the order detail, open result
 * pages and return the result to the merchant.
 */
package com.ralsadex.hyt.unionpay.plugin.ui.addcard;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.ralsadex.hyt.unionpay.plugin.R;
import com.ralsadex.hyt.unionpay.plugin.data.response.PayResult;
import com.ralsadex.hyt.unionpay.plugin.data.service.PaySession;
import com.ralsadex.hyt.unionpay.plugin.ui.util.DialogFactory;
import com.ralsadex.hyt.unionpay.plugin.ui.util.PageNavigator;

/**
 * 支付页面的基类：页面是ViewFlipper中的一个View，由PageNavigator按名字创建和切换
 */
public abstract class BaseStepView {

	protected Context context;
	protected LayoutInflater inflater;
	protected ViewFlipper viewFlipper;
	protected View rootView;
	/** 订单详情是否展开 */
	protected boolean orderShown;

	protected BaseStepView() {
	}

	protected BaseStepView(Context context, ViewFlipper viewFlipper) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.viewFlipper = viewFlipper;
	}

	/** 建立页面，返回页面的根View（子类未建立时为空页面） */
	public View createView() {
		// Subclasses that build their own layout set rootView first. Otherwise an empty
		// LinearLayout is created once and reused.
		if (rootView == null) {
			rootView = new LinearLayout(context);
		}
		return rootView;
	}

	/** 显示前用参数刷新页面 */
	public abstract void onRefresh(Bundle bundle);

	public abstract void clearInputs();

	/** 支持的银行列表已更新 */
	public void onBanksUpdated() {
	}

	/** 页面数据（如卡列表）变化后重新显示 */
	public void refresh(Handler handler) {
		// The handler is not used; a refresh is simply onRefresh with no parameters.
		onRefresh(null);
	}

	public View getPageView() {
		return rootView;
	}

	/** 设置标题栏按钮：text为null时隐藏，点击交给page */
	public static void setBackButtonText(BaseStepView page, String text, boolean visible) {
		PageNavigator.setTitleButton(page, text, visible);
	}

	/** 展开或收起订单详情 */
	protected void toggleOrder(View button) {
		// The flag flips even when the layout has no detail view.
		orderShown = !orderShown;
		View detail = rootView.findViewById(R.id.tcl_payhead1_hide_layout);
		if (detail != null) {
			detail.setVisibility(orderShown ? View.VISIBLE : View.GONE);
		}
	}

	protected void showMessage(String message) {
		DialogFactory.createDialog(context, 1, "确定", null, message, null).show();
	}

	protected void showToast(String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/** 在当前页之上显示page */
	protected void pushPage(View page) {
		PageNavigator.push(page);
	}

	/** 离开page，显示最近取得的页面 */
	protected void replacePage(View page) {
		PageNavigator.replace(page);
	}

	/** 显示支付结果页（PaySuccessView或PayFailView） */
	protected void showResult(String name, PayResult result) {
		Bundle params = new Bundle();
		// Result pages read the reply under the key "CommonPayRsp".
		params.putSerializable("CommonPayRsp", result);
		BaseStepView page = PageNavigator.getPage(context, viewFlipper, name);
		// The page is refreshed before it is pushed, so it appears with the result already filled
		// in, and the title button is hidden.
		page.onRefresh(params);
		setBackButtonText(null, null, false);
		pushPage(page.getPageView());
	}

	/** 结果页的“返回商户”：把结果交回商户，结束支付 */
	protected void finishPay(PayResult result) {
		// Relies on a session context having been set. That context clears the session and the
		// page history and finishes the activity.
		PaySession.getInstance().getSessionContext().finishPay(result.getRespCode(), result.getRespDesc());
	}

	/** 标题栏的“返回支付”：回到快捷支付第二步 */
	protected void backToPay() {
		BaseStepView page = PageNavigator.getPage(context, viewFlipper, "FastPayStep2View");
		// The target page gets a visible "用户管理" title button and a fresh refresh, and then the
		// current page is left through replace.
		setBackButtonText(page, "用户管理", true);
		page.onRefresh(null);
		replacePage(getPageView());
	}

	protected void showPages(View[] pages) {
		for (View page : pages) {
			// Pages are pushed in array order.
			PageNavigator.push(page);
		}
	}
}
