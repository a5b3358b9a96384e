// Stand-in for AndBase's AbDBDaoImpl (com.ab.db.orm.dao): rows of one model class, mapped by column name.
package com.ab.db.orm.dao;

import android.database.sqlite.SQLiteDatabase;

import com.ab.db.orm.AbDBHelper;
import com.litesuits.orm.db.EntityTable;

import java.util.List;

public class AbDBDaoImpl<T> {
	private final AbDBHelper dbHelper;
	private final EntityTable table;
	private SQLiteDatabase db;

	public AbDBDaoImpl(AbDBHelper dbHelper, Class<T> clazz) {
		this.dbHelper = dbHelper;
		this.table = EntityTable.get(clazz);
	}

	public void startReadableDatabase() {
		db = dbHelper.getReadableDatabase();
	}

	public void startWritableDatabase(boolean transaction) {
		db = dbHelper.getWritableDatabase();
		if (transaction) {
			db.beginTransaction();
		}
	}

	/** 结束事务(提交)并关闭数据库 */
	public void closeDatabase() {
		if (db != null) {
			if (db.inTransaction()) {
				db.setTransactionSuccessful();
				db.endTransaction();
			}
			db.close();
			db = null;
		}
	}

	public List<T> queryList(String selection, String[] selectionArgs) {
		return table.query(db(), selection, selectionArgs);
	}

	public long delete(String whereClause, String[] whereArgs) {
		return db().delete(table.name, whereClause, whereArgs);
	}

	// 没有调用 start...Database 时直接打开可写库
	private SQLiteDatabase db() {
		if (db == null) {
			db = dbHelper.getWritableDatabase();
		}
		return db;
	}
}
