/*
 * A URL to request when the given event happens, with the HTTP method to request it with.
 */
package com.torsano.remote.ads

import android.os.Parcel
import android.os.Parcelable
import com.torsano.domain.entities.StorytellerUserActivity

/**
 * Parcelable, so a pixel can travel inside a Parcel: writeToParcel stores the three fields as
 * strings, with the event type reduced to its serialized value, and CREATOR rebuilds them.
 */
data class TrackingPixel(
    val url: String,
    val eventType: StorytellerUserActivity.EventType,
    val requestType: String,
) : Parcelable {
    override fun describeContents() = 0

    /**
     * The write order must match the read order in createFromParcel; changing either side alone
     * would swap url and requestType, and a null string read back fails the !! check.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(eventType.serializedValue)
        dest.writeString(requestType)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TrackingPixel> {
            override fun createFromParcel(parcel: Parcel) = TrackingPixel(
                parcel.readString()!!,
                StorytellerUserActivity.EventType(parcel.readString()!!),
                parcel.readString()!!,
            )

            override fun newArray(size: Int): Array<TrackingPixel?> = arrayOfNulls(size)
        }
    }
}
