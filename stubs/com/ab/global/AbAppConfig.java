// Stand-in for AndBase's AbAppConfig (com.ab.global): app-wide settings.
package com.ab.global;

public class AbAppConfig {

	/** SharedPreferences 文件名. */
	public static String SHARED_PATH = "ab_share_pre";
}
