/*
 * Base class for SDK screens built in code. Every constructor calls the subclass's initView right
 * after super, so subclasses build their children there, and show() makes the view visible before
 * running the onShow hook. The helpers build shared layout pieces. addPanel turns this view into a
 * full-size centred container holding a fixed-width titled panel. addInput adds a labelled
 * single-line field to a parent, and addButtons adds a right-aligned row of buttons that share one
 * click listener.
 */
package mobi.zendanix.sdk.components;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.zendanix.sdk.resource.DrawableLoader;
import mobi.zendanix.sdk.util.DimensionUtil;

/**
 * SDK界面视图的基类：构造时由 initView 建立界面，show() 显示时调用 onShow()；
 * 另有登录、注册等面板共用的面板、输入框和按钮
 */
public abstract class BasicView extends LinearLayout {

	public BasicView(Context context) {
		super(context);
		// initView runs inside the super constructor chain, before the subclass's field
		// initialisers and constructor body, so a field it assigns is reset if the subclass also
		// gives that field an initialiser in its declaration.
		initView(context);
	}

	public BasicView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public BasicView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/** 建立界面 */
	protected abstract void initView(Context context);

	/** 显示视图 */
	public void show() {
		setVisibility(VISIBLE);
		// Visibility is set first so the hook runs on a view that is already visible.
		onShow();
	}

	/**
	 * Hook for subclasses, empty here; it runs after the view becomes visible.
	 */
	protected void onShow() {
	}

	/** 居中的窗口面板：背景、标题，铺满本视图 */
	protected LinearLayout addPanel(Context context, String title, int heightDp) {
		// Filling the parent and centring children puts the panel in the middle; being clickable,
		// this full-size view takes the touches so views beneath it do not receive them.
		setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setGravity(Gravity.CENTER);
		setClickable(true);

		LinearLayout panel = new LinearLayout(context);
		// The panel is 323 dp wide and heightDp tall, converted to pixels for the device density;
		// the 300 dp rows added by addInput and addButtons fit inside this width.
		panel.setLayoutParams(new LinearLayout.LayoutParams(DimensionUtil.dipToPx(context, 323), DimensionUtil.dipToPx(context, heightDp)));
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setGravity(Gravity.CENTER_HORIZONTAL);
		panel.setBackgroundDrawable(DrawableLoader.getDrawable("login_bg.9.png"));
		addView(panel);

		TextView titleView = new TextView(context);
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(DimensionUtil.dipToPx(context, 300), DimensionUtil.dipToPx(context, 26));
		// A 4 dp top margin places the 26 dp title just below the panel's top edge.
		titleParams.setMargins(0, DimensionUtil.dipToPx(context, 4), 0, 0);
		titleView.setLayoutParams(titleParams);
		titleView.setText(title);
		titleView.setTextColor(Color.WHITE);
		titleView.setGravity(Gravity.CENTER);
		titleView.setBackgroundDrawable(DrawableLoader.getDrawable("vertical_title_bg.9.png"));
		panel.addView(titleView);
		return panel;
	}

	/** 带标签的输入框 */
	protected EditText addInput(Context context, ViewGroup parent, String label, boolean password) {
		// Label and field are stacked in one FrameLayout over the edit_text background. The
		// field's 80 dp left padding keeps typed text clear of the label, so a label wider than
		// about 70 dp (80 minus the label's 10 dp padding) runs under the text.
		FrameLayout layout = new FrameLayout(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DimensionUtil.dipToPx(context, 300), DimensionUtil.dipToPx(context, 40));
		params.setMargins(0, DimensionUtil.dipToPx(context, 6), 0, 0);
		layout.setLayoutParams(params);
		layout.setBackgroundDrawable(DrawableLoader.getDrawable("edit_text.9.png"));

		TextView labelView = new TextView(context);
		labelView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		labelView.setPadding(DimensionUtil.dipToPx(context, 10), 0, 0, 0);
		labelView.setGravity(Gravity.CENTER_VERTICAL);
		labelView.setText(label);
		labelView.setTextColor(Color.BLACK);
		layout.addView(labelView);

		EditText input = new EditText(context);
		input.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		input.setPadding(DimensionUtil.dipToPx(context, 80), 0, DimensionUtil.dipToPx(context, 6), 0);
		input.setBackgroundColor(Color.TRANSPARENT);
		input.setSingleLine(true);
		// Both variants use the text class; the password variation only adds masking of typed
		// characters.
		input.setInputType(password ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT);
		layout.addView(input);
		// The row is attached to parent before returning, so callers keep just the EditText to
		// read its text.
		parent.addView(layout);
		return input;
	}

	/** 靠右的一排按钮 */
	protected void addButtons(Context context, ViewGroup parent, View.OnClickListener listener, Button... buttons) {
		// Buttons are placed in argument order, each 100 dp wide with a 10 dp left margin, in a
		// 300 dp row aligned right. Two buttons take 220 dp; three would need 330 dp. With no
		// buttons, the empty row still takes its 35 dp height plus a 10 dp margin.
		LinearLayout buttonLayout = new LinearLayout(context);
		LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(DimensionUtil.dipToPx(context, 300), DimensionUtil.dipToPx(context, 35));
		buttonLayoutParams.setMargins(0, DimensionUtil.dipToPx(context, 10), 0, 0);
		buttonLayout.setLayoutParams(buttonLayoutParams);
		buttonLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		parent.addView(buttonLayout);
		for (Button button : buttons) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DimensionUtil.dipToPx(context, 100), LayoutParams.MATCH_PARENT);
			params.setMargins(DimensionUtil.dipToPx(context, 10), 0, 0, 0);
			button.setLayoutParams(params);
			button.setTextColor(Color.WHITE);
			// One listener serves every button, so it has to tell them apart by the View passed to
			// onClick.
			button.setOnClickListener(listener);
			buttonLayout.addView(button);
		}
	}
}
