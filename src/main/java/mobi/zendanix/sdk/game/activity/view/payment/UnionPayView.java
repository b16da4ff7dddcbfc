/*
 * Payment page for the UnionPay payway, stacked with RelativeLayout rules: notice, orange
 * description box, amount buttons, a fixed limit tip, pay button, and a bank-list title and image.
 * Choosing an amount rewrites the description from the PaymentInfo format string and records that
 * amount. Pressing the pay button passes the payway and the recorded amount to the
 * PaywayAmountChooseListener, or shows a toast when the amount is 0. buildLayout starts the page
 * at amount 100.
 */
package mobi.zendanix.sdk.game.activity.view.payment;

import android.content.Context;
import android.graphics.Color;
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

public class UnionPayView extends PaymentSubView implements
		View.OnClickListener, AmountButtonGroup.OnAmountChooseListener {

	private PaywayAmountChooseListener amountListener;

	private TextView descriptionView;
	private StartPayButton payButton;

	/**
	 * Last amount passed to updateDescription; it stays 0 until that method first runs.
	 */
	private int selectedAmount;

	/**
	 * These view ids exist only for the BELOW rules chaining each child under the previous one,
	 * and only need to differ among this view's children.
	 */
	private static final int NOTICE_ID = 1;
	private static final int DESCRIPTION_ID = 2;
	private static final int AMOUNT_GROUP_ID = 3;
	private static final int TIPS_ID = 4;
	private static final int BUTTON_ID = 5;
	private static final int BANKLIST_TITLE_ID = 6;
	private static final int BANKLIST_IMAGE_ID = 7;

	public UnionPayView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UnionPayView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public UnionPayView(Context context, PaymentInfo paymentInfo, String payway) {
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

		// The tip sits between the amount buttons and the pay button, so the pay button is
		// anchored BELOW TIPS_ID rather than the amount group.
		TextView tips = new TextView(context);
		tips.setId(TIPS_ID);
		tips.setTextColor(0xff996c11);
		tips.setText("温馨提示：银联每日限额为5000元");
		tips.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		LayoutParams tipsParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		tipsParams.setMargins(margin, 0, margin, margin);
		tipsParams.addRule(RelativeLayout.BELOW, AMOUNT_GROUP_ID);
		tips.setLayoutParams(tipsParams);
		addView(tips);

		payButton = new StartPayButton(context);
		payButton.setId(BUTTON_ID);
		LayoutParams buttonParams = new LayoutParams(
				DimensionUtil.dipToPx(context, 220), DimensionUtil.dipToPx(context, 50));
		// The doubled bottom margin separates the pay button from the bank-list title below it.
		buttonParams.setMargins(margin, 0, margin, margin * 2);
		buttonParams.addRule(RelativeLayout.BELOW, TIPS_ID);
		buttonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		payButton.setLayoutParams(buttonParams);
		payButton.setText("立即支付");
		payButton.setOnClickListener(this);
		addView(payButton);

		TextView banklistTitle = new TextView(context);
		banklistTitle.setId(BANKLIST_TITLE_ID);
		banklistTitle.setTextColor(Color.WHITE);
		banklistTitle.setBackgroundColor(Color.GRAY);
		banklistTitle.setText("储蓄卡支付支持以下银行的储蓄卡");
		banklistTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		LayoutParams banklistTitleParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		banklistTitleParams.setMargins(margin, margin, margin, margin);
		banklistTitleParams.addRule(RelativeLayout.BELOW, BUTTON_ID);
		banklistTitle.setLayoutParams(banklistTitleParams);
		banklistTitle.setPadding(margin, margin, margin, margin);
		addView(banklistTitle);

		DisplayMetrics dm = context.getApplicationContext().getResources()
				.getDisplayMetrics();
		// Available width is the screen width in pixels minus a 150 dip allowance.
		int maxWidth = dm.widthPixels - DimensionUtil.dipToPx(context, 150);
		// Keeps the 772:356 proportion, multiplying before dividing. For example, a width of 980
		// px gives 348880/772 = 451 after truncation.
		int maxHeight = maxWidth * 356 / 772;
		ImageView imageView = new ImageView(context);
		imageView.setId(BANKLIST_IMAGE_ID);
		imageView.setImageDrawable(DrawableLoader.getDrawable("unionpay_bank_list.png"));
		// The max size only applies with adjustViewBounds on, letting the image shrink inside the
		// box while keeping its aspect ratio.
		imageView.setAdjustViewBounds(true);
		imageView.setMaxWidth(maxWidth);
		imageView.setMaxHeight(maxHeight);
		LayoutParams imageViewParams = new LayoutParams(maxWidth, maxHeight);
		imageViewParams.addRule(RelativeLayout.BELOW, BANKLIST_TITLE_ID);
		imageViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		imageViewParams.addRule(RelativeLayout.ALIGN_TOP);
		imageView.setLayoutParams(imageViewParams);
		addView(imageView);

		// Seeds the description and selectedAmount with 100, so paying works before any tap.
		// descriptionView must already exist here.
		updateDescription(100);
	}

	@Override
	public void onAmountChosen(int amount) {
		updateDescription(amount);
	}

	private void updateDescription(int amount) {
		// Arguments fill the PaymentInfo format in order: amount, ratio times amount, coin name,
		// game name, login account. For example, amount 50 with ratio 10 gives 500 as the second
		// argument.
		String desc = String.format(paymentInfo.getDescription(), amount,
				paymentInfo.getRatio() * amount, paymentInfo.getCoinName(),
				paymentInfo.getGameName(), paymentInfo.getUserInfo()
						.getLoginAccount());
		// The text is parsed as HTML, so tags in the format string style the box.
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
				if (amountListener != null) {
					amountListener.onAmountChoose(payway, selectedAmount);
				}
			}
		}
	}

}
