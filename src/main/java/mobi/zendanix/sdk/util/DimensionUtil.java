/*
 * Converts dip to pixels, rounding to the nearest value: 3dip at density 1.5 gives 5.
 */
package mobi.zendanix.sdk.util;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DimensionUtil {

	/** dip换算为当前屏幕的像素 */
	public static int dipToPx(Context context, int dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
