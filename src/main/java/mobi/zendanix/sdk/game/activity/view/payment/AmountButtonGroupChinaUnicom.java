/*
 * Builds a fixed grid of six denomination buttons in two TableRows of three: 20, 30 and 50元 in the
 * first row, and 100, 300 and 500元 in the second. buildButtons creates each AmountButton and gives
 * it weighted layout params and 1dp margins. It registers this group as the button's click
 * listener and adds the button to its row, then adds both rows to the group. The 100元 button
 * starts marked selected and is stored in the inherited selectedButton field, so the group holds a
 * selection before any tap.
 */
package mobi.zendanix.sdk.game.activity.view.payment;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TableRow;

import mobi.zendanix.sdk.util.DimensionUtil;

/**
 * 用于联通的充值金额布局
 */
public class AmountButtonGroupChinaUnicom extends AmountButtonGroup {

    public AmountButtonGroupChinaUnicom(Context context) {
        super(context);
    }

    public AmountButtonGroupChinaUnicom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void buildButtons(Context context) {
        // One dip in pixels. Used as the margin width, it leaves the light-gray row background
        // showing as thin lines around and between the buttons.
        int border = DimensionUtil.dipToPx(context, 1);
        TableRow.LayoutParams contentParams = new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
        TableRow rowOne = new TableRow(context);
        rowOne.setLayoutParams(contentParams);
        // The row background is visible only through the button margins, so this color becomes the
        // grid-line color.
        rowOne.setBackgroundColor(Color.LTGRAY);
        AmountButton button1 = new AmountButton(context);
        button1.setText("20元");
        // Weights 0.33, 0.33 and 0.34 add up to 1. The three cells share the row width, and the
        // last cell takes the leftover hundredth.
        TableRow.LayoutParams buttonParams1 = new TableRow.LayoutParams(
                TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 0.33f);
        // Only the first cell of a row gets a left margin. Later cells use 0 on the left because
        // the previous cell's right margin already draws that line, which keeps every line one
        // border wide.
        buttonParams1.setMargins(border, border, border, border);
        button1.setLayoutParams(buttonParams1);
        button1.setOnClickListener(this);
        rowOne.addView(button1);
        AmountButton button2 = new AmountButton(context);
        button2.setText("30元");
        TableRow.LayoutParams buttonParams2 = new TableRow.LayoutParams(
                TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT,0.33f);
        buttonParams2.setMargins(0, border, border, border);
        button2.setLayoutParams(buttonParams2);
        button2.setOnClickListener(this);
        rowOne.addView(button2);
        AmountButton button3 = new AmountButton(context);
        button3.setText("50元");
        TableRow.LayoutParams buttonParams3 = new TableRow.LayoutParams(
                TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT,0.34f);
        buttonParams3.setMargins(0, border, border, border);
        button3.setLayoutParams(buttonParams3);
        button3.setOnClickListener(this);
        rowOne.addView(button3);
        addView(rowOne);

        TableRow rowTwo = new TableRow(context);
        rowTwo.setLayoutParams(contentParams);
        rowTwo.setBackgroundColor(Color.LTGRAY);
        AmountButton button4 = new AmountButton(context);
        button4.setText("100元");
        TableRow.LayoutParams buttonParams4 = new TableRow.LayoutParams(
                TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT,0.33f);
        // The top margin is 0 in the second row because the first row's bottom margins already
        // draw the line between the rows.
        buttonParams4.setMargins(border, 0, border, border);
        button4.setLayoutParams(buttonParams4);
        button4.setOnClickListener(this);
        // The button's selected look and the group's selectedButton reference are set together so
        // they agree from the start. Moving the default means moving both lines.
        button4.setAmountSelected(true);
        selectedButton = button4;
        rowTwo.addView(button4);
        AmountButton button5 = new AmountButton(context);
        button5.setText("300元");
        TableRow.LayoutParams buttonParams5 = new TableRow.LayoutParams(
                TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT,0.33f);
        buttonParams5.setMargins(0, 0, border, border);
        button5.setLayoutParams(buttonParams5);
        button5.setOnClickListener(this);
        rowTwo.addView(button5);
        AmountButton button6 = new AmountButton(context);
        button6.setText("500元");
        TableRow.LayoutParams buttonParams6 = new TableRow.LayoutParams(
                TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT,0.34f);
        buttonParams6.setMargins(0, 0, border, border);
        button6.setLayoutParams(buttonParams6);
        button6.setOnClickListener(this);
        rowTwo.addView(button6);
        addView(rowTwo);
    }
}
