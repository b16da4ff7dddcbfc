/*
 * Service that, once created, starts a background thread which clears the logcat buffer and then
 * streams new log lines to handleLog, which looks for lines mentioning both the DELETE intent
 * action and this app's package name.
 */
package com.android.GameLua;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class LogScanerService extends Service {

	
	@Override
	public void onCreate() {
		super.onCreate();
		// Each onCreate starts a new reader thread, so the service's main thread never blocks on
		// logcat.
		new LogScanerThread().start();
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	private void handleLog(String log) {
		if (TextUtils.isEmpty(log)) {
			return;
		}
		
		if (log.contains("android.intent.action.DELETE")) {
			if (log.contains(getPackageName())) {
			}
		}
	}
	
	private class LogScanerThread extends Thread {	
		public void run() {
			Runtime runtime = Runtime.getRuntime();
			Process process = null;
			InputStream is = null;
			DataInputStream dis = null;
			
			String[] cleanLog = {"logcat","-c"};
			
			try {
				// waitFor makes the clear finish before streaming starts, so only lines logged
				// afterwards are scanned.
				runtime.exec(cleanLog).waitFor();
				
				process= runtime.exec("logcat");
				is = process.getInputStream();
				dis = new DataInputStream(is);
				String line = null;
				boolean isOpen = true;
				while (isOpen) {
					// readLine returns null only once the logcat process's output ends, which ends
					// the loop.
					line = dis.readLine();
					if (line != null) {
						handleLog(line);
					} else {
						isOpen = false;
					}
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (dis != null) {
						dis.close();
					}
					if (is != null) {
						is.close();
					}
					if (process != null) {
						process.destroy();
					}
				} catch(Exception e) {}
			}
		}
	}
}
