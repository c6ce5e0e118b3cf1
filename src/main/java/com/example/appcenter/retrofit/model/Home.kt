/*
 * Models one section of the home listing as Gson builds it from JSON, each field bound to its
 * @SerializedName key, with category read from the key "catgeory". It is Parcelable, so
 * writeToParcel and CREATOR.createFromParcel must handle the fields in the same order: the scalars
 * first, then a count, then each SubCategory.
 */
package com.example.appcenter.retrofit.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Home(
    @Expose
    @SerializedName("id")
    val id: Int,
    @Expose
    @SerializedName("position")
    val position: Int,
    @Expose
    @SerializedName("name")
    val name: String,
    @Expose
    @SerializedName("is_active")
    val isActive: Int,
    @Expose
    @SerializedName("catgeory")
    val category: String,
    @Expose
    @SerializedName("sub_category")
    val sub_category: List<SubCategory>
) : Parcelable {
    /**
     * Equality needs all six fields to match. The sub_category check uses List equality, so it
     * also depends on item order and on SubCategory's equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Home) return false
        if (id != other.id) return false
        if (position != other.position) return false
        if (name != other.name) return false
        if (isActive != other.isActive) return false
        if (category != other.category) return false
        if (sub_category != other.sub_category) return false
        return true
    }

    /**
     * Hashes the same fields as equals, so equal sections always give equal hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + position.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + isActive.hashCode()
        result = 31 * result + category.hashCode()
        result = 31 * result + sub_category.hashCode()
        return result
    }

    override fun toString(): String {
        return "Home(id=$id, position=$position, name=$name, is_active=$isActive, catgeory=$category, sub_category=$sub_category)"
    }

    companion object CREATOR : Parcelable.Creator<Home> {
        override fun createFromParcel(parcel: Parcel): Home {
            val id = parcel.readInt()
            val position = parcel.readInt()
            val name = parcel.readString()
            val isActive = parcel.readInt()
            val category = parcel.readString()

            val sub_category = mutableListOf<SubCategory>()

            // The count is read once, when the range is built. A count of 0 leaves the list empty,
            // and each pass reads one SubCategory from the current parcel position.
            for (i in 0 until parcel.readInt())
                sub_category.add(SubCategory.CREATOR.createFromParcel(parcel))


            // name and category were written from non-null properties, so the !! checks pass as
            // long as the read order matches writeToParcel.
            return Home(id, position, name!!, isActive, category!!, sub_category)
        }

        override fun newArray(size: Int): Array<Home?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(position)
        parcel.writeString(name)
        parcel.writeInt(isActive)
        parcel.writeString(category)
        // The size goes before the items so the reader knows how many to read; for example, two
        // apps are written as 2 followed by two SubCategory blocks.
        parcel.writeInt(sub_category.size)
        for (i in 0 until sub_category.size)
            sub_category[i].writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /** The section's apps, under the name the adapters use. */
    val subCategories: List<SubCategory>
        get() = sub_category
}
