// Stand-in for AndBase's AbRequestParams (com.ab.http): request parameters in insertion order.
package com.ab.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class AbRequestParams {

	private final LinkedHashMap<String, String> urlParams = new LinkedHashMap<String, String>();

	public AbRequestParams() {
	}

	/** value 可为 null，发送时为空. */
	public void put(String key, String value) {
		if (key != null) {
			urlParams.put(key, value);
		}
	}

	/** a=1&b=2 形式，UTF-8 编码. */
	public String getParamString() {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : urlParams.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=');
				sb.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
		return sb.toString();
	}
}
