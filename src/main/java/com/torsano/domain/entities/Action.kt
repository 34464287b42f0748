/*
 * The action a clip, page or ad offers: its kind, button texts, the link it opens and the size of
 * the sheet it opens in.
 */
package com.torsano.domain.entities

import android.os.Parcel
import android.os.Parcelable
import com.torsano.domain.settings.entities.ActionSettings
import com.torsano.ui.bottomsheet.BottomSheetActions

data class Action(
    val type: ActionSettings,
    val title: String?,
    val subtitle: String?,
    val deeplink: String?,
    val image: String?,
    val size: BottomSheetActions,
    val id: String? = null,
) : Parcelable {
    override fun describeContents() = 0

    /**
     * All seven properties are written in constructor order, with enums by name, and
     * createFromParcel reads them back in that same order, so the two must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type.name)
        dest.writeString(title)
        dest.writeString(subtitle)
        dest.writeString(deeplink)
        dest.writeString(image)
        dest.writeString(size.name)
        dest.writeString(id)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Action> {
            // type and size were written from non-null enums, so their strings are present; a name
            // that no constant matches would make valueOf throw IllegalArgumentException.
            override fun createFromParcel(parcel: Parcel) = Action(
                type = ActionSettings.valueOf(parcel.readString()!!),
                title = parcel.readString(),
                subtitle = parcel.readString(),
                deeplink = parcel.readString(),
                image = parcel.readString(),
                size = BottomSheetActions.valueOf(parcel.readString()!!),
                id = parcel.readString(),
            )

            // Parcel calls this when it reads arrays of actions, and every slot starts as null.
            override fun newArray(size: Int): Array<Action?> = arrayOfNulls(size)
        }
    }
}
