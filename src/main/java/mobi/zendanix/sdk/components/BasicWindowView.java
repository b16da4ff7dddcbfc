/*
 * Overlay view added on top of the current Activity's content. show attaches it once and takes
 * focus so that it receives key events. close detaches it and calls onClose. dispatchKeyEvent
 * consumes the back key.
 */
package mobi.zendanix.sdk.components;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.ViewGroup;

/**
 * 浮在当前Activity界面之上的窗口视图：show() 加到界面上，close() 移除
 */
public abstract class BasicWindowView extends BasicView {
	/** 可否用返回键关闭 */
	protected boolean cancelable = true;

	public BasicWindowView(Context context) {
		super(context);
	}

	public BasicWindowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BasicWindowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void show() {
		// The parent check stops a second add; the context must be an Activity, and
		// getLayoutParams supplies the size.
		if (getParent() == null) {
			((Activity) getContext()).addContentView(this, getLayoutParams());
		}
		// Focus is needed so that dispatchKeyEvent receives the back key.
		setFocusableInTouchMode(true);
		requestFocus();
		super.show();
	}

	/** 关闭窗口 */
	public void close() {
		// onClose runs only when the view was attached, so repeated close calls run it once.
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
			onClose();
		}
	}

	protected void onClose() {
	}

	/** 返回键：可取消时关闭窗口，否则不响应 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
			return super.dispatchKeyEvent(event);
		}
		// Acting only on ACTION_UP closes the window once per press, while the DOWN event is still
		// consumed.
		if (cancelable && event.getAction() == KeyEvent.ACTION_UP) {
			close();
		}
		// Every back event is consumed, so the Activity never sees it, even when the window is not
		// cancelable.
		return true;
	}
}
