package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.o;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The gallery's store ("gallery.db"): the photo folders and the video folders the scans found,
 * one table each, keyed by the folder's path.
 */
public final class GalleryDatabase extends SQLiteOpenHelper {
    public static final String PHOTO_FOLDERS = "directories";
    public static final String VIDEO_FOLDERS = "video_directories";

    private static GalleryDatabase instance;

    private GalleryDatabase(Context context) {
        super(context, "gallery.db", null, 1);
    }

    /** One instance per process, shared by the scan threads. */
    public static synchronized GalleryDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new GalleryDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : new String[]{PHOTO_FOLDERS, VIDEO_FOLDERS}) {
            db.execSQL("CREATE TABLE " + table + " (path TEXT PRIMARY KEY, thumbnail TEXT, name TEXT, "
                    + "media_count INTEGER, modified INTEGER, taken INTEGER, size INTEGER, types INTEGER, sort_value TEXT)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Forgets the folder (a bucket that turned out empty) in both tables. */
    public void deleteBucket(String path) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(PHOTO_FOLDERS, "path = ?", new String[]{path});
        db.delete(VIDEO_FOLDERS, "path = ?", new String[]{path});
    }
}
