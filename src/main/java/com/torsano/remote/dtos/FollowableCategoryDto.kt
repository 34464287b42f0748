/*
 * Deserializes a category record and maps it to the domain StorytellerCategory, so remote data
 * reaches the app through this one conversion.
 */
package com.torsano.remote.dtos

import com.torsano.domain.entities.StorytellerCategory
import kotlinx.serialization.Serializable

/**
 * Defaults let records that omit optional keys still decode: missing flags read as not shown in
 * clips and not followable, but available for navigation.
 */
@Serializable
data class FollowableCategoryDto(
    val name: String,
    val externalId: String,
    val type: String,
    val displayTitle: String? = null,
    val placement: PlacementDto? = null,
    val showInClips: Boolean = false,
    val isFollowable: Boolean = false,
    val availableForNavigation: Boolean = true,
    val action: ActionDto? = null,
    val thumbnailUrl: String? = null,
    val description: String? = null
) {
    /**
     * The result always has empty story groups and is never marked custom. The action is mapped
     * only when present, and always as a non-custom action.
     */
    fun toStorytellerCategory(): StorytellerCategory {
        return StorytellerCategory(
            name = name,
            externalId = externalId,
            type = type,
            displayTitle = displayTitle,
            storyGroups = emptyList(),
            isCustomCategory = false,
            placement = placement,
            availableForNavigation = availableForNavigation,
            showInClips = showInClips,
            isFollowable = isFollowable,
            action = action?.toAction(isCustomAction = false),
            thumbnailUrl = thumbnailUrl,
            description = description,
        )
    }
}
