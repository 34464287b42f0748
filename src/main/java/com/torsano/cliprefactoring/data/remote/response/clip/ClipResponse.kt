/*
 * One clip as the API sends it. Every field may be absent and decodes as null; the repository
 * turns the nulls into its own defaults.
 */
package com.torsano.cliprefactoring.data.remote.response.clip

import com.torsano.remote.dtos.ActionDto
import com.torsano.remote.dtos.ClipLinksDto
import com.torsano.remote.dtos.FollowableCategoryDto
import com.torsano.remote.dtos.Subtitle
import kotlinx.serialization.Serializable

@Serializable
data class ClipResponse(
    val id: String? = null,
    val externalId: String? = null,
    val playcardUrl: String? = null,
    val url: String? = null,
    val thumbnails: ThumbnailsModel? = null,
    val description: String? = null,
    val likeCountDisplay: String? = null,
    val likeCount: Int? = null,
    val shareCountDisplay: String? = null,
    val shareCount: Int? = null,
    val sortOrder: Int? = null,
    val links: ClipLinksDto? = null,
    val categories: List<String>? = null,
    val action: ActionDto? = null,
    val primaryAction: ActionDto? = null,
    val secondaryActions: List<ActionDto>? = null,
    val duration: Int? = null,
    val followableCategories: List<FollowableCategoryDto>? = null,
    val isLive: Boolean? = null,
    val customLiveChipText: String? = null,
    val subtitle: Subtitle? = null,
    val metadata: Map<String, String>? = null,
)
