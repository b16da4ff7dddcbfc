/*
 * Replaces the inherited grid with a single row of two buttons, 50 and 100, with 100 preselected.
 * Highlighting, parsing and reporting all come from the inherited onClick.
 */
package mobi.zendanix.sdk.game.activity.view.payment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TableRow;

import mobi.zendanix.sdk.util.DimensionUtil;

/**
 * Description: 电信卡充值面额选择按钮
 *
 */
public class AmountButtonGroupChinaTelecom extends AmountButtonGroup {
    public AmountButtonGroupChinaTelecom(Context context) {
        super(context);
    }

    public AmountButtonGroupChinaTelecom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void buildButtons(Context context) {
        int padding = DimensionUtil.dipToPx(context, 1);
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

        AmountButton button50 = new AmountButton(context);
        button50.setText("50元");
        // A weight of 0.5 on each of the two buttons splits the row in half, where the parent uses
        // 0.25 for four.
        TableRow.LayoutParams buttonParams50 = new TableRow.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT,
                0.5f
        );
        buttonParams50.setMargins(padding, padding, padding, padding);
        button50.setLayoutParams(buttonParams50);
        button50.setOnClickListener(this);

        row1.addView(button50);

        AmountButton button100 = new AmountButton(context);
        button100.setText("100元");
        TableRow.LayoutParams buttonParams100 = new TableRow.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT,
                0.5f
        );
        // No left margin, so the gap between the two buttons stays one padding wide.
        buttonParams100.setMargins(0,padding,padding,padding);
        button100.setLayoutParams(buttonParams100);
        button100.setOnClickListener(this);
        // Paired with the selectedButton assignment below, so the first tap on 50 clears this
        // highlight and reports 50.
        button100.setAmountSelected(true);

        selectedButton = button100;

        row1.addView(button100);

        addView(row1);
    }
}
