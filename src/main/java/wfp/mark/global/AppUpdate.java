/*
 * Checks for a newer app version as soon as it is constructed. It reads the installed version
 * code, fetches a JSON version record over HTTP and stores the server's version number and
 * description. When the request finishes, it compares the two versions and, if the server's is
 * higher, shows an alert whose positive button starts the APK download. The listener callbacks
 * share state through app_update_ver and the static UPDATE_MSG: onSuccess writes them, and
 * onFinish and ShowDialog read them.
 */
package wfp.mark.global;

import android.annotation.SuppressLint;
import android.content.Context;

import com.ab.fragment.AbAlertDialogFragment;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbJsonUtil;

import wfp.mark.R;
import wfp.mark.lib.ApkDownLoad;
import wfp.mark.lib.Tools;
import wfp.mark.pojo.VerModel;

public class AppUpdate {
	public static final String UPDATE_APKNAME = "Hgbs.apk";
	public static final String UPDATE_CHECKURL ="http://www.app-updates.example/app/update_verson.txt";
	public static final String UPDATE_DOWNURL ="http://www.app-updates.example/app/Hgbs.apk";
	
	private Context mContext;
	private AbHttpUtil mAbHttpUtil = null;
	/**
	 * Static, so the description from the last successful check replaces this default for every
	 * instance and becomes the dialog text.
	 */
	private static String UPDATE_MSG="有最新的软件包哦，亲快下载吧~";
	private int app_ver;//当前版本
	/**
	 * Stays 0 until onSuccess sets it.
	 */
	private int app_update_ver;//最新版本
	
	public AppUpdate(Context context) {
		this.mContext = context;
		mAbHttpUtil = AbHttpUtil.getInstance(this.mContext);
		app_ver = Tools.getVersionCode(mContext);
		// The check starts here but completes asynchronously, so the constructor returns before
		// any dialog can appear.
		GetUpdateVer();
	}

	@SuppressLint("InflateParams")
	public void ShowDialog() {
			AbDialogUtil.showAlertDialog(mContext, R.drawable.ic_alert, "版本更新提示", UPDATE_MSG,new AbAlertDialogFragment.AbDialogOnClickListener() {
				@Override
				public void onPositiveClick() {
					
					ApkDownLoad apkdownload=new ApkDownLoad(mContext, UPDATE_DOWNURL, "灰狗巴士", "版本升级");
					apkdownload.execute();
				}
				@Override
				public void onNegativeClick() {
					AbDialogUtil.removeDialog(mContext);
				}
			});
	}
	
	/**
	 * 是否更新
	 */
	private boolean IsNeedUpdate(){

		// For example, installed 3 and server 4 gives true; equal versions show no dialog.
		return (app_ver<app_update_ver);
		
	}
	
	private void GetUpdateVer() {

		mAbHttpUtil.get(UPDATE_CHECKURL,new AbStringHttpResponseListener() {
					// 获取数据成功会调用这里
					@Override
					public void onSuccess(int statusCode, String content) {
						VerModel ver= (VerModel) AbJsonUtil.fromJson(content, VerModel.class);
						app_update_ver=ver.getVersion();
						UPDATE_MSG = ver.getDescription();

					}

					// 开始执行前
					@Override
					public void onStart() {
					}

					// 完成后调用，失败，成功
					@Override
					public void onFinish() {
						//判断是否更新
						if (IsNeedUpdate()) {
							// onFinish runs after success and failure alike, so after a failed
							// request app_update_ver keeps its earlier value and the comparison
							// uses that.
							ShowDialog();
						}
					}

					// 失败，调用
					@Override
					public void onFailure(int statusCode, String content,Throwable error) {
					}
			
				});
	
	}	

}
