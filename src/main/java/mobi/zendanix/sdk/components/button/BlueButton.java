/*
 * Button whose state-dependent background comes from the blue nine-patch images loaded through
 * DrawableLoader.
 */
package mobi.zendanix.sdk.components.button;

import android.content.Context;
import android.widget.Button;

import mobi.zendanix.sdk.resource.DrawableLoader;
import mobi.zendanix.sdk.util.ButtonStyler;

/**
 * 蓝色按钮
 */
public class BlueButton extends Button {

	public BlueButton(Context context) {
		super(context);
		// The normal image is passed first and third, so the state styled by the third argument
		// looks unpressed.
		ButtonStyler.setStateBackground(this, DrawableLoader.getDrawable("blue_button_normal.9.png"),
				DrawableLoader.getDrawable("blue_button_pressed.9.png"),
				DrawableLoader.getDrawable("blue_button_normal.9.png"));
	}
}
