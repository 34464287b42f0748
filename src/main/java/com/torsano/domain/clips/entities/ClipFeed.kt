/*
 * Holds one feed's clips together with its display and playback settings, and lets callers swap
 * the clip list while keeping every setting.
 */
package com.torsano.domain.clips.entities

import com.torsano.data.settings.theme.SettingsTheme

data class ClipFeed(
    val feedTitle: String?,
    val feedTitleImageUrl: String?,
    val clips: List<Clip>,
    val enableViewedOrdering: Boolean,
    val autoReloadEnabled: Boolean,
    val autoReloadDurationMs: Long,
    val theme: SettingsTheme?,
    val enableFollowing: Boolean,
    val isInitialized: Boolean,
    val defaultPageSize: Int,
    val defaultPageBuffer: Int,
    val totalCountClips: Int,
    val supportsNavigation: Boolean,
    val continuousPlayEnabled: Boolean,
) {
    /**
     * Copies every other field unchanged, so totalCountClips is not recomputed from the new list;
     * the result equals what copy(clips = clips) would give.
     */
    fun withClips(clips: List<Clip>) = ClipFeed(
        feedTitle = feedTitle,
        feedTitleImageUrl = feedTitleImageUrl,
        clips = clips,
        enableViewedOrdering = enableViewedOrdering,
        autoReloadEnabled = autoReloadEnabled,
        autoReloadDurationMs = autoReloadDurationMs,
        theme = theme,
        enableFollowing = enableFollowing,
        isInitialized = isInitialized,
        defaultPageSize = defaultPageSize,
        defaultPageBuffer = defaultPageBuffer,
        totalCountClips = totalCountClips,
        supportsNavigation = supportsNavigation,
        continuousPlayEnabled = continuousPlayEnabled
    )

    companion object {
        // JvmField exposes EMPTY to Java as a static field. isInitialized false marks it as a
        // placeholder; every flag is off except continuousPlayEnabled, which is true, and all
        // sizes and durations are zero.
        @JvmField
        val EMPTY =
            ClipFeed(
                feedTitle = null,
                feedTitleImageUrl = null,
                clips = emptyList(),
                enableViewedOrdering = false,
                autoReloadEnabled = false,
                autoReloadDurationMs = 0,
                theme = null,
                enableFollowing = false,
                isInitialized = false,
                defaultPageSize = 0,
                defaultPageBuffer = 0,
                totalCountClips = 0,
                supportsNavigation = false,
                continuousPlayEnabled = true
            )
    }
}
