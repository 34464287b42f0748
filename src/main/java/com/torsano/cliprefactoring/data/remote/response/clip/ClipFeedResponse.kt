/*
 * One page of a clip feed as the API sends it: the clips with the feed's title, flags, reload
 * period in seconds, checksum and total clip count. Every field may be absent.
 */
package com.torsano.cliprefactoring.data.remote.response.clip

import com.torsano.data.settings.theme.SettingsTheme
import kotlinx.serialization.Serializable

@Serializable
data class ClipFeedResponse(
    val feedTitle: String? = null,
    val feedTitleImageUrl: String? = null,
    val supportsNavigation: Boolean? = null,
    val enableViewedOrdering: Boolean? = null,
    val clips: List<ClipResponse>? = null,
    val realTimeUpdate: Int? = null,
    val checksum: String? = null,
    val theme: SettingsTheme? = null,
    val enableFollowing: Boolean? = null,
    val total: Int? = null,
    val continuousPlayEnabled: Boolean? = null,
)
