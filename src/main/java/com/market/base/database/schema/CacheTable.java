/*
 * Names the cache table's columns and builds its CREATE TABLE statement, which AppManagerDatabase
 * runs on create. Its upgrade step does not drop this table, so cached rows outlive a version
 * rise.
 */
package com.market.base.database.schema;

import com.market.base.config.util.StringUtils;

public final class CacheTable {
	public static final String NAME = "name";    //缓存文件名
	public static final String STAMP = "stamp";    //缓存标识
	public static final String IN_TIME ="in_time";     //存入数据库的时间
	public static final String UPDATE_TIME ="update_time";   //更新时间
	public static final String DATA_SOURCE ="data_source";  //原始数据
	public static final String EXT_1 ="ext_1";
	public static final String EXT_2 ="ext_2";
	
	private static String cachedSql;
	public static final String TABLE_NAME = "cache";
	
	public static String getCreateTableSql() {
		if (!StringUtils.isBlankChars(cachedSql))
			return cachedSql;
		
		StringBuilder createSql = new StringBuilder();
		// Declared types only set affinity in SQLite. The data_source type name contains none of
		// INT, CHAR, CLOB, TEXT or BLOB, so that column gets numeric affinity.
		createSql.append( "CREATE TABLE IF NOT EXISTS " )
			.append( TABLE_NAME )
			.append(" (")
				.append( "_ID").append( " integer primary key autoincrement, ")
				.append( NAME).append( " text(50), " )
				.append( STAMP).append( " text(20), ")
				.append( IN_TIME).append( " integer(10), ")
				.append( UPDATE_TIME).append( " integer(10) ,")
				.append( DATA_SOURCE).append( " bolb(150) ,")
				.append( EXT_1 ).append( " text(50) ,")
				.append( EXT_2 ).append( " text(50) ")
			.append(");"); 
		return createSql.toString();
	}
}
