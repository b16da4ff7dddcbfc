/*
 * Service that every 12 hours reads a user name from userinfo.txt on external storage, reads a
 * server address from a Lua config file, and requests that address with the name as a query
 * parameter. A reply beginning with "@@" becomes a status-bar notification. The task and timer
 * fields are swapped from inside the running task: an "httperror" result reschedules a fresh task
 * every 5 minutes, any other result returns to the 12-hour cycle.
 */
package com.android.GameLua;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import com.android.GameLua.gfan.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

public class MessageService extends Service {
	public TimerTask task;
	public Timer timer;
	@Override
    public IBinder onBind(Intent arg0) {
        return null;//无用的；
    }
	@Override
    public void onCreate() {
		super.onCreate();
        Log.e("debug", "service on create");
        timer = new Timer();
        task = getTask();
        // 1000*60*60*12 = 43,200,000 ms, so the first check runs 12 hours after creation and then
        // every 12 hours.
        timer.schedule(task,1000*60*60*12,1000*60*60*12);
        
    }
	@Override
	public void onDestroy() {
		// 服务销毁时停止定时器
		timer.cancel();
		super.onDestroy();
	}
    public TimerTask getTask() {
    	return new TimerTask() {
			@SuppressWarnings("deprecation")
			public void run() {
    			File file=new File(Environment.getExternalStorageDirectory().getAbsoluteFile()+"/kuniudhsh_zendanix/userinfo.txt");
    	    	System.out.println(file.getAbsolutePath()+"###########################################"+file.exists()+task.toString());
    	    	if(file.exists()){
    	    	try {
    				BufferedReader br=new BufferedReader(new InputStreamReader(new FileInputStream(file)));
    				String username=null;
    				String temp=null;
    				boolean success=false;
    				while((temp=br.readLine())!=null){
    					// Uses the first line containing "name" and takes the piece after the
    					// first '=': "name=abc=d" splits into name, abc, d, giving "abc".
    					if(temp.contains("name")){
    						username=temp.split("=")[1];
    						success=true;
    						break;
    					}
    				}
    				if(success){
    					username=URLEncoder.encode(username);
    					Log.e("debug", "name encode");
    					String serverMsg=null;
    					serverMsg=getServerMsg(username);
    					if(serverMsg.equals("httperror")){
    						System.out.println("no network connect and retry");
    						// Cancelling this TimerTask stops only its own repeats; the Timer
    						// stays alive so a replacement task (here every 1000*60*5 = 300,000
    						// ms) can be scheduled, and task is reassigned to name it.
    						cancel();
    						task=getTask();
    						timer.schedule(task,1000*60*5,1000*60*5);
    					}else{
    						System.out.println("the network have get");
    						this.cancel();
    						task=getTask();
    						timer.schedule(task,1000*60*60*12,1000*60*60*12);
    					}
    				}
    				System.out.println(username);
    				br.close();
    			} catch (FileNotFoundException e) {
    				e.printStackTrace();
    			}
    			catch (IOException e) {
    				e.printStackTrace();
    			}
    	    	}
    		};
    	};
    }
    	
    	@Override
    	public int onStartCommand(Intent intent, int flags, int startId) {
    		return super.onStartCommand(intent, flags, startId);
    	}
    	public String getServerMsg(String username){
    		String result="";
    		try {
			String message="";
			File f=new File(Environment.getExternalStorageDirectory().getAbsoluteFile()+"/kuniudhsh_zendanix/GameLuaScript/Config/base.lua");
			Log.e("dsfadf",f.getAbsolutePath()+"---------------"+f.exists());
			if(f.exists()){
				BufferedReader br=new BufferedReader(new InputStreamReader(new FileInputStream(f)));
				String temp="";
				String host="";
				boolean success=false;
				while((temp=br.readLine())!=null){
					 if(temp.contains("CONFIG_SERVICE_URL")){
						 // The host is the text after the first '=' on the first
						 // CONFIG_SERVICE_URL line, with double quotes removed.
						 host=temp.split("=")[1].replace("\"", "");
						 success=true;
						 break;
					 }
				}
				br.close();
				if(success){
	    		URL url=new URL(host+"?name="+username);
	    		HttpURLConnection con=(HttpURLConnection) url.openConnection();
				int http_code=con.getResponseCode();
				// Any non-200 status counts as a network error, so the caller switches to the
				// five-minute retry.
				if(http_code!=HttpURLConnection.HTTP_OK){
					con.disconnect();
					result="httperror";
					return result;
				}
				InputStream in=con.getInputStream();
				BufferedReader br2=new BufferedReader(new InputStreamReader(in));
				String temp2="";
				while((temp2=br2.readLine())!=null){
					message=message+temp2;
				}
				// Lines are joined with no separator; only a body starting with "@@" is shown,
				// minus those two characters, e.g. "@@Hi" shows "Hi".
				if(!message.matches("^@@.*")) System.out.println(message+"不满足条件");
				else{
					message=message.substring(2);
					NotificationManager nm = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
			        Notification messageNotification=new Notification();
			        PendingIntent pi= PendingIntent.getActivity(this,0,
                            new Intent(this,GameLua.class),0);
			        messageNotification.icon = R.drawable.app_icon;
			        messageNotification.tickerText = "消息";
			        messageNotification.defaults = Notification.DEFAULT_SOUND;//提醒方式为声音；
			        messageNotification.flags |= Notification.FLAG_AUTO_CANCEL;
			        messageNotification.setLatestEventInfo(this,getResources().getString(R.string.ok), message, pi);
			        // The fixed id 999 makes each message replace the previous notification;
			        // FLAG_AUTO_CANCEL dismisses it on tap, which opens GameLua.
			        nm.notify(999, messageNotification);
				}
				br2.close();
			  }else{
				  Log.e("debug", "没有读取到服务端地址");
			  }
			}
		} catch (IOException e) {
			e.printStackTrace();
			// An IOException also yields "httperror"; a missing config file, a missing URL line or
			// a normal reply return the empty string, keeping the 12-hour schedule.
			result="httperror";
		}
    		return result;
    	}
}
