/*
 * What an ad module is asked for: the item the ad goes with, and where it goes, for a clips feed
 * or for a story list.
 */
package com.torsano.domain.ads.entities

sealed class StorytellerAdRequestInfo {
    abstract val itemInfo: ItemInfo<*>

    /**
     * The item an ad goes with: a story by its id, or a clip by the id it fills collection with.
     * Categories come as the item holds them: external ids for clips, categories for stories.
     */
    data class ItemInfo<out C>(
        val categories: List<C>,
        val storyId: String? = null,
        val collection: String? = null,
    ) {
        /** The id the ad is requested, designated and slotted for. */
        val contentId: String get() = storyId ?: collection.orEmpty()
    }

    /** A full-screen or banner ad in a clips feed. */
    data class ClipsAdRequestInfo(
        val sessionNumber: String,
        val collections: List<String>,
        override val itemInfo: ItemInfo<String>,
        val adIndex: Int?,
    ) : StorytellerAdRequestInfo() {
        /** The feed's collection, when the request names one. */
        val collection: String? get() = collections.firstOrNull()
    }

    /** A story ad or a page ad in a story list, placed by the category's placement code. */
    data class StoriesAdRequestInfo(
        val categoryCode: String,
        val categoryIds: List<String>,
        val position: Int,
        override val itemInfo: ItemInfo<*>,
    ) : StorytellerAdRequestInfo()
}
