/*
 * Opens one shared SQLite database holding the downloader, activity, cache and fancy-word tables,
 * and picks where its file lives from a numeric app id read through AppIdReader. getInstance
 * builds a single helper that the content providers share. The helper creates all four tables on
 * first open. When the version rises, it drops and rebuilds three of them, while the cache table
 * keeps its rows because its CREATE statement uses IF NOT EXISTS.
 */
package com.market.base.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.common.meta.AppIdReader;
import com.market.base.database.schema.ActivityTable;
import com.market.base.database.schema.AppDownloaderTable;
import com.market.base.database.schema.CacheTable;
import com.market.base.database.schema.FancyWordTable;
import com.market.base.util.IoUtils;

import java.io.File;

public final class AppManagerDatabase extends SQLiteOpenHelper{
	private static AppManagerDatabase instance;
	
	private AppManagerDatabase(Context context) {
		// If resolveDatabasePath returns null, SQLiteOpenHelper opens an in-memory database, so
		// nothing written survives the process.
		super( context, resolveDatabasePath( context ), null, 403 );
	}
	
	/**
	 * Synchronized so that concurrent first calls build only one helper; the context from the
	 * first call is the one kept.
	 */
	public synchronized static AppManagerDatabase getInstance( Context context ) {
		if (instance == null) {
			instance = new AppManagerDatabase(context);
		}
		return instance;
	}


	private static String resolveDatabasePath( Context context ) {
		int channel;
		try {
			channel = Integer.parseInt( AppIdReader.readValue( context, "com.market.appid" ) );
		} catch ( Exception e ) {
			e.printStackTrace();
			channel = 0;
		}

		// 低于该值的 appid 把数据库放在外部存储上，外部存储不可用时返回 null
		if ( channel < 50000000 ) {
			if ( IoUtils.isExternalStorageMounted() ) {
				return new File( IoUtils.getExternalFile( ".android" ), "app_manager.db" ).getPath() ;
			}
			return null;
		} else {
			return context.getDatabasePath( "app_manager.db" ).getPath();
		}
	}
	
	
	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL( AppDownloaderTable.createSql.toString() );
		db.execSQL( ActivityTable.getCreateTableSql());
		db.execSQL( CacheTable.getCreateTableSql());
		db.execSQL( FancyWordTable.createSql.toString() );
	}
	
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if(newVersion > oldVersion ) {
			db.execSQL( "DROP TABLE IF EXISTS APP_DOWNLOADER" );
			db.execSQL( "DROP TABLE IF EXISTS activity" );
			db.execSQL( FancyWordTable.getDropSql() );
			onCreate(db);
		}
	}
	
	@Override
	public final void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
	}
}
