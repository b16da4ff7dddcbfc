/*
 * Application subclass that puts its application context into a static field when onCreate runs;
 * until then the field is null.
 */
package fly.fish.asdk;

import android.app.Application;
import android.content.Context;

/** 应用入口，保存全局上下文 */
public class MyApplication extends Application {

	public static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
	}
}
