// Stand-in for LiteOrm's AssignType (com.litesuits.orm.db.enums): how the primary key is assigned.
package com.litesuits.orm.db.enums;

public enum AssignType {
	/**
	 * Only AUTO_INCREMENT is defined; LiteOrm's enum also has BY_MYSELF.
	 */
	AUTO_INCREMENT
}
