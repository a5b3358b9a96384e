// Stand-in for AndBase's AbDBHelper (com.ab.db.orm): SQLiteOpenHelper that creates a table per model class (LiteOrm annotations).
package com.ab.db.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.litesuits.orm.db.EntityTable;

public class AbDBHelper extends SQLiteOpenHelper {
	private final Class<?>[] modelClasses;

	public AbDBHelper(Context context, String dbName, SQLiteDatabase.CursorFactory factory, int version,
			Class<?>[] modelClasses) {
		super(context, dbName, factory, version);
		this.modelClasses = modelClasses;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (Class<?> clazz : modelClasses) {
			EntityTable.get(clazz).create(db);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 只补建缺少的表
		onCreate(db);
	}
}
