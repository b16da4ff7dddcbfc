/*
 * Builds the scan-to-pay screen as three layers in a FrameLayout: a full-size SurfaceView for the
 * camera preview, a full-size ViewfinderView over it, and a white hint pinned to the bottom
 * centre. The two getters hand the surface and the viewfinder to the code that drives the camera
 * and decoding. The view itself starts nothing.
 */
package mobi.zendanix.sdk.game.activity.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.TextView;

import mobi.zendanix.sdk.thirdparty.zxing.view.ViewfinderView;
import mobi.zendanix.sdk.util.DimensionUtil;

/**
 * 扫描二维码支付的界面：相机预览，其上是取景框和提示
 */
public class QRPayView extends FrameLayout {
	private SurfaceView surfaceView;
	private ViewfinderView viewfinderView;

	public QRPayView(Context context) {
		super(context);
		surfaceView = new SurfaceView(context);
		addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// FrameLayout draws children in the order they are added, so adding this after the surface
		// keeps the viewfinder on top of the preview.
		viewfinderView = new ViewfinderView(context);
		addView(viewfinderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		TextView tips = new TextView(context);
		tips.setText("请扫描电脑上支付页面的二维码");
		tips.setTextColor(Color.WHITE);
		LayoutParams tipsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		tipsParams.bottomMargin = DimensionUtil.dipToPx(context, 20);
		addView(tips, tipsParams);
	}

	public SurfaceView getSurfaceView() {
		return surfaceView;
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}
}
