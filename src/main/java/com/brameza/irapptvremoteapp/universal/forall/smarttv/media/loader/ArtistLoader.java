/*
 * Loads artists from the MediaStore off the main thread and delivers them to a Kotlin callback.
 * doInBackground queries the external artists table for an id column and a display-name column. It
 * walks the cursor from the last row to the first, drops rows whose id was already seen, and
 * returns the list. onPostExecute runs on the main thread and invokes the callback with that list.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.media.loader;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;

import com.brameza.irapptvremoteapp.universal.forall.smarttv.audio.song.Artist;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.cast.MediaColumns;

import java.util.ArrayList;
import java.util.HashSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ArtistLoader extends AsyncTask<Void, Void, ArrayList<Artist>> {

  public final MediaColumns columns;
  public final Function1<ArrayList<Artist>, Unit> callback;

  public ArtistLoader(Context context, Function1<? super ArrayList<Artist>, Unit> callback) {
    super();
    this.callback = (Function1<ArrayList<Artist>, Unit>) (Function1) callback;
    columns = new MediaColumns(context);
  }

  @Override
  protected ArrayList<Artist> doInBackground(Void... voidArr) {

      // The id column name is read once and reused in the projection; the log line below reads it
      // again only for output.
      String idColumn = (String) columns.idColumn.getValue();
      Log.e("TAG", "doInBackground: for id ==>"+ columns.idColumn.getValue() );
      Cursor query = columns.context.getContentResolver().query(
              MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI,
              new String[]{idColumn,
                      (String) columns.displayNameColumn.getValue()
              },
              null,
              null,
              MediaStore.Audio.Artists.DEFAULT_SORT_ORDER
      );
      ArrayList<Artist> arrayList = new ArrayList();
      HashSet hashSet = new HashSet();

      if (query != null) {
          // The backward walk returns artists in the reverse of the default artist sort. With no
          // rows the list stays empty and the cursor is still closed.
          if (query.moveToLast()){
              do {
                  Artist artist = Artist.factory.fromCursor(query);
                  Long id = artist.getId();
                  if (!hashSet.contains(id)){
                      hashSet.add(id);
                      arrayList.add(artist);
                  }
              } while (query.moveToPrevious());
          }
      } else {
          // A null cursor returns an empty list, never null.
          return arrayList;
      }
      query.close();
      return arrayList;

  }

  @Override
  public void onPostExecute(ArrayList<Artist> arrayList) {
      super.onPostExecute(arrayList);
      callback.invoke(arrayList);
  }
}
