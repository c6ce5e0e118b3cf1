/*
 * Keeps a local SQLite table of TV models, each with text flags for Wi-Fi and IR support and for
 * favourite status, and seeds it with a built-in default list. Construction opens the database,
 * which creates the table through onCreate on first use. It then reseeds the table when it holds
 * fewer rows than defaultTvs returns. Reads map each row into a FavouriteItem field by field, and
 * saveAll replaces the whole table inside one transaction.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.wifi;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class TvListDbHelper extends SQLiteOpenHelper {

    public TvListDbHelper(Context context) {

        // Database file name and schema version; onUpgrade does nothing, so raising the version
        // keeps the existing table and rows unchanged.
        super(context, "TVListDB", null, 28);

        // Reseeds only when rows are missing: with 1 row and 2 defaults the table is wiped and
        // refilled with the 2 defaults, while with 2 or more rows, even unrelated ones, nothing
        // changes.
        if(countTvs()<defaultTvs().size())
        {
            deleteAll();
            saveAll(defaultTvs());
            Log.d("DevLog", "Database Uodated");
        }
    }

    /**
     * Returns a list rather than one item; since id is the primary key it holds zero or one
     * entries. The id is bound as a query argument, not concatenated into the SQL.
     */
    public List<FavouriteItem> findById (String id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM tbl_TVList where id = ? ", new String[]{id});
        List<FavouriteItem> favouriteDevices = new ArrayList<>();
        FavouriteItem item;
        while (cursor.moveToNext()) {
            item = new FavouriteItem();
            item.id = cursor.getString(cursor.getColumnIndex("id"));
            item.modalName = cursor.getString(cursor.getColumnIndex("modal_name"));
            item.isWifi = cursor.getString(cursor.getColumnIndex("is_wifi"));
            item.isIr = cursor.getString(cursor.getColumnIndex("is_ir"));
            item.isWifiFavourite = cursor.getString(cursor.getColumnIndex("is_wifi_favourite"));
            item.isIrFavourite = cursor.getString(cursor.getColumnIndex("is_ir_favourite"));
            favouriteDevices.add(item);
        }
        cursor.close();
        return favouriteDevices;

    }

    public int countTvs() {
        // Getting a writable database here also runs onCreate on first open, so the count query
        // never meets a missing table; the database is closed afterwards and reopened by the
        // helper on later calls.
        SQLiteDatabase db = this.getWritableDatabase();
        String countQuery = "SELECT count(*) from tbl_TVList";
        Cursor cursor = db.rawQuery(countQuery, null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        db.close();
        return count;
    }

    /**
     * Replaces the entire table with the given items, so an empty list leaves the table empty.
     */
    public void saveAll(List<FavouriteItem> favouriteDevices) {
        SQLiteDatabase db = this.getWritableDatabase();

        //Delete the old entries to insert new
        deleteAll();

        // Inserts are committed together; an exception before setTransactionSuccessful makes
        // endTransaction roll every insert back, but rows removed by deleteAll stay deleted
        // because that ran before the transaction began.
        db.beginTransaction();
        try {
            // One ContentValues is reused for all rows; each row puts all six keys, so no value
            // from the previous row carries over.
            ContentValues values = new ContentValues();
            for (int i = 0; i < favouriteDevices.size(); i++) {
                String id = favouriteDevices.get(i).getId().toString();
                String modalName = favouriteDevices.get(i).getModalName();
                String isWifi = favouriteDevices.get(i).getIsWifi();
                String isIr = favouriteDevices.get(i).getIsIr();
                String isWifiFavourite = favouriteDevices.get(i).getIsWifiFavourite();
                String isIrFavourite = favouriteDevices.get(i).getIsIrFavourite();

                values.put("id", id);
                values.put("modal_name", modalName);
                values.put("is_wifi", isWifi);
                values.put("is_ir", isIr);
                values.put("is_wifi_favourite", isWifiFavourite);
                values.put("is_ir_favourite", isIrFavourite);
                // insert returns -1 instead of throwing when a row fails, for example on a
                // duplicate id against the primary key, so that row is skipped and the loop
                // continues.
                db.insert("tbl_TVList", null, values);
            }
            db.setTransactionSuccessful();}

            finally {
                db.endTransaction();
            }

        }

    /**
     * Seed rows, both marked as Wi-Fi, not IR and not favourite; the size of this list is the
     * threshold the constructor compares the row count against.
     */
    public List<FavouriteItem> defaultTvs() {
        List<FavouriteItem> favouriteDevices = new ArrayList<>();

        favouriteDevices.add(new FavouriteItem("1","Philco - Android", "true", "false", "false", "false"));
        favouriteDevices.add(new FavouriteItem("2","LG TV - webOS", "true", "false", "false", "false"));

        return favouriteDevices;
    }


    public Integer deleteAll(){
            SQLiteDatabase db = this.getWritableDatabase();
            // The where clause "1" is true for every row, and a non-null clause makes delete
            // return the number of rows removed.
            return db.delete("tbl_TVList","1",null);
    }

    /**
     * A null keyword returns an empty list without touching the database.
     */
    public List<FavouriteItem> searchWifiTvs (String keyword) {
        List<FavouriteItem> favouriteDevices = new ArrayList<>();
        if(keyword!=null&&keyword!="'") {
            SQLiteDatabase db = this.getReadableDatabase();
            // Apostrophes are stripped and surrounding spaces trimmed before the keyword goes
            // inside the LIKE pattern: " ab'c " becomes '%abc%'. SQLite LIKE ignores ASCII case,
            // and an empty keyword gives '%%', which returns every Wi-Fi row.
            Cursor cursor = db.rawQuery("SELECT * FROM tbl_TVList where is_wifi = 'true' AND modal_name like '%" + keyword.replace("'", "").trim() + "%'", null);

            FavouriteItem item;
            while (cursor.moveToNext()) {

                item = new FavouriteItem();
                item.id = cursor.getString(cursor.getColumnIndex("id"));
                item.modalName = cursor.getString(cursor.getColumnIndex("modal_name"));
                item.isWifi = cursor.getString(cursor.getColumnIndex("is_wifi"));
                item.isIr = cursor.getString(cursor.getColumnIndex("is_ir"));
                item.isWifiFavourite = cursor.getString(cursor.getColumnIndex("is_wifi_favourite"));
                item.isIrFavourite = cursor.getString(cursor.getColumnIndex("is_ir_favourite"));
                favouriteDevices.add(item);
            }
            cursor.close();
        }
        return favouriteDevices;
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Flags are stored as the text "true" or "false", which is why searchWifiTvs compares
        // is_wifi with the string 'true'.
        db.execSQL("CREATE TABLE IF NOT EXISTS tbl_TVList ( id INTEGER PRIMARY KEY UNIQUE, modal_name TEXT, is_wifi TEXT, is_ir TEXT, is_wifi_favourite TEXT, is_ir_favourite TEXT)");



    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
