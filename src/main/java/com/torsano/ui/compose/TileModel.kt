/*
 * The tiles of a Compose clips list and how a feed's clips become them. Placeholder clips give
 * placeholder tiles, which stand in while there is nothing to show.
 */
package com.torsano.ui.compose

import com.torsano.cliprefactoring.domain.model.clip.ClipModel
import kotlinx.collections.immutable.ImmutableList

data class TileModel(
    val id: String,
    val title: String?,
    val thumbnailUrl: String?,
    val isPlaceholder: Boolean,
    /** The feed puts viewed clips last, so tiles may move when a clip is viewed. */
    val viewedOrdering: Boolean,
)

/** One tile for each clip, in the feed's order; titles only when shown. */
fun List<ClipModel>.clipsToTiles(enableViewedOrdering: Boolean = false, showTitle: Boolean = false): List<TileModel> =
    map { clip ->
        TileModel(
            id = clip.id,
            title = if (showTitle) clip.caption else null,
            thumbnailUrl = clip.thumbnail,
            isPlaceholder = clip in ClipModel.placeholders,
            viewedOrdering = enableViewedOrdering,
        )
    }

fun ImmutableList<TileModel>.withoutPlaceholders(): List<TileModel> = filterNot { it.isPlaceholder }
