/*
 * Contract for a progress indicator: show is called when a request starts and close when it ends.
 */
package mobi.zendanix.sdk.components.progress;

/**
 * 请求进度：请求开始时显示，结束时关闭
 */
public interface ProgressCallback {
	void show();

	void close();
}
