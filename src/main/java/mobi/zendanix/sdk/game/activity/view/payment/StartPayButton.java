/*
 * Pay button with white text and background images set through ButtonStyler, applied identically
 * from all three constructors.
 */
package mobi.zendanix.sdk.game.activity.view.payment;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;

import mobi.zendanix.sdk.resource.DrawableLoader;
import mobi.zendanix.sdk.util.ButtonStyler;

public class StartPayButton extends Button {

	public StartPayButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initBackground();
	}

	public StartPayButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initBackground();
	}

	public StartPayButton(Context context) {
		super(context);
		initBackground();
	}

	/**
	 * White text is set here for every constructor. The third argument repeats the normal image,
	 * so two of the three states look alike.
	 */
	protected void initBackground() {
		setTextColor(Color.WHITE);
		ButtonStyler
				.setStateBackground(this, DrawableLoader.getDrawable("start_pay_button_normal.png"),
						DrawableLoader.getDrawable("start_pay_button_pressed.png"),
						DrawableLoader.getDrawable("start_pay_button_normal.png"));
	}

}
