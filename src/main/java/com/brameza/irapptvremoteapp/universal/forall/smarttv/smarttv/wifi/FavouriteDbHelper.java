/*
 * Stores favourite TV models in one SQLite table, keyed by id, with text columns for the model
 * name and four flag strings. insertFavourite works as an upsert: it deletes any row with the same
 * id and then inserts the new one. searchFavourites does a substring match on the model name and
 * maps every row into a FavouriteItem.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.smarttv.wifi;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class FavouriteDbHelper extends SQLiteOpenHelper {
    public FavouriteDbHelper(Context context) {
        // Database version 1; raising this number runs onUpgrade on existing installs.
        super(context, "FavouriteDB", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column except id is TEXT, so the flags hold strings such as "true" rather than
        // booleans.
        db.execSQL("CREATE TABLE IF NOT EXISTS tbl_Favourite ( id INTEGER PRIMARY KEY, modal_name TEXT, is_wifi TEXT, is_ir TEXT, is_wifi_favourite TEXT, is_ir_favourite TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the table and all stored favourites instead of migrating them.
        db.execSQL("DROP TABLE IF EXISTS tbl_Favourite");
        onCreate(db);
    }

    public boolean insertFavourite(String id, String modalName, String isWifi, String isIr, String isWifiFavourite, String isIrFavourite) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("id", id);
        cv.put("modal_name", modalName);
        cv.put("is_wifi", isWifi);
        cv.put("is_ir", isIr);
        cv.put("is_wifi_favourite", isWifiFavourite);
        cv.put("is_ir_favourite", isIrFavourite);
        // Deleting the same id before inserting means a repeat call replaces the row instead of
        // hitting the primary-key conflict, which insert would otherwise fail on.
        deleteFavourite(id);
        db.insert("tbl_Favourite", null, cv);
        return true;
    }

    public Integer deleteFavourite(String id) {
        // Returns the number of rows removed: 0 when the id is absent and at most 1, because id is
        // the primary key.
        return Integer.valueOf(getWritableDatabase().delete("tbl_Favourite", "id = ?", new String[]{id}));
    }

    public List<FavouriteItem> searchFavourites(String query) {
        Cursor searchCursor = getReadableDatabase()
                .rawQuery("SELECT * FROM tbl_Favourite where modal_name like ?" + " ORDER BY  modal_name", new String[]{"%" + query + "%"});
        List<FavouriteItem> favouriteArray = new ArrayList<>();
        while (searchCursor.moveToNext()) {
            FavouriteItem favouriteItem = new FavouriteItem();
            favouriteItem.id = searchCursor.getString(searchCursor.getColumnIndex("id"));
            favouriteItem.modalName = searchCursor.getString(searchCursor.getColumnIndex("modal_name"));
            favouriteItem.isWifi = searchCursor.getString(searchCursor.getColumnIndex("is_wifi"));
            favouriteItem.isIr = searchCursor.getString(searchCursor.getColumnIndex("is_ir"));
            favouriteItem.isWifiFavourite = searchCursor.getString(searchCursor.getColumnIndex("is_wifi_favourite"));
            favouriteItem.isIrFavourite = searchCursor.getString(searchCursor.getColumnIndex("is_ir_favourite"));
            String isWifiFavourite = searchCursor.getString(searchCursor.getColumnIndex("is_wifi_favourite"));
            String isIrFavourite = searchCursor.getString(searchCursor.getColumnIndex("is_ir_favourite"));
            favouriteArray.add(favouriteItem);
            if (isWifiFavourite.matches("true") || isIrFavourite.matches("true")) {
            }
        }
        // The cursor is closed only after all rows have been copied into plain FavouriteItem
        // objects, so callers never touch the cursor.
        searchCursor.close();
        return favouriteArray;
    }
}
