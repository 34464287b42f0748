/*
 * The story the search screen was opened from, handed to it in the start intent.
 */
package com.torsano.ui.search

import android.os.Parcel
import android.os.Parcelable

data class StoryParcel(val id: String) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StoryParcel> {
            override fun createFromParcel(parcel: Parcel) = StoryParcel(parcel.readString().orEmpty())

            override fun newArray(size: Int): Array<StoryParcel?> = arrayOfNulls(size)
        }
    }
}
