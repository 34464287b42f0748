/*
 * A story: its titles, pages, read state and where it sits in a list, and for a story ad the ad's
 * id and placement.
 */
package com.torsano.domain.entities.stories

import com.torsano.domain.entities.StorytellerCategory
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.thumbnails.Thumbnails
import com.torsano.remote.dtos.ReadStatus

data class Story(
    val id: String,
    val title: StoryTitles,
    val description: String?,
    val readStatus: ReadStatus,
    val pageCount: Int,
    val sponsored: Boolean,
    val thumbnails: Thumbnails,
    val pages: List<Page>,
    val tags: List<String>,
    val imageUrl: String?,
    val adIndex: Int,
    val isPinned: Boolean,
    val isLive: Boolean,
    val startDate: String?,
    val endDate: String?,
    val collectionId: String?,
    val isHidden: Boolean,
    val hasAudio: Boolean,
    val metadata: Map<String, String>,
    val advertiserName: String?,
    val categories: List<StorytellerCategory> = emptyList(),
    val adId: String? = null,
    val adPlacement: String? = null,
) {
    val categoryNames: List<String> get() = categories.mapNotNull { it.name }

    fun getPage(pageId: String): Page? = pages.firstOrNull { it.id == pageId }

    companion object {
        /** No story: what the pager holds before one is shown. */
        @JvmField
        val EMPTY = Story(
            "", StoryTitles(null), null, ReadStatus.UNREAD, 0, false, Thumbnails.EMPTY, emptyList(), emptyList(),
            null, -1, false, false, null, null, null, false, false, emptyMap(), null,
        )
    }
}
