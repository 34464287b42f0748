/*
 * Rebuilds a Clip from a Parcel by reading its fields in one fixed order, which must match the
 * order they were written in; any mismatch shifts every later read.
 */
package com.torsano.domain.clips.entities

import android.os.Parcel
import android.os.Parcelable
import com.torsano.domain.entities.Action
import com.torsano.domain.entities.StorytellerCategory
import com.torsano.domain.entities.thumbnails.Thumbnails
import com.torsano.domain.settings.entities.ClipSourceType
import com.torsano.remote.ads.TrackingPixel
import com.torsano.remote.dtos.PageType

class ClipCreator : Parcelable.Creator<Clip> {
    /**
     * Nullable ints and callToAction use a leading int flag, where 0 means null and anything else
     * is followed by the value; lists are prefixed by their size. A null id, videoUrl, createdFrom
     * or pageType throws NullPointerException, and an unknown enum name makes valueOf throw
     * IllegalArgumentException.
     */
    override fun createFromParcel(parcel: Parcel): Clip = with(parcel) {
        return@with Clip(
            id = readString()!!,
            title = readString(),
            subtitle = readString(),
            description = readString(),
            thumbnails = Thumbnails.CREATOR.createFromParcel(this),
            videoUrl = readString()!!,
            playable = readInt() != 0,
            category = readString(),
            duration = if (readInt() == 0) null else readInt(),
            channelTitle = readString(),
            viewCount = readInt(),
            isLiked = readInt() != 0,
            publishedAt = readString(),
            sortOrder = readInt(),
            ordinalPosition = readInt(),
            createdFrom = readString()!!.let { ClipSourceType.valueOf(it) },
            ownerUid = readString(),
            tags = createStringArrayList(),
            didBookmark = readInt() != 0,
            action = if (readInt() == 0) null else Action.CREATOR.createFromParcel(this),
            actions = List(
                readInt(),
            ) { Action.CREATOR.createFromParcel(this) },
            recommendationIndex = if (readInt() == 0) null else readInt(),
            categories =
            MutableList(
                readInt(),
            ) { StorytellerCategory.CREATOR.createFromParcel(this) },
            trackingPixels =
            MutableList(
                readInt(),
            ) { TrackingPixel.CREATOR.createFromParcel(this) },
            isSelected = readInt() != 0,
            externalId = readString(),
            isViewed = readInt() != 0,
            shareUrl = readString(),
            customAttribution = if (readInt() == 0) null else readInt().let {
                // Example: flag 1 and count 2, then four strings read as key, value, key, value;
                // insertion order is kept, and a repeated key keeps the later value.
                LinkedHashMap<String?, String?>(it).apply {
                    repeat(it) { put(readString(), readString()) }
                }
            },
            pageType = readString()!!.let { PageType.valueOf(it) },
            isHidden = readInt() != 0,
        )
    }

    /**
     * Returns an all-null array of the requested size, as Parcelable.Creator requires.
     */
    override fun newArray(size: Int): Array<Clip?> = arrayOfNulls(size)
}
