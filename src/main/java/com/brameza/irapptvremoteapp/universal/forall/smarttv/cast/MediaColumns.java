/*
 * Holds a Context and the media store column names for albums, artists and songs. Each name is
 * wrapped in an already-initialized Lazy, so getValue() returns the name with no deferred work.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.cast;

import android.content.Context;
import android.provider.MediaStore;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The context whose content resolver the music loaders query, and the media store columns they
 * read: albums, artists and songs.
 */
public final class MediaColumns {

    /**
     * Held as given. An activity passed here stays alive for as long as this object does.
     */
    public final Context context;

    // albums
    public final Lazy<String> mediaIdColumn = LazyKt.lazyOf(MediaStore.Audio.Albums._ID);
    /**
     * The album title and artist columns of MediaStore.Audio.Albums. They are read together with
     * mediaIdColumn.
     */
    public final Lazy<String> albumColumn = LazyKt.lazyOf(MediaStore.Audio.Albums.ALBUM);
    public final Lazy<String> artistColumn = LazyKt.lazyOf(MediaStore.Audio.Albums.ARTIST);

    // artists
    public final Lazy<String> idColumn = LazyKt.lazyOf(MediaStore.Audio.Artists._ID);
    public final Lazy<String> displayNameColumn = LazyKt.lazyOf(MediaStore.Audio.Artists.ARTIST);

    // songs
    public final Lazy<String> audioIdColumn = LazyKt.lazyOf(MediaStore.Audio.Media._ID);
    public final Lazy<String> titleColumn = LazyKt.lazyOf(MediaStore.Audio.Media.TITLE);
    /**
     * DATA is the media store column that holds the song's file path.
     */
    public final Lazy<String> dataColumn = LazyKt.lazyOf(MediaStore.Audio.Media.DATA);
    public final Lazy<String> albumIdColumn = LazyKt.lazyOf(MediaStore.Audio.Media.ALBUM_ID);
    public final Lazy<String> albumNameColumn = LazyKt.lazyOf(MediaStore.Audio.Media.ALBUM);
    public final Lazy<String> artistIdColumn = LazyKt.lazyOf(MediaStore.Audio.Media.ARTIST_ID);
    public final Lazy<String> artistNameColumn = LazyKt.lazyOf(MediaStore.Audio.Media.ARTIST);
    public final Lazy<String> durationColumn = LazyKt.lazyOf(MediaStore.Audio.Media.DURATION);
    /**
     * TRACK stores disc * 1000 + track, and NumberUtils.remainderBelowThousand recovers the track
     * on its disc. Example: 2005 is track 5 of disc 2.
     */
    public final Lazy<String> trackColumn = LazyKt.lazyOf(MediaStore.Audio.Media.TRACK);

    public MediaColumns(Context context) {
        this.context = context;
    }
}
