/*
 * Stores and reads folder rows in one table of the GalleryDatabase, named when the object is
 * built. getAll turns every row into a VideoDirectory by column name, insert writes one, and
 * delete drops one by its path. Because path is the primary key, insert acts as an upsert, which
 * lets upsertInsertImage store a rescanned folder again without duplicates.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.o;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.model.VideoDirectory;

import java.util.ArrayList;
import java.util.List;

/**
 * One folder table of the GalleryDatabase. insert replaces the row of the same path.
 */
public final class DirectoryTable implements DateTakenDao {
    private final GalleryDatabase database;
    /**
     * directoryDb passes the photo table and folderDb the video table; onCreate gives both the
     * same columns, so one mapping serves either.
     */
    private final String table;

    public DirectoryTable(GalleryDatabase database, String table) {
        this.database = database;
        this.table = table;
    }

    @Override
    public List<VideoDirectory> getAll() {
        List<VideoDirectory> rows = new ArrayList<>();
        // Passing no selection or order returns every row in no set order; storedFolders sorts
        // them afterwards. The cursor closes on exit, even on error.
        try (Cursor cursor = database.getReadableDatabase().query(table, null, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                rows.add(new VideoDirectory(
                        cursor.getString(cursor.getColumnIndexOrThrow("path")),
                        cursor.getString(cursor.getColumnIndexOrThrow("thumbnail")),
                        cursor.getString(cursor.getColumnIndexOrThrow("name")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("media_count")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("modified")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("taken")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("size")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("types")),
                        cursor.getString(cursor.getColumnIndexOrThrow("sort_value"))));
            }
        }
        return rows;
    }

    @Override
    public void insert(VideoDirectory directory) {
        ContentValues values = new ContentValues();
        values.put("path", directory.getPath());
        values.put("thumbnail", directory.getThumbnail());
        values.put("name", directory.getName());
        values.put("media_count", directory.getMediaCount());
        values.put("modified", directory.getModified());
        values.put("taken", directory.getTaken());
        values.put("size", directory.getSize());
        values.put("types", directory.getTypes());
        values.put("sort_value", directory.getSortValue());
        // CONFLICT_REPLACE swaps out any row with the same path, so each folder keeps a single
        // row.
        database.getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public void delete(String path) {
        // If no row has this path, nothing is deleted and no error is raised.
        database.getWritableDatabase().delete(table, "path = ?", new String[]{path});
    }
}
