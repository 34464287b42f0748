/*
 * The host app's callbacks for a clips list: loading started and ended, a tile was tapped, the
 * player opened from the list was dismissed.
 */
package com.torsano.ui.list

import com.torsano.domain.entities.StorytellerError
import com.torsano.ui.compose.StorytellerTileType

interface StorytellerListViewDelegate {
    fun onDataLoadStarted()

    fun onDataLoadComplete(success: Boolean, error: StorytellerError?, dataCount: Int)

    fun onPlayerDismissed()

    fun onTileTapped(storytellerTileType: StorytellerTileType)
}
