/*
 * Builds a prepaid-card payment form: a notice, an orange description box, amount buttons, card
 * number and password fields, and a pay button. RelativeLayout BELOW rules keyed on the ID
 * constants stack these from top to bottom. The superclass constructor calls buildLayout, which
 * ends by selecting an amount of 100. Choosing an amount reformats the description and records
 * selectedAmount. A pay click checks the amount, card number and password in that order, shows a
 * toast at the first missing value, and otherwise passes all four values with the payway to the
 * PaymentCallback.
 */
package mobi.zendanix.sdk.game.activity.view.payment;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import mobi.zendanix.sdk.game.object.PaymentInfo;
import mobi.zendanix.sdk.resource.DrawableLoader;
import mobi.zendanix.sdk.util.DimensionUtil;
import mobi.zendanix.sdk.util.StringUtil;

public class ChinaUnicomPayView extends PaymentSubView implements View.OnClickListener,AmountButtonGroup.OnAmountChooseListener{

	/**
	 * Created inside buildLayout and read back in onClick when the pay button is pressed.
	 */
	private EditText cardNumberInput;
	private EditText passwordInput;
	private StartPayButton payButton;
	/**
	 * Gets payway, amount, card number and password after every check in onClick passes; while it
	 * is null, a pay click with complete input has no effect.
	 */
	private PaymentCallback cardInfoListener;
	
	/**
	 * Starts at 0, but buildLayout sets it to 100 through updateDescription, so the zero check in
	 * onClick fires only if the amount group reports 0.
	 */
	private int selectedAmount;
	
	private TextView descriptionView;
	
	/**
	 * These IDs exist so the BELOW rules can anchor each child to the one above it, and they must
	 * not collide within this view.
	 */
	private final static int NOTICE_ID = 0x01;
	private final static int DESCRIPTION_ID = NOTICE_ID + 1;
	private final static int AMOUNT_GROUP_ID = DESCRIPTION_ID + 1;
	/**
	 * Evaluates to 6, while the card and password layouts get 4 and 5, so all six IDs stay
	 * distinct even though they are declared out of order.
	 */
	private final static int PAY_BUTTON_ID = AMOUNT_GROUP_ID + 3;
	private final static int CARD_NUMBER_LAYOUT_ID = AMOUNT_GROUP_ID + 1;
	private final static int PASSWORD_LAYOUT_ID = CARD_NUMBER_LAYOUT_ID + 1;
	
	/**
	 * paymentInfo must be non-null, because buildLayout reads its notice and description while the
	 * super constructor is still running.
	 */
	public ChinaUnicomPayView(Context context, PaymentInfo paymentInfo,
			String payway) {
		super(context, paymentInfo, payway);
	}

	public ChinaUnicomPayView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChinaUnicomPayView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * @param onCardInfoInputCompleteListener 设置监听器，该监听器在用户完成充值信息录入并点击“立即支付”按钮之后回调
	 */
	public void setOnCardInfoInputCompleteListener(PaymentCallback onCardInfoInputCompleteListener) {
		this.cardInfoListener = onCardInfoInputCompleteListener;
	}

	@Override
	protected void buildLayout(Context context) {

		// Base spacing unit; most margins and paddings below are multiples of it, e.g. if this
		// returns 10 px the description box gets 20 px side margins.
		int space = DimensionUtil.dipToPx(context, 5);

		TextView notice = new TextView(context);
		notice.setId(NOTICE_ID);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(space, space, space, space);
		notice.setLayoutParams(params);
		notice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		// The notice is parsed as HTML, so markup inside PaymentInfo's notice is rendered rather
		// than shown literally.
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
		AmountButtonGroup amountButtonGroup = new AmountButtonGroupChinaUnicom(context);
		amountButtonGroup.setId(AMOUNT_GROUP_ID);
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(space, space, space, space);
		params.addRule(RelativeLayout.BELOW, DESCRIPTION_ID);
		amountButtonGroup.setLayoutParams(params);
		amountButtonGroup.setPadding(space * 2, space, space * 2, space);

		// Registered before any tap can happen, so every amount selection flows into
		// updateDescription.
		amountButtonGroup.setOnAmountChooseListener(this);	
		
		addView(amountButtonGroup);

		// The label and the input share one FrameLayout with the edit_text background, so together
		// they look like a single boxed field.
		FrameLayout cardNumberLayout = new FrameLayout(context);
		cardNumberLayout.setId(CARD_NUMBER_LAYOUT_ID);
		cardNumberLayout.setBackgroundDrawable(DrawableLoader.getDrawable("edit_text.9.png"));
		params = new LayoutParams(LayoutParams.MATCH_PARENT, DimensionUtil.dipToPx(context, 40));
		params.setMargins(space * 2, space, space * 2, 0);
		params.addRule(RelativeLayout.BELOW,AMOUNT_GROUP_ID);
		cardNumberLayout.setLayoutParams(params);

		//卡号的label
		TextView cardNumberLabel = new TextView(context);
		cardNumberLabel.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		cardNumberLabel.setPadding(DimensionUtil.dipToPx(context, 10),0,0,0);
		cardNumberLabel.setText("卡号:");
		cardNumberLabel.setGravity(Gravity.CENTER_VERTICAL);
		cardNumberLabel.setTextColor(Color.BLACK);
		cardNumberLayout.addView(cardNumberLabel);

		//输入卡号的edit text
		cardNumberInput = new EditText(context);
		cardNumberInput.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		// The 45-dip left padding starts typed text after the label, which is drawn beneath at 10
		// dip; the transparent background keeps the label and frame visible.
		cardNumberInput.setPadding(DimensionUtil.dipToPx(context, 45),0,DimensionUtil.dipToPx(context, 6),0);
		cardNumberInput.setBackgroundColor(Color.TRANSPARENT);
		cardNumberInput.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
		// The numeric keyboard's action key moves focus on to the password field.
		cardNumberInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		cardNumberLayout.addView(cardNumberInput);

		addView(cardNumberLayout);

		FrameLayout passwordLayout = new FrameLayout(context);
		passwordLayout.setId(PASSWORD_LAYOUT_ID);
		passwordLayout.setBackgroundDrawable(DrawableLoader.getDrawable("edit_text.9.png"));
		params = new LayoutParams(LayoutParams.MATCH_PARENT, DimensionUtil.dipToPx(context, 40));
		params.addRule(RelativeLayout.BELOW,CARD_NUMBER_LAYOUT_ID);
		// The top margin equals space, and the larger bottom margin (space * 3) sets the gap above
		// the pay button.
		params.setMargins(space * 2, DimensionUtil.dipToPx(context, 5), space * 2, space * 3);
		passwordLayout.setLayoutParams(params);

		TextView passwordLabel = new TextView(context);
		passwordLabel.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		passwordLabel.setPadding(DimensionUtil.dipToPx(context, 10),0,0,0);
		passwordLabel.setText("密码:");
		passwordLabel.setGravity(Gravity.CENTER_VERTICAL);
		passwordLabel.setTextColor(Color.BLACK);
		passwordLayout.addView(passwordLabel);

		passwordInput = new EditText(context);
		passwordInput.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		passwordInput.setPadding(DimensionUtil.dipToPx(context, 45),0,DimensionUtil.dipToPx(context, 6),0);
		passwordInput.setBackgroundColor(Color.TRANSPARENT);
		passwordInput.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
		// The action key on the last field finishes input instead of moving focus.
		passwordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);

		passwordLayout.addView(passwordInput);
		addView(passwordLayout);

		payButton = new StartPayButton(context);
		payButton.setId(PAY_BUTTON_ID);
		// Fixed 220 x 40 dip size, centred horizontally under the password field.
		params = new LayoutParams(DimensionUtil.dipToPx(context, 220), DimensionUtil.dipToPx(context, 40));
		params.setMargins(space, 0, space, space * 4);
		params.addRule(RelativeLayout.BELOW,PASSWORD_LAYOUT_ID);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		payButton.setLayoutParams(params);
		payButton.setText("立即支付");
		payButton.setOnClickListener(this);
		addView(payButton);

		// Fills the description before the first display and gives selectedAmount a default, so
		// paying works without tapping an amount button.
		updateDescription(100);		
	}

	@Override
	public void onAmountChosen(int amount) {
		updateDescription(amount);		
	}

	private void updateDescription(int amount){
		// Arguments go to the description format in this order: amount, amount times ratio, coin
		// name, game name, login account; e.g. amount 50 with ratio 10 passes 50 and 500.
		String description = String.format(paymentInfo.getDescription(), amount,
				amount * paymentInfo.getRatio(), paymentInfo.getCoinName(),
				paymentInfo.getGameName(), paymentInfo.getUserInfo().getLoginAccount());
		// The formatted text is rendered as HTML, like the notice.
		descriptionView.setText(Html.fromHtml(description));
		
		// Stored only after the text is set, so this value always matches what the description
		// shows.
		this.selectedAmount = amount; 				
	}

	@Override
	public void onClick(View v) {
		// Only the pay button is handled here; clicks from other views are ignored.
		if(v == payButton){
			// Validation stops at the first failure, so the user sees only one toast per click.
			if(selectedAmount == 0){
				Toast.makeText(getContext(), "请选择面额", Toast.LENGTH_SHORT).show();
				return;
			}

			String cardNumber = cardNumberInput.getText().toString();
			// Only emptiness is checked; the card's length and format are passed on unchecked.
			if(StringUtil.isEmpty(cardNumber)){
				Toast.makeText(getContext(), "请输入卡号", Toast.LENGTH_SHORT).show();
				return;
			}

			String password = passwordInput.getText().toString();
			if(StringUtil.isEmpty(password)){
				Toast.makeText(getContext(), "请输入密码", Toast.LENGTH_SHORT).show();
				return;
			}
			
			// Called only when the amount, card number and password are all present.
			if(cardInfoListener != null){
				cardInfoListener.onPay(payway,selectedAmount,cardNumber,password);
			}
		}
	}
}
