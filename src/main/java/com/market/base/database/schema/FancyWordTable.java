/*
 * Defines the fancywords table, an autoincrement _ID plus one text column, with create and drop
 * statements that AppManagerDatabase runs; dropping and then recreating it on upgrade clears the
 * stored words.
 */
package com.market.base.database.schema;

import android.provider.BaseColumns;

public final class FancyWordTable implements BaseColumns{
	public static final String FANCY_WORD ="fancy_word";
	public static final String TABLE_NAME = "fancywords";
	
	public static final StringBuilder createSql = new StringBuilder(); 
	static {
		createSql
				.append("CREATE TABLE IF NOT EXISTS ")
				.append(TABLE_NAME)
				.append("(")
				.append("_ID").append(" integer primary key autoincrement, ")
				.append(FANCY_WORD).append(" text);");		
	}
	
	public static String getDropSql() {
		return "DROP TABLE IF EXISTS " + TABLE_NAME;
	}
}
