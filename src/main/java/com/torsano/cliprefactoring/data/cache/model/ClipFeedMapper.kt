/*
 * Maps cached feeds and API clips to the domain models the clips player and lists show. The reload
 * period comes in seconds and goes out in milliseconds; none, or 0, turns auto reload off.
 */
package com.torsano.cliprefactoring.data.cache.model

import com.torsano.cliprefactoring.data.remote.response.clip.ClipResponse
import com.torsano.cliprefactoring.data.remote.response.clip.orEmpty
import com.torsano.cliprefactoring.domain.model.clip.ClipFeedModel
import com.torsano.cliprefactoring.domain.model.clip.ClipModel
import com.torsano.remote.dtos.PageType

object ClipFeedMapper {
    fun toModel(dto: CachedClipFeed): ClipFeedModel = with(dto.feed) {
        val reloadMs = (realTimeUpdate ?: 0) * 1000L
        ClipFeedModel(
            clips = dto.clips.map { toModel(dto = it.clip) },
            feedTitle = feedTitle.orEmpty(),
            feedTitleImageUrl = feedTitleImageUrl.orEmpty(),
            theme = theme,
            enableFollowing = enableFollowing == true,
            enableViewedOrdering = enableViewedOrdering == true,
            autoReloadEnabled = reloadMs > 0,
            autoReloadDurationMs = reloadMs,
        )
    }

    /** The description is the caption and the playcard the thumbnail; the primary action wins. */
    fun toModel(dto: ClipResponse): ClipModel = ClipModel(
        id = dto.id.orEmpty(),
        url = dto.url.orEmpty(),
        caption = dto.description,
        deepLink = null,
        ctaText = null,
        thumbnail = dto.playcardUrl,
        headline = null,
        autoPlay = true,
        showReadTime = false,
        categories = dto.categories.orEmpty(),
        trackingPixels = emptyList(),
        standardAdMetaData = null,
        action = (dto.primaryAction ?: dto.action)?.toAction(true),
        type = PageType.VIDEO,
        shareUrl = dto.links?.android,
        thumbnails = dto.thumbnails.orEmpty(),
        followableCategories = dto.followableCategories.orEmpty().map { it.toStorytellerCategory() },
    )
}
