/*
 * Builds a state-based background for a view from three drawables.
 */
package mobi.zendanix.sdk.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

/**
 * 按钮样式
 */
public class ButtonStyler {

	/** 按状态设置背景：常态、按下、选中 */
	public static void setStateBackground(View view, Drawable normal, Drawable pressed, Drawable selected) {
		// StateListDrawable uses the first state that matches, so pressed wins over selected. The
		// empty catch-all state must be added last.
		StateListDrawable background = new StateListDrawable();
		background.addState(new int[] { android.R.attr.state_pressed }, pressed);
		background.addState(new int[] { android.R.attr.state_selected }, selected);
		background.addState(new int[0], normal);
		view.setBackgroundDrawable(background);
	}
}
