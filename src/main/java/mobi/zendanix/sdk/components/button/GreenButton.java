/*
 * Button whose state-dependent background comes from the green nine-patch images loaded through
 * DrawableLoader.
 */
package mobi.zendanix.sdk.components.button;

import android.content.Context;
import android.widget.Button;

import mobi.zendanix.sdk.resource.DrawableLoader;
import mobi.zendanix.sdk.util.ButtonStyler;

/**
 * 绿色按钮
 */
public class GreenButton extends Button {

	public GreenButton(Context context) {
		super(context);
		// The normal image is passed first and third, so the state styled by the third argument
		// looks unpressed.
		ButtonStyler.setStateBackground(this, DrawableLoader.getDrawable("green_button_normal.9.png"),
				DrawableLoader.getDrawable("green_button_pressed.9.png"),
				DrawableLoader.getDrawable("green_button_normal.9.png"));
	}
}
