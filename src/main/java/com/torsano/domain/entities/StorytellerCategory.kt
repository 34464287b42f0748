/*
 * A category a clip or story belongs to, with the external id the host app knows it by.
 */
package com.torsano.domain.entities

import android.os.Parcel
import android.os.Parcelable
import com.torsano.remote.dtos.PlacementDto

data class StorytellerCategory(
    val id: String = "",
    val name: String?,
    val externalId: String?,
    val type: String? = null,
    val displayTitle: String? = null,
    val storyGroups: List<String> = emptyList(),
    val isCustomCategory: Boolean = false,
    val placement: PlacementDto? = null,
    val availableForNavigation: Boolean = true,
    val showInClips: Boolean = false,
    val isFollowable: Boolean = false,
    val action: Action? = null,
    val thumbnailUrl: String? = null,
    val description: String? = null,
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Only id, name, externalId and type are written, so displayTitle, storyGroups, action and the
     * other properties are not in the parcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(externalId)
        dest.writeString(type)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StorytellerCategory> {
            // The four strings fill the first four constructor parameters by position, and the
            // rest take their defaults. A category with availableForNavigation false therefore
            // comes back true, and one with an action comes back with null. id was written from a
            // non-null String, so the !! holds for parcels that writeToParcel produced.
            override fun createFromParcel(parcel: Parcel) =
                StorytellerCategory(parcel.readString()!!, parcel.readString(), parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<StorytellerCategory?> = arrayOfNulls(size)
        }
    }
}
