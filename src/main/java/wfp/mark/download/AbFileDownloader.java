/*
 * Runs one blocking HTTP GET for a DownFile and writes the body to a file named after the last URL
 * segment. save() stores the record's path, length and state at the start, on stop, on I/O failure
 * and on success. download must run on a worker thread; stop may be called from another thread and
 * is noticed between reads. Progress goes through report, which posts to the main looper so
 * listeners can touch views. The states used here are 4 while running, 3 when stopped or failed,
 * and 1 when done.
 */
package wfp.mark.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.litesuits.orm.LiteOrm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import wfp.mark.global.Constant;

/**
 * Downloads one DownFile to Constant.AbsolutePath/hgbs/download/ on the calling (worker) thread,
 * keeps its row in LiteOrm up to date and reports the bytes received so far on the main thread.
 * Always uses one connection; threadNum is accepted for the callers but not used.
 */
public class AbFileDownloader {
	private LiteOrm mLiteOrm;
	private DownFile mDownFile;
	/**
	 * volatile so a flag set by stop on another thread is seen by the download loop on the worker
	 * thread.
	 */
	private volatile boolean mStopped = false;
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public AbFileDownloader(Context context, LiteOrm liteOrm, DownFile downFile, int threadNum) {
		this.mLiteOrm = liteOrm;
		this.mDownFile = downFile;
	}

	/**
	 * 停止下载，下载线程随后把状态置为3（暂停）
	 */
	public void stop() {
		mStopped = true;
	}

	public void download(final AbDownloadProgressListener listener) throws Exception {
		String url = mDownFile.getDownUrl();
		File dir = new File(Constant.AbsolutePath + "/hgbs/download/");
		dir.mkdirs();
		// The file name is everything after the last slash, so a URL ending in b.apk gives b.apk.
		// An existing file of that name is overwritten.
		File file = new File(dir, url.substring(url.lastIndexOf("/") + 1));
		mDownFile.setDownPath(file.getAbsolutePath());
		// Every call starts from zero: the progress is reset and the file is rewritten, so a
		// resumed download restarts from the beginning.
		mDownFile.setDownLength(0);
		mDownFile.setState(4);
		save();

		long done = 0;
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(20000);
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode() + " " + url);
			}
			// getContentLength returns -1 when the server sends no length. The total is then left
			// as it was and filled in from the byte count after the loop.
			long length = conn.getContentLength();
			if (length > 0) {
				mDownFile.setTotalLength(length);
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				long lastReport = 0;
				int n;
				while ((n = in.read(buffer)) != -1) {
					// The stop check runs only after a read returns, so a blocked read can delay
					// stopping by up to the 20 s read timeout.
					if (mStopped || Thread.currentThread().isInterrupted()) {
						mDownFile.setState(3);
						save();
						return;
					}
					out.write(buffer, 0, n);
					done += n;
					mDownFile.setDownLength(done);
					// Progress at most every 300 ms; the final size is only reported once the
					// row is complete.
					long now = SystemClock.uptimeMillis();
					// With an unknown total of 0, done is never below it, so no progress is
					// reported until the end.
					if (done < mDownFile.getTotalLength() && now - lastReport >= 300) {
						lastReport = now;
						report(listener, done);
					}
				}
			} finally {
				out.close();
				in.close();
			}
		} catch (IOException e) {
			mDownFile.setState(3);
			save();
			// The state is saved before rethrowing, so the stored record shows the failure
			// whatever the caller does with the exception.
			throw e;
		} finally {
			conn.disconnect();
		}
		// When the length was unknown, the total becomes the bytes received. The final report's
		// size then equals the total, and listeners can detect completion.
		if (mDownFile.getTotalLength() <= 0) {
			mDownFile.setTotalLength(done);
		}
		mDownFile.setState(1);
		save();
		report(listener, done);
	}

	private void report(final AbDownloadProgressListener listener, final long size) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onDownloadSize(size);
			}
		});
	}

	/**
	 * 新记录插入，已有记录更新
	 */
	private void save() {
		// Id 0 means the record has not been stored yet.
		if (mDownFile.getId() == 0) {
			mLiteOrm.insert(mDownFile);// 插入后主键写回mDownFile
		} else {
			mLiteOrm.update(mDownFile);
		}
	}
}
