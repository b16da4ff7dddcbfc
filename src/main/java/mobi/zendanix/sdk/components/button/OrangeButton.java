/*
 * Button whose state-dependent background comes from the orange nine-patch images loaded through
 * DrawableLoader.
 */
package mobi.zendanix.sdk.components.button;

import android.content.Context;
import android.widget.Button;

import mobi.zendanix.sdk.resource.DrawableLoader;
import mobi.zendanix.sdk.util.ButtonStyler;

/**
 * 橙色按钮（选中时与按下相同）
 */
public class OrangeButton extends Button {

	public OrangeButton(Context context) {
		super(context);
		// The selected image is passed second and third, so both of those states look the same.
		ButtonStyler.setStateBackground(this, DrawableLoader.getDrawable("orange_button_normal.9.png"),
				DrawableLoader.getDrawable("orange_button_selected.9.png"),
				DrawableLoader.getDrawable("orange_button_selected.9.png"));
	}
}
