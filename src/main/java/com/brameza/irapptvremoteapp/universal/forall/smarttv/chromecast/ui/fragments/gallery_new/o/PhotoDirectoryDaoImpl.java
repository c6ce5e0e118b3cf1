/*
 * Reads rows of the date_takens table through Room and turns each row into a DateTaken object.
 * Each query acquires a pooled RoomSQLiteQuery, binds any arguments, opens a cursor on the shared
 * RoomDatabase, resolves column indexes once, maps every row into a list, and then closes the
 * cursor and releases the statement in a finally block. Rows come back with a null id because
 * neither query selects the id column.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.o;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.model.DateTaken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PhotoDirectoryDaoImpl implements PhotoDirectoryDao {

    private final RoomDatabase database;
    public PhotoDirectoryDaoImpl(
            RoomDatabase database) {
        super();
        this.database = database;
        // The insertion adapter is created but not kept.
        new EntityInsertionAdapter<DateTaken>(database) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE makes a row that clashes with an existing key replace it
                // rather than fail; the seven placeholders are numbered 1 to 7 in the column order
                // listed here, which bind must follow.
                return "INSERT OR REPLACE INTO `date_takens` (`id`,`full_path`,`filename`,`parent_path`,`date_taken`,`last_fixed`,`last_modified`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statemnt, DateTaken dateTaken) {
                // Nullable object fields bind SQL NULL when absent instead of calling bindLong or
                // bindString; for example, a DateTaken with no filename binds NULL at placeholder
                // 3.
                if (dateTaken.getId() == null) {
                    statemnt.bindNull(1);
                } else {
                    statemnt.bindLong(1, dateTaken.getId().intValue());
                }
                if (dateTaken.getFullPath() == null) {
                    statemnt.bindNull(2);
                } else {
                    statemnt.bindString(2, dateTaken.getFullPath());
                }
                if (dateTaken.getFilename() == null) {
                    statemnt.bindNull(3);
                } else {
                    statemnt.bindString(3, dateTaken.getFilename());
                }
                if (dateTaken.getParentPath() == null) {
                    statemnt.bindNull(4);
                } else {
                    statemnt.bindString(4, dateTaken.getParentPath());
                }
                statemnt.bindLong(5, dateTaken.getDateTaken());
                statemnt.bindLong(6, dateTaken.getLastFixed());
                statemnt.bindLong(7, dateTaken.getLastModified());
            }
        };
    }

    /**
     * Reports no type converter classes; the returned empty list cannot be modified.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public List<DateTaken> getByParentPath(String parentPath) {
        // COLLATE NOCASE makes the match ignore ASCII letter case, so a stored parent_path of
        // /DCIM/Camera is found for the argument /dcim/camera.
        final String _sql = "SELECT full_path, filename, parent_path, date_taken, last_fixed, last_modified FROM date_takens WHERE parent_path = ? COLLATE NOCASE";
        // The second argument is the count of ? placeholders; the statement comes from a shared
        // pool and is handed back by release in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null parentPath binds SQL NULL, and because = with NULL is never true in SQL, the
        // result is then an empty list.
        if (parentPath == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, parentPath);
        }
        // Room checks that this blocking call is not being made inside a suspending transaction
        // and throws if it is.
        database.assertNotSuspendingTransaction();
        // Opens the cursor with no cancellation signal and without asking Room to copy it into
        // memory, so the cursor must stay open while rows are read.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column indexes are resolved once before the loop; a missing column makes
            // getColumnIndexOrThrow throw instead of returning -1.
            final int _cursorIndexOfFullPath = CursorUtil.getColumnIndexOrThrow(_cursor, "full_path");
            final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
            final int _cursorIndexOfParentPath = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_path");
            final int _cursorIndexOfDateTaken = CursorUtil.getColumnIndexOrThrow(_cursor, "date_taken");
            final int _cursorIndexOfLastFixed = CursorUtil.getColumnIndexOrThrow(_cursor, "last_fixed");
            final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified");
            // The list is presized to the cursor's row count; a query with no matches gives an
            // empty list, never null.
            final List<DateTaken> _result = new ArrayList<DateTaken>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DateTaken _item;
                final String _tmpFullPath;
                // Text columns are checked with isNull first so a NULL cell becomes a null String
                // explicitly.
                if (_cursor.isNull(_cursorIndexOfFullPath)) {
                    _tmpFullPath = null;
                } else {
                    _tmpFullPath = _cursor.getString(_cursorIndexOfFullPath);
                }
                final String _tmpFilename;
                if (_cursor.isNull(_cursorIndexOfFilename)) {
                    _tmpFilename = null;
                } else {
                    _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
                }
                final String _tmpParentPath;
                if (_cursor.isNull(_cursorIndexOfParentPath)) {
                    _tmpParentPath = null;
                } else {
                    _tmpParentPath = _cursor.getString(_cursorIndexOfParentPath);
                }
                final long _tmpDateTaken;
                _tmpDateTaken = _cursor.getLong(_cursorIndexOfDateTaken);
                final int _tmpLastFixed;
                // last_fixed is read as an int and passed to DateTaken as one, while both dates
                // are read as longs.
                _tmpLastFixed = _cursor.getInt(_cursorIndexOfLastFixed);
                final long _tmpLastModified;
                _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
                _item = new DateTaken(
                        null, _tmpFullPath, _tmpFilename, _tmpParentPath, _tmpDateTaken,
                        _tmpLastFixed, _tmpLastModified);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<DateTaken> getAll() {
        // Same column list and row mapping as getByParentPath but with no WHERE clause, so every
        // row of date_takens is returned in whatever order SQLite yields.
        final String _sql = "SELECT full_path, filename, parent_path, date_taken, last_fixed, last_modified FROM date_takens";
        // Zero placeholders, so nothing is bound before the query runs.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfFullPath = CursorUtil.getColumnIndexOrThrow(_cursor, "full_path");
            final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
            final int _cursorIndexOfParentPath = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_path");
            final int _cursorIndexOfDateTaken = CursorUtil.getColumnIndexOrThrow(_cursor, "date_taken");
            final int _cursorIndexOfLastFixed = CursorUtil.getColumnIndexOrThrow(_cursor, "last_fixed");
            final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified");
            final List<DateTaken> _result = new ArrayList<DateTaken>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DateTaken _item;
                final String _tmpFullPath;
                if (_cursor.isNull(_cursorIndexOfFullPath)) {
                    _tmpFullPath = null;
                } else {
                    _tmpFullPath = _cursor.getString(_cursorIndexOfFullPath);
                }
                final String _tmpFilename;
                if (_cursor.isNull(_cursorIndexOfFilename)) {
                    _tmpFilename = null;
                } else {
                    _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
                }
                final String _tmpParentPath;
                if (_cursor.isNull(_cursorIndexOfParentPath)) {
                    _tmpParentPath = null;
                } else {
                    _tmpParentPath = _cursor.getString(_cursorIndexOfParentPath);
                }
                final long _tmpDateTaken;
                _tmpDateTaken = _cursor.getLong(_cursorIndexOfDateTaken);
                final int _tmpLastFixed;
                _tmpLastFixed = _cursor.getInt(_cursorIndexOfLastFixed);
                final long _tmpLastModified;
                _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
                _item = new DateTaken(
                        null, _tmpFullPath, _tmpFilename, _tmpParentPath, _tmpDateTaken,
                        _tmpLastFixed, _tmpLastModified);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
