/*
 * Describes a clip decoded by kotlinx.serialization, reading the JSON keys "categories" and
 * "clipCategories" into navigableCategories and followableCategories. Fields with defaults may be
 * absent from the input, but the rest must be present. A secondary constructor fills every other
 * field with fixed placeholder values.
 */
package com.torsano.remote.dtos

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An absent likeCount decodes as -1 and an absent sortOrder as Int.MAX_VALUE. An absent metadata
 * becomes an empty map, but an explicit null stays null.
 */
@Deprecated("Use ClipResponse")
@Serializable
data class ClipDto(
    val id: String,
    val externalId: String? = null,
    val playcardUrl: String,
    val url: String,
    val thumbnails: ThumbnailsDto,
    val description: String?,
    val shareCountDisplay: String,
    val shareCount: Int,
    val likeCountDisplay: String = "",
    val sortOrder: Int = Int.MAX_VALUE,
    val likeCount: Int = -1,
    val links: ClipLinksDto,
    @SerialName("categories")
    val navigableCategories: List<String>,
    val action: ActionDto? = null,
    val primaryAction: ActionDto? = null,
    val secondaryActions: List<ActionDto>? = null,
    val duration: Int,
    @SerialName("clipCategories")
    val followableCategories: List<FollowableCategoryDto>,
    val isLive: Boolean = false,
    val customLiveChipText: String? = null,
    val subtitle: Subtitle? = null,
    val metadata: Map<String, String>? = emptyMap()
) {
    // Placeholder clip: empty strings and -1 counts around the given parts
    constructor(
        thumbnails: ThumbnailsDto,
        links: ClipLinksDto,
        navigableCategories: List<String>,
        followableCategories: List<FollowableCategoryDto>,
    ) : this(
        "",
        null,
        "",
        "",
        thumbnails,
        "",
        "",
        -1,
        "",
        Int.MAX_VALUE,
        -1,
        links,
        navigableCategories,
        null,
        null,
        null,
        -1,
        followableCategories
    )

    /**
     * Kotlin initializes the companion together with ClipDto, so this init block runs before the
     * class is first used.
     */
    companion object {
        init {
            // Builds an empty placeholder clip once when the class is loaded
            ClipDto(ThumbnailsDto("", "", ""), ClipLinksDto(), emptyList(), emptyList())
        }
    }
}
