package mobi.zendanix.sdk.http;

/**
 * SDK服务器接口的应答回调
 */
public interface ApiResponseCallback<T> {
	/** 服务器接受请求，object 为解析后的应答数据 */
	void onSuccess(T object);

	/** 网络错误或服务器拒绝请求，errorMessage 为提示给用户的信息 */
	void onFailure(int errorCode, String errorMessage);
}
