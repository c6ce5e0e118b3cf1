/*
 * Loads the device's albums from the MediaStore on a background thread and hands the list to a
 * Kotlin callback on the main thread. doInBackground queries the external albums table for three
 * columns, walks the cursor from the last row to the first, and keeps only the first album seen
 * for each id. onPostExecute then passes that list to the callback.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.media.loader;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;

import com.brameza.irapptvremoteapp.universal.forall.smarttv.audio.song.Album;
import com.brameza.irapptvremoteapp.universal.forall.smarttv.cast.MediaColumns;

import java.util.ArrayList;
import java.util.HashSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AlbumLoader extends AsyncTask<Void, Void, ArrayList<Album>> {

  public final MediaColumns columns;
  public final Function1<ArrayList<Album>, Unit> callback;

  public AlbumLoader(Context context, Function1<? super ArrayList<Album>, Unit> callback) {
    super();
    // The double cast through the raw type stores a callback typed for any supertype of the list
    // under the exact type; the cast is unchecked.
    this.callback = (Function1<ArrayList<Album>, Unit>) (Function1) callback;
    columns = new MediaColumns(context);
  }

  @Override
  protected ArrayList<Album> doInBackground(Void... voidArr) {

      Cursor query = columns.context.getContentResolver().query(
              MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
              new String[]{
                      (String) columns.mediaIdColumn.getValue(),
                      (String) columns.albumColumn.getValue(),
                      (String) columns.artistColumn.getValue()
              },
              null,
              null,
              MediaStore.Audio.Albums.DEFAULT_SORT_ORDER
      );

      ArrayList<Album> arrayList = new ArrayList();
      HashSet hashSet = new HashSet();

      if (query != null) {
          // Walking backwards from the last row returns albums in the reverse of the default album
          // sort order. An empty cursor skips the loop and still reaches close.
          if (query.moveToLast()){
              do {
                  Album album = Album.factory.fromCursor(query);
                  Long id = album.getId();
                  // Ids already in the set are skipped, so a repeated id keeps only the first
                  // album met in this reversed walk.
                  if (!hashSet.contains(id)){
                      hashSet.add(id);
                      arrayList.add(album);
                  }
              } while (query.moveToPrevious());
          }
      } else {
          // A null cursor gives an empty list rather than null, so onPostExecute can read its size
          // on every path.
          return arrayList;
      }
      query.close();
      return arrayList;

  }

  @Override
  protected void onPostExecute(ArrayList<Album> arrayList) {
      Log.e("TAG", "onPostExecute:Album  "+arrayList.size());
      super.onPostExecute(arrayList);
      callback.invoke(arrayList);
  }
}
