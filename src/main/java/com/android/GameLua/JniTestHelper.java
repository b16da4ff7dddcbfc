/*
 * Declares native callback entry points that each take one string (exitApp takes none) and keeps a
 * Handler handed in by init.
 */
package com.android.GameLua;

import android.os.Handler;

public class JniTestHelper {
	
	private static Handler mHandler;
	/**
	 * The field starts as null, and a later call replaces the stored handler.
	 */
	public static void init(Handler handler) {
		mHandler = handler;
	}
	
	private static void showTipDialog(String inTitle, String inTipText) {
	}
    /**
     * Each native method is bound by JNI to a native implementation; calling one before its
     * library is loaded throws UnsatisfiedLinkError.
     */
    public static native void setqihoologinBack(String what);

	public static native void setPackageName(String what);
  
	public static native void setFlyloginBack(String what);
    
    public static native void setFlypayBack(String what);
    public static native void setFlyqueryBack(String what);
    public static native void setJstfLoginBack(String what);
    public static native void exitApp();
    public static native void setpadaloginBack(String what);
    public static native void setyltLoginBack(String what);
    public static native void sethyDKLoginBack(String what);
    public static native void sethyDKLogoutBack(String what);
    public static native void setYouxinLoginBack(String what);
    public static native void setJstfRegisterBack(String what);
    public static native void setJstfPayBack(String what);
    public static native void setJstfOneKeyRegisterBack(String what);
    public static native void setBaiduLoginBack(String what);
}
