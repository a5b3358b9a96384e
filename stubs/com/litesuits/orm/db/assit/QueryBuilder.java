// Stand-in for LiteOrm's QueryBuilder (com.litesuits.orm.db.assit): entity class plus a where clause with ? args.
package com.litesuits.orm.db.assit;

public class QueryBuilder<T> {
	private final Class<T> clazz;
	private String where;
	private Object[] whereArgs;

	public QueryBuilder(Class<T> clazz) {
		this.clazz = clazz;
	}

	public QueryBuilder<T> where(String where, Object[] whereArgs) {
		this.where = where;
		this.whereArgs = whereArgs;
		return this;
	}

	public Class<T> getQueryClass() {
		return clazz;
	}

	public String getWhere() {
		return where;
	}

	public Object[] getWhereArgs() {
		return whereArgs;
	}
}
