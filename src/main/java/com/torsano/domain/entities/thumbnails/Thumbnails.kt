/*
 * The small, medium and large image URLs of a clip or story, written to and read from a Parcel in
 * that order.
 */
package com.torsano.domain.entities.thumbnails

import android.os.Parcel
import android.os.Parcelable

data class Thumbnails(
    val small: String?,
    val medium: String?,
    val large: String?,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(small)
        dest.writeString(medium)
        dest.writeString(large)
    }

    companion object {
        @JvmField
        val EMPTY = Thumbnails(null, null, null)

        @JvmField
        val CREATOR = object : Parcelable.Creator<Thumbnails> {
            override fun createFromParcel(parcel: Parcel) =
                Thumbnails(parcel.readString(), parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<Thumbnails?> = arrayOfNulls(size)
        }
    }
}
