/*
 * Models one ad entry from the JSON response: an image string, a store link, a package name and
 * two Int flags, plus an id and a position. Unlike Home and MoreApps it has no nested list, so its
 * parcel form is just seven values in constructor order. equals, hashCode and toString all cover
 * every field.
 */
package com.example.appcenter.retrofit.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class NativeAdd(
    @Expose
    @SerializedName("id")
    val id: Int,
    @Expose
    @SerializedName("position")
    val position: Int,
    @Expose
    @SerializedName("image")
    val image: String,
    @Expose
    @SerializedName("playstore_link")
    val playstore_link: String,
    @Expose
    @SerializedName("package_name")
    val package_name: String,
    @Expose
    @SerializedName("is_active")
    val is_active: Int,
    @Expose
    @SerializedName("image_active")
    val image_active: Int
): Parcelable {
    /**
     * Two entries are equal only when all seven fields match, checked in declaration order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NativeAdd) return false
        if (id != other.id) return false
        if (position != other.position) return false
        if (image != other.image) return false
        if (playstore_link != other.playstore_link) return false
        if (package_name != other.package_name) return false
        if (is_active != other.is_active) return false
        if (image_active != other.image_active) return false
        return true
    }

    /**
     * Int fields add their value directly, while strings add their hashCode, each step multiplied
     * by 31. For example, id=3 and position=1 give 94 before image is mixed in.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + position
        result = 31 * result + image.hashCode()
        result = 31 * result + playstore_link.hashCode()
        result = 31 * result + package_name.hashCode()
        result = 31 * result + is_active
        result = 31 * result + image_active
        return result
    }

    override fun toString(): String {
        return "NativeAdd(id=$id, position=$position, image=$image, playstore_link=$playstore_link, package_name=$package_name, is_active=$is_active, image_active=$image_active)"
    }

    companion object CREATOR : Parcelable.Creator<NativeAdd> {
        /**
         * Kotlin evaluates arguments left to right, so the reads happen in parameter order: id,
         * position, image, playstore_link, package_name, is_active, image_active. This matches
         * writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): NativeAdd {
            return NativeAdd(parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt())
        }

        override fun newArray(size: Int): Array<NativeAdd?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Writes the fields in constructor order; createFromParcel depends on this exact sequence, so
     * reordering either side breaks reading.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(position)
        parcel.writeString(image)
        parcel.writeString(playstore_link)
        parcel.writeString(package_name)
        parcel.writeInt(is_active)
        parcel.writeInt(image_active)
    }

    override fun describeContents(): Int {
        return 0
    }
}
