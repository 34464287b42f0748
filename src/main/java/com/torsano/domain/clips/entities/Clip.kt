/*
 * One clip of a feed, or an ad placed between clips (isAd). Parcelable through ClipCreator, which
 * reads the fields in the order writeToParcel writes them.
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

/**
 * Equality, hashCode, toString and copy use only these constructor properties, so isAdSlot and
 * adSlotNumber never affect whether two clips are equal, and copy() resets them to false and 0.
 * copy() also hands the same categories and trackingPixels list objects to the new clip, so
 * changing one list shows in both clips.
 */
data class Clip(
    val id: String,
    val remoteId: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val description: String? = null,
    val thumbnails: Thumbnails = Thumbnails.EMPTY,
    val videoUrl: String = "",
    val imageUrl: String? = null,
    val fullSizeImageUrl: String? = null,
    val playable: Boolean = true,
    val category: String? = null,
    val duration: Int? = null,
    val durationSeconds: Int? = null,
    val durationMilliseconds: Long? = null,
    val channelTitle: String? = null,
    val viewCount: Int = 0,
    val isLiked: Boolean = false,
    val likeCount: Int = 0,
    val publishedAt: String? = null,
    val sortOrder: Int = 0,
    val ordinalPosition: Int = 0,
    val createdFrom: ClipSourceType = ClipSourceType.COLLECTION,
    val ownerUid: String? = null,
    val tags: ArrayList<String>? = null,
    val didBookmark: Boolean = false,
    val action: Action? = null,
    val actions: List<Action> = emptyList(),
    val recommendationIndex: Int? = null,
    val categories: MutableList<StorytellerCategory> = mutableListOf(),
    val trackingPixels: MutableList<TrackingPixel> = mutableListOf(),
    val isSelected: Boolean = false,
    val externalId: String? = null,
    val isViewed: Boolean = false,
    val shareUrl: String? = null,
    val customAttribution: LinkedHashMap<String?, String?>? = null,
    val pageType: PageType = PageType.VIDEO,
    val isHidden: Boolean = false,
    val isAd: Boolean = false,
    val brandName: String? = null,
    val includeInFeed: Boolean? = null,
    val priority: Int = 0,
    val highPriority: Boolean? = null,
    val featuredFrom: String? = null,
    val score: Double? = null,
    val customInteractionUrl: String? = null,
    val index: Int? = null,
    val productFeedUrl: String? = null,
    val labels: List<String> = emptyList(),
    val promoName: String? = null,
    val promoId: String? = null,
    val pinned: Boolean = false,
    val isLive: Boolean = false,
    val isAudioEnabled: Boolean = true,
    val likeCountDisplay: String = "",
    val shareCount: Int = 0,
    val shareCountDisplay: String = "",
    val navigableCategories: List<String> = emptyList(),
    val supportsNavigation: Boolean = false,
    val customLiveChipText: String? = null,
    val vtt: String = "",
    val metadata: Map<String, String> = emptyMap(),
) : Parcelable {
    /** Set by AdSlotInserter on the clips after which an ad may be placed. */
    var isAdSlot: Boolean = false
    var adSlotNumber: Int = 0

    /** The external ids, names and types of the clip's categories, for analytics. */
    val categoryIds: List<String> get() = categories.mapNotNull { it.externalId }
    // A category with a null name is skipped, so names [null, "News"] give ["News"], and positions
    // here need not line up with categoryIds or categoryTypes.
    val categoryNames: List<String> get() = categories.mapNotNull { it.name }
    val categoryTypes: List<String> get() = categories.mapNotNull { it.type }

    // 0 declares that the parcel holds no file descriptors.
    override fun describeContents() = 0

    // Values go in a fixed sequence with no tags, so ClipCreator must read the same types in the
    // same order, and adding, removing or moving a write shifts every later read. Only these
    // properties are written; remoteId, likeCount, isAd, metadata and the others not listed here
    // are not in the parcel.
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(title)
        writeString(subtitle)
        writeString(description)
        thumbnails.writeToParcel(this, flags)
        writeString(videoUrl)
        // Booleans go as ints, 1 for true and 0 for false, as do the presence flags below.
        writeInt(if (playable) 1 else 0)
        writeString(category)
        writeNullableInt(duration)
        writeString(channelTitle)
        writeInt(viewCount)
        writeInt(if (isLiked) 1 else 0)
        writeString(publishedAt)
        writeInt(sortOrder)
        writeInt(ordinalPosition)
        // Enums go by constant name, as pageType does below, so renaming a constant changes what
        // is written.
        writeString(createdFrom.name)
        writeString(ownerUid)
        writeStringList(tags)
        writeInt(if (didBookmark) 1 else 0)
        // A presence flag comes before the action: null writes just 0, while a set action writes 1
        // followed by the seven strings from Action.writeToParcel.
        writeInt(if (action == null) 0 else 1)
        action?.writeToParcel(this, flags)
        // Lists go as a count and then each element, so two actions write 2 and then fourteen
        // strings; categories and trackingPixels use the same form.
        writeInt(actions.size)
        actions.forEach { it.writeToParcel(this, flags) }
        writeNullableInt(recommendationIndex)
        // Each category writes only its id, name, externalId and type, as
        // StorytellerCategory.writeToParcel does.
        writeInt(categories.size)
        categories.forEach { it.writeToParcel(this, flags) }
        writeInt(trackingPixels.size)
        trackingPixels.forEach { it.writeToParcel(this, flags) }
        writeInt(if (isSelected) 1 else 0)
        writeString(externalId)
        writeInt(if (isViewed) 1 else 0)
        writeString(shareUrl)
        // A null map writes only 0, while {"a" to "b"} writes 1, then size 1, then "a" and "b".
        // Keys and values may be null, which writeString accepts, and the LinkedHashMap's
        // insertion order sets the order of the pairs.
        writeInt(if (customAttribution == null) 0 else 1)
        customAttribution?.let { attribution ->
            writeInt(attribution.size)
            attribution.forEach { (key, value) -> writeString(key); writeString(value) }
        }
        writeString(pageType.name)
        writeInt(if (isHidden) 1 else 0)
    }

    // A duration of 30 writes 1 and then 30, while null writes a single 0, so a reader takes the
    // flag first and reads a value only when the flag is 1.
    private fun Parcel.writeNullableInt(value: Int?) {
        writeInt(if (value == null) 0 else 1)
        value?.let { writeInt(it) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Clip> = ClipCreator()

        /** The placeholder before any clip is selected. */
        @JvmField
        val EMPTY = Clip(id = "")
    }
}
