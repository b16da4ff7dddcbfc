/*
 * Builds the credit-card payment page: a notice, a description box, amount buttons, a daily-limit
 * tip, a pay button, and a titled image of supported banks, chained top to bottom with BELOW
 * rules. No card details are entered on this page. A pay click only checks that an amount is set,
 * then reports the payway and amount to the PaywayAmountChooseListener. As in the card-entry
 * views, the superclass constructor calls buildLayout, which ends by selecting 100, and each
 * amount tap reformats the description and updates selectedAmount.
 */
package mobi.zendanix.sdk.game.activity.view.payment;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import mobi.zendanix.sdk.game.object.PaymentInfo;
import mobi.zendanix.sdk.resource.DrawableLoader;
import mobi.zendanix.sdk.util.DimensionUtil;

public class CreditCardPayView extends PaymentSubView implements View.OnClickListener, AmountButtonGroup.OnAmountChooseListener {

	private StartPayButton payButton;
	
	/**
	 * Set to 100 at the end of buildLayout and replaced on each amount tap; the pay click reads
	 * it.
	 */
	private int selectedAmount;
	
	/**
	 * Gets the payway and selected amount on a pay click; while it is null, the click does nothing
	 * after the amount check.
	 */
	private PaywayAmountChooseListener paywayAmountListener;

	private TextView descriptionView;
		
	/**
	 * The IDs run 1 to 7 in the top-to-bottom order of the children, and each BELOW rule names the
	 * ID of the child above.
	 */
	private final static int NOTICE_ID = 0x01;
	private final static int DESCRIPTION_ID = NOTICE_ID + 1;
	private final static int AMOUNT_GROUP_ID = DESCRIPTION_ID + 1;
	private final static int TIPS_ID = AMOUNT_GROUP_ID + 1;
	private final static int PAY_BUTTON_ID = TIPS_ID + 1;
	private final static int BANKLIST_TITLE_ID = PAY_BUTTON_ID + 1;
	private final static int BANK_IMAGE_ID = BANKLIST_TITLE_ID + 1;

	public CreditCardPayView(Context context, PaymentInfo paymentInfo,
			String payway) {
		super(context, paymentInfo, payway);
	}

	public CreditCardPayView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public CreditCardPayView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnPaywayAmountChooseListener(
			PaywayAmountChooseListener onPaywayAmountChooseListener) {
		this.paywayAmountListener = onPaywayAmountChooseListener;
	}

	@Override
	protected void buildLayout(Context context) {
		
		int space = DimensionUtil.dipToPx(context, 5);

		TextView notice = new TextView(context);
		notice.setId(NOTICE_ID);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(space, space, space, space);
		notice.setLayoutParams(params);
		notice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		notice.setText(Html.fromHtml(paymentInfo.getNotice()));
		
		addView(notice);

		//支付详情
		descriptionView = new TextView(context);
		descriptionView.setId(DESCRIPTION_ID);
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(space * 2, space, space * 2, space);
		params.addRule(RelativeLayout.BELOW, NOTICE_ID);
		descriptionView.setPadding(space * 2, space * 2, space * 2, space * 2);
		descriptionView.setLayoutParams(params);
		descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		descriptionView.setBackgroundColor(0xFFFF7C00);
		addView(descriptionView);

		//金额组
		AmountButtonGroup amountButtonGroup = new AmountButtonGroupUnionPay(context);
		amountButtonGroup.setId(AMOUNT_GROUP_ID);
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(space, space, space, space);
		params.addRule(RelativeLayout.BELOW, DESCRIPTION_ID);
		amountButtonGroup.setLayoutParams(params);
		amountButtonGroup.setPadding(space * 2, space, space * 2, space);

		amountButtonGroup.setOnAmountChooseListener(this);	
		addView(amountButtonGroup);

		//提示
		TextView tips = new TextView(context);
		tips.setId(TIPS_ID);
		tips.setTextColor(0xFF996C11);
		tips.setText("温馨提示：信用卡每日限额为5000元");
		tips.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(space, 0, space, space);
		params.addRule(RelativeLayout.BELOW, AMOUNT_GROUP_ID);
		tips.setLayoutParams(params);
		addView(tips);

		payButton = new StartPayButton(context);
		payButton.setId(PAY_BUTTON_ID);
		// This button is 50 dip high, taller than the 40-dip buttons of the card-entry pages.
		params = new LayoutParams(DimensionUtil.dipToPx(context, 220), DimensionUtil.dipToPx(context, 50));
		params.setMargins(space, 0, space, space *2);
		params.addRule(RelativeLayout.BELOW, TIPS_ID);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		payButton.setLayoutParams(params);
		payButton.setText("立即支付");
		payButton.setOnClickListener(this);
		addView(payButton);
		

		// A grey heading placed directly under the pay button, above the bank image.
		TextView banklistTitle = new TextView(context);
		banklistTitle.setId(BANKLIST_TITLE_ID);
		banklistTitle.setTextColor(0xFFFFFFFF);
		banklistTitle.setBackgroundColor(Color.GRAY);
		banklistTitle.setText("信用卡支付支持以下银行的信用卡");
		tips.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(space, space, space, space);
		params.addRule(RelativeLayout.BELOW, PAY_BUTTON_ID);
		banklistTitle.setLayoutParams(params);
		banklistTitle.setPadding(space, space, space, space);

		addView(banklistTitle);
		
		int width = context.getApplicationContext().getResources().getDisplayMetrics().widthPixels ;
		// The image width is the screen width minus 150 dip, and the height follows from the
		// 772:356 ratio; e.g. 1080 px width with 150 dip = 450 px gives 630 px wide and 630 * 356
		// / 772 = 290 px high. Multiplying before dividing matters, because 356 / 772 in integer
		// arithmetic is 0.
		int imageWidth = width - DimensionUtil.dipToPx(context, 150);
		//保持银行列表图片 772:356 的宽高比
		int imageHeight =  imageWidth * 356 / 772;
		
		ImageView imageView = new ImageView(context);
		imageView.setId(BANK_IMAGE_ID);
		imageView.setImageDrawable(DrawableLoader.getDrawable("creditcard_bank_list.png"));
		// With adjustViewBounds, the max width and height keep the drawable's scaled bounds inside
		// the computed box.
		imageView.setAdjustViewBounds(true);
		imageView.setMaxWidth(imageWidth);
		imageView.setMaxHeight(imageHeight);
		
		params = new LayoutParams(imageWidth,imageHeight);
		params.addRule(RelativeLayout.BELOW, BANKLIST_TITLE_ID);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.ALIGN_TOP);
		imageView.setLayoutParams(params);
		
		addView(imageView);

		// Sets the initial description and a default amount of 100, so paying works without
		// tapping an amount.
		updateDescription(100);	
	}

	@Override
	public void onAmountChosen(int amount) {
		updateDescription(amount);
	}

	private void updateDescription(int amount){
		// The format receives amount, amount times ratio, coin name, game name and login account;
		// e.g. 100 with ratio 10 passes 100 and 1000.
		String description = String.format(paymentInfo.getDescription(), amount,
				amount * paymentInfo.getRatio(), paymentInfo.getCoinName(),
				paymentInfo.getGameName(), paymentInfo.getUserInfo().getLoginAccount());
		descriptionView.setText(Html.fromHtml(description));
		
		this.selectedAmount = amount; 				
	}
	

	@Override
	public void onClick(View v) {
		if(v == payButton){
			// Only the amount is checked here, because this page collects no card number or
			// password.
			if(selectedAmount == 0){
				Toast.makeText(getContext(), "请选择面额", Toast.LENGTH_SHORT).show();
				return;
			}

			if(paywayAmountListener != null){
				// The listener gets just the payway and amount; what follows the pay click is up
				// to the listener.
				paywayAmountListener.onAmountChoose(payway, selectedAmount);
			}
		}
	}
}
