// Stand-in for AndBase's AbStringHttpResponseListener (com.ab.http): callbacks of AbHttpUtil, all on the main thread.
package com.ab.http;

public abstract class AbStringHttpResponseListener {

	/** 请求之前. */
	public abstract void onStart();

	/** 2xx 应答，content 为应答正文. */
	public abstract void onSuccess(int statusCode, String content);

	/** 出错或非 2xx 应答；error 不为 null，statusCode 为 0 表示没有应答. */
	public abstract void onFailure(int statusCode, String content, Throwable error);

	/** onSuccess 或 onFailure 之后. */
	public abstract void onFinish();
}
