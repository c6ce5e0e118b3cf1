/*
 * Wraps a SQLite database with three tables: saved remotes (remote_tabel), links from remote ids
 * to data ids (remote_data), and saved IPTV channels (table_iptv). An inner SQLiteOpenHelper
 * creates the schema at version 3. Every public method reopens the database through that helper,
 * stores the handle in the shared database field, and runs one insert, delete or query. Existence
 * checks are separate methods, because the three insert methods add rows without looking for
 * duplicates.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.newmodels.getcategorydata.Data;

import java.util.ArrayList;

public class DatabaseManager {
	String logTag="DatabaseHelper";
	SQLiteDatabase database;
	DatabaseOpenHelper openHelper;

	public DatabaseManager(Context context) {
		openHelper = new DatabaseOpenHelper(context);

	}


	class DatabaseOpenHelper extends SQLiteOpenHelper {
		public DatabaseOpenHelper(Context context) {
			// The database is named remote_db at version 3; raising the version makes
			// SQLiteOpenHelper call onUpgrade on databases created with a lower one.
			super(context, "remote_db", null, 3);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Schema errors are only logged, so a failed CREATE leaves the database without that
			// table instead of stopping the open.
			try {
				db.execSQL("CREATE TABLE remote_tabel(_id INTEGER PRIMARY KEY AUTOINCREMENT,remote_id TEXT,remote_index TEXT,remote_name TEXT,remote_company_name TEXT,remote_parent_name TEXT )");
				db.execSQL("CREATE TABLE remote_data(_data_id INTEGER PRIMARY KEY AUTOINCREMENT,remote_id TEXT,data_remote_id TEXT )");
				db.execSQL("CREATE TABLE table_iptv(iptv_id INTEGER PRIMARY KEY AUTOINCREMENT,iptv_channel_name TEXT,iptv_channel_url TEXT,iptv_channel_img TEXT )");
			} catch (SQLException e) {
				Log.i(logTag,e.getMessage());
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

			try {
				// An upgrade only adds table_iptv. If that table already exists, the SQLException
				// is caught and logged, and the other two tables stay as they are.
				if(newVersion>oldVersion)
					db.execSQL("CREATE TABLE table_iptv(iptv_id INTEGER PRIMARY KEY AUTOINCREMENT,iptv_channel_name TEXT,iptv_channel_url TEXT,iptv_channel_img TEXT )");
				else onCreate(db);
			} catch (SQLException e) {
				Log.i(logTag,e.getMessage());
			}
		}
	}



	/**
	 * Returns the new row id, or -1 when SQLiteDatabase.insert fails. A channel that is already
	 * stored is added again, so check channelExists first to avoid a duplicate.
	 */
	public long insertChannel(Data iptvData){
		database=openHelper.getWritableDatabase();
		ContentValues contentValues=new ContentValues();
		contentValues.put("iptv_channel_name",iptvData.getChannel_title());
		contentValues.put("iptv_channel_url",iptvData.getChannel_url());
		contentValues.put("iptv_channel_img",iptvData.getImage_url());
		return database.insert("table_iptv",null,contentValues);
	}

	public long insertRemote(RecentRemote recentRemote){
		database=openHelper.getWritableDatabase();
		ContentValues contentValues=new ContentValues();
		contentValues.put("remote_id",recentRemote.remoteId);
		contentValues.put("remote_index", recentRemote.remoteIndex);
		contentValues.put("remote_name", recentRemote.remoteName);
		contentValues.put("remote_company_name", recentRemote.remoteCompanyName);
		contentValues.put("remote_parent_name", recentRemote.remoteCategory);
		// The dashboard reloads its recent list on the next resume.
		com.brameza.irapptvremoteapp.aaKhichdi.activity.AppState.IS_NEED_TO_REFRESH = true;
		return database.insert("remote_tabel",null,contentValues);
	}
	public long insertRemoteData(String remoteid,String dataid){
		database=openHelper.getWritableDatabase();
		ContentValues contentValues=new ContentValues();
		contentValues.put("remote_id",remoteid);
		contentValues.put("data_remote_id",dataid );
		return database.insert("remote_data",null,contentValues);
	}


	public void deleteChannel(Data iptvData){
		database=openHelper.getWritableDatabase();
		String []args=new String[1];
		args[0]=iptvData.getChannel_title();
		// Matches on channel name only, so every row with that name is removed whatever its URL or
		// image, while channelExists matches both name and image.
		database.delete("table_iptv","iptv_channel_name =? ",args);

	}
	public void deleteRemote(RecentRemote recentRemote){
		database=openHelper.getWritableDatabase();
		String []args=new String[2];
		args[0]=recentRemote.remoteId;
		args[1]=recentRemote.remoteName;
		database.delete("remote_tabel","remote_id =? AND remote_name =? ",args);
	}

	/**
	 * Rows come back in SQLite's default order because no ORDER BY is given. Each row becomes a
	 * Data built from name, URL and image, with true as the fourth argument; iptv_id is selected
	 * but not read.
	 */
	public ArrayList<Data> getChannels(){
		database=openHelper.getWritableDatabase();
		String []columns={"iptv_id","iptv_channel_name","iptv_channel_url","iptv_channel_img"};
		Cursor cursor=database.query("table_iptv",columns,null,null,null,null,null);
		ArrayList<Data> channels=new ArrayList<>();
		try { while (cursor.moveToNext()) {
			String name=cursor.getString(cursor.getColumnIndex("iptv_channel_name"));
			String url=cursor.getString(cursor.getColumnIndex("iptv_channel_url"));
			String image=cursor.getString(cursor.getColumnIndex("iptv_channel_img"));
			Data iptvData=new Data(name,url,image,true);
			channels.add(iptvData);
		}
		}finally {cursor.close();}return channels;
	}
	public ArrayList<RecentRemote> getRemotes(){
		database=openHelper.getWritableDatabase();
		String []columns={"remote_id","remote_index","remote_name","remote_company_name","remote_parent_name"};
		// The _id column is not selected, so a returned RecentRemote carries no row id;
		// deleteRemote and remoteExists identify a row by remote_id and remote_name instead.
		Cursor cursor=database.query("remote_tabel",columns,null,null,null,null,null);
		ArrayList<RecentRemote> remotes=new ArrayList<>();
		try { while (cursor.moveToNext()){
			RecentRemote remote=new RecentRemote();
			remote.remoteId=cursor.getString(cursor.getColumnIndex("remote_id"));
			remote.remoteIndex=cursor.getString(cursor.getColumnIndex("remote_index"));
			remote.remoteName=cursor.getString(cursor.getColumnIndex("remote_name"));
			remote.remoteCompanyName=cursor.getString(cursor.getColumnIndex("remote_company_name"));
			remote.remoteCategory=cursor.getString(cursor.getColumnIndex("remote_parent_name"));
			remotes.add(remote);
		}
		}finally {cursor.close();}
		return remotes;
	}
	public String getRemoteDataId(String remoteId){
		String dataId=null;
		database=openHelper.getWritableDatabase();
		String []columns={"data_remote_id"};
		String []args=new String[1];
		args[0]=remoteId;
		Cursor cursor=database.query("remote_data",columns,"remote_id =? ",args,null,null,null);

		// When several rows share the remote_id, the loop keeps the last one the cursor returns;
		// when there are none, the method returns null.
		try { while (cursor.moveToNext()){
			dataId=cursor.getString(cursor.getColumnIndex("data_remote_id"));
		}
		}finally {cursor.close();}
		return dataId;
		}

	//check whether a channel with this image and title is already stored
	public boolean channelExists(Data iptvData){
		database=openHelper.getReadableDatabase();
		String []columns={"iptv_channel_img","iptv_channel_name"};
		String []args=new String[2];
		args[0]=iptvData.getImage_url();
		args[1]=iptvData.getChannel_title();
		Cursor cursor = null;
		try {
			// A DISTINCT query on image and name; any match makes getCount() positive, so one
			// stored row with the same image and title returns true.
			cursor = database.query(true, "table_iptv", columns, "iptv_channel_img =? AND iptv_channel_name =? ",
					args, null, null, null, null);
			return cursor.getCount() > 0;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	/**
	 * True when remote_data holds any row for this remote id; insertRemoteData adds rows without
	 * making this check.
	 */
	public boolean remoteDataExists(String remoteid){
		database=openHelper.getReadableDatabase();
		String []columns={"remote_id"};
		String []args=new String[1];
		args[0]=remoteid;
		Cursor cursor = null;
		try {
			cursor = database.query(true, "remote_data", columns, "remote_id =? ",
					args, null, null, null, null);
			return cursor.getCount() > 0;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	/**
	 * Matches on the same remote_id and remote_name pair that deleteRemote deletes by, so a remote
	 * found here is one that deleteRemote would remove.
	 */
	public boolean remoteExists(RecentRemote recentRemote){
		database=openHelper.getReadableDatabase();
		String []columns={"remote_id","remote_name"};
		String []args=new String[2];
		args[0]=recentRemote.remoteId;
		args[1]=recentRemote.remoteName;
		Cursor cursor = null;
		try {
			cursor = database.query(true, "remote_tabel", columns, "remote_id =? AND remote_name =? ",
					args, null, null, null, null);
			return cursor.getCount() > 0;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}



}
