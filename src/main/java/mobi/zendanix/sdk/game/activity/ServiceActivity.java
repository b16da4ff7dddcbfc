/*
 * Shows the customer-service web page in a ServiceView loaded from a fixed URL. The view's back
 * button acts like the system back key, which by default closes the activity.
 */
package mobi.zendanix.sdk.game.activity;

import android.app.Activity;
import android.os.Bundle;

import mobi.zendanix.sdk.game.activity.view.ServiceView;

/**
 * 客服中心
 * 
 */
public class ServiceActivity extends Activity implements ServiceView.BackButtonClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ServiceView serviceView=new ServiceView(this);
		serviceView.setOnBackButtonClickListener(this);
		serviceView.loadUrl("http://www.service-host.example/service/mobile/");		
		setContentView(serviceView);
	}

	@Override
	public void onBackButtonClick() {
		onBackPressed();
	}
	
}
