// Stand-in for the phone's media store (the system's MediaProvider, authority "media") and its media scanner, which
// Robolectric lacks (more in the class comment).
package com.brameza.irapptvremoteapp.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

/**
 * Stand-in for the phone's media store (the system's MediaProvider, authority "media") and its media scanner, which
 * Robolectric lacks: {@link #scan()} walks the phone's external storage, as the scanner does, and keeps a row for
 * each photo, video and song (path, type, times, size; a song's title, artist, album and track from its ID3v1 tag,
 * its length from its MP3 frame rate). Queries of the files, images, video and audio tables and of the albums and
 * artists views are answered from those rows with their selection and order. The store is read-only.
 */
public final class PhoneMediaStore extends ContentProvider {
    private static final int[] MP3_KBPS = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private SQLiteDatabase db;

    /** Registers the store for the test now running and scans the phone's storage into it. */
    public static void scan() {
        PhoneMediaStore store = Robolectric.setupContentProvider(PhoneMediaStore.class, MediaStore.AUTHORITY);
        store.add(Environment.getExternalStorageDirectory(), new HashMap<>(), new HashMap<>());
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, title TEXT, mime_type TEXT,"
                + " media_type INTEGER, date_added INTEGER, date_modified INTEGER, datetaken INTEGER, _size INTEGER,"
                + " bucket_id INTEGER, bucket_display_name TEXT, is_music INTEGER DEFAULT 0, album_id INTEGER, album TEXT,"
                + " album_key TEXT, artist_id INTEGER, artist TEXT, artist_key TEXT, duration INTEGER, track INTEGER,"
                + " title_key TEXT)");
        return true;
    }

    private void add(File dir, Map<String, Long> albums, Map<String, Long> artists) {
        File[] files = dir.listFiles();
        if (files == null) return;
        java.util.Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                add(file, albums, artists);
                continue;
            }
            String mime = NanoHTTPD.getMimeTypeForFile(file.getName());
            int type = mime.startsWith("image/") ? MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                    : mime.startsWith("video/") ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                    : mime.startsWith("audio/") ? MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO : MediaStore.Files.FileColumns.MEDIA_TYPE_NONE;
            String name = file.getName();
            ContentValues row = new ContentValues();
            row.put("_data", file.getAbsolutePath());
            row.put("_display_name", name);
            row.put("title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
            row.put("mime_type", mime);
            row.put("media_type", type);
            // Here date_added comes from the file's modification time, in seconds, while the
            // system's scanner sets it to the time the row was added.
            row.put("date_added", file.lastModified() / 1000);
            row.put("date_modified", file.lastModified() / 1000);
            row.put("datetaken", file.lastModified());
            row.put("_size", file.length());
            row.put("bucket_id", dir.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode());
            row.put("bucket_display_name", dir.getName());
            if (type == MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO) song(file, row, albums, artists);
            row.put("title_key", row.getAsString("title").toLowerCase(Locale.ROOT));
            db.insert("files", null, row);
        }
    }

    /** What the scanner reads from a song: its ID3v1 tag (title, artist, album, track) and its length. */
    private static void song(File file, ContentValues row, Map<String, Long> albums, Map<String, Long> artists) {
        String artist = "<unknown>";
        String album = file.getParentFile().getName();
        long audio = file.length();
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            byte[] tag = new byte[128];
            if (file.length() >= 128) {
                in.seek(file.length() - 128);
                in.readFully(tag);
            }
            if (new String(tag, 0, 3, StandardCharsets.ISO_8859_1).equals("TAG")) {
                audio -= 128;
                if (!text(tag, 3).isEmpty()) row.put("title", text(tag, 3));
                if (!text(tag, 33).isEmpty()) artist = text(tag, 33);
                if (!text(tag, 63).isEmpty()) album = text(tag, 63);
                if (tag[125] == 0) row.put("track", tag[126] & 0xff);
            }
            in.seek(0);
            int header = in.readInt();
            int kbps = (header >>> 21) == 0x7ff ? MP3_KBPS[(header >>> 12) & 0xf] : 0;
            row.put("duration", kbps == 0 ? 0 : audio * 8 / kbps);
        } catch (IOException e) {
            row.put("duration", 0);
        }
        row.put("is_music", 1);
        row.put("artist", artist);
        row.put("artist_key", artist.toLowerCase(Locale.ROOT));
        row.put("artist_id", artists.computeIfAbsent(artist, a -> 1000L + artists.size() + 1));
        row.put("album", album);
        row.put("album_key", album.toLowerCase(Locale.ROOT));
        row.put("album_id", albums.computeIfAbsent(album + "\n" + artist, a -> 2000L + albums.size() + 1));
    }

    private static String text(byte[] tag, int at) {
        String s = new String(tag, at, 30, StandardCharsets.ISO_8859_1);
        return (s.indexOf('\0') >= 0 ? s.substring(0, s.indexOf('\0')) : s).trim();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // content://media/<volume>/(file | images/media | video/media | audio/media | audio/albums | audio/artists)[/id]
        List<String> path = uri.getPathSegments();
        // The first segment, the volume, is never checked, so every volume name reaches the same
        // rows, unlike the system's store, which keeps the internal and external volumes apart.
        String table = path.size() < 2 ? "" : path.get(1).equals("file") ? "file" : path.get(1) + "/" + (path.size() > 2 ? path.get(2) : "");
        SQLiteQueryBuilder query = new SQLiteQueryBuilder();
        switch (table) {
            case "file": query.setTables("files"); break;
            case "images/media": query.setTables("(SELECT * FROM files WHERE media_type = 1)"); break;
            case "video/media": query.setTables("(SELECT * FROM files WHERE media_type = 3)"); break;
            case "audio/media": query.setTables("(SELECT * FROM files WHERE media_type = 2)"); break;
            case "audio/albums":
                query.setTables("(SELECT album_id AS _id, album_id, album, album_key, artist, artist_id, COUNT(*) AS numsongs"
                        + " FROM files WHERE media_type = 2 GROUP BY album_id)");
                break;
            case "audio/artists":
                query.setTables("(SELECT artist_id AS _id, artist, artist_key, COUNT(DISTINCT album_id) AS number_of_albums,"
                        + " COUNT(*) AS number_of_tracks FROM files WHERE media_type = 2 GROUP BY artist_id)");
                break;
            default: throw new IllegalArgumentException("the media store has no " + uri);
        }
        String id = path.get(path.size() - 1);
        if (id.matches("\\d+")) {
            query.appendWhere("_id = ");
            query.appendWhereEscapeString(id);
        }
        return query.query(db, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        // This stub gives null for every URI, unlike the system's media provider, which answers
        // the MIME type of the table or item asked for.
        return null;
    }

    /**
     * Inserts, deletes and updates all throw in this stub, while the system's media store supports
     * them.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("the stand-in media store is read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the stand-in media store is read-only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the stand-in media store is read-only");
    }
}
