/*
 * Describes one media entry by id, name, Uri and added and modified times, with equality over all
 * five fields and Parcel support; writeToParcel and the Parcel constructor must keep the same
 * field order.
 */
package com.brameza.irapptvremoteapp.universal.forall.smarttv.chromecast.ui.fragments.gallery_new.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class Item implements Parcelable {

  public static final Parcelable.Creator<Item> CREATOR = new Parcelable.Creator<Item>() {

    @Override
    public Item createFromParcel(Parcel parcel) {
      return new Item(parcel);
    }

    @Override
    public Item[] newArray(int size) {
      return new Item[size];
    }
  };
  public final long id;
  public final String name;
  public final Uri uri;
  public final long dateAdded;
  public final long dateModified;

  @Override
  public boolean equals(Object other) {
    if (other instanceof Item) {
      Item that = (Item) other;
      // Name and Uri compare null-safely: two items whose names are both null match on that field,
      // while a null name never equals a non-null one.
      return this.id == that.id
          && ((this.name != null && this.name.equals(that.name)) || (this.name == null
          && that.name
          == null))
          && ((this.uri != null && this.uri.equals(that.uri)) || (this.uri == null
          && that.uri
          == null))
          && this.dateAdded == that.dateAdded
          && this.dateModified == that.dateModified;
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Long.hashCode folds the high and low 32 bits together, so id 1 gives 1 and the hash starts
    // at 32; a null name is skipped rather than mixed in, so items with null names can still have
    // equal hashes.
    int hash = 31 + Long.valueOf(id)
        .hashCode();
    hash = name != null ? hash * 31 + name.hashCode() : hash;
    hash = hash * 31 + uri.hashCode();
    hash = hash * 31 + Long.valueOf(dateAdded)
        .hashCode();
    hash = hash * 31 + Long.valueOf(dateModified)
        .hashCode();
    return hash;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeLong(id);
    parcel.writeString(name);
    parcel.writeParcelable(uri, 0);
    parcel.writeLong(dateAdded);
    parcel.writeLong(dateModified);
  }

  private Item(Parcel source) {
    id = source.readLong();
    name = source.readString();
    uri = source.readParcelable(Uri.class.getClassLoader());
    dateAdded = source.readLong();
    dateModified = source.readLong();
  }
}
