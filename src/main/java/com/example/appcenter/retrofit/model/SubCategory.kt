/*
 * Gson fills the fields by their serialized names, and Parcelable lets lists of apps travel in
 * fragment arguments. writeToParcel and createFromParcel must handle the same seven strings in the
 * same order. rating and banner may be null. The other five are read back with !!, so they must
 * hold text when written.
 */
package com.example.appcenter.retrofit.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One app of a Home section or category: icon, name, install count text, rating, store package
 * name, an optional banner image and the store link the banner opens.
 */
class SubCategory(
    @Expose
    @SerializedName("icon")
    val icon: String,
    @Expose
    @SerializedName("name")
    val name: String,
    @Expose
    @SerializedName("installs")
    val installs: String,
    @Expose
    @SerializedName("rating")
    val rating: String?,
    @Expose
    @SerializedName("package_name")
    val packageName: String,
    @Expose
    @SerializedName("banner")
    val banner: String?,
    @Expose
    @SerializedName("app_link")
    val appLink: String
) : Parcelable {

    /**
     * Android looks up the static field named CREATOR to rebuild the object.
     */
    companion object CREATOR : Parcelable.Creator<SubCategory> {
        /** Reads the fields in writeToParcel's order. */
        override fun createFromParcel(parcel: Parcel): SubCategory {
            return SubCategory(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!
            )
        }

        /**
         * Used for typed arrays; every entry starts as null.
         */
        override fun newArray(size: Int): Array<SubCategory?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Write order, matched by the reads: icon, name, installs, rating, packageName, banner,
     * appLink.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icon)
        parcel.writeString(name)
        parcel.writeString(installs)
        parcel.writeString(rating)
        parcel.writeString(packageName)
        parcel.writeString(banner)
        parcel.writeString(appLink)
    }

    /**
     * No file descriptors are written, so no content flags are set.
     */
    override fun describeContents(): Int {
        return 0
    }
}
