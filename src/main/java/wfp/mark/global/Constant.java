package wfp.mark.global;

import android.os.Environment;

/**
 * App-wide constants. Read while MyApplication loads, so nothing here may need a Context.
 */
public class Constant {
	//外部存储根目录
	public static final String AbsolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
}
