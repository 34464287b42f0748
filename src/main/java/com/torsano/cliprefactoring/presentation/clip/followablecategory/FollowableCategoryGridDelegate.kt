/*
 * The list delegate of a category screen's clips grid. The screen draws the grid's own loading
 * and tiles, so there is nothing to hand on to the host app.
 */
package com.torsano.cliprefactoring.presentation.clip.followablecategory

import com.torsano.domain.entities.StorytellerError
import com.torsano.ui.compose.StorytellerTileType
import com.torsano.ui.list.StorytellerListViewDelegate

class FollowableCategoryGridDelegate : StorytellerListViewDelegate {
    override fun onDataLoadStarted() = Unit

    override fun onDataLoadComplete(success: Boolean, error: StorytellerError?, dataCount: Int) = Unit

    override fun onPlayerDismissed() = Unit

    override fun onTileTapped(storytellerTileType: StorytellerTileType) = Unit
}
