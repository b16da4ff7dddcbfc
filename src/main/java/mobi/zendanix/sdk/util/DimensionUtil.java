package mobi.zendanix.sdk.util;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DimensionUtil {

	/** dp换算为当前屏幕的像素 */
	public static int dpToPx(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** 同 dpToPx */
	public static int dipToPx(Context context, int dip) {
		return dpToPx(context, dip);
	}

	/** 同 dpToPx */
	public static int dip2px(Context context, int dip) {
		return dpToPx(context, dip);
	}
}
