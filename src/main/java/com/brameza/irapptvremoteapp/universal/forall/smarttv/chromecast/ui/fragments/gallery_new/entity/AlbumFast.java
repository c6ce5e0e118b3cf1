/*
 * Holds an album's id, cover Uri, title and last-modified time and converts them to and from an
 * Android Parcel.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class AlbumFast implements Parcelable {

    public static final Parcelable.Creator<AlbumFast> CREATOR = new Parcelable.Creator<AlbumFast>() {

        @Override
        public AlbumFast createFromParcel(Parcel parcel) {
            return new AlbumFast(parcel);
        }

        @Override
        public AlbumFast[] newArray(int size) {
            return new AlbumFast[size];
        }

    };
    /**
     * Holds the string "-1".
     */
    final static String ID_ALL_HIDDEN = String.valueOf(-1);
    private final String id;
    private final Uri coverUri;
    private String title = "";
    private long lastModified;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes id, cover Uri, title and lastModified in that order; the Parcel constructor must
        // read them back in the same order.
        parcel.writeString(id);
        parcel.writeParcelable(coverUri, 0);
        parcel.writeString(title);
        parcel.writeLong(lastModified);
    }

    private AlbumFast(Parcel source) {
        id = source.readString();
        // The Uri class loader lets Parcel find Uri's creator when reading the cover.
        coverUri = source.readParcelable(Uri.class.getClassLoader());
        title = source.readString();
        lastModified = source.readLong();
    }
}
