/*
 * Describes a clip feed decoded with kotlinx.serialization, where only clips must be present and
 * every other missing field defaults to null or false.
 */
package com.torsano.remote.dtos

import com.torsano.data.settings.theme.SettingsTheme
import kotlinx.serialization.Serializable

/**
 * The class is deprecated in favour of ClipFeedResponse, but stays serializable.
 */
@Suppress("DEPRECATION")
@Deprecated(message = "Use ClipFeedResponse")
@Serializable
internal data class ClipFeedDto(
    val feedTitle: String? = null,
    val feedTitleImageUrl: String? = null,
    val supportsNavigation: Boolean? = null,
    val enableViewedOrdering: Boolean = false,
    val clips: List<ClipDto>,
    val realTimeUpdate: Int? = null,
    val checksum: String? = null,
    val enableFollowing: Boolean = false,
    val theme: SettingsTheme? = null,
    val defaultPageSize: Int? = null,
    val defaultPageBuffer: Int? = null,
    val total: Int? = null,
    val continuousPlayEnabled: Boolean? = null
)
