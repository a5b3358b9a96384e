// Stand-in for LiteOrm's LiteOrm (com.litesuits.orm): one SQLite file at an absolute path; tables made from annotated classes on first use.
package com.litesuits.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.litesuits.orm.db.EntityTable;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class LiteOrm {
	private static final String TAG = "LiteOrm";
	private final SQLiteDatabase db;
	private final Set<Class<?>> created = new HashSet<Class<?>>();
	private boolean debugged;

	private LiteOrm(SQLiteDatabase db) {
		this.db = db;
	}

	/**
	 * The context is never used and path is opened directly as a file, whereas LiteOrm opens its
	 * database through the context.
	 */
	public static LiteOrm newSingleInstance(Context context, String path) {
		File file = new File(path);
		File dir = file.getParentFile();
		if (dir != null) {
			dir.mkdirs();
		}
		return new LiteOrm(SQLiteDatabase.openOrCreateDatabase(file, null));
	}

	public void setDebugged(boolean debugged) {
		this.debugged = debugged;
	}

	public synchronized <T> ArrayList<T> query(QueryBuilder<T> qb) {
		EntityTable table = table(qb.getQueryClass());
		Object[] args = qb.getWhereArgs();
		String[] strArgs = null;
		if (args != null) {
			strArgs = new String[args.length];
			for (int i = 0; i < args.length; i++) {
				strArgs[i] = args[i] == null ? null : String.valueOf(args[i]);
			}
		}
		if (debugged) {
			Log.d(TAG, "query " + table.name + " where " + qb.getWhere());
		}
		return table.query(db, qb.getWhere(), strArgs);
	}

	/** 插入一行, 返回行号并写回主键 */
	public synchronized long insert(Object entity) {
		EntityTable table = table(entity.getClass());
		if (debugged) {
			Log.d(TAG, "insert into " + table.name);
		}
		return table.insert(db, entity);
	}

	/** 按主键更新, 返回更新的行数 */
	public synchronized int update(Object entity) {
		EntityTable table = table(entity.getClass());
		if (debugged) {
			Log.d(TAG, "update " + table.name);
		}
		return table.update(db, entity);
	}

	private EntityTable table(Class<?> clazz) {
		EntityTable table = EntityTable.get(clazz);
		if (created.add(clazz)) {
			table.create(db);
		}
		return table;
	}
}
