/*
 * A clips feed as the clips player and lists show it: its clips and the feed's settings.
 */
package com.torsano.cliprefactoring.domain.model.clip

import com.torsano.data.settings.theme.SettingsTheme

data class ClipFeedModel(
    val clips: List<ClipModel> = emptyList(),
    val feedTitle: String = "",
    val feedTitleImageUrl: String = "",
    val theme: SettingsTheme? = null,
    val enableFollowing: Boolean = false,
    val enableViewedOrdering: Boolean = false,
    val autoReloadEnabled: Boolean = false,
    val autoReloadDurationMs: Long = 0,
)

/** A feed with no clips. */
val ClipFeedModel.isEmpty: Boolean get() = clips.isEmpty()
