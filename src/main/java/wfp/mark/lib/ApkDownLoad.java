/*
 * Wraps one DownloadManager request. The constructor stores the URL plus the notification title
 * and description. execute enqueues the download to the public Downloads folder with a
 * notification that stays after completion. Each call to execute enqueues a new download.
 */
package wfp.mark.lib;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * Hands the APK download to the system DownloadManager.
 */
public class ApkDownLoad {
	private Context mContext;
	private String url;
	private String title;
	private String description;

	public ApkDownLoad(Context context, String url, String title, String description) {
		this.mContext = context;
		this.url = url;
		this.title = title;
		this.description = description;
	}

	public void execute() {
		Uri uri = Uri.parse(url);
		DownloadManager.Request request = new DownloadManager.Request(uri);
		request.setTitle(title);
		request.setDescription(description);
		//下载到公共Download目录，文件名取url最后一段
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		DownloadManager dm = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
		// enqueue returns the download id, which is discarded here, so this class cannot track or
		// cancel the download.
		dm.enqueue(request);
	}
}
