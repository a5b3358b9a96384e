/*
 * Wraps AbHttpUtil to fetch the log list and hand the parsed result to a caller's AbHttpListener.
 * newInstance builds a new wrapper on every call, and each wrapper asks AbHttpUtil.getInstance for
 * its client. findLogList sends a GET with the given params and parses the body as a list of
 * Article. It then reports either that list or a failure message.
 */
package wfp.mark.web;

import android.content.Context;

import com.ab.http.AbHttpListener;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbJsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import wfp.mark.pojo.Article;

/**
 * Calls of the company's web API that return parsed lists.
 */
public class NetworkWeb {
	private AbHttpUtil mAbHttpUtil = null;

	private NetworkWeb(Context context) {
		mAbHttpUtil = AbHttpUtil.getInstance(context);
	}

	public static NetworkWeb newInstance(Context context) {
		return new NetworkWeb(context);
	}

	/**
	 * 文章列表，结果在主线程回调
	 */
	public void findLogList(AbRequestParams params, final AbHttpListener listener) {
		mAbHttpUtil.get("http://service.example/api/GetLogList", params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				@SuppressWarnings("unchecked")
				List<Article> list = (List<Article>) AbJsonUtil.fromJson(content, new TypeToken<List<Article>>() {});
				// When parsing yields null, the caller gets the 数据格式错误 failure instead of a null
				// list.
				if (list == null) {
					listener.onFailure("数据格式错误");
				} else {
					listener.onSuccess(list);
				}
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// The exception's message is preferred. With no Throwable, the response body
				// becomes the failure text, and either one may be null.
				listener.onFailure(error != null ? error.getMessage() : content);
			}

			@Override
			public void onFinish() {
			}
		});
	}
}
