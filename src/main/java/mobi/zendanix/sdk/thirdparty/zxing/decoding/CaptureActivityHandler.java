/*
 * Runs the scan loop. The camera hands one preview frame at a time to a handler on a separate
 * decode thread. decode tries that frame and posts success or failure back here, and this handler
 * then reports the result or asks for the next frame. A success requests no further frame, so the
 * loop ends there or when quit runs.
 */
package mobi.zendanix.sdk.thirdparty.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Hashtable;
import java.util.Vector;

import mobi.zendanix.sdk.thirdparty.zxing.CaptureCallback;
import mobi.zendanix.sdk.thirdparty.zxing.camera.CameraManager;

/**
 * 扫描的流程：开始预览，把一帧帧预览图像交给解码线程，解码失败再取下一帧，成功时回调界面
 */
public final class CaptureActivityHandler extends Handler {
	private static final int DECODE = 1;
	private static final int DECODE_SUCCEEDED = 2;
	private static final int DECODE_FAILED = 3;

	private final CaptureCallback activity;
	private final MultiFormatReader reader = new MultiFormatReader();
	private final HandlerThread decodeThread = new HandlerThread("decode");
	private final Handler decodeHandler;

	/**
	 * @param decodeFormats 要识别的码制，null为全部
	 * @param characterSet 码中文字的编码，null为自动判断
	 */
	public CaptureActivityHandler(CaptureCallback activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
		this.activity = activity;
		Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
		// An empty or null format list adds no hint, so the reader tries every format it supports.
		if (decodeFormats != null && !decodeFormats.isEmpty()) {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		}
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		reader.setHints(hints);
		decodeThread.start();
		// Created on the decode thread's looper, so decode and the shared reader run off the
		// thread that built this handler.
		decodeHandler = new Handler(decodeThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == DECODE) {
					decode((byte[]) msg.obj, msg.arg1, msg.arg2);
				}
			}
		};
		CameraManager.get().startPreview();
		activity.drawViewfinder();
		// Asks for a single frame; each later frame is requested only after a failed decode.
		CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages that arrive after the callback has switched to another handler, or dropped this
		// one, are ignored.
		if (activity.getHandler() != this) {
			// 扫描已结束
			return;
		}
		if (msg.what == DECODE_SUCCEEDED) {
			Object[] decoded = (Object[]) msg.obj;
			activity.handleDecode((Result) decoded[0], (Bitmap) decoded[1]);
		} else if (msg.what == DECODE_FAILED) {
			CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
		}
	}

	/** 在解码线程中解码一帧 */
	private void decode(byte[] data, int width, int height) {
		PlanarYUVLuminanceSource source = CameraManager.get().buildLuminanceSource(data, width, height);
		try {
			Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			Bitmap barcode = Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
					source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
			// Posted to this handler, so handleDecode runs on the thread that built it rather than
			// on the decode thread.
			obtainMessage(DECODE_SUCCEEDED, new Object[] { result, barcode }).sendToTarget();
		} catch (ReaderException e) {
			sendEmptyMessage(DECODE_FAILED);
		} finally {
			reader.reset();
		}
	}

	/** 结束扫描 */
	public void quit() {
		CameraManager.get().stopPreview();
		decodeThread.quit();
		// Queued results are removed so that a late success or failure cannot reach handleMessage
		// after quitting.
		removeMessages(DECODE_SUCCEEDED);
		removeMessages(DECODE_FAILED);
	}
}
