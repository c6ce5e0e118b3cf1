/*
 * Loads music tracks from the MediaStore in the background and passes them to a Kotlin callback.
 * Results can be narrowed by an artist or album id. doInBackground builds a nine-column projection
 * and a selection that starts from a music-only, non-empty-title filter. It appends at most one
 * equality clause chosen from the two ids and queries sorted by date_added. It then walks the
 * cursor backwards so the newest rows come first and drops duplicate ids. onPostExecute runs on
 * the main thread and hands the list to the callback.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.media.loader;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;

import com.brameza.irapptvremoteapp.universal.forall.smarttv.audio.song.Song;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.cast.MediaColumns;

import java.util.ArrayList;
import java.util.HashSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SongLoader extends AsyncTask<Void, Void, ArrayList<Song>> {

  public final MediaColumns columns;
  /**
   * Together with albumId, a value of -1 on both leaves the query filtered only by the base
   * selection.
   */
  public final long artistId;
  public final long albumId;
  public final Function1<ArrayList<Song>, Unit> callback;

  public SongLoader(Context context, long artistId, long albumId, Function1<? super ArrayList<Song>, Unit> callback) {
    super();
    this.artistId = artistId;
    this.albumId = albumId;
    this.callback = (Function1<ArrayList<Song>, Unit>) (Function1) callback;
    columns = new MediaColumns(context);
  }

    @Override
    protected ArrayList<Song> doInBackground(Void... voidArr) {
        String[] strArray = new String[]{
                (String) columns.audioIdColumn.getValue(),
                (String) columns.titleColumn.getValue(),
                (String) columns.dataColumn.getValue(),
                (String) columns.albumIdColumn.getValue(),
                (String) columns.albumNameColumn.getValue(),
                (String) columns.artistIdColumn.getValue(),
                (String) columns.artistNameColumn.getValue(),
                (String) columns.durationColumn.getValue(),
                (String) columns.trackColumn.getValue()
        };

        StringBuilder stringBuilder = new StringBuilder();
        // Every query keeps only rows flagged as music whose title is not empty; any id clause
        // below is ANDed onto this.
        String baseSelection = "is_music=1 AND title != ''";
        String[] selectionArgs;
        int artistComparison;
        int albumComparison = -1;
        boolean hasPrevious;

        stringBuilder.append(baseSelection);
        // -1, 0 or 1 as the id is below, equal to or above -1
        if (this.artistId > -1) {
            artistComparison = 1;
        }
        else if(this.artistId == -1L) {
            artistComparison = 0;
        }
        else{
            artistComparison = -1;
        }
         Log.e("TAG", "doInBackground:r12 "+artistComparison );
        Log.e("TAG", "doInBackground:this.f8109c "+this.artistId );
        // Only an artistId of exactly -1 enters this branch. Any other value goes to the else
        // below, which appends one clause and one argument.
        if (artistComparison == 0) {
            if (this.albumId > -1) {
                albumComparison = 1;
            } else if (this.albumId == -1L) {
                albumComparison = 0;
            }
                Log.e("TAG", "doInBackground:i2 "+albumComparison );
                Log.e("TAG", "doInBackground:this.f8107a.f7921i.getValue() "+this.columns.artistIdColumn.getValue() );
                Log.e("TAG", "doInBackground:r10"+" =?");
                        // With artistId -1 and albumId -1, nothing is appended and selectionArgs
                        // stays null, so every music row matches. Any other albumId appends one "
                        // AND column =?" clause bound to a single argument.
                        if (albumComparison != 0) {
                    String artistIdColumn = (String) this.columns.artistIdColumn.getValue();
                    StringBuilder builder = new StringBuilder();
                    builder.append(" AND ");
                    builder.append(artistIdColumn);
                    String placeholder = " =?";
                    builder.append(placeholder);
                    stringBuilder.append(builder.toString());
                    selectionArgs = new String[1];
                    selectionArgs[0] = String.valueOf(this.albumId);
                } else {
                    selectionArgs = null;
                }
            } else {
                String albumIdColumn = (String) this.columns.albumIdColumn.getValue();
                String placeholder = " =?";

                StringBuilder builder = new StringBuilder();
                builder.append(" AND ");
                builder.append(albumIdColumn);
                builder.append(placeholder);
                stringBuilder.append(builder.toString());
                selectionArgs = new String[1];
                selectionArgs[0] = String.valueOf(artistId);
            }
            ContentResolver contentResolver = columns.context.getContentResolver();
            Uri uri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            Log.e("TAG", "doInBackground:cursor.strArrays=> "+ selectionArgs);
            // The content resolver binds each "=?" placeholder from selectionArgs, so the id is
            // not written into the SQL text. Rows come back in ascending date_added order.
            Cursor cursor = contentResolver.query(
                    uri,
                    strArray,
                    stringBuilder.toString(),
                    selectionArgs,
                    "date_added"
            );
            Log.e("TAG", "doInBackground:cursor.getCount() ==> "+(cursor == null ? "null" : cursor.getCount()) );
        ArrayList<Song> arrayList = new ArrayList();
        HashSet hashSet = new HashSet();

        // A null cursor returns at once; a non-null but empty cursor is closed before the empty
        // list is returned.
        if (cursor == null || !cursor.moveToLast()) {
            if (cursor == null) {
                return arrayList;
            }
            cursor.close();
            return arrayList;
        } else {
            do {
                // Thread.interrupted also clears the flag. If the task's thread was interrupted,
                // for example by cancel(true), the cursor is closed and the songs gathered so far
                // are returned.
                if (Thread.interrupted()) {
                    cursor.close();
                    return arrayList;
                }
                Song song = Song.factory.fromCursor(cursor);
                // Reading from last to first puts the newest-added song first, and a repeated id
                // keeps only the first occurrence met. For example, ids stored as 7, 3, 7 are read
                // back as 7, 3, 7, giving the list 7 then 3.
                if (!hashSet.contains(song.getId())){
                    hashSet.add(song.getId());
                    arrayList.add(song);
                }
                hasPrevious = cursor.moveToPrevious();
            } while (hasPrevious);
            cursor.close();
            return arrayList;
        }
    }

  @Override
  public void onPostExecute(ArrayList<Song> arrayList) {
      Log.e("TAG", "onPostExecute: song list size"+arrayList.size() );
      super.onPostExecute(arrayList);
      callback.invoke(arrayList);
  }
}
