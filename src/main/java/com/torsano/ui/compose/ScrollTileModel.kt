/*
 * The tile the player was showing when it closed, which the list scrolls to: the clip's id and
 * its index in the list (-1 when it is no longer there).
 */
package com.torsano.ui.compose

import android.os.Parcel
import android.os.Parcelable

data class ScrollTileModel(val id: String, val index: Int) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(index)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ScrollTileModel> {
            override fun createFromParcel(parcel: Parcel) = ScrollTileModel(parcel.readString().orEmpty(), parcel.readInt())

            override fun newArray(size: Int): Array<ScrollTileModel?> = arrayOfNulls(size)
        }
    }
}
