/*
 * Fills AppInfoManager's rankingList from the apprubbish table of a prebuilt SQLite file shipped
 * in the app's assets. On first use, or when the copied file is gone, getDatabase copies the asset
 * into the app's databases directory and records the copy in a preference keyed by the file name.
 * Later calls open the existing copy. Each row becomes an AppDownloadItem whose package names and
 * paths are split from semicolon-separated columns. Once read, the database is closed and removed
 * from the open-database map.
 */
package com.market.base.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prefs.PreferenceStore;
import com.market.base.model.AppDownloadItem;
import com.market.base.notify.AppInfoManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public final class RubbishLoader {
	private static RubbishLoader instance = null;
	
	private String databaseDirTemplate = "%s/databases";
	
	/**
	 * Maps each file name to its open database. loadRubbishItems removes its entry after closing,
	 * so the next call reopens the file.
	 */
	private Map openDatabases = new HashMap(); 
	
	private Context context = null;
	
	private static PreferenceStore preferences = null;

	private String getDatabaseDirectory() {
		return String.format( this.databaseDirTemplate, context.getApplicationInfo().dataDir ); 
	}
	
	public static void loadRubbishItems( Context context  ) {
		// Returns at once if the list already has entries, so rows are loaded only into an empty
		// list.
		if (AppInfoManager.getInstance().rankingList.size() > 0)
			return;
		if ( instance ==null ) {
			instance = new RubbishLoader( context );
		}	
		
		if ( preferences==null ) {
			preferences = new PreferenceStore( context, "default_preferences" );
		}
		Cursor c;
		SQLiteDatabase db = instance.getDatabase( "uninstallrubbish.db"  );
		c = db.query("apprubbish",
				null,
				null, 
				null, 
				null, 
				null, 
				null);
		while(c.moveToNext()) {
			AppDownloadItem rankingItem = new AppDownloadItem();
			// Columns are read by position: column 0 is skipped, and columns 1, 2 and 3 hold the
			// name, the package names and the paths.
			rankingItem.name = c.getString(1);
			if(c.getString(2) != null) {
				String[] categPkg = c.getString(2).split(";");
				for(int i = 0; i < categPkg.length; i ++) {
					rankingItem.packageNames.add(categPkg[i]);
				}
			}else {
				// A row with a null package or path column never reaches rankingList. For example,
				// the value "com.a;com.b" adds two package names.
				continue;
			}
			if(c.getString(3) != null) {
				String[] pkgss = c.getString(3).split(";");
				for(int i = 0; i < pkgss.length; i ++) {
					rankingItem.paths.add(pkgss[i]);
				}
			}else {
				continue;
			}
			AppInfoManager.getInstance().rankingList.add(rankingItem);
		}
		c.close();
		db.close();
		instance.openDatabases.remove( "uninstallrubbish.db" );
	}
	
	
	private RubbishLoader( Context context ) {
		this.context = context;
	}
	
	private SQLiteDatabase getDatabase( String dbName ) {		
		if ( this.openDatabases.get( dbName )!=null ) {
			return (SQLiteDatabase) this.openDatabases.get( dbName );
		}
		
		if ( this.context==null ) 
			return null;
		
		String dataDirPath = this.getDatabaseDirectory();
		String dbPath = this.getDatabaseDirectory() + "/" + dbName;
		
		File dbFile  = new File( dbPath );
		
		// The asset is copied again when the preference flag is unset or the file is missing, so a
		// deleted copy is restored on the next open.
		if ( !preferences.getBoolean(dbName, false) || !dbFile.exists() ) {			
			File ddir = new File( dataDirPath );
			if ( !ddir.exists() ){
				if (!ddir.mkdirs() )
					return null;
			}
			// 先把 assets 中的数据库复制出来再打开
			if (!this.copyAssetToFile( dbName, dbPath) ){
				return null;
			}
			preferences.putBoolean(dbName, true );
		}
		
		SQLiteDatabase db = SQLiteDatabase.openDatabase( dbPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS );
		if ( db!=null ) {
			this.openDatabases.put( dbName, db );
		}
		return db;
	}
	
	private boolean copyAssetToFile( String assetName, String toFile ) {		
		InputStream in  = null;		
		OutputStream out = null;		
		try {
			in = this.context.getAssets().open( assetName );			
			out = new FileOutputStream( toFile );
			
			//copy
			byte[] buffer = new byte[1024];
			int read;
			
			while( (read=in.read( buffer)) > 0) {
				out.write( buffer, 0, read );
			}

			in.close();
			out.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		//release
		try {
			if ( in !=null )
				in.close();
			if ( out!=null )
				out.close();
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		
		return false;
	}	
}
