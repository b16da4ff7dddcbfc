/*
 * Static bridge for native code: the native methods are bound by JNI to a native library, while
 * the Java methods forward calls to GameLua's static members or post messages to its handler.
 */
package com.android.GameLua;

import android.os.Bundle;
import android.os.Message;

import java.io.IOException;

public class JniHelper {

    public static native void setbar(int what, int length);
    	
    public static native void callToRefresh(int type);
    public static int Get_Schedule()
    {
    	return GameLua.Get_Schedule();
    }
    /**
     * Copies synchronously on the caller's thread and sets set_copy(1), but unlike CopyThread
     * leaves is_copy_over and the version file alone; on IOException nothing is flagged.
     */
    public static void copy(String srcAssetFName,String destSDCardPath )
    {
    	try {
			GameLua.CopyAssets(srcAssetFName,destSDCardPath );
			GameLua.set_copy(1);
		} catch (IOException e) {
			e.printStackTrace();
		}
    }
    public static void loadhttp(String szURL,String szFilePath,String szFileName)
    {
    	GameLua.loadhttp( szURL, szFilePath, szFileName);
    }
    public static int get_copy()
    {
    	
   return GameLua.get_copy();
    }
    private static void Dele_Data(String path,String name)
    { 
    	GameLua.Dele_Data(path,name);
    }
    public static void shareGame(String appId,int giftType,String desc) {
    	System.out.println(appId+"/////////////"+desc);
    	// Posts a what=888 message whose Bundle holds appId under "type", giftType under "index"
    	// and desc under "desc"; GameLua.handler must be non-null here.
    	Message msg = Message.obtain();
		msg.what = 888;
		Bundle data = new Bundle();
		data.putString("type", appId);
		data.putInt("index", giftType);
		data.putString("desc", desc);
		msg.setData(data);
		GameLua.handler.sendMessage(msg);
    }
    public static native void getShareGift(String appId,int giftType);
    public static native void setPackageName(String packageName);
}
