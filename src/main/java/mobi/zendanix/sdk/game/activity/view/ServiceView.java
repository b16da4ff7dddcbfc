/*
 * Lays out a vertical white screen: a 45dp blue title bar holding a back button and a centred
 * title, then a WebView that takes all remaining height. Callers load a page through loadUrl.
 * Every back-button click goes to the listener. The WebView's own history is not consulted.
 */
package mobi.zendanix.sdk.game.activity.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.zendanix.sdk.components.BasicView;
import mobi.zendanix.sdk.components.button.BlueButton;
import mobi.zendanix.sdk.util.DimensionUtil;

/**
 * 客服中心View：标题栏（返回按钮）和客服网页
 */
public class ServiceView extends BasicView implements View.OnClickListener {
	private WebView webView;
	private BackButtonClickListener backButtonClickListener;

	public ServiceView(Context context) {
		super(context);
	}

	@Override
	protected void initView(Context context) {
		setOrientation(VERTICAL);
		setBackgroundColor(Color.WHITE);

		LinearLayout titleBar = new LinearLayout(context);
		titleBar.setGravity(Gravity.CENTER_VERTICAL);
		titleBar.setBackgroundColor(0xFF2D7BC4);
		int padding = DimensionUtil.dipToPx(context, 5);
		titleBar.setPadding(padding, padding, padding, padding);
		// The bar has a fixed 45dp height. The 5dp padding on each side leaves 35dp for the
		// button.
		addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, DimensionUtil.dipToPx(context, 45)));

		Button backButton = new BlueButton(context);
		backButton.setText("返 回");
		backButton.setTextColor(Color.WHITE);
		backButton.setOnClickListener(this);
		// The button is 67dp wide and fills the bar's height inside the padding.
		titleBar.addView(backButton, new LayoutParams(DimensionUtil.dipToPx(context, 67), LayoutParams.MATCH_PARENT));

		TextView titleView = new TextView(context);
		titleView.setText("客服中心");
		titleView.setTextColor(Color.WHITE);
		titleView.setGravity(Gravity.CENTER);
		// Width 0 with weight 1 gives the title all the width the button leaves. The text is
		// centred within that part, not across the whole bar.
		titleBar.addView(titleView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

		webView = new WebView(context);
		// JavaScript is enabled for every page shown here, including pages reached through links.
		webView.getSettings().setJavaScriptEnabled(true);
		// 页面内的链接在本视图中打开
		webView.setWebViewClient(new WebViewClient());
		// Height 0 with weight 1 makes the page fill whatever height the title bar leaves.
		addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	public void loadUrl(String url) {
		webView.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		// Only the back button is wired to this view, so v is not checked. If no listener is set,
		// the click does nothing.
		if (backButtonClickListener != null) {
			backButtonClickListener.onBackButtonClick();
		}
	}

	public void setOnBackButtonClickListener(BackButtonClickListener listener) {
		this.backButtonClickListener = listener;
	}

	/** 返回按钮被单击 */
	public interface BackButtonClickListener {
		public void onBackButtonClick();
	}
}
