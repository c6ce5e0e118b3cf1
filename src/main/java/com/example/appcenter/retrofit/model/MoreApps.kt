/*
 * Models one app category from the JSON response, keyed like Home, including the "catgeory" key.
 * Parcel writing and reading share one field order: scalars, then a count, then each SubCategory.
 * title() and subCategories() give the adapters the tab name and the category's apps.
 */
package com.example.appcenter.retrofit.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MoreApps(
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
):Parcelable {
    /**
     * Equal only when all six fields match; the list comparison follows item order and
     * SubCategory's equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MoreApps) return false
        if (id != other.id) return false
        if (position != other.position) return false
        if (name != other.name) return false
        if (isActive != other.isActive) return false
        if (category != other.category) return false
        if (sub_category != other.sub_category) return false
        return true
    }

    override fun hashCode(): Int {
        // The Int fields are added directly, which equals their hashCode. For example, id=1 and
        // position=2 give 31*1+2=33 before name is mixed in.
        var result = id
        result = 31 * result + position
        result = 31 * result + name.hashCode()
        result = 31 * result + isActive
        result = 31 * result + category.hashCode()
        result = 31 * result + sub_category.hashCode()
        return result
    }

    override fun toString(): String {
        return "MoreApps(id=$id, position=$position, name=$name, is_active=$isActive, catgeory=$category, sub_category=$sub_category)"
    }

    companion object CREATOR : Parcelable.Creator<MoreApps> {
        override fun createFromParcel(parcel: Parcel): MoreApps {
            val id = parcel.readInt()
            val position = parcel.readInt()
            val name = parcel.readString()
            val isActive = parcel.readInt()
            val category = parcel.readString()

            val sub_category = mutableListOf<SubCategory>()

            // The length prefix is read once; 0 yields an empty list, and otherwise each iteration
            // consumes one SubCategory written by writeToParcel.
            for (i in 0 until parcel.readInt())
                sub_category.add(SubCategory.CREATOR.createFromParcel(parcel))


            // The !! succeeds when the parcel was written by writeToParcel, since name and
            // category are non-null there.
            return MoreApps(id, position, name!!, isActive, category!!, sub_category)
        }

        override fun newArray(size: Int): Array<MoreApps?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(position)
        parcel.writeString(name)
        parcel.writeInt(isActive)
        parcel.writeString(category)
        // The count must precede the items, because createFromParcel reads it first to know how
        // many SubCategory entries follow.
        parcel.writeInt(sub_category.size)
        for (i in 0 until sub_category.size)
            sub_category[i].writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /** A category is shown as a tab titled with its name. */
    fun title(): String = name

    /**
     * Returns the same list instance held in sub_category, not a copy.
     */
    fun subCategories(): List<SubCategory> = sub_category
}
