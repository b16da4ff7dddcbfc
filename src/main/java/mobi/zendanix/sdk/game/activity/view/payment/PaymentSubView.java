/*
 * Base class for the payment pages. It stores the PaymentInfo and payway, and every constructor
 * then calls the subclass's buildLayout, so each subclass creates its child views while it is
 * still being constructed.
 */
package mobi.zendanix.sdk.game.activity.view.payment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import mobi.zendanix.sdk.game.object.PaymentInfo;

public abstract class PaymentSubView extends RelativeLayout {
	
		protected PaymentInfo paymentInfo;
		protected String payway;
		
		public PaymentSubView(Context context, PaymentInfo paymentInfo,String payway) {
			super(context);
			this.paymentInfo = paymentInfo;
			this.payway = payway;
			
			// Runs before the subclass constructor body and its field initializers, so fields
			// assigned in buildLayout must not have initializers.
			buildLayout(context);
		}

		public PaymentSubView(Context context, AttributeSet attrs) {
			super(context, attrs);
			
			buildLayout(context);
		}
		
		public PaymentSubView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			
			buildLayout(context);
		}
		
		public String getPayway(){
			return payway;
		}
		protected abstract void buildLayout(Context context);
	}
