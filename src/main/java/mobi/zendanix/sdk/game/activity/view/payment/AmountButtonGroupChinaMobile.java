/*
 * Replaces the inherited button set with a different grid of amounts: 10, 20, 30 and 50 in the
 * first row and 100, 300, 500 and 1000 in the second, with 100 preselected. Selection, label
 * parsing and listener calls all come from the inherited onClick. Each label must therefore stay
 * digits followed by the "元" suffix for its amount to reach the listener.
 */
package mobi.zendanix.sdk.game.activity.view.payment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TableRow;

import mobi.zendanix.sdk.util.DimensionUtil;

/**
 * Description: 移动话费支付面额按钮
 *
 */
public class AmountButtonGroupChinaMobile extends AmountButtonGroup {

    /**
     * The parent constructor calls this class's buildButtons, so the grid exists before anything
     * else in this constructor would run.
     */
    public AmountButtonGroupChinaMobile(Context context) {
        super(context);
    }

    public AmountButtonGroupChinaMobile(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void buildButtons(Context context) {
        // Same 1 dp gap as the parent, so the grey row colour shows as thin lines around the
        // buttons.
        int padding = DimensionUtil.dipToPx(context,1);
        /**
         * 第一行
         */
        TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        );

        TableRow row1 = new TableRow(context);
        row1.setLayoutParams(tableRowParams);
        row1.setBackgroundColor(0xFFCCCCCC);

        AmountButton button10 = new AmountButton(context);
        button10.setText("10元");
        TableRow.LayoutParams buttonParams10 = new TableRow.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT,
                0.25f
        );
        // The leftmost button alone gets a left margin, which keeps each inner gap at one padding.
        buttonParams10.setMargins(padding,padding,padding,padding);
        button10.setLayoutParams(buttonParams10);
        button10.setOnClickListener(this);

        row1.addView(button10);

        AmountButton button20 = new AmountButton(context);
        button20.setText("20元");
        TableRow.LayoutParams buttonParams20 = new TableRow.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT,
                0.25f
        );
        buttonParams20.setMargins(0,padding,padding,padding);
        button20.setLayoutParams(buttonParams20);
        button20.setOnClickListener(this);

        row1.addView(button20);

        AmountButton button30 = new AmountButton(context);
        button30.setText("30元");
        TableRow.LayoutParams buttonParams30 = new TableRow.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT,
                0.25f
        );
        buttonParams30.setMargins(0,padding,padding,padding);
        button30.setLayoutParams(buttonParams30);
        button30.setOnClickListener(this);

        row1.addView(button30);

        AmountButton button50 = new AmountButton(context);
        button50.setText("50元");
        TableRow.LayoutParams buttonParams50 = new TableRow.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT,
                0.25f
        );
        buttonParams50.setMargins(0,padding,padding,padding);
        button50.setLayoutParams(buttonParams50);
        button50.setOnClickListener(this);

        row1.addView(button50);

        addView(row1);

        TableRow row2 = new TableRow(context);
        // Shares row 1's params object; both rows span the full table width.
        row2.setLayoutParams(tableRowParams);
        row2.setBackgroundColor(0xFFCCCCCC);

        AmountButton button100 = new AmountButton(context);
        button100.setText("100元");
        TableRow.LayoutParams buttonParams100 = new TableRow.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT,
                0.25f
        );
        // A zero top margin avoids doubling the line already left by row 1's bottom margins.
        buttonParams100.setMargins(padding, 0, padding, padding);
        button100.setLayoutParams(buttonParams100);
        button100.setOnClickListener(this);
        // Highlighting 100 here must go with assigning selectedButton just below. Without it, the
        // first tap would find no button to clear, and 100 would stay orange beside the new
        // choice.
        button100.setAmountSelected(true);

        selectedButton = button100;

        row2.addView(button100);

        AmountButton button300 = new AmountButton(context);
        button300.setText("300元");
        TableRow.LayoutParams buttonParams300 = new TableRow.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT,
                0.25f
        );

        buttonParams300.setMargins(0,0,padding,padding);
        button300.setLayoutParams(buttonParams300);
        button300.setOnClickListener(this);

        row2.addView(button300);

        // Each button still uses a weight of 0.25, so the four amounts in this row share the width
        // equally, whatever their label length.
        AmountButton button500 = new AmountButton(context);
        button500.setText("500元");
        TableRow.LayoutParams buttonParams500 = new TableRow.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT,
                0.25f
        );
        buttonParams500.setMargins(0,0,padding,padding);
        button500.setLayoutParams(buttonParams500);
        button500.setOnClickListener(this);

        row2.addView(button500);

        AmountButton button1000 = new AmountButton(context);
        // The longest label here; onClick strips "元" and parses 1000.
        button1000.setText("1000元");
        TableRow.LayoutParams buttonParams1000 = new TableRow.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT,
                0.25f
        );
        buttonParams1000.setMargins(0,0,padding,padding);
        button1000.setLayoutParams(buttonParams1000);
        button1000.setOnClickListener(this);

        row2.addView(button1000);

        addView(row2);
    }
}
