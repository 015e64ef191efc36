/*
 * Defines the activity table: its column name constants and the CREATE TABLE statement that
 * AppManagerDatabase runs on create and after an upgrade. getCreateTableSql builds the statement
 * with a StringBuilder and puts an autoincrement _ID key ahead of the listed columns.
 */
package com.market.base.database.schema;

import android.provider.BaseColumns;

import com.market.base.config.util.StringUtils;

public final class ActivityTable implements BaseColumns{
	public static final String ID ="id";
	public static final String SUPPORT_ID ="support_id";    //支持列表中的数据
	public static final String NAME ="name";
	public static final String SUB_TITLE ="sub_title";   //副标题
	public static final String ICON_URL ="icon_url";      //图标url
	public static final String DESCRIPTION ="description";  //描述
	public static final String ACTIVE_TIME ="active_time";  //活动时间
	public static final String ORIGINAL_PRICE ="original_price";  //原始价格
	public static final String PRICE="price";  //活动价格
	public static final String DETAIL ="detail";    //详情
	public static final String STATE ="state";      //状态
	public static final String ACTIVITY_TYPE ="activity_type";  //活动类别
	public static final String ACTIVITY_FLAG ="activity_flag";  //活动标记
	public static final String PAY_KEY ="pay_key";
	public static final String EXT_1 = "ext_1";
	public static final String EXT_2 ="ext_2";
	
	private static String cachedSql;
	public static final String TABLE_NAME = "activity";
	
	/**
	 * IF NOT EXISTS makes the statement do nothing when the table is already present, so running
	 * it again leaves stored rows as they are.
	 */
	public static String getCreateTableSql() {
		if (!StringUtils.isBlankChars(cachedSql))
			return cachedSql;
		
		StringBuilder createSql = new StringBuilder();
		// _ID is the separate autoincrement key; the id column is plain text and not unique.
		// SQLite does not enforce declared lengths such as text(20) or integer(1); they only set
		// column affinity, so longer values are stored whole.
		createSql.append( "CREATE TABLE IF NOT EXISTS " )
			.append( TABLE_NAME )
			.append(" (")
				.append( "_ID").append( " integer primary key autoincrement, ")
				.append( ID).append( " text(20), ")
				.append( SUPPORT_ID).append( " text(20), ")
				.append( NAME).append( " text(50), " )
				.append( SUB_TITLE).append( " text(100) ,")
				.append( ICON_URL).append( " text(150) ,")
				.append( DESCRIPTION).append( " text(1000) ,")
				.append( ACTIVE_TIME).append( " text(50) ,")
				.append( ORIGINAL_PRICE).append( " text(5) ,")
				.append( PRICE).append( " text(5) ,")
				.append( DETAIL).append( " text(2000) ,")
				.append( STATE).append( " integer(1) ,")
				.append( ACTIVITY_TYPE).append( " integer(1) ,")
				.append( ACTIVITY_FLAG).append( " integer(1) ,")
				.append( PAY_KEY).append( " text(150) ,")
				.append( EXT_1 ).append( " text(50) ,")
				.append( EXT_2 ).append( " text(50) ")
			.append(");"); 
		return createSql.toString();
	}
}
