/*
 * A Button with centred text and a white background that switches between two colour states to
 * show whether its amount is the current choice.
 */
package mobi.zendanix.sdk.game.activity.view.payment;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

/**
 * Description: 充值面额按钮
 *
 */
public class AmountButton extends Button {

    public AmountButton(Context context) {
        super(context);
        init();
    }

    public AmountButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AmountButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init(){
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
    }

    /**
     * Selected means white text on orange, unselected means black text on white. The button does
     * not store this state, so the caller tracks which one is selected.
     */
    public void setAmountSelected(boolean selected){
        setTextColor(selected ? 0xFFFFFFFF : 0xFF000000);
        setBackgroundColor(selected ? 0xFFFF7C00 : 0xFFFFFFFF);
    }
}
