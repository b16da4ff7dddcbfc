/*
 * Holds one PaymentSubView per payway in a FrameLayout and keeps one of them visible at a time.
 * addPaywayView registers each view hidden, and showPayway reveals the requested one and hides the
 * view shown before it.
 */
package mobi.zendanix.sdk.game.activity.view.payment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class PaymentGroupView extends FrameLayout{	
	
	/**
	 * Keyed by payway; a second view added under the same payway replaces the map entry, but the
	 * earlier view stays a child.
	 */
	private Map<String, PaymentSubView> payViews = new HashMap<String, PaymentSubView>();
	
	private PaymentSubView currentView;
	
	/**添加支付方式的视图
	 * @param payway 支付方式
	 * @param view 视图
	 */
	public void addPaywayView(String payway,PaymentSubView view){		
		payViews.put(payway, view);
		
		// New views start GONE, so nothing shows until showPayway is called.
		view.setVisibility(View.GONE);
		addView(view);
	}

	public PaymentGroupView(Context context) {
		super(context);
	}
	
	public PaymentGroupView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PaymentGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * 显示指定支付方式的视图
	 */
	public void showPayway(String payway){					
		PaymentSubView view = payViews.get(payway);
		// An unknown payway, or the one already shown, leaves the display unchanged; at first
		// currentView is null, so nothing needs hiding.
		if(view != null && view != currentView){
			view.setVisibility(View.VISIBLE);
			if(currentView != null){
				currentView.setVisibility(View.INVISIBLE);
			}
			currentView = view;
		}
	}
}
