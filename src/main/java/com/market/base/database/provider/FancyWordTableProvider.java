/*
 * Serves the fancywords table of the shared AppManagerDatabase as a ContentProvider, with each
 * public method and ensureDatabase synchronized on the provider instance. Writes notify observers
 * of the given URI, and query cursors watch it. Insert and update catch database errors: a failed
 * insert returns null and skips notification, and a failed update counts as zero rows but still
 * notifies.
 */
package com.market.base.database.provider;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.market.base.database.AppManagerDatabase;
import com.market.base.database.schema.FancyWordTable;

public class FancyWordTableProvider extends ContentProvider {
	private AppManagerDatabase database;
	
	private synchronized void ensureDatabase() {
		if (this.database == null) {
			this.database = AppManagerDatabase.getInstance( this.getContext() );
		}
	}
	
	@Override
	public synchronized int delete(Uri uri, String selection,
			String[] selectionArgs) {
		this.ensureDatabase();
		int deleteCount;
		// A null selection deletes every stored word and returns the number of rows removed.
		deleteCount = this.database.getWritableDatabase().delete( FancyWordTable.TABLE_NAME, selection, selectionArgs );
		
		ContentResolver resolver = this.getContext().getContentResolver();
		resolver.notifyChange( uri, null );
		return deleteCount;
	}

	@Override
	public synchronized String getType(Uri uri) {
		return null;
	}

	@Override
	public synchronized Uri insert(Uri uri, ContentValues values) {
		this.ensureDatabase();
		SQLiteDatabase db = this.database.getWritableDatabase();
		long rowId = 0;
		try {
			 // insertOrThrow turns a rejected row into an exception, so the catch returns null
			 // before any notification is sent.
			 rowId = db.insertOrThrow(FancyWordTable.TABLE_NAME, null, values);
		} catch(Exception e) {
			return null;
		}
		ContentResolver resolver = this.getContext().getContentResolver();
		resolver.notifyChange( uri, null );
		// The returned relative URI is the appdownloader prefix followed by the new row id, for
		// example appdownloader/3.
		return Uri.parse(  "appdownloader/"+ String.valueOf(rowId) );
	}

	@Override
	public synchronized boolean onCreate() {
		this.database  = AppManagerDatabase.getInstance( this.getContext() );
		return true;
	}

	@Override
	public synchronized Cursor query(Uri uri, String[] projection,
			String selection, String[] selectionArgs, String sortOrder) {
		this.ensureDatabase();
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables( FancyWordTable.TABLE_NAME );
		
		SQLiteDatabase db = this.database.getReadableDatabase();
		Cursor cursor = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
		
		// Because the cursor watches the caller's URI, the notifyChange calls in this provider's
		// writes mark it stale.
		cursor.setNotificationUri( this.getContext().getContentResolver(), uri);
		
		return cursor;
	}
	
	@Override
	public synchronized int update(Uri uri, ContentValues values,
			String selection, String[] selectionArgs) {
		this.ensureDatabase();
		SQLiteDatabase db = this.database.getWritableDatabase();
		
		int updateCount = 0;
		try {
			updateCount = db.update( FancyWordTable.TABLE_NAME, values, selection, selectionArgs);
		}catch(Exception e) {
			
		}
		
		ContentResolver resolver = this.getContext().getContentResolver();
		resolver.notifyChange( uri, null );
		
		return updateCount;
	}
}
