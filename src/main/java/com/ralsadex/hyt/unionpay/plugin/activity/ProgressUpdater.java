/*
 * Runnable that moves a loading SeekBar forward by 5 every 100 ms until it reaches the bar's
 * maximum.
 */
package com.ralsadex.hyt.unionpay.plugin.activity;

import android.widget.SeekBar;

/**
 * 加载页的进度条：每0.1秒前进一格，到头、加载完成或页面关闭时停止
 */
final class ProgressUpdater implements Runnable {

	private LoadingActivity loadingActivity;
	private SeekBar seekBar;

	ProgressUpdater(final LoadingActivity loadingActivity, final SeekBar seekBar) {
		this.loadingActivity = loadingActivity;
		this.seekBar = seekBar;
	}

	@Override
	public void run() {
		for (int progress = 0; progress <= seekBar.getMax(); progress += 5) {
			// Stops early once loading is flagged done or the activity is finishing; with a max of
			// 100 the loop makes 21 steps, about 2.1 seconds.
			if (loadingActivity.loadFlag || loadingActivity.isFinishing()) {
				return;
			}
			seekBar.setProgress(progress);
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
