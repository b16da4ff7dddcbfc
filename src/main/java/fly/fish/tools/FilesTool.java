/*
 * Reads the first line of the asset named publisher, trimmed, through the application context held
 * in MyApplication. An empty asset gives the empty string; a missing one also gives the empty
 * string and is logged.
 */
package fly.fish.tools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import fly.fish.asdk.MyApplication;

/** 文件工具 */
public class FilesTool {

	/** assets/publisher 中的渠道信息："名称_渠道号" */
	public static String getPublisherStringContent() {
		String content = "";
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(MyApplication.context.getAssets().open("publisher"), "UTF-8"));
			String line = reader.readLine();
			if (line != null) {
				content = line.trim();
			}
			reader.close();
		} catch (IOException e) {
			MLog.i("publisher not found: " + e);
		}
		return content;
	}
}
