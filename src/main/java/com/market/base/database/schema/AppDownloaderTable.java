/*
 * Holds the APP_DOWNLOADER column names, its CREATE TABLE statement and the column list
 * AppDownloaderProvider checks projections against. A static initializer builds the statement once
 * into a public StringBuilder, which AppManagerDatabase turns into text with toString on create.
 * Several constants map to stored names spelled differently from the constant, so queries should
 * go through the constants.
 */
package com.market.base.database.schema;

import android.provider.BaseColumns;

public final class AppDownloaderTable implements BaseColumns{
	
	public static final String ID = "ID";
	public static final String APP_NAME = "APPNAME";	// app 名字
	public static final String ICON_URL = "ICONURL";	// icon url
	public static final String SIZE = "TOTALSIZE";		// 总大小
	public static final String PACKAGE_NAME = "PACKAGENAME";		// packagename
	public static final String PACKAGE_URL = "PACKAGEURL";		// packageurl 用来下载
	public static final String VERSION_CODE = "VERSIONCODE";
	/**
	 * The stored column name is VERSIONAME, so a query that spells out VERSIONNAME finds no such
	 * column.
	 */
	public static final String VERSION_NAME = "VERSIONAME";
	public static final String RES_TYPE = "RESTYPE";    // 资源类型
	public static final String PROGRESS = "PROGRESS";   // 已经下载到的大小
	public static final String FILE_PATH = "FILEPATH";  //文件路径
	public static final String FROM_MODULE = "FROM_MODULE";
	public static final String APK_URL = "REAL_APK_URL";
	public static final String INSTALLED = "INSTALLED";
	public static final String NEED_UPGRADE = "NEED_UPGRADE"; //是否是需要下载的升级应用
	public static final String IGNORE_UPGRADE = "IGNORE_UPGRADE"; //是否是忽略升级应用
	public static final String FOLLOW_ID = "FOLLOW_ID";
	public static final String CATEGORY_TYPE = "CATEGORY_TYPE";
	public static final String RING_TIME = "RING_TIME";
	
	public static final String KEY_MUSIC_IS_DELETE = "KEY_MUSIC_IS_DELETE";
	public static final String KEY_IGNORE_UPGRADE_TIME = "KEY_IGNORE_UPGRADE_TIME";
	public static final String KEY_START_DOWNLOAD_TIME = "KEY_START_DOWNLOAD_TIME";
	
	public static final String TABLE_NAME = "APP_DOWNLOADER";
	
	/**
	 * Filled once when the class loads; toString yields one statement, and its last column,
	 * RING_TIME, closes the parenthesis.
	 */
	public static final StringBuilder createSql = new StringBuilder(); 
    static {
		// Sizes and the KEY time columns are declared text, so ORDER BY on them compares strings
		// and puts "10" before "9"; PROGRESS, VERSIONCODE and the flag columns are integer and
		// sort numerically.
		createSql
				.append( "CREATE TABLE IF NOT EXISTS " )
				.append( AppDownloaderTable.TABLE_NAME )
				.append( "(" )
				.append( "_ID" ).append( " integer primary key autoincrement, " )
				.append( ID ).append( " text," )
				.append( APP_NAME ).append( " text," )
				.append( ICON_URL ).append( " text," )
				.append( SIZE ).append( " text," )
				.append( PACKAGE_NAME ).append( " text," )
				.append( PACKAGE_URL ).append( " text," )
				.append (VERSION_CODE).append(" integer,")
				.append (VERSION_NAME).append(" text,")
				.append( RES_TYPE ).append( " text," )
				.append( FILE_PATH ).append( " text," )
				.append( APK_URL).append( " text," )
				.append( FROM_MODULE).append( " text," )
				.append( PROGRESS ).append( " integer," )
				.append( FOLLOW_ID ).append( " text," )
				.append( CATEGORY_TYPE ).append( " text," )
				.append( INSTALLED ).append( " integer," )
				.append( NEED_UPGRADE).append( " integer,")
				.append( IGNORE_UPGRADE).append( " integer,")
				.append( KEY_MUSIC_IS_DELETE).append( " integer,")
				.append( KEY_START_DOWNLOAD_TIME).append( " text,")
				.append( KEY_IGNORE_UPGRADE_TIME).append( " text,")
				.append( RING_TIME ).append( " integer );" );
	}
	
	/**
	 * Holds 22 names in an order unlike the CREATE statement, so it works as a membership set for
	 * checking and not as a guide to column positions.
	 */
	public static final String[] columns = { 
		"_ID", ID, APP_NAME, ICON_URL, SIZE, PACKAGE_NAME,
		PACKAGE_URL,  RES_TYPE, 
		PROGRESS, VERSION_CODE, VERSION_NAME,  FILE_PATH, APK_URL, 
		FROM_MODULE, FOLLOW_ID, CATEGORY_TYPE, INSTALLED, NEED_UPGRADE, IGNORE_UPGRADE,RING_TIME,KEY_START_DOWNLOAD_TIME,KEY_IGNORE_UPGRADE_TIME };
}
