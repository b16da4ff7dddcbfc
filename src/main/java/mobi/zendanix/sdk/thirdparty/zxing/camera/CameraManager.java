/*
 * Process-wide camera wrapper: init creates the single instance, and get returns it, or null
 * before init. Calls go openDriver, startPreview, then one requestPreviewFrame per frame, and
 * stopPreview and closeDriver at the end. The camera and previewing fields turn each step into a
 * no-op when it does not apply.
 */
package mobi.zendanix.sdk.thirdparty.zxing.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * 相机：打开、预览，按请求取一帧预览图像交给解码的Handler
 */
public final class CameraManager {
	private static CameraManager cameraManager;

	private Camera camera;
	/**
	 * True between startPreview and the next stopPreview or closeDriver; frame requests are
	 * ignored while it is false.
	 */
	private boolean previewing;

	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager();
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	/** 打开相机，预览显示在holder上 */
	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			camera = Camera.open();
			// Camera.open returns null when the device has no back-facing camera, which is
			// reported here as an IOException.
			if (camera == null) {
				throw new IOException("没有可用的相机");
			}
			camera.setPreviewDisplay(holder);
		}
	}

	public void closeDriver() {
		if (camera != null) {
			camera.release();
			// Clearing the reference lets a later openDriver open the camera again.
			camera = null;
			previewing = false;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			// The one-shot callback is cleared first so that a pending frame request cannot fire
			// after the preview stops.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
	}

	/** 取下一帧预览图像：以 what=message、arg1=宽、arg2=高、obj=图像数据 发给handler */
	public void requestPreviewFrame(final Handler handler, final int message) {
		if (camera != null && previewing) {
			// One-shot: each call delivers a single frame, so the decoder must request again for
			// the next one.
			camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
				public void onPreviewFrame(byte[] data, Camera camera) {
					// The preview size is read for every frame, so arg1 and arg2 match the buffer
					// being delivered.
					Camera.Size size = camera.getParameters().getPreviewSize();
					handler.obtainMessage(message, size.width, size.height, data).sendToTarget();
				}
			});
		}
	}

	/** 预览图像（YUV420sp）的亮度部分 */
	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		// The crop covers the whole frame from the top-left corner with no mirroring, and only the
		// first width×height bytes, the Y plane, are used as luminance.
		return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
	}
}
