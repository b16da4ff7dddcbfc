/*
 * What the decoding side needs from the scanning screen: the viewfinder, the handler that receives
 * decode messages, a way to redraw the viewfinder, and the success callback with the decoded
 * result and a thumbnail.
 */
package mobi.zendanix.sdk.thirdparty.zxing;

import android.graphics.Bitmap;
import android.os.Handler;

import com.google.zxing.Result;

import mobi.zendanix.sdk.thirdparty.zxing.view.ViewfinderView;

/**
 * 扫描二维码的界面：取景框，接收解码结果的Handler，解码完成的回调
 */
public interface CaptureCallback {
	ViewfinderView getViewfinderView();

	/** 接收解码结果的Handler，扫描结束后为null */
	Handler getHandler();

	/** 重新开始扫描时清除取景框中的上次结果 */
	void drawViewfinder();

	/** 解码成功：结果和解码所用图像的缩略图 */
	void handleDecode(Result result, Bitmap barcode);
}
