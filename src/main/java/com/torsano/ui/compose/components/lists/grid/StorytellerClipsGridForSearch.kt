/*
 * A clips grid of a search's results, such as a category's clips found by its title.
 */
package com.torsano.ui.compose.components.lists.grid

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.torsano.data.StorytellerClipsDataModel
import com.torsano.ui.compose.components.lists.clipsEntryPointViewModel
import com.torsano.ui.list.StorytellerListViewDelegate
import com.torsano.ui.search.SearchInput

@Composable
fun StorytellerClipsGridForSearch(
    modifier: Modifier,
    dataModel: StorytellerClipsDataModel,
    delegate: StorytellerListViewDelegate,
    searchInput: SearchInput,
    lazyListState: LazyListState,
    topPadding: Dp,
) {
    val viewModel = clipsEntryPointViewModel(delegate, searchInput, dataModel, null)
    StorytellerClipsGrid(
        viewModel, rememberStorytellerGridState(), dataModel, delegate, modifier, isScrollEnabled = true,
        isClickEnabled = true, isInSearch = true, isTileUpdatePaused = false, scrollsToPlayerPosition = false,
        topPadding = topPadding, lazyListState = lazyListState,
    )
}
