/*
 * Horizontal box with a spinner and a message line on the login_bg background, used as the content
 * of progress windows. show and close only switch the spinner between visible and gone; the
 * message stays as set.
 */
package mobi.zendanix.sdk.components.progress;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import mobi.zendanix.sdk.resource.DrawableLoader;
import mobi.zendanix.sdk.util.DimensionUtil;

/**
 * 进度内容：转动的进度条和提示文字
 */
public class ProgressContentView extends LinearLayout {
	private ProgressBar progressBar;
	private TextView messageView;

	public ProgressContentView(Context context) {
		super(context);
		// One 15 dp value pads the box on all sides and also separates the text from the 40 dp
		// spinner.
		int padding = DimensionUtil.dipToPx(context, 15);
		setPadding(padding, padding, padding, padding);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundDrawable(DrawableLoader.getDrawable("login_bg.9.png"));

		progressBar = new ProgressBar(context);
		addView(progressBar, new LayoutParams(DimensionUtil.dipToPx(context, 40), DimensionUtil.dipToPx(context, 40)));

		messageView = new TextView(context);
		messageView.setTextColor(Color.WHITE);
		messageView.setPadding(padding, 0, 0, 0);
		addView(messageView);
	}

	public void setMessage(String message) {
		messageView.setText(message);
	}

	/** 开始转动 */
	public void show() {
		progressBar.setVisibility(VISIBLE);
	}

	/** 停止转动 */
	public void close() {
		// GONE rather than INVISIBLE, so the spinner gives up its space and the message moves
		// left.
		progressBar.setVisibility(GONE);
	}
}
