/*
 * Remembers which items of a list were already reported as visible, by key, so each is reported
 * once until reset.
 */
package com.torsano.ui.compose.viewmodel

import com.torsano.data.StorytellerClipsDataModel

internal class VisibleTileTracker<T>(private val key: (T) -> String) {
    /** An item that became visible at the given tile index. */
    data class VisibleTile<T>(val item: T, val tileIndex: Int)

    private val reported = mutableSetOf<String>()

    /** The items at the indices not reported before; indices that resolve to null are skipped. */
    fun newlyVisible(items: Set<Int>, resolve: (Int) -> T?): List<VisibleTile<T>> =
        items.sorted().mapNotNull { index ->
            resolve(index)?.takeIf { reported.add(key(it)) }?.let { VisibleTile(it, index) }
        }

    fun reset() = reported.clear()
}

/** The analytics context of a list, which tile events carry as their experiment context. */
internal object TileVisibleContextBuilder {
    fun from(dataModel: StorytellerClipsDataModel): Map<String, String>? = dataModel.context
}
