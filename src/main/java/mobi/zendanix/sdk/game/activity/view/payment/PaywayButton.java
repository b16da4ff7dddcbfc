/*
 * Button that stands for one payway key and shows a selected look by swapping between two
 * background images and between black and white text. PaywayButtonGroup drives that swap.
 */
package mobi.zendanix.sdk.game.activity.view.payment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

import mobi.zendanix.sdk.resource.DrawableLoader;

public class PaywayButton extends Button {

	/**
	 * Both images are loaded once, when the class initialises, and every PaywayButton instance
	 * shows these same Drawable objects.
	 */
	private static final Drawable NORMAL_BACKGROUND = DrawableLoader
			.getDrawable("payway_normal.png");
	private static final Drawable PRESSED_BACKGROUND = DrawableLoader
			.getDrawable("payway_pressed.png");
	
	private String payway;

	public PaywayButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initBackground();
	}

	public PaywayButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initBackground();
	}

	public PaywayButton(Context context) {
		super(context);
		initBackground();
	}

	public String getPayway() {
		return payway;
	}

	public void setPayway(String payway) {
		this.payway = payway;
	}

	protected void initBackground() {
		setBackgroundDrawable(NORMAL_BACKGROUND);
	}


	/**
	 * This selection look is separate from the view's own pressed or selected state: true gives
	 * white text on the pressed image, and false gives black text on the normal one.
	 */
	public void setPaywaySelected(boolean pressed) {
		setTextColor(pressed ? Color.WHITE : Color.BLACK);
		setBackgroundDrawable(pressed ? PRESSED_BACKGROUND : NORMAL_BACKGROUND);
	}

}
