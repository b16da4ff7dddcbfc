/*
 * Draws a centered square frame with a translucent mask around it, darker once a result is set.
 * The frame shows an orange outline while scanning, or the decoded image scaled into it.
 */
package mobi.zendanix.sdk.thirdparty.zxing.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * 取景框：中间的方框，框外半透明遮罩；解码成功后框中显示所解码的图像
 */
public final class ViewfinderView extends View {
	private final Paint paint = new Paint();
	private Bitmap resultBitmap;

	public ViewfinderView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// The square's side is two thirds of the shorter edge; a 720x1280 view gives size 480 and
		// frame (120, 400, 600, 880).
		int size = Math.min(width, height) * 2 / 3;
		Rect frame = new Rect((width - size) / 2, (height - size) / 2, (width + size) / 2, (height + size) / 2);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(resultBitmap == null ? 0x60000000 : 0xb0000000);
		// Four rectangles cover everything outside the frame: full-width bands above and below it,
		// and side strips between them.
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);
		if (resultBitmap != null) {
			canvas.drawBitmap(resultBitmap, null, frame, paint);
		} else {
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(0xffff7c00);
			canvas.drawRect(frame, paint);
		}
	}

	/** 开始扫描：清除上次的结果 */
	public void drawViewfinder() {
		resultBitmap = null;
		invalidate();
	}

	/** 显示解码所用的图像 */
	public void drawResultBitmap(Bitmap barcode) {
		resultBitmap = barcode;
		invalidate();
	}
}
