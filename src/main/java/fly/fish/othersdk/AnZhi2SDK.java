package fly.fish.othersdk;

import android.content.Context;
import android.content.Intent;

import unnamed.AnzhiUserCenter;

public class AnZhi2SDK{
	static AnzhiUserCenter center;
	public static boolean isfinish;
	static Intent myIntent;
	static Context myContext;

	public AnZhi2SDK() {
		throw new Error("Unresolved compilation problems: \n\tThe import com.anzhi.usercenter cannot be resolved\n\tThe import com.anzhi.usercenter cannot be resolved\n\tThe import com.anzhi.usercenter cannot be resolved\n\tThe import com.anzhi.usercenter cannot be resolved\n\tAnzhiUserCenter cannot be resolved to a type\n\tAnzhiUserCenter cannot be resolved\n\tCPInfo cannot be resolved to a type\n\tCPInfo cannot be resolved to a type\n\tAnzhiUserCenter cannot be resolved to a type\n\tAnzhiUserCenter cannot be resolved to a type\n\tAnzhiCallback cannot be resolved to a type\n\tCPInfo cannot be resolved to a type\n\tAnzhiUserCenter cannot be resolved to a type\n\tOfficialLoginCallback cannot be resolved to a type\n\tThe method onOfficialLoginResult(String) of type new OfficialLoginCallback(){} must override or implement a supertype method\n\tThe method login(String, String) of type new OfficialLoginCallback(){} must override or implement a supertype method\n\tAnzhiUserCenter cannot be resolved to a type\n\tAnzhiUserCenter cannot be resolved to a type\n\tAnzhiUserCenter cannot be resolved to a type\n\tAnzhiCallback cannot be resolved to a type\n\tCPInfo cannot be resolved to a type\n\tAnzhiUserCenter cannot be resolved to a type\n\tAnzhiUserCenter cannot be resolved to a type\n");
	}

	public static void loginSDK(final Context context, final Intent intent) {
		throw new Error("Unresolved compilation problems: \n\tCPInfo cannot be resolved to a type\n\tCPInfo cannot be resolved to a type\n\tAnzhiUserCenter cannot be resolved to a type\n\tAnzhiUserCenter cannot be resolved to a type\n\tAnzhiCallback cannot be resolved to a type\n\tCPInfo cannot be resolved to a type\n\tAnzhiUserCenter cannot be resolved to a type\n\tOfficialLoginCallback cannot be resolved to a type\n\tThe method onOfficialLoginResult(String) of type new OfficialLoginCallback(){} must override or implement a supertype method\n\tThe method login(String, String) of type new OfficialLoginCallback(){} must override or implement a supertype method\n\tAnzhiUserCenter cannot be resolved to a type\n");
	}
	
	public static void paySDK(Context context,Intent intent, String companyID) {
		throw new Error("Unresolved compilation problems: \n\tAnzhiUserCenter cannot be resolved to a type\n\tAnzhiUserCenter cannot be resolved to a type\n\tAnzhiCallback cannot be resolved to a type\n\tCPInfo cannot be resolved to a type\n");
	}	

	static public void  loginOut(Context activity){
		throw new Error("Unresolved compilation problem: \n\tAnzhiUserCenter cannot be resolved to a type\n");
	}
	static public void  userCenter(Context activity){
		throw new Error("Unresolved compilation problem: \n\tAnzhiUserCenter cannot be resolved to a type\n");
	}
	
}
