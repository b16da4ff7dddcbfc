/*
 * Layout holding a title bar and a JavaScript-enabled WebView for the payment page; the title
 * bar's back button forwards to an optional BackButtonClickListener.
 */
package mobi.zendanix.sdk.game.activity.view;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

/**
 * 网页支付的View：标题栏（返回按钮）和支付网页
 */
public class PaymentWebView extends LinearLayout implements View.OnClickListener {
	private WebView webView;
	private PaymentView.BackButtonClickListener backButtonClickListener;

	public PaymentWebView(Context context) {
		super(context);
		// This view is passed as the click listener, so the title bar's back button lands in
		// onClick.
		PaymentView.addTitleBar(context, this, "支付宝支付", this);
		webView = new WebView(context);
		webView.getSettings().setJavaScriptEnabled(true);
		// 支付页面内的跳转在本视图中打开
		webView.setWebViewClient(new WebViewClient());
		// A height of 0 with weight 1 gives the web view whatever space the title bar leaves.
		addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	public WebView getWebView() {
		return webView;
	}

	@Override
	public void onClick(View v) {
		// With no listener set, the back button does nothing.
		if (backButtonClickListener != null) {
			backButtonClickListener.onBackButtonClick();
		}
	}

	public void setOnBackButtonClickListener(PaymentView.BackButtonClickListener listener) {
		this.backButtonClickListener = listener;
	}
}
