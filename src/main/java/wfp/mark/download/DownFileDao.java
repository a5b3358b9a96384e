/*
 * Data access for DownFile rows through the AbDBDaoImpl base, backed by a DBSDHelper database.
 * getInstance keeps one shared instance. getDownFile and delete both address rows by download URL
 * and close the database in finally. Errors are printed, and the methods return null or -1.
 */
package wfp.mark.download;

import android.content.Context;

import com.ab.db.orm.dao.AbDBDaoImpl;

import java.util.List;

import wfp.mark.db.DBSDHelper;

/**
 * 介绍:下载文件Dao
 */
public class DownFileDao extends AbDBDaoImpl<DownFile> {

	public static DownFileDao mDownFileDao = null;
	public static Context mContext = null;
	
	public DownFileDao(Context context) {
		super(new DBSDHelper(context),DownFile.class);
	}

	/**
	 * 获取实例.
	 * @param context
	 * @return
	 */
	public static DownFileDao getInstance(Context context) {
		// mContext is overwritten on every call, but the shared instance keeps the helper built
		// from the first context.
		mContext = context;
		if(mDownFileDao == null){
			mDownFileDao = new DownFileDao(context);
		}
		return mDownFileDao;
	}

	/**
	 * 获取下载文件对象.
	 * @param downUrl String
	 * @return
	 */
	public DownFile getDownFile(String downUrl) {
		DownFile mDownFile = null;
		try {
		    // The work runs on the static mDownFileDao rather than on this, so getInstance must
		    // have run first.
		    mDownFileDao.startReadableDatabase();
			String where = "DOWNURL = ?";
			String[] whereValue = new String[]{downUrl};
			List<DownFile> list = mDownFileDao.queryList(where, whereValue);
			if(list.size()>0){
				mDownFile = list.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			mDownFileDao.closeDatabase();
		}
		return mDownFile;
	}

	/**
	 * 删除下载文件记录.
	 * @param downUrl String
	 * @return
	 */
	public synchronized long delete(String downUrl) {
		// This stays -1 if an exception occurs before the delete returns its row count.
		long result = -1;
		try {
		    mDownFileDao.startWritableDatabase(false);
		    String whereCause = "DOWNURL = ? ";
			String[] whereValue = new String[]{downUrl};
			result = mDownFileDao.delete(whereCause, whereValue); 
		} catch (Exception e) {
			e.printStackTrace();
			return result;
		} finally {
			mDownFileDao.closeDatabase();
		}
		return result;
	}
}
