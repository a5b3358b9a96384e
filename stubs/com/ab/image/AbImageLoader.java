// Stand-in for AndBase's AbImageLoader (com.ab.image): downloads images into AbImageBaseCache.
package com.ab.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.ab.cache.image.AbImageBaseCache;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class AbImageLoader {

	private static AbImageLoader instance = null;

	private static final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "AbImageLoader");
			t.setDaemon(true);
			return t;
		}
	});

	private final AbImageBaseCache cache = AbImageBaseCache.getInstance();
	/** 每个 ImageView 最后要显示的 url（列表行复用时不显示旧图）. */
	private final Map<ImageView, String> wanted = new WeakHashMap<ImageView, String>();

	private AbImageLoader() {
	}

	public static synchronized AbImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new AbImageLoader();
		}
		return instance;
	}

	/** 后台下载，下载完在主线程设到 ImageView 上. */
	public void download(final ImageView imageView, final String url) {
		wanted.put(imageView, url);
		Bitmap cached = cache.getBitmap(cache.getCacheKey(url, 0, 0));
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		final Handler main = new Handler(Looper.getMainLooper());
		worker.execute(new Runnable() {
			@Override
			public void run() {
				try {
					final Bitmap bitmap = load(url);
					if (bitmap != null) {
						main.post(new Runnable() {
							@Override
							public void run() {
								if (url.equals(wanted.get(imageView))) {
									imageView.setImageBitmap(bitmap);
								}
							}
						});
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private Bitmap load(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		try {
			if (conn.getResponseCode() / 100 != 2) {
				throw new IOException("HTTP " + conn.getResponseCode() + " " + url);
			}
			InputStream in = conn.getInputStream();
			Bitmap bitmap;
			try {
				bitmap = BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
			cache.addBitmapToCache(cache.getCacheKey(url, 0, 0), bitmap);
			return bitmap;
		} finally {
			conn.disconnect();
		}
	}
}
