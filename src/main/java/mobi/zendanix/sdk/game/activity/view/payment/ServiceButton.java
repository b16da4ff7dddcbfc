/*
 * Button with list-style background images set through ButtonStyler, applied identically from all
 * three constructors.
 */
package mobi.zendanix.sdk.game.activity.view.payment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import mobi.zendanix.sdk.resource.DrawableLoader;
import mobi.zendanix.sdk.util.ButtonStyler;

public class ServiceButton extends Button {

	public ServiceButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initBackground();
	}

	public ServiceButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initBackground();
	}

	public ServiceButton(Context context) {
		super(context);
		initBackground();
	}

	/**
	 * The third argument repeats the first image, so two of the three states share the normal
	 * list-button image.
	 */
	protected void initBackground() {
		ButtonStyler.setStateBackground(this, DrawableLoader.getDrawable("listbtn_normal.png"),
				DrawableLoader.getDrawable("listbtn_pressed.png"),
				DrawableLoader.getDrawable("listbtn_normal.png"));
	}

}
