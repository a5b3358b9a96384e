// Stand-in helper for LiteOrm (com.litesuits.orm.db): maps a class with @Table/@Column/@PrimaryKey to an SQLite table.
// Shared by the LiteOrm stand-in and AndBase's AbDBHelper/AbDBDaoImpl stand-ins.
package com.litesuits.orm.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EntityTable {
	private static final Map<Class<?>, EntityTable> CACHE = new HashMap<Class<?>, EntityTable>();

	public final String name;
	private final Class<?> clazz;
	private Field key;
	private final List<Field> fields = new ArrayList<Field>();
	private final List<String> columns = new ArrayList<String>();

	public static synchronized EntityTable get(Class<?> clazz) {
		EntityTable t = CACHE.get(clazz);
		if (t == null) {
			t = new EntityTable(clazz);
			CACHE.put(clazz, t);
		}
		return t;
	}

	private EntityTable(Class<?> clazz) {
		this.clazz = clazz;
		Table table = clazz.getAnnotation(Table.class);
		name = table != null ? table.value() : clazz.getSimpleName();
		for (Field f : clazz.getDeclaredFields()) {
			int mod = f.getModifiers();
			if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic() || sqlType(f.getType()) == null) {
				continue;
			}
			f.setAccessible(true);
			Column column = f.getAnnotation(Column.class);
			if (f.getAnnotation(PrimaryKey.class) != null) {
				key = f;
			}
			fields.add(f);
			columns.add(column != null ? column.value() : f.getName());
		}
	}

	private static String sqlType(Class<?> type) {
		if (type == String.class) {
			return "TEXT";
		}
		if (type == int.class || type == Integer.class || type == long.class || type == Long.class
				|| type == boolean.class || type == Boolean.class) {
			return "INTEGER";
		}
		if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
			return "REAL";
		}
		return null;
	}

	/** CREATE TABLE IF NOT EXISTS ... ; the key field is INTEGER PRIMARY KEY AUTOINCREMENT */
	public String createSql() {
		StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
		for (int i = 0; i < fields.size(); i++) {
			Field f = fields.get(i);
			if (i > 0) {
				sb.append(", ");
			}
			sb.append(columns.get(i)).append(' ');
			sb.append(f == key ? "INTEGER PRIMARY KEY AUTOINCREMENT" : sqlType(f.getType()));
		}
		return sb.append(')').toString();
	}

	public void create(SQLiteDatabase db) {
		db.execSQL(createSql());
	}

	/** Inserts the object; a key of 0 is left to the database. Sets the key field to the new row id. */
	public long insert(SQLiteDatabase db, Object o) {
		ContentValues cv = values(o, keyValue(o) != 0);
		long id = db.insert(name, null, cv);
		if (id != -1 && key != null) {
			try {
				if (key.getType() == int.class || key.getType() == Integer.class) {
					key.set(o, (int) id);
				} else {
					key.set(o, id);
				}
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		return id;
	}

	/** Updates the row with the object's key; returns the number of rows changed. */
	public int update(SQLiteDatabase db, Object o) {
		return db.update(name, values(o, false), columns.get(fields.indexOf(key)) + "=?",
				new String[] { String.valueOf(keyValue(o)) });
	}

	public <T> ArrayList<T> query(SQLiteDatabase db, String where, String[] args) {
		ArrayList<T> list = new ArrayList<T>();
		Cursor c = db.query(name, null, where, args, null, null, null);
		try {
			while (c.moveToNext()) {
				list.add(this.<T>fromCursor(c));
			}
		} finally {
			c.close();
		}
		return list;
	}

	private long keyValue(Object o) {
		if (key == null) {
			return 0;
		}
		try {
			Object v = key.get(o);
			return v == null ? 0 : ((Number) v).longValue();
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private ContentValues values(Object o, boolean withKey) {
		ContentValues cv = new ContentValues();
		try {
			for (int i = 0; i < fields.size(); i++) {
				Field f = fields.get(i);
				if (f == key && !withKey) {
					continue;
				}
				String col = columns.get(i);
				Object v = f.get(o);
				if (v == null) {
					cv.putNull(col);
				} else if (v instanceof String) {
					cv.put(col, (String) v);
				} else if (v instanceof Integer) {
					cv.put(col, (Integer) v);
				} else if (v instanceof Long) {
					cv.put(col, (Long) v);
				} else if (v instanceof Boolean) {
					cv.put(col, ((Boolean) v) ? 1 : 0);
				} else if (v instanceof Double) {
					cv.put(col, (Double) v);
				} else if (v instanceof Float) {
					cv.put(col, (Float) v);
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		return cv;
	}

	@SuppressWarnings("unchecked")
	private <T> T fromCursor(Cursor c) {
		try {
			Object o = newInstance();
			for (int i = 0; i < fields.size(); i++) {
				Field f = fields.get(i);
				int idx = c.getColumnIndex(columns.get(i));
				if (idx < 0) {
					continue;
				}
				Class<?> t = f.getType();
				if (c.isNull(idx)) {
					if (!t.isPrimitive()) {
						f.set(o, null);
					}
				} else if (t == String.class) {
					f.set(o, c.getString(idx));
				} else if (t == int.class || t == Integer.class) {
					f.set(o, c.getInt(idx));
				} else if (t == long.class || t == Long.class) {
					f.set(o, c.getLong(idx));
				} else if (t == boolean.class || t == Boolean.class) {
					f.set(o, c.getInt(idx) != 0);
				} else if (t == double.class || t == Double.class) {
					f.set(o, c.getDouble(idx));
				} else if (t == float.class || t == Float.class) {
					f.set(o, c.getFloat(idx));
				}
			}
			return (T) o;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Uses the no-arg constructor if there is one, otherwise allocates the object without a constructor (DownFile). */
	private Object newInstance() throws Exception {
		try {
			Constructor<?> ctor = clazz.getDeclaredConstructor();
			ctor.setAccessible(true);
			return ctor.newInstance();
		} catch (NoSuchMethodException e) {
			Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
			Field theUnsafe = unsafeClass.getDeclaredField("theUnsafe");
			theUnsafe.setAccessible(true);
			Method allocate = unsafeClass.getMethod("allocateInstance", Class.class);
			return allocate.invoke(theUnsafe.get(null), clazz);
		}
	}
}
