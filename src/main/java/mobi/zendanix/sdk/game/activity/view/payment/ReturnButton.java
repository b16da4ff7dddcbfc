/*
 * Button whose background images come from ButtonStyler, applied the same way from all three
 * constructors.
 */
package mobi.zendanix.sdk.game.activity.view.payment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import mobi.zendanix.sdk.resource.DrawableLoader;
import mobi.zendanix.sdk.util.ButtonStyler;

public class ReturnButton extends Button {

	public ReturnButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initBackground();
	}

	public ReturnButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initBackground();
	}

	public ReturnButton(Context context) {
		super(context);
		initBackground();
	}

	/**
	 * The third argument repeats the first image, so two of the three states share the normal
	 * return image.
	 */
	protected void initBackground() {
		ButtonStyler.setStateBackground(this, DrawableLoader.getDrawable("return_normal.png"),
				DrawableLoader.getDrawable("return_pressed.png"),
				DrawableLoader.getDrawable("return_normal.png"));
	}

}
