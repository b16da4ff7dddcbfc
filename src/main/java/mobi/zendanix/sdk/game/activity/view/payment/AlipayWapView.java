/*
 * Builds the same stacked panel as AlipayView, line for line: notice, estimate box, amount grid,
 * tip and a centred pay button, all chained with RelativeLayout BELOW rules. Amount taps reach
 * showDescription through onAmountChosen, which re-renders the estimate and records the choice. A
 * pay press then hands the inherited payway and that amount to the registered
 * PaywayAmountChooseListener.
 */
package mobi.zendanix.sdk.game.activity.view.payment;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import mobi.zendanix.sdk.game.object.PaymentInfo;
import mobi.zendanix.sdk.util.DimensionUtil;

/**
 * Description: 使用支付宝wap充值
 *
 */
public class AlipayWapView extends PaymentSubView implements View.OnClickListener,AmountButtonGroup.OnAmountChooseListener {

    /**
     * Null until setOnPaywayAmountChooseListener is called; while null, pay presses for a non-zero
     * amount are silently dropped.
     */
    private PaywayAmountChooseListener amountListener;

    /**
     * Local sibling IDs that the layout rules below point at, for example the tip sits BELOW
     * AMOUNT_GROUP_ID. Keep each ID and its referring rule in step.
     */
    private static final int NOTICE_ID = 0x1;
    private static final int DESCRIPTION_ID = 0x2;
    private static final int AMOUNT_GROUP_ID = 0x3;
    private static final int TIPS_ID = 0x4;
    private static final int PAY_BUTTON_ID = 0x5;

    private TextView descriptionView;
    private StartPayButton payButton;

    /**
     * Holds the amount currently shown in the estimate; it is 100 once buildLayout finishes, and 0
     * makes onClick refuse to pay.
     */
    private int selectedAmount;

    public void setOnPaywayAmountChooseListener(PaywayAmountChooseListener listener){
        this.amountListener = listener;
    }

    public AlipayWapView(Context context, PaymentInfo info, String payway) {
        super(context, info, payway);
    }

    public AlipayWapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlipayWapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void buildLayout(Context context){
        // One padding unit of 5 dp in pixels. The estimate box doubles it for its side margins and
        // inner padding.
        int padding = DimensionUtil.dipToPx(context, 5);
        /**
         * 顶部横幅提醒文本
         */

        TextView noticeView = new TextView(context);
        noticeView.setId(NOTICE_ID);
        RelativeLayout.LayoutParams noticeViewLp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        );
        noticeViewLp.setMargins(padding,padding,padding,padding);
        noticeView.setLayoutParams(noticeViewLp);
        noticeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
        // The notice text is rendered as HTML, so tags supplied in paymentInfo take effect.
        noticeView.setText(Html.fromHtml(paymentInfo.getNotice()));

        addView(noticeView);

        /**
         * 充值描述文本
         */
        descriptionView = new TextView(context);
        descriptionView.setId(DESCRIPTION_ID);
        RelativeLayout.LayoutParams descriptionViewLp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        );
        descriptionViewLp.setMargins(padding*2,padding,padding*2,padding);
        descriptionViewLp.addRule(RelativeLayout.BELOW,NOTICE_ID);
        descriptionView.setPadding(padding*2,padding*2,padding*2,padding*2);
        descriptionView.setLayoutParams(descriptionViewLp);
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
        descriptionView.setBackgroundColor(0xFFFF7C00);

        addView(descriptionView);

        /**
         * 充值金额按钮
         */

        AmountButtonGroup amountGroup = new AmountButtonGroup(context);
        amountGroup.setId(AMOUNT_GROUP_ID);
        RelativeLayout.LayoutParams amountViewLp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        );

        amountViewLp.setMargins(padding,padding,padding,padding);
        amountViewLp.addRule(RelativeLayout.BELOW,DESCRIPTION_ID);
        amountGroup.setLayoutParams(amountViewLp);
        amountGroup.setPadding(padding*2,padding,padding*2,padding);
        // This view becomes the group's only amount listener, so a newly chosen amount drives the
        // estimate text.
        amountGroup.setOnAmountChooseListener(this);

        addView(amountGroup);

        /**
         * 提示文本
         */
        TextView tipsView = new TextView(context);
        tipsView.setId(TIPS_ID);
        tipsView.setTextColor(0xFF996C11);
        String tipsText = "支付宝银行卡的限额为500元每月，超过限额，请将银联的款充入支付宝再作支付，或改用其他支付方式支付。";
        tipsView.setText(tipsText);
        tipsView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
        RelativeLayout.LayoutParams tipsViewLp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        );
        // No top margin, so the tip sits directly under the amount grid's own bottom margin.
        tipsViewLp.setMargins(padding,0,padding,padding);
        tipsViewLp.addRule(RelativeLayout.BELOW,AMOUNT_GROUP_ID);
        tipsView.setLayoutParams(tipsViewLp);
        addView(tipsView);

        /**
         * 开始支付按钮
         */
        payButton = new StartPayButton(context);
        payButton.setId(PAY_BUTTON_ID);
        // The pay button has a fixed 220 by 50 dp size, centred under the tip.
        RelativeLayout.LayoutParams buttonLp = new RelativeLayout.LayoutParams(
                DimensionUtil.dipToPx(context, 220),
                DimensionUtil.dipToPx(context, 50)
        );
        buttonLp.setMargins(padding,0,padding,padding);
        buttonLp.addRule(RelativeLayout.BELOW,TIPS_ID);
        buttonLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        payButton.setLayoutParams(buttonLp);
        payButton.setText("立即支付");
        payButton.setOnClickListener(this);
        addView(payButton);

        //默认显示100元的预计
        showDescription(100);
    }

    @Override
    public void onAmountChosen(int money) {
        showDescription(money);
    }

    /**
     * Formats the template with amount, amount times ratio, coin name, game name and login
     * account, in that order, then renders the result as HTML. A ratio of 10 turns 20 into 200 in
     * the text. The amount is recorded only after formatting succeeds.
     */
    private void showDescription(int money){
        String description = String.format(paymentInfo.getDescription(),
                money,
                money*paymentInfo.getRatio(),
                paymentInfo.getCoinName(),
                paymentInfo.getGameName(),
                paymentInfo.getUserInfo().getLoginAccount());
        descriptionView.setText(Html.fromHtml(description));
        selectedAmount = money;
    }

    @Override
    public void onClick(View v) {
        if(v == payButton){
            if(selectedAmount == 0){
                // The toast asks the user to choose an amount; nothing is sent to the listener.
                Toast.makeText(getContext(),"请选择面额", Toast.LENGTH_SHORT).show();
            } else if(amountListener!=null) {
                // Sends the inherited payway with the stored amount; anything further happens in
                // the listener.
                amountListener.onAmountChoose(payway, selectedAmount);
            }
        }
    }

}
