// Stand-in for AndBase's AbHttpListener (com.ab.http): result of a list request.
package com.ab.http;

import java.util.List;

@SuppressWarnings("rawtypes")
public abstract class AbHttpListener {

	public abstract void onSuccess(List newList);

	public abstract void onFailure(String content);
}
