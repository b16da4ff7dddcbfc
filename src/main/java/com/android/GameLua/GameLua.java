/*
 * Hosts the Cocos2d-x game activity and exposes static methods that the native game calls to reach
 * Android services. Most of these methods store their arguments in static fields and post a
 * message code to a Handler. The Handler then opens a URL, shares a web page through IWXAPI, or
 * drives the OutFace SDK through init, login, pay and query. SDK results return to JniTestHelper
 * as "key=value@@" strings. Other helpers download files over HTTP, copy the bundled assets listed
 * in files.txt to external storage, delete folders and report device details, with progress held
 * in static counters that the native side polls through getters. onCreate must run first, because
 * it sets the static context, instance and activity references the helpers depend on.
 */
package com.android.GameLua;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import fly.fish.aidl.OutFace;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.PostMethod;
import org.cocos2dx.lib.Cocos2dxActivity;

public class GameLua extends Cocos2dxActivity {
	
	/**
	 * Appended to the storage folder name in DB_PATH, so each channel build writes to its own
	 * directory.
	 */
	public static final String CHANNEL = "zendanix";
	/**
	 * Holds the Bundle of the last share request (message 888); only its "desc" entry is read.
	 */
	public static Bundle shareData;
	static View view;
	public static final String weixinAppID = "YOUR_WEIXIN_APP_ID";
	/**
	 * Computed once at class load from the external storage root, and it ends in '/', so callers
	 * append relative paths directly.
	 */
	public static final String DB_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()+"/kuniudhsh_"+CHANNEL+"/";
	public static boolean is_copy_over = false;
	/**
	 * Written by openUrl and read by handler case 1; the static field is how the URL crosses from
	 * the caller to the handler.
	 */
	private static String url = "";	
	/**
	 * Filled by CopyAssets when the list reaches the version.lua entry; that entry is recorded
	 * here rather than copied.
	 */
	static String version_path = "";
	static String version_path_sd = "";
	/**
	 * Full path of the file the last download wrote to.
	 */
	private static String savePath;
	/**
	 * Running byte count of the current download, updated per chunk and read back through
	 * Get_Schedule.
	 */
	private static int sche_num;
	private static int add_num;
	private static int dele_num;
	
	static {
		// Loading the native library in the static initializer makes it available before any
		// method of this class runs.
		System.loadLibrary("game");
	}
	
	/**
	 * Set in onCreate; dialogs and SDK calls that need an Activity read it.
	 */
	static Activity my_Activity;
	/**
	 * Dispatches by message code: 1 opens url, 10 passes the show_* fields to startPay, 999 shows
	 * a missing-SD-card dialog whose button ends the process, and 888 shares a web page. Code 0 is
	 * accepted and does nothing. The no-argument Handler binds to the looper of the thread that
	 * loads this class.
	 */
	public static Handler handler = new Handler() {
		public void handleMessage(final Message msg) {			
			if (msg.what == 0) {

			} else if (msg.what == 1) {				
				show_Web_Dialog(url);
			}
			else if(msg.what == 10){
				startPay(my_Activity, show_waresid, show_price, show_num, show_exorderno,show_url);
			}
			else if(msg.what == 999){
				new AlertDialog.Builder(my_Activity)
				.setMessage("未检测到sd卡，无法正常运行游戏，请安装游SD卡后重试，谢谢!~")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int which) {
								System.exit(0);
							}
						}).show();
			}
			else if(msg.what == 888){
				shareData = msg.getData();
				String content = shareData.getString("desc");
				// The "desc" string must hold at least three '@'-separated parts, ordered
				// description, title, page link; for example "d@t@p" gives description "d", title
				// "t" and webpage "p".
				String[] splits = content.split("@");
				WXWebpageObject webpage = new WXWebpageObject(splits[2]);
				WXMediaMessage mediaMessage = new WXMediaMessage();
				mediaMessage.mediaObject = webpage;
				mediaMessage.description = splits[0];
				mediaMessage.title = splits[1];
				SendMessageToWX.Req req = new SendMessageToWX.Req();  
				// The current time in milliseconds serves as the request's transaction id.
				req.transaction = String.valueOf(System.currentTimeMillis());  
				req.message = mediaMessage;  
				// The timeline scene posts the page publicly instead of into a chat.
				req.scene = SendMessageToWX.Req.WXSceneTimeline;             
				boolean sent = api.sendReq(req);
				System.out.println(sent+"发送状态");
			}
		}
	};

	/**
	 * Lets the native side trigger any handler case by its code, for example showTip(999) for the
	 * missing-SD-card dialog.
	 */
	public static void showTip(int tip) {
		handler.sendEmptyMessage(tip);	
	}
	
	/**
	 * Builds a "key=value@@" string from the screen size, OS release, device, network state,
	 * operator, MAC address and memory. Memory is getTotalMem's kB value divided by 1024, so
	 * 2048000 kB is reported as 2000 MB.
	 */
	public static String getInfo(){
		String infomation = "";
		DisplayMetrics dm = new DisplayMetrics();
		my_Activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		ConnectivityManager cm = (ConnectivityManager) my_Activity.getSystemService(Context.CONNECTIVITY_SERVICE);  
        NetworkInfo netWork = cm.getActiveNetworkInfo();
        TelephonyManager tm = (TelephonyManager) my_Activity.getSystemService(Context.TELEPHONY_SERVICE);
        
        infomation += "display="+dm.widthPixels+"x"+dm.heightPixels+"@@";
        infomation += "version="+android.os.Build.VERSION.RELEASE+"@@";
        infomation += "device="+android.os.Build.DEVICE+"@@";
        if(netWork == null || !netWork.isConnected())
        {
        	infomation += "netWork=no_network@@";
        }
        else
        {
        	 infomation += "netWork="+cm.getActiveNetworkInfo().getTypeName()+"@@";
        }
        infomation += "netWorkName="+tm.getNetworkOperatorName()+"@@";
        infomation += "netWorkType="+tm.getNetworkType()+"@@";
        infomation += "mac="+get_mac()+"@@";
        infomation += "memory="+getTotalMem()/1024+"@@";
		return infomation;
	}
	
	/**
	 * Returns an empty string when there is no WifiManager or no connection info; otherwise it
	 * returns the value reported by WifiInfo unchanged.
	 */
	public static String get_mac() {
        String macAddress = "";
        WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = (null == wifiMgr ? null : wifiMgr.getConnectionInfo());
        
        if (null != info) {
            macAddress = info.getMacAddress();
        }
        return macAddress;
    }
	
	/**
	 * Puts the device id in front of getInfo's output, using the same "@@" separator so the whole
	 * result parses as one list.
	 */
	public static String get_msi(){
		 TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return "msi="+tm.getDeviceId()+"@@"+getInfo();
	}
	
	/**
	 * Reads only the first line of /proc/meminfo, which on Linux is the MemTotal entry, and parses
	 * the number between ':' and the first 'k'. For "MemTotal:  2048000 kB" the substring "
	 * 2048000 " trims to 2048000, a value in kB.
	 */
	public static long getTotalMem() {  
        String memTotalLine = null;  
  
        BufferedReader reader = null; 
        
        long total = 0;
  
        try { 
            
            reader = new BufferedReader(new FileReader("/proc/meminfo"), 8);  
            	
            String line = reader.readLine();
            
            if (line != null) {
            	memTotalLine = line;
            }
                                
        }
        catch(FileNotFoundException e){  
            	
            e.printStackTrace();  
            	
        }catch(IOException e) {  
            	
            e.printStackTrace();  
               
        } finally {  
            if (reader != null) {  
                try {  
                    reader.close();  
                } catch (IOException e1) {  
                    e1.printStackTrace();  
                }  
            }  
        }  
             
        int begin = memTotalLine.indexOf(':');
        	 
        int end = memTotalLine.indexOf('k');
             
        total = Integer.parseInt(memTotalLine.substring(begin + 1, end).trim());
  
        return total;  
          
    }
	
	/**
	 * Sends a POST with no body and streams the response into doDownload on the calling thread,
	 * blocking it. Any status of 400 or above is treated as a failure and shows dialog 3. The
	 * connection is released after success and after either caught exception.
	 */
	public static void loadhttp(String url,String updatefile,String updatefile_sd) {		
		System.out.println(url);
		HttpClient client = new HttpClient();
		HttpMethod method = new PostMethod(url);
		try {
			// 服务器的错误应答不当作下载的文件
			if (client.executeMethod(method) >= HttpStatus.SC_BAD_REQUEST) {
				throw new HttpException("http " + method.getStatusCode());
			}
			InputStream in = method.getResponseBodyAsStream();
			doDownload(in,updatefile,updatefile_sd);
		} catch (HttpException e) {
			e.printStackTrace();
			showDialogs(3);
		} catch (IOException e) {
			e.printStackTrace();
			showDialogs(3);
		}
		method.releaseConnection();
	}

	/**
	 * The target is DB_PATH + updatefile + updatefile_sd, and the folder is DB_PATH + updatefile
	 * minus its last character. updatefile therefore must end with a separator: "res/" plus
	 * "a.zip" writes ".../res/a.zip" after creating ".../res".
	 */
	private static void doDownload(InputStream in,String updatefile,String updatefile_sd) {

		savePath = DB_PATH + updatefile + updatefile_sd;
		
		String dir = DB_PATH + updatefile;
		
		dir = dir.substring(0,dir.length()-1);
		
		File file = new File(dir);
		
		if(!file.exists()){
			try {
				file.mkdirs();
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}			
		}
		
		byte[] buffer = new byte[1024];
		
		FileOutputStream fos = null;
		
		try {
		
			fos = new FileOutputStream(new File(savePath));
		
		} catch (FileNotFoundException ex) {
			System.out.println(ex.toString());
			showDialogs(3);
			return;
		}
		
		int passedlen = 0;
		
		// 没有响应内容时直接结束
		int len = -1;
		
		
		try {
			while (true) {
				// With a null stream, len stays -1 and the loop ends on its first pass, leaving an
				// empty file.
				if (in!=null) {
					len = in.read(buffer);
				}
				// Math.max keeps the final -1 from end-of-stream out of the total. Set_Schedule
				// then publishes the byte count after every chunk, so Get_Schedule shows live
				// progress.
				passedlen += Math.max(len, 0);
				Set_Schedule(passedlen);				
				if (len != -1) {
					fos.write(buffer, 0, len);
				} else {
					break;
				}
			}
		} catch (IOException e) {
			
			showDialogs(3);
			
		}

		try {
			fos.close();
			if (in!=null) {
				in.close();
			}
		} catch (IOException e) {
			
			showDialogs(3);		
		}		
	}
	
	public static boolean is_push = false;
	
	/**
	 * The copy runs on a CopyThread only when external storage is mounted; otherwise dialog 2
	 * reports the missing card.
	 */
	public static void copy(String file,String path)
	{
		if(ExistSDCard())
		{
			CopyThread copy_thread = new CopyThread(file,path);
			
			copy_thread.start();
		}
        else
        {
        	showDialogs(2);
        }
	}
	
	/**
	 * Completion flag set through set_copy and polled by the native side through get_copy.
	 */
	public static int copy_over = 0;
	
	public static void set_copy(int copy)
	{
		copy_over = copy;
	}
	
	public static int get_copy()
	{
		return copy_over;
	}
	
	/**
	 * Each line of the files.txt asset is a relative asset path. Names containing '.' are copied
	 * as files under path, and the others are created as directories. path must end with a
	 * separator because names are appended to it directly.
	 */
	public static void CopyAssets(String src,String path) throws IOException{
		
		String[] fileNames;

		fileNames = read_txt("files.txt");
		
		File root = new File(path);
		
		if (!root.exists()) {
		    root.mkdir();
		}
		
		long time = System.currentTimeMillis();
				
		for(int i = 0; i < fileNames.length;i++)			
		{
			String fileName = "";
			
			if(i < fileNames.length)
			{
				if(fileNames[i] != null && !fileNames[i].equals(""))
				{
					if(fileNames[i].equals("GameLuaScript/Config/version.lua"))
					{
						version_path = fileNames[i];	
						version_path_sd = path+fileNames[i];						
					}
					else
					{
						fileName = fileNames[i];	
					}					
				}
			}				
			
			// A blank line or the version.lua entry leaves fileName empty. Having no '.', it takes
			// the directory branch, which resolves to path itself, which already exists.
			if(fileName != null || !fileName.equals(""))
			{
				if(fileName.contains("."))
				{
					InputStream is = context.getAssets().open(fileName);
	                File file = new File(path+fileName);
	                // Deleting an existing copy first makes each run replace old files instead of
	                // appending to them.
	                if (file.exists()) {
	                    file.delete();
	                }
	                
	                OutputStream os = null;
	                if(file != null){
	                	os = new FileOutputStream(file);
	                }
                
		            byte buf[] = new byte[1024 * 8];
		            
		            int len = 0;
		            
		            if(is != null)
		            {
		            	try {
		            		while ((len = is.read(buf)) > 0) {
		                		os.write(buf, 0, len);
		            		}
		            	} finally {
		            		is.close();
		            		os.close();
		            	}
		            }		            
				}
				else
				{
		            File dir = new File(path+fileName);
					
		            if (!dir.exists() && !dir.mkdirs()) {
					
		            }
				}
			}
			
			// report copy progress to the native side at most once per second
			if(System.currentTimeMillis() - time >= 1*1000)
			{
				// Progress is the share of list entries processed so far; entry 50 of 200 reports
				// 25.
				JniHelper.callToRefresh((int)((float)i/fileNames.length*100));
				time = System.currentTimeMillis();
			}
			
		}
		
		JniHelper.callToRefresh(100);
		// A .nomedia file tells the Android media scanner to skip this folder.
		new File(path, ".nomedia").createNewFile();
	}
	
	/**
	 * Returns every line of the asset as an array. If reading fails, it returns the lines read
	 * before the error, which is an empty array when the asset cannot be opened.
	 */
	private static String[] read_txt(String path)
	{
		Vector<String> vecFields = new Vector<String>();
		try {

			InputStream is = context.getAssets().open(path);
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			String value = reader.readLine();
			if (value != null) {
				while (value != null) {
					vecFields.addElement(value);
					value = reader.readLine();
				}
				reader.close();
				is.close();

			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		String[] lines = new String[vecFields.size()];
		for (int i = 0; i < vecFields.size(); i++) {
			lines[i] = vecFields.elementAt(i);
		}
		return lines;
	}	
	
	/**
	 * Total asset count, stored by set_assets_num and read back by get_assets_num.
	 */
	private static int num = 0;
	
	public static void set_assets_num(int num_all)
	{
		num = num_all;
	}
	
	public static int get_assets_num()
	{
		return num;
	}
	
	public static void set_add_num(int add_the_num)
	{
		add_num = add_the_num;
	}
	
	public static int get_add_num()
	{
		return add_num;
	}
	
	public static void Set_Schedule(int sche)
	{
		sche_num = sche;
	}
	
	public static int Get_Schedule()
	{
		return sche_num;
	}
	
	static int nums;
	
	public static void set_num(int num)
	{
		nums = num;
	}
	
	/**
	 * Walks the tree breadth-first by appending each directory's children to the same vector it is
	 * iterating over. It sums file lengths in bytes and integer-divides by 1048576, so 1.5 MB
	 * reports as 1.
	 */
	public static long getFolderSize(File file) throws Exception{  
        long size = 0;  
        // 子目录的文件加入列表，按字节累计，最后换算成MB
        Vector<File> fileList = new Vector<File>(Arrays.asList(file.listFiles()));  
        for (int i = 0; i < fileList.size(); i++)  
        {   
            if (fileList.get(i).isDirectory())  
            {  
                fileList.addAll(Arrays.asList(fileList.get(i).listFiles()));  
            } else  
            {  
                size = size + fileList.get(i).length();  
            }  
        }  
        return size/1048576;  
    }
	
	public static void Set_dele(int dele)
	{
		dele_num = dele;
	}
	
	public static int Get_dele()
	{
		return dele_num;
	}
	
	/**
	 * deleteThisPath arrives as the text "true" or "false"; any other value deletes nothing but
	 * still sets the flag. If deletion throws, the exception is swallowed and the flag stays
	 * unchanged, so the native side can tell completion from failure through Get_dele.
	 */
	public static void Dele_Data(String filePath,String deleteThisPath)
	{		
		try { 			
			if(deleteThisPath.equals("true")){
				deleteFolderFile(filePath,true);
			}
			else if(deleteThisPath.equals("false")){
				deleteFolderFile(filePath,false);
			}			
			Set_dele(1);
	    } catch (Exception e) {} 
	}
	  
	/**
	 * Recurses into every child with deletion on; the top folder is removed only when
	 * deleteThisPath is set. A directory is removed only if it is empty by then, so a child that
	 * fails to delete keeps its parents. An empty or null path does nothing.
	 */
	public static void deleteFolderFile(String filePath,boolean deleteThisPath) throws IOException {  
		  
	        if (!TextUtils.isEmpty(filePath)) {  
	                File file = new File(filePath);  
	    
	                if (file.isDirectory()) {  
	                        File[] files = file.listFiles();  
	                        for (int i = 0; i < files.length; i++) {  
	                                deleteFolderFile(files[i].getAbsolutePath(), true);  
	                        }  
	                }                 
	                if (deleteThisPath) {  
	                        if (!file.isDirectory()) {// 如果是文件，删除  
	                                file.delete();  
	                        } else {// 目录  
	                                if (file.listFiles().length == 0) {// 目录下没有文件或者目录，删除  
	                                        file.delete();  
	                                }  
	                        }  
	                }
	      }
	}
	
    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
        Log.d("GameLua", "================================= onCreate =============================");
        super.onCreate(savedInstanceState);  
	    // These static references must be set before any native callback reaches the helpers that
	    // use them.
	    context = this;
	    instance = this;
		my_Activity = this;		
		
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// Starts MessageService alongside the game.
		startService(new Intent(this, MessageService.class));
		
		// Creating and registering the IWXAPI with the app ID here is what lets handler case 888
		// send share requests later.
		api = WXAPIFactory.createWXAPI(this, weixinAppID,true);
		api.registerApp(weixinAppID);       
    }  
    
	static IWXAPI api;
	static Context context;
	static GameLua instance;
	
    /**
     * Multiplies available blocks by block size and converts bytes to MB; 262144 blocks of 4096
     * bytes give 1024.
     */
    public long getSDFreeSize(){   
        //取得SD卡文件路径 
        File path = Environment.getExternalStorageDirectory();  
        StatFs sf = new StatFs(path.getPath());   
        //获取单个数据块的大小(Byte)  
        long blockSize = sf.getBlockSize();   
        //空闲的数据块的数量  
        long freeBlocks = sf.getAvailableBlocks();  
        //返回SD卡空闲大小
        return (freeBlocks * blockSize)/1024/1024; //单位MB  
    } 
    
    /**
     * Opens the URL with ACTION_VIEW through the activity context. Any exception, such as no app
     * able to handle the URI, is printed and ignored.
     */
    public static void show_Web_Dialog(String url)    
    {   
    	try{
        
    		Uri uri = Uri.parse(url);        
            
    		Intent it = new Intent(Intent.ACTION_VIEW, uri);        
            
    		context.startActivity(it);
    }

catch(Exception e){

        
    	System.out.println(e.toString());
    }        
    } 
    
    /**
     * Returns true only when an active network exists and is in the CONNECTED state; any exception
     * gives false.
     */
    public static boolean isConnect(Context context) {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {    
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
    
    /**
     * Stores the URL and posts code 1, so the view intent is started from the handler.
     */
    public static void openUrl(String _url)
    {
    	url = _url;
    	
    	handler.sendEmptyMessage(1);
    }
    
    /**
     * path is the full destination file name; an existing file there is overwritten.
     */
    public static void  copyFileFromAssetsToSDCard(String file,String path) throws Throwable{  
          
        InputStream inStream = context.getAssets().open(file);  
          
        OutputStream outStream = new FileOutputStream(path);  
        byte[] buffer = new byte[1024];  
        int length;  
        
        while ((length = inStream.read(buffer)) > 0) {
        	outStream.write(buffer, 0, length);   
        }
        outStream.flush();          
        inStream.close();  
        outStream.close();  
    }  
    
    /**
     * Checks at most 30 running services. className must be fully qualified, because it is
     * compared with the component's full class name.
     */
    public static boolean isServiceRunning(Context context,String className) {  
	    boolean isRunning = false;  
	    ActivityManager activityManager = (ActivityManager)  
	    context.getSystemService(Context.ACTIVITY_SERVICE);  
	    List<ActivityManager.RunningServiceInfo> serviceList  
	    = activityManager.getRunningServices(30);  
	  
	    if (!(serviceList.size()>0)) {  
	        return false;
	    }  
	  
	    for (int i=0; i<serviceList.size(); i++) {  
	        if (serviceList.get(i).service.getClassName().equals(className) == true) {  
	            isRunning = true;  
	            break;  
	        }  
	    }
	    return isRunning;  
	}  
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Volume keys move the music stream by one step and show the system volume UI, then fall
		// through to super.onKeyUp.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			int currentVolume = audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
					currentVolume + 1, AudioManager.FLAG_SHOW_UI);
		}
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			int currentVolume = audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
					currentVolume - 1, AudioManager.FLAG_SHOW_UI);
		}
		
	// Only the first back-key event opens the exit prompt, so a held key does not stack dialogs.
	// Confirming quits the OutFace session before ending the process.
	if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
	        AlertDialog exitDialog = new AlertDialog.Builder(this).create();  
	        exitDialog.setTitle("提示");  
	        exitDialog.setMessage("是否要退出游戏？");  
	        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {  
	            @Override  
	            public void onClick(DialogInterface dialog, int which) {  
	                switch (which) {  
                    case AlertDialog.BUTTON_POSITIVE:// "确认"按钮退出程序  
                    	try {
							if(out!=null){
								out.quit();
							}
						} catch (RemoteException e) {
							e.printStackTrace();
						}
                        System.exit(0);  
                        break;  
                      case AlertDialog.BUTTON_NEGATIVE:// "取消"第二个按钮取消对话框  
                          exitDialog.cancel();  
                          break;  
                      default:  
                              break;  
	                }  
	            }
	        };  
	        exitDialog.setButton("确定", listener);  
	        exitDialog.setButton2("取消", listener);  
	        exitDialog.show();  
			return false;
		} 
		else {
			return super.onKeyUp(keyCode, event);
		}		 
	}
	
	/**
	 * Code 1 is low storage, 2 is no SD card and 3 is a failed download; any other code shows a
	 * dialog with just the title. The positive button ends the process, and the negative button
	 * only closes the dialog.
	 */
	private static void showDialogs(int i)
	{
		AlertDialog tipDialog = new AlertDialog.Builder(context).create();
		tipDialog.setTitle("提示");
		if(i == 1)
		{
			tipDialog.setMessage("SD卡空间不足，无法初始化资源");
		}
		else if(i == 2)
		{
			tipDialog.setMessage("您的SD卡不存在，无法初始化资源");
		}
		else if(i == 3)
		{
			tipDialog.setMessage("文件下载不成功");
		}
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case AlertDialog.BUTTON_POSITIVE:// "确认"按钮退出程序
					System.exit(0);
					break;
				case AlertDialog.BUTTON_NEGATIVE:// "取消"第二个按钮取消对话框
					tipDialog.cancel();
					break;
				default:
					break;
				}
			}
		};
		tipDialog.setButton("确定", listener);
		tipDialog.setButton2("取消", listener);
		tipDialog.show();
	}
	
	/**
	 * Only the fully mounted state counts; a read-only card is treated as absent.
	 */
	private static boolean ExistSDCard()
    {
        if(android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED))
        {
            return true;
        }
        else
        {
            return false;
        }
    }
	
	/**
	 * price, waresid and num must be decimal integers, or parseInt throws to the caller before
	 * anything is stored. The values wait in the show_* fields until handler case 10 passes them
	 * to startPay.
	 */
	public static void pay(String exorderno,final String price, final String waresid ,final String num,String yurl)
	{
		show_num = Integer.parseInt(num);
		show_price = Integer.parseInt(price);
		show_exorderno = exorderno;
		show_waresid = Integer.parseInt(waresid);
		show_url = yurl;
		handler.sendEmptyMessage(10);
	}
	
	static int show_num = 0;
	static int show_price = 0;
	static int show_waresid = 0;
	static String show_exorderno = "";
	static String show_url = "";
	
	public static void startPay(Activity myActivity,int waresid, int pay_price,
			int pay_quantity, String exorderno,String yurl)
	{
		
	}
	
	@Override
	protected void onDestroy() {
		// Quitting the OutFace session before super.onDestroy ends the SDK session while the
		// activity still exists.
		try {
			if(out!=null){
				out.quit();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	private static Handler mHandler = new Handler() {
		public void handleMessage(final Message msg) {
		}
	};
	
	/**
	 * Stores the credentials and posts code 0. tmHandler then obtains OutFace, registers the
	 * callback and calls init, and a successful initback starts the login.
	 */
	public static void fly_init(String cpid, String gameid,String gamekey,String gamename) {
		GameLua.cpid = cpid;
		GameLua.gameid = gameid;
		GameLua.gamekey = gamekey;
		GameLua.gamename = gamename;
		tmHandler.sendEmptyMessage(0);
	}
	private static String cpid = "";
	private static String gameid = "";
	private static String gamekey = "";
	private static String gamename = "";
	private static OutFace out;


	/**
	 * initback logs in only for result "0". The other callbacks flatten their arguments into
	 * "key=value@@" strings and hand them to JniTestHelper unchanged.
	 */
	static OutFace.FlyFishSDK callback = new OutFace.FlyFishSDK() {
		@Override
		public void initback(String result) throws RemoteException {
			System.out.println("initback ----> "+result);
			if("0".equals(result)){			
				// 初始化成功可以登录
				out.login(my_Activity,"myself",gamekey);			
			}						
							
		}
	
		@Override
		public void loginback(String sessionid, String accountid,
				String status, String customstring) throws RemoteException {
				String str = "sessionid=" + sessionid + "@@accountid=" + accountid + "@@status=" + status
						+ "@@customstring=" + customstring;
				JniTestHelper.setFlyloginBack(str);		
		}
	
		@Override
		public void payback(String msg, String status, String sum,
				String chargetype, String customorderid, String customstring)
				throws RemoteException {
			
			String str =  "msg="+ msg + "@@status=" + status + "@@sum=" + sum + "@@chargetype="
					+ chargetype + "@@customorgerid=" + customorderid + "@@customstring=" + customstring;
			JniTestHelper.setFlypayBack(str);
			
		}
	
		@Override
		public void queryback(String status, String sum, String chargetype,
				String customstring) throws RemoteException {
			 String str = "status=" + status + "@@sum=" + sum + "@@chargetype=" + chargetype
						+ "@@customstring=" + customstring;
			JniTestHelper.setFlyqueryBack(str);
		}
		
	};
	

	/**
	 * out is assigned only in case 0, so pay (case 2) and query (case 3) need fly_init to have
	 * been handled first.
	 */
	private static Handler tmHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					// 得到服务管理对象
					out = OutFace.getInstance(instance.getApplicationContext());
					try {
						out.callBack(callback,gamekey);
					} catch (RemoteException e2) {
						e2.printStackTrace();
					}
					// 开始初始化
					try {
						out.init(cpid, gameid, gamekey, gamename);
					} catch (RemoteException e) {
					}					

					break;
				case 2:

					try {
						
						out.pay(my_Activity,f_customorderid, f_url, f_sum, f_desc,"大话水浒",gamekey);
					} catch (RemoteException e) {
						e.printStackTrace();
					}

					break;
				case 3:
					try {
						out.query(ph_f, "myself",gamekey);
					} catch (RemoteException e) {
					}
					break;
			}
		}
	};
	
	/**
	 * These carry fly_pay's arguments to tmHandler case 2.
	 */
	public static String f_customorderid = "";
	public static String f_url = "";
	public static String f_sum = "";
	public static String f_desc = "";
	
	/**
	 * The arguments sit in shared statics until the message is handled, so a second call made
	 * before then overwrites the first order's values.
	 */
	public static void fly_pay(String Customorderid,String Url,String Sum,String Desc)
	{	
		f_customorderid = Customorderid;
		f_url = Url;
		f_sum = Sum;
		f_desc = Desc;
		tmHandler.sendEmptyMessage(2);
	}
	
	public static String ph_f = "";
	
	/**
	 * Stores the order id in ph_f and posts code 3, which queries that order through OutFace.
	 */
	public static void fly_query(String customorderid)
	{		
		ph_f = customorderid;
		tmHandler.sendEmptyMessage(3);
	}
	
}
