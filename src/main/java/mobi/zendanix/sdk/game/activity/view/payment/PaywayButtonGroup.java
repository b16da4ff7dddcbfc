/*
 * Vertical single-choice list of payway buttons: one PaywayButton is built per payway key,
 * labelled from a fixed key-to-display-name table. A tap marks that button, clears the previously
 * marked one and reports its key to the registered PaywayChooseListener. setSelectedButton marks a
 * payway from code without notifying the listener. At most one button is marked at a time, tracked
 * in selectedButton.
 */
package mobi.zendanix.sdk.game.activity.view.payment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

import mobi.zendanix.sdk.resource.DrawableLoader;
import mobi.zendanix.sdk.util.DimensionUtil;

public class PaywayButtonGroup extends LinearLayout implements
		View.OnClickListener {

	/**
	 * Currently marked button, or null before the first tap or successful setSelectedButton call.
	 */
	private PaywayButton selectedButton;

	private PaywayChooseListener chooseListener;

	private String[] payways;

	/**
	 * Maps a payway key to its button for setSelectedButton; a duplicated key keeps only the later
	 * button here, though both are added as views.
	 */
	private Map<String, PaywayButton> buttons;
	private Map<String, String> paywayNames;

	public PaywayButtonGroup(Context context, String[] payways) {
		super(context);
		this.payways = payways;

		// Must be filled before buildButtons runs, because labels are looked up from it; a key
		// missing here leaves its button without a label.
		paywayNames = new HashMap<String, String>();
		paywayNames.put("creditcard", "信用卡");
		paywayNames.put("unionpay", "储蓄卡");
		paywayNames.put("qrpay", "大额支付");
		paywayNames.put("alipay", "支付宝快捷支付");
		paywayNames.put("alipay_wap", "支付宝银行卡支付");
		paywayNames.put("china_mobile", "移动话费卡");
		paywayNames.put("china_telecom", "电信话费卡");
		paywayNames.put("china_unicom", "联通话费卡");
		paywayNames.put("jcard", "骏网一卡通");

		buttons = new HashMap<String, PaywayButton>();

		buildButtons(context);
	}

	public PaywayButtonGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 布局中没有给出支付方式：空的按钮组
		this.payways = new String[0];
		buttons = new HashMap<String, PaywayButton>();
		// With an empty payways array buildButtons only sets orientation and background, so
		// paywayNames may stay unset on this path.
		buildButtons(context);
	}

	public void setOnPaywayChooseListener(
			PaywayChooseListener onPaywayChooseListener) {
		this.chooseListener = onPaywayChooseListener;
	}

	private void buildButtons(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(0xfff6f3ec);

		for (String payway : payways) {
			PaywayButton button = new PaywayButton(context);
			button.setLayoutParams(new LayoutParams(
					DimensionUtil.dipToPx(context, 140),
					DimensionUtil.dipToPx(context, 36)));
			button.setText(paywayNames.get(payway));
			button.setTextColor(Color.BLACK);
			button.setPayway(payway);
			button.setOnClickListener(this);
			buttons.put(payway, button);

			if ("creditcard".equals(payway)) {
				Drawable icon = DrawableLoader.getDrawable("promote.png");
				// setCompoundDrawables draws with the drawable's current bounds, so they must be
				// set first; 60 is in raw pixels, not dip.
				icon.setBounds(0, 0, 60, 60);
				button.setCompoundDrawables(null, null, icon, null);
			}

			addView(button);
		}
	}

	@Override
	public void onClick(View v) {
		if (v instanceof PaywayButton) {
			PaywayButton button = (PaywayButton) v;
			// Tapping the already marked button changes nothing and sends no second callback.
			if (button != selectedButton) {
				button.setPaywaySelected(true);
				if (selectedButton != null) {
					selectedButton.setPaywaySelected(false);
				}
				selectedButton = button;

				if (chooseListener != null) {
					chooseListener.onPaywayChoose(button.getPayway());
				}
			}
		}
	}

	public void setSelectedButton(String payway) {
		// An unknown key finds no button and is ignored; an already marked button just has its
		// look reapplied.
		PaywayButton button = buttons.get(payway);
		if (button != null) {
			button.setPaywaySelected(true);
			if (selectedButton != null && selectedButton != button) {
				selectedButton.setPaywaySelected(false);
			}
			selectedButton = button;
		}
	}

	public interface PaywayChooseListener {
		public void onPaywayChoose(String payway);
	}

}
