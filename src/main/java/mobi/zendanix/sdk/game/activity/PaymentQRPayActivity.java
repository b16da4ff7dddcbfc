/*
 * Scans a QR code with the camera. If the code is a payment link with the expected prefix, it
 * posts the order fields from the starting intent to that link. Camera setup follows the surface
 * lifecycle: onResume opens the camera at once if the surface still exists, otherwise
 * surfaceCreated does, and onPause stops decoding and closes the driver. The CaptureCallback
 * methods give the capture code its viewfinder and handler and receive decoded results in
 * handleDecode. A server success reports the payment finished, while back or a camera error
 * reports a cancel.
 */
package mobi.zendanix.sdk.game.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.IOException;
import java.util.Vector;

import mobi.zendanix.sdk.http.ApiRequestTask;
import mobi.zendanix.sdk.http.ApiResponseCallback;
import mobi.zendanix.sdk.game.GameSDK;
import mobi.zendanix.sdk.game.activity.view.PaymentProgressView;
import mobi.zendanix.sdk.game.activity.view.QRPayView;
import mobi.zendanix.sdk.game.object.QRPayResult;
import mobi.zendanix.sdk.game.object.parser.QRPayResultParser;
import mobi.zendanix.sdk.thirdparty.zxing.CaptureCallback;
import mobi.zendanix.sdk.thirdparty.zxing.camera.CameraManager;
import mobi.zendanix.sdk.thirdparty.zxing.decoding.CaptureActivityHandler;
import mobi.zendanix.sdk.thirdparty.zxing.decoding.InactivityTimer;
import mobi.zendanix.sdk.thirdparty.zxing.view.ViewfinderView;
import mobi.zendanix.sdk.util.LogUtil;
import mobi.zendanix.sdk.util.StringUtil;

import org.json.JSONObject;

/**
 * 二维码扫描界面<br>
 * 
 * 
 */
public class PaymentQRPayActivity extends Activity implements SurfaceHolder.Callback,
		CaptureCallback {

	/**
	 * Vibration length in milliseconds, as Vibrator.vibrate(long) takes it.
	 */
	private static final long VIBRATE_DURATION = 200L;

	private QRPayView qrPayView;// 二维码扫描支付界面视图

	private CaptureActivityHandler captureHandler;
	private ViewfinderView viewfinderView;
	/**
	 * True between surfaceCreated and surfaceDestroyed. It decides whether onResume opens the
	 * camera itself or waits for the callback, and it stops surfaceCreated from opening the camera
	 * twice.
	 */
	private boolean hasSurface;
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	/**
	 * Set to true on every resume; nothing here sets it to false.
	 */
	private boolean vibrateEnabled;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		qrPayView = new QRPayView(this);
		setContentView(qrPayView);
		// Must run before CameraManager.get() is used in initCamera and onPause.
		CameraManager.init(getApplication());
		viewfinderView = qrPayView.getViewfinderView();
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceView surfaceView = qrPayView.getSurfaceView();
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			// The activity was paused but not stopped, so the surface still
			// exists. Therefore
			// surfaceCreated() won't be called, so init the camera here.
			initCamera(surfaceHolder);
		} else {
			// Install the callback and wait for surfaceCreated() to init the
			// camera.
			surfaceHolder.addCallback(this);
			// Old Android versions need this surface type for a camera preview; newer versions
			// ignore it.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		// Reset on every resume. Whatever values are in place when initCamera next creates a
		// CaptureActivityHandler are passed to it.
		decodeFormats = null;
		characterSet = null;
		vibrateEnabled = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (captureHandler != null) {
			// Clearing the handler makes initCamera build a new one after the next open. Until
			// then getHandler returns null.
			captureHandler.quit();
			captureHandler = null;
		}
		CameraManager.get().closeDriver();
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		super.onDestroy();
	}

	/** 返回键点击事件 */
	@Override
	public void onBackPressed() {
		// super finishes the activity, and then the cancel notice follows.
		super.onBackPressed();
		GameSDK.getInstance().notifyPaymentCancelled();
	}

	/** 相机初始化 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			// Both IO and runtime errors from opening the camera end the payment as cancelled,
			// before any handler is created.
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			cameraFailed();
			return;
		} catch (RuntimeException e) {
			cameraFailed();
			return;
		}
		// Creates a handler only when none exists; onPause clears it.
		if (captureHandler == null) {
			captureHandler = new CaptureActivityHandler(this, decodeFormats,
					characterSet);
		}
	}

	/** 相机打不开（被占用或没有权限）：提示用户并取消支付 */
	private void cameraFailed() {
		Toast.makeText(this, "无法打开相机，请检查相机权限后再试！", Toast.LENGTH_SHORT).show();
		finish();
		GameSDK.getInstance().notifyPaymentCancelled();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Opens the camera once per surface, even if this callback fires again.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	@Override
	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	@Override
	public Handler getHandler() {
		return captureHandler;
	}

	@Override
	public void drawViewfinder() {
		viewfinderView.drawViewfinder();

	}

	/** 扫描解析二维码完成事件 */
	@Override
	public void handleDecode(Result result, Bitmap barcode) {
		inactivityTimer.onActivity();
		viewfinderView.drawResultBitmap(barcode);
		vibrate();

		// Three checks must pass: QR format, non-empty text, and the expected payment prefix.
		// Anything else only shows a decode error toast, and nothing here restarts scanning.
		if (result.getBarcodeFormat() == BarcodeFormat.QR_CODE
				&& !StringUtil.isEmpty(result.getText())
				&& result.getText().startsWith("https://pay.gamesdk.example/")) {
			Intent intent = getIntent();

			if (intent != null) {
				try {
					ApiRequestTask<QRPayResult> request = new ApiRequestTask<QRPayResult>(
							this, new PaymentProgressView(this),
							new QRPayResultParser(), new ApiResponseCallback<QRPayResult>() {

								@Override
								public void onSuccess(QRPayResult object) {
									// On success the order is toast, then finish, then the finish
									// notice to the SDK.
									GameSDK.getInstance(
											PaymentQRPayActivity.this)
											.makeToast("支付信息提交成功，请在电脑上完成支付流程！");
									finish();
									GameSDK.getInstance(
											PaymentQRPayActivity.this)
											.notifyPaymentFinish();

								}

								@Override
								public void onFailure(int errorCode,
										String errorMessage) {
									// On failure the screen closes with a toast, and no cancel or
									// finish notice is sent to the SDK.
									GameSDK.getInstance(
											PaymentQRPayActivity.this)
											.makeToast("支付失败：" + errorMessage);
									finish();
								}

							});

					String deviceId = intent.getStringExtra("device_id");
					String payway = intent.getStringExtra("payway");
					// These extras were put in by PaymentActivity under the same keys. A missing
					// int extra becomes 0.
					int packetId = intent.getIntExtra("packet_id", 0);
					int gameId = intent.getIntExtra("game_id", 0);
					int serverId = intent.getIntExtra("game_server_id", 0);
					String cpOrderId = intent.getStringExtra("cp_order_id");
					String userId = intent.getStringExtra("user_id");
					int amount = intent.getIntExtra("total_fee", 0);
					int ratio = intent.getIntExtra("ratio", 0);
					String coinName = intent.getStringExtra("coin_name");

					JSONObject payRequest = new JSONObject();
					payRequest.put("device_id", deviceId);
					payRequest.put("packet_id", packetId);
					payRequest.put("payway", payway);
					payRequest.put("game_id", gameId);
					payRequest.put("game_server_id", serverId);
					payRequest.put("cp_order_id", cpOrderId);
					payRequest.put("user_id", userId);
					payRequest.put("total_fee", amount);
					payRequest.put("ratio", ratio);
					payRequest.put("coin_name", coinName);

					LogUtil.log(result.getText());

					// The scanned text itself is used as the request URL, and the JSON order is
					// the body.
					request.execute(result.getText(), payRequest.toString());

				} catch (Exception e) {
					Toast.makeText(this, "提交支付信息错误！", Toast.LENGTH_SHORT).show();
				}
			}

		} else {
			Toast.makeText(this, "二维码解码错误，请退出再试！", Toast.LENGTH_SHORT).show();
		}

	}

	private void vibrate() {
		if (vibrateEnabled) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

}
