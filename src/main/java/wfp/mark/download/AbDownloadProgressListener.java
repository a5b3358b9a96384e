/*
 * A single-method callback that receives a file size as a long.
 */
package wfp.mark.download;

public interface AbDownloadProgressListener {
	/**
	 * 获取下载大小
	 * @param fileSize
	 */
    public abstract void onDownloadSize(long fileSize);
}
