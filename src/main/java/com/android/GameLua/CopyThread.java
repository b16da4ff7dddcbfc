/*
 * Runs an asset copy off the calling thread, then copies the version file, and marks completion
 * through GameLua.set_copy(1) and is_copy_over.
 */
package com.android.GameLua;

import java.io.IOException;

public class CopyThread extends Thread {
	public CopyThread(String asset,String dir) {
		this.asset = asset;
		this.dir = dir;
	}
	String asset;
	String dir;
	public void run() {
		try {
			GameLua.CopyAssets(asset, dir);
			// A failed version-file copy is only logged, so completion is still flagged; an
			// IOException from CopyAssets skips both flags.
			try {
				GameLua.copyFileFromAssetsToSDCard(GameLua.version_path, GameLua.version_path_sd);
			} catch (Throwable e) {
				e.printStackTrace();
			}
			GameLua.set_copy(1);
			GameLua.is_copy_over=true;
		} catch (IOException e) {
			e.printStackTrace();
		}
	};
	
}
