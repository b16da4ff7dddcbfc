/*
 * Shows a card-payment form stacked top to bottom by RelativeLayout BELOW rules on local view ids.
 * It holds an HTML notice, an orange description box, a denomination button group, card-number and
 * password fields, and a pay button. buildLayout creates these views and ends with
 * updateDescription(100), which fills the description from the PaymentInfo template and records
 * the amount. Each pick reported by the group through onAmountChosen re-runs updateDescription, so
 * the text and selectedAmount change together. A pay tap checks the amount, card number and
 * password in that order; if all pass and a callback is set, it passes them with payway to
 * PaymentCallback.onPay.
 */
package mobi.zendanix.sdk.game.activity.view.payment;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import mobi.zendanix.sdk.game.object.PaymentInfo;
import mobi.zendanix.sdk.resource.DrawableLoader;
import mobi.zendanix.sdk.util.DimensionUtil;
import mobi.zendanix.sdk.util.StringUtil;

/**
 * 中国移动交费界面<br>
 */
public class ChinaMobilePayView extends PaymentSubView implements View.OnClickListener, AmountButtonGroup.OnAmountChooseListener {

    /**
     * 通告ViewId
     */
    private static final int ID_NOTICE = 1;

    /**
     * 描述ViewId
     */
    private static final int ID_DESCRIPTION = 2;

    /**
     * 充值面额布局ViewId
     */
    private static final int ID_AMOUNT_GROUP = 3;

    /**
     * 卡号输入框布局ViewId
     */
    private static final int ID_CARD_LAYOUT = 4;

    /**
     * 密码输入框布局ViewId
     */
    private static final int ID_PASSWORD_LAYOUT = 5;

    /**
     * 确认交费按钮ViewId
     */
    private static final int ID_PAY_BUTTON = 6;

    /**
     * Receives the validated payment data. It is set only through
     * setOnCardInfoInputCompleteListener; while it is null, a pay tap that passes validation does
     * nothing.
     */
    private PaymentCallback listener;

    /**
     * Kept as a field because updateDescription rewrites its text after every amount pick.
     */
    private TextView descriptionView;
    /**
     * Both inputs are read only when the pay button is clicked, so their text is never cached.
     */
    private EditText cardNumberInput;
    private EditText passwordInput;
    /**
     * Kept so onClick can recognise the pay button by identity, since this view is its click
     * listener.
     */
    private StartPayButton payButton;

    /**
     * The last amount given to updateDescription. It is 0 only before buildLayout seeds it, or if
     * the group reports 0, and onClick refuses to pay while it is 0.
     */
    private int selectedAmount;

    public ChinaMobilePayView(Context context, PaymentInfo paymentInfo, String payway) {
        super(context, paymentInfo, payway);
    }

    public ChinaMobilePayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChinaMobilePayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Stores a single callback, replacing any earlier one. Passing null leaves the pay button
     * doing validation only.
     */
    public void setOnCardInfoInputCompleteListener(PaymentCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void buildLayout(Context context) {
        // 5dp base spacing in pixels. Margins and paddings below are multiples of it (x2, x3, x4).
        int padding = DimensionUtil.dipToPx(context, 5);

        TextView notice = new TextView(context);
        notice.setId(ID_NOTICE);
        LayoutParams noticeParams = new LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        noticeParams.setMargins(padding, padding, padding, padding);
        notice.setLayoutParams(noticeParams);
        notice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        // The notice is parsed as HTML, so the PaymentInfo notice may carry markup.
        notice.setText(Html.fromHtml(paymentInfo.getNotice()));
        addView(notice);

        descriptionView = new TextView(context);
        descriptionView.setId(ID_DESCRIPTION);
        LayoutParams descriptionViewParams = new LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        descriptionViewParams.setMargins(2 * padding, padding, 2 * padding, padding);
        // Each view is anchored BELOW the view with the previous id. The ids must stay distinct
        // within this layout, or the chain resolves to the wrong anchor.
        descriptionViewParams.addRule(RelativeLayout.BELOW, ID_NOTICE);
        descriptionView.setPadding(padding * 2, padding * 2, padding * 2, padding * 2);
        descriptionView.setLayoutParams(descriptionViewParams);
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        // An opaque (alpha ff) orange fill sets the box apart. The text stays empty until
        // updateDescription runs at the end of buildLayout.
        descriptionView.setBackgroundColor(0xffff7c00);
        addView(descriptionView);

        AmountButtonGroup amountButtonGroup = new AmountButtonGroupChinaMobile(context);
        amountButtonGroup.setId(ID_AMOUNT_GROUP);
        LayoutParams amountButtonGroupParams = new LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        amountButtonGroupParams.setMargins(padding, padding, padding, padding);
        amountButtonGroupParams.addRule(RelativeLayout.BELOW, ID_DESCRIPTION);
        amountButtonGroup.setLayoutParams(amountButtonGroupParams);
        amountButtonGroup.setPadding(padding * 2, padding, padding * 2, padding);
        // Registering this view makes every denomination pick flow back into onAmountChosen.
        amountButtonGroup.setOnAmountChooseListener(this);
        addView(amountButtonGroup);

        FrameLayout cardNumberLayout = new FrameLayout(context);
        cardNumberLayout.setId(ID_CARD_LAYOUT);
        // The frame draws the edit-box background. Inside it, the label and a transparent EditText
        // are stacked on top of each other.
        cardNumberLayout.setBackgroundDrawable(DrawableLoader.getDrawable("edit_text.9.png"));
        LayoutParams cardNumberLayoutParams = new LayoutParams(
                LayoutParams.FILL_PARENT, DimensionUtil.dipToPx(context, 40));
        cardNumberLayoutParams.setMargins(padding * 2, padding, padding * 2, 0);
        cardNumberLayoutParams.addRule(RelativeLayout.BELOW, ID_AMOUNT_GROUP);
        cardNumberLayout.setLayoutParams(cardNumberLayoutParams);
        TextView cardNumber = new TextView(context);
        cardNumber.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
        cardNumber.setPadding(DimensionUtil.dipToPx(context, 10), 0, 0, 0);
        cardNumber.setText("卡号:");
        cardNumber.setGravity(Gravity.CENTER_VERTICAL);
        cardNumber.setTextColor(Color.BLACK);
        cardNumberLayout.addView(cardNumber);
        cardNumberInput = new EditText(context);
        cardNumberInput.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        // A 45dp left padding pushes typed digits past the "卡号:" label drawn underneath in the
        // same frame, so the two never overlap.
        cardNumberInput.setPadding(DimensionUtil.dipToPx(context, 45),
                0, DimensionUtil.dipToPx(context, 6), 0);
        cardNumberInput.setBackgroundColor(Color.TRANSPARENT);
        cardNumberInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        // NEXT moves keyboard focus on toward the password field, which uses DONE as the last
        // input.
        cardNumberInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        cardNumberLayout.addView(cardNumberInput);
        addView(cardNumberLayout);

        FrameLayout passwordLayout = new FrameLayout(context);
        passwordLayout.setId(ID_PASSWORD_LAYOUT);
        passwordLayout.setBackgroundDrawable(DrawableLoader.getDrawable("edit_text.9.png"));
        LayoutParams passwordLayoutParams = new LayoutParams(
                LayoutParams.FILL_PARENT, DimensionUtil.dipToPx(context, 40));
        passwordLayoutParams.addRule(RelativeLayout.BELOW, ID_CARD_LAYOUT);
        // The bottom margin of three base units spaces the password frame from the pay button,
        // whose own top margin is 0.
        passwordLayoutParams.setMargins(padding * 2, DimensionUtil.dipToPx(context, 5), padding * 2, padding * 3);
        passwordLayout.setLayoutParams(passwordLayoutParams);
        TextView passwordView = new TextView(context);
        passwordView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
        passwordView.setPadding(DimensionUtil.dipToPx(context, 10), 0, 0, 0);
        passwordView.setText("密码:");
        passwordView.setGravity(Gravity.CENTER_VERTICAL);
        passwordView.setTextColor(Color.BLACK);
        passwordLayout.addView(passwordView);
        passwordInput = new EditText(context);
        passwordInput.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        passwordInput.setPadding(DimensionUtil.dipToPx(context, 45),
                0, DimensionUtil.dipToPx(context, 6), 0);
        passwordInput.setBackgroundColor(Color.TRANSPARENT);
        passwordInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        passwordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        passwordLayout.addView(passwordInput);
        addView(passwordLayout);

        payButton = new StartPayButton(context);
        payButton.setId(ID_PAY_BUTTON);
        LayoutParams buttonParams = new LayoutParams(
                DimensionUtil.dipToPx(context, 220), DimensionUtil.dipToPx(context, 40));
        buttonParams.setMargins(padding, 0, padding, padding * 4);
        buttonParams.addRule(RelativeLayout.BELOW, ID_PASSWORD_LAYOUT);
        // A fixed 220x40dp button, centered horizontally under the password frame.
        buttonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        payButton.setLayoutParams(buttonParams);
        payButton.setText("立即支付");
        payButton.setOnClickListener(this);
        addView(payButton);

        // Seeds the description and selectedAmount with 100 before any pick, so tapping pay
        // without touching the grid submits 100. It must run after descriptionView is created
        // above.
        updateDescription(100);
    }

    @Override
    public void onAmountChosen(int originAmount) {
        // Each reported pick only re-renders the description and records the amount; nothing is
        // submitted here.
        updateDescription(originAmount);
    }

    private void updateDescription(int originAmount) {
        // Fills the PaymentInfo template with five arguments in order: the amount, ratio times
        // amount, coin name, game name and login account. With a ratio of 10 and an amount of 50,
        // the first two are 50 and 500. If the template's specifiers do not fit these types,
        // String.format throws.
        String description = String.format(paymentInfo.getDescription(),
                originAmount, paymentInfo.getRatio() * originAmount,
                paymentInfo.getCoinName(), paymentInfo.getGameName(),
                paymentInfo.getUserInfo().getLoginAccount());
        // The formatted text is parsed as HTML, so the template can style parts of the
        // description.
        descriptionView.setText(Html.fromHtml(description));
        // The amount is recorded only after the text is set, so a failing format leaves the
        // previous amount in place.
        selectedAmount = originAmount;
    }

    @Override
    public void onClick(View v) {
        if (v == payButton) {
            // The checks run in order: amount, card number, password. The first failure shows a
            // short toast and returns, so each tap shows at most one message.
            if (selectedAmount == 0) {
                Toast.makeText(getContext(), "请选择面额", Toast.LENGTH_SHORT).show();
                return;
            }
            // The raw field text, passed unchanged to StringUtil.isEmpty and then to the callback.
            String cardNumber = cardNumberInput.getText().toString();
            if (StringUtil.isEmpty(cardNumber)) {
                Toast.makeText(getContext(), "请输入卡号", Toast.LENGTH_SHORT).show();
                return;
            }
            String password = passwordInput.getText().toString();
            if (StringUtil.isEmpty(password)) {
                Toast.makeText(getContext(), "请输入密码", Toast.LENGTH_SHORT).show();
                return;
            }
            // With no callback set, a fully valid form produces no action and no message.
            if (listener != null) {
                // Hands payway, the recorded amount and the typed card number and password to the
                // callback.
                listener.onPay(payway, selectedAmount, cardNumber, password);
            }
        }
    }
}
