/*
 * A category a clip or story belongs to, with the external id the host app knows it by.
 */
package com.torsano.domain.entities

import android.os.Parcel
import android.os.Parcelable

data class StorytellerCategory(
    val id: String,
    val name: String?,
    val externalId: String?,
    val type: String? = null,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(externalId)
        dest.writeString(type)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StorytellerCategory> {
            override fun createFromParcel(parcel: Parcel) =
                StorytellerCategory(parcel.readString()!!, parcel.readString(), parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<StorytellerCategory?> = arrayOfNulls(size)
        }
    }
}
