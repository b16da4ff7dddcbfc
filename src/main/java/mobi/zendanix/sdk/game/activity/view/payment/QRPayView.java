/*
 * Payment page for the QR payway, stacked with RelativeLayout rules: notice, orange description
 * box, amount buttons, pay button, and a tips image sized from the screen width. Choosing an
 * amount rewrites the description from the PaymentInfo format string and records that amount.
 * Pressing the pay button passes the payway and the recorded amount to the
 * PaywayAmountChooseListener, or shows a toast when the amount is 0. buildLayout starts the page
 * at amount 100.
 */
package mobi.zendanix.sdk.game.activity.view.payment;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import mobi.zendanix.sdk.resource.DrawableLoader;
import mobi.zendanix.sdk.game.object.PaymentInfo;
import mobi.zendanix.sdk.util.DimensionUtil;

public class QRPayView extends PaymentSubView implements View.OnClickListener,
		AmountButtonGroup.OnAmountChooseListener {

	private PaywayAmountChooseListener amountListener;

	private TextView descriptionView;
	private StartPayButton payButton;

	/**
	 * Last amount passed to updateDescription; it stays 0 until that method first runs.
	 */
	private int selectedAmount;

	/**
	 * These view ids exist only for the BELOW rules and only need to differ among this view's
	 * children.
	 */
	private static final int NOTICE_ID = 1;
	private static final int DESCRIPTION_ID = 2;
	private static final int AMOUNT_GROUP_ID = 3;
	private static final int BUTTON_ID = 4;
	private static final int IMAGE_ID = 5;

	public QRPayView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public QRPayView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public QRPayView(Context context, PaymentInfo paymentInfo, String payway) {
		super(context, paymentInfo, payway);
	}

	public void setOnPaywayAmountChooseListener(
			PaywayAmountChooseListener onPaywayAmountChooseListener) {
		this.amountListener = onPaywayAmountChooseListener;
	}

	@Override
	protected void buildLayout(Context context) {
		int margin = DimensionUtil.dipToPx(context, 5);

		TextView notice = new TextView(context);
		notice.setId(NOTICE_ID);
		LayoutParams noticeParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		noticeParams.setMargins(margin, margin, margin, margin);
		notice.setLayoutParams(noticeParams);
		notice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		notice.setText(Html.fromHtml(paymentInfo.getNotice()));
		addView(notice);

		descriptionView = new TextView(context);
		descriptionView.setId(DESCRIPTION_ID);
		LayoutParams descriptionParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		descriptionParams.setMargins(2 * margin, margin, 2 * margin, margin);
		descriptionParams.addRule(RelativeLayout.BELOW, NOTICE_ID);
		descriptionView.setPadding(2 * margin, 2 * margin, 2 * margin,
				2 * margin);
		descriptionView.setLayoutParams(descriptionParams);
		descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		descriptionView.setBackgroundColor(0xffff7c00);
		addView(descriptionView);

		// AmountButtonGroupUnionPay supplies the amount buttons; each pick comes back through
		// onAmountChosen on this view.
		AmountButtonGroup amountButtonGroup = new AmountButtonGroupUnionPay(
				context);
		amountButtonGroup.setId(AMOUNT_GROUP_ID);
		LayoutParams amountButtonGroupParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		amountButtonGroupParams.setMargins(margin, margin, margin, margin);
		amountButtonGroupParams.addRule(RelativeLayout.BELOW, DESCRIPTION_ID);
		amountButtonGroup.setLayoutParams(amountButtonGroupParams);
		amountButtonGroup.setPadding(2 * margin, margin, 2 * margin, margin);
		amountButtonGroup.setOnAmountChooseListener(this);
		addView(amountButtonGroup);

		payButton = new StartPayButton(context);
		payButton.setId(BUTTON_ID);
		LayoutParams buttonParams = new LayoutParams(
				DimensionUtil.dipToPx(context, 220), DimensionUtil.dipToPx(context, 50));
		buttonParams.setMargins(margin, 0, margin, margin);
		buttonParams.addRule(RelativeLayout.BELOW, AMOUNT_GROUP_ID);
		buttonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		payButton.setLayoutParams(buttonParams);
		payButton.setText("立即支付");
		payButton.setOnClickListener(this);
		addView(payButton);

		// Application display metrics give the full screen width in pixels, and a 150 dip
		// allowance is taken off it.
		DisplayMetrics dm = context.getApplicationContext().getResources()
				.getDisplayMetrics();
		int maxWidth = dm.widthPixels - DimensionUtil.dipToPx(context, 150);
		// Keeps the 1010:600 proportion, multiplying before dividing to keep precision. For
		// example, a 1280 px screen with 150 dip as 300 px gives width 980 and height 588000/1010
		// = 582 after truncation.
		int maxHeight = maxWidth * 600 / 1010;
		ImageView imageView = new ImageView(context);
		imageView.setId(IMAGE_ID);
		imageView.setImageDrawable(DrawableLoader.getDrawable("qrpay_tips.jpg"));
		LayoutParams imageLayoutParams = new LayoutParams(maxWidth, maxHeight);
		imageLayoutParams.addRule(RelativeLayout.BELOW, BUTTON_ID);
		imageLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		imageView.setLayoutParams(imageLayoutParams);
		// setMaxWidth and setMaxHeight only take effect with adjustViewBounds on, which lets the
		// image shrink inside the box while keeping its own aspect ratio.
		imageView.setAdjustViewBounds(true);
		imageView.setMaxWidth(maxWidth);
		imageView.setMaxHeight(maxHeight);
		addView(imageView);

		// Seeds both the description and selectedAmount with 100, so paying works before any
		// amount is tapped. It must come after descriptionView is created.
		updateDescription(100);
	}

	@Override
	public void onAmountChosen(int amount) {
		updateDescription(amount);
	}

	private void updateDescription(int amount) {
		// Arguments fill the PaymentInfo format in order: amount, ratio times amount, coin name,
		// game name, login account. For example, amount 100 with ratio 10 gives 1000 as the second
		// argument.
		String desc = String.format(paymentInfo.getDescription(), amount,
				paymentInfo.getRatio() * amount, paymentInfo.getCoinName(),
				paymentInfo.getGameName(), paymentInfo.getUserInfo()
						.getLoginAccount());
		// The formatted text is parsed as HTML, so tags in the format string style the box.
		descriptionView.setText(Html.fromHtml(desc));
		// The amount is recorded only after formatting succeeds; if format throws, the previous
		// amount is kept.
		selectedAmount = amount;
	}

	@Override
	public void onClick(View v) {
		if (v == payButton) {
			// Zero means no amount has been recorded, so a toast asks for one and no callback
			// fires.
			if (selectedAmount == 0) {
				Toast.makeText(getContext(), "请选择面额", Toast.LENGTH_SHORT)
						.show();
			} else {
				// With no listener registered, the tap is dropped without feedback.
				if(amountListener != null) {
					amountListener.onAmountChoose(payway, selectedAmount);
				}
			}
		}
	}

}
