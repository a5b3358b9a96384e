// Stand-in for AndBase's AbFileUtil (com.ab.util): file helpers.
package com.ab.util;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class AbFileUtil {

	/** 网络文件的长度（Content-Length），不知道或出错时为 -1. */
	public static int getContentLengthFromUrl(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setRequestMethod("GET");
			if (conn.getResponseCode() / 100 != 2) {
				return -1;
			}
			return conn.getContentLength();
		} catch (IOException e) {
			return -1;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
