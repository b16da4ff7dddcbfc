/*
 * Builds the recharge screen in code. A title bar holds back and customer-service buttons. Below
 * it, the body is split into a scrolling column of payway buttons on the left and, on the right, a
 * scrolling PaymentGroupView with one pay view per payway key. Choosing a button makes the group
 * show the view registered under that key, and the first key is selected at start. Listeners set
 * from outside are forwarded to the pay views: amount choice for five of them, card input for the
 * other four.
 */
package mobi.zendanix.sdk.game.activity.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import mobi.zendanix.sdk.game.activity.ServiceActivity;
import mobi.zendanix.sdk.game.activity.view.payment.AlipayView;
import mobi.zendanix.sdk.game.activity.view.payment.AlipayWapView;
import mobi.zendanix.sdk.game.activity.view.payment.ChinaMobilePayView;
import mobi.zendanix.sdk.game.activity.view.payment.ChinaTelecomPayView;
import mobi.zendanix.sdk.game.activity.view.payment.ChinaUnicomPayView;
import mobi.zendanix.sdk.game.activity.view.payment.CreditCardPayView;
import mobi.zendanix.sdk.game.activity.view.payment.JCardPayView;
import mobi.zendanix.sdk.game.activity.view.payment.PaymentCallback;
import mobi.zendanix.sdk.game.activity.view.payment.PaymentGroupView;
import mobi.zendanix.sdk.game.activity.view.payment.PaywayAmountChooseListener;
import mobi.zendanix.sdk.game.activity.view.payment.PaywayButtonGroup;
import mobi.zendanix.sdk.game.activity.view.payment.QRPayView;
import mobi.zendanix.sdk.game.activity.view.payment.ReturnButton;
import mobi.zendanix.sdk.game.activity.view.payment.ServiceButton;
import mobi.zendanix.sdk.game.activity.view.payment.UnionPayView;
import mobi.zendanix.sdk.game.object.PaymentInfo;
import mobi.zendanix.sdk.util.DimensionUtil;

/**
 * 支付界面：标题栏（返回、客服中心），左侧支付方式按钮，右侧所选支付方式的界面
 */
public class PaymentView extends LinearLayout implements View.OnClickListener, PaywayButtonGroup.PaywayChooseListener {
	/** 支付方式，按显示的顺序 */
	private static final String[] PAYWAYS = { "creditcard", "unionpay", "qrpay", "alipay", "alipay_wap", "china_mobile",
			"china_telecom", "china_unicom", "jcard" };

	/**
	 * Each pay view is also kept in its own field so the listener setters below can reach it;
	 * paymentGroup switches which one is shown.
	 */
	private PaymentGroupView paymentGroup;
	private CreditCardPayView creditCardView;
	private UnionPayView unionPayView;
	private QRPayView qrPayView;
	private AlipayView alipayView;
	private AlipayWapView alipayWapView;
	private ChinaMobilePayView chinaMobileView;
	private ChinaTelecomPayView chinaTelecomView;
	private ChinaUnicomPayView chinaUnicomView;
	private JCardPayView jcardView;
	private Button serviceButton;
	private BackButtonClickListener backButtonClickListener;

	public PaymentView(Context context, PaymentInfo paymentInfo) {
		super(context);
		// addTitleBar also makes this view vertical and white. Its back button reports to this
		// view's onClick, where any view other than serviceButton counts as back.
		LinearLayout titleBar = addTitleBar(context, this, "充值中心", this);
		serviceButton = new ServiceButton(context);
		serviceButton.setText("客服中心");
		serviceButton.setTextColor(Color.WHITE);
		serviceButton.setOnClickListener(this);
		// Added after the title, so the 90 dp service button sits at the right end of the bar.
		titleBar.addView(serviceButton, new LayoutParams(DimensionUtil.dipToPx(context, 90), LayoutParams.MATCH_PARENT));

		LinearLayout body = new LinearLayout(context);
		// Height 0 with weight 1 lets the body take all the height left under the 45 dp title bar.
		addView(body, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		PaywayButtonGroup paywayGroup = new PaywayButtonGroup(context, PAYWAYS);
		paywayGroup.setOnPaywayChooseListener(this);
		ScrollView paywayScroll = new ScrollView(context);
		paywayScroll.addView(paywayGroup);
		// The button column takes only the width it needs; the pay view side gets the rest through
		// its weight of 1 below.
		body.addView(paywayScroll, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

		paymentGroup = new PaymentGroupView(context);
		// The button group is built from PAYWAYS, and onPaywayChoose passes the chosen payway
		// straight to showPayway, so each key here has to be the same string as its PAYWAYS entry.
		paymentGroup.addPaywayView("creditcard", creditCardView = new CreditCardPayView(context, paymentInfo, "creditcard"));
		paymentGroup.addPaywayView("unionpay", unionPayView = new UnionPayView(context, paymentInfo, "unionpay"));
		paymentGroup.addPaywayView("qrpay", qrPayView = new QRPayView(context, paymentInfo, "qrpay"));
		paymentGroup.addPaywayView("alipay", alipayView = new AlipayView(context, paymentInfo, "alipay"));
		paymentGroup.addPaywayView("alipay_wap", alipayWapView = new AlipayWapView(context, paymentInfo, "alipay_wap"));
		paymentGroup.addPaywayView("china_mobile", chinaMobileView = new ChinaMobilePayView(context, paymentInfo, "china_mobile"));
		paymentGroup.addPaywayView("china_telecom", chinaTelecomView = new ChinaTelecomPayView(context, paymentInfo, "china_telecom"));
		paymentGroup.addPaywayView("china_unicom", chinaUnicomView = new ChinaUnicomPayView(context, paymentInfo, "china_unicom"));
		paymentGroup.addPaywayView("jcard", jcardView = new JCardPayView(context, paymentInfo, "jcard"));
		ScrollView paymentScroll = new ScrollView(context);
		paymentScroll.addView(paymentGroup);
		body.addView(paymentScroll, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

		// Highlight and shown view are set separately, both to PAYWAYS[0], so the screen opens
		// with the creditcard button marked and its view visible.
		paywayGroup.setSelectedButton(PAYWAYS[0]);
		paymentGroup.showPayway(PAYWAYS[0]);
	}

	/** 竖排的视图加上标题栏：左边返回按钮，中间标题；返回标题栏以便再加按钮 */
	static LinearLayout addTitleBar(Context context, LinearLayout parent, String title, View.OnClickListener backListener) {
		// Static and package-visible so other views can reuse it. It also changes the parent's
		// orientation and background. The title takes the width left after the 60 dp back button
		// and any buttons the caller adds to the returned bar.
		parent.setOrientation(VERTICAL);
		parent.setBackgroundColor(Color.WHITE);
		LinearLayout titleBar = new LinearLayout(context);
		titleBar.setGravity(Gravity.CENTER_VERTICAL);
		titleBar.setBackgroundColor(0xFF2D7BC4);
		int padding = DimensionUtil.dipToPx(context, 5);
		titleBar.setPadding(padding, padding, padding, padding);
		parent.addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, DimensionUtil.dipToPx(context, 45)));

		Button returnButton = new ReturnButton(context);
		returnButton.setText("返 回");
		returnButton.setTextColor(Color.WHITE);
		returnButton.setOnClickListener(backListener);
		titleBar.addView(returnButton, new LayoutParams(DimensionUtil.dipToPx(context, 60), LayoutParams.MATCH_PARENT));

		TextView titleView = new TextView(context);
		titleView.setText(title);
		titleView.setTextColor(Color.WHITE);
		titleView.setGravity(Gravity.CENTER);
		// Weight 1 with width 0 gives the title whatever width the buttons leave.
		titleBar.addView(titleView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		return titleBar;
	}

	@Override
	public void onPaywayChoose(String payway) {
		// The chosen key goes unchanged to the group, which shows the view added under that key.
		paymentGroup.showPayway(payway);
	}

	@Override
	public void onClick(View v) {
		// Identity check: only the service button opens ServiceActivity. Every other click,
		// including the back button, goes to the back listener and is dropped when none is set.
		if (v == serviceButton) {
			getContext().startActivity(new Intent(getContext(), ServiceActivity.class));
		} else if (backButtonClickListener != null) {
			backButtonClickListener.onBackButtonClick();
		}
	}

	/** 选择金额后开始支付的方式（银行卡、扫码、支付宝） */
	public void setOnPaywayAmountChooseListener(PaywayAmountChooseListener listener) {
		// Sets the listener on these five views only; the four card views take a different
		// listener type through the next setter.
		creditCardView.setOnPaywayAmountChooseListener(listener);
		unionPayView.setOnPaywayAmountChooseListener(listener);
		qrPayView.setOnPaywayAmountChooseListener(listener);
		alipayView.setOnPaywayAmountChooseListener(listener);
		alipayWapView.setOnPaywayAmountChooseListener(listener);
	}

	/** 录入卡号和密码后开始支付的方式（充值卡） */
	public void setOnCardInfoInputCompleteListener(PaymentCallback listener) {
		// Covers the four card-input views; both setters must be called for every payway to report
		// back.
		chinaMobileView.setOnCardInfoInputCompleteListener(listener);
		chinaTelecomView.setOnCardInfoInputCompleteListener(listener);
		chinaUnicomView.setOnCardInfoInputCompleteListener(listener);
		jcardView.setOnCardInfoInputCompleteListener(listener);
	}

	public void setOnBackButtonClickListener(BackButtonClickListener listener) {
		this.backButtonClickListener = listener;
	}

	/** 返回按钮被单击 */
	public interface BackButtonClickListener {
		public void onBackButtonClick();
	}
}
