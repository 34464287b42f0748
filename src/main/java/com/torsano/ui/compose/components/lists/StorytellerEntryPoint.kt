/*
 * A Compose clips list: the clips of a clip key (a category's latest or popular clips), else of a
 * search, else of the data model's collection, drawn as a grid. Its view model is built from the
 * app's object graph once for each feed it shows, so switching the key loads the new feed.
 */
package com.torsano.ui.compose.components.lists

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import com.torsano.cliprefactoring.domain.usecase.clip.ClipFeedBuilder
import com.torsano.cliprefactoring.domain.usecase.clip.ClipFeedFetcher
import com.torsano.cliprefactoring.domain.usecase.clip.SearchClipUseCase
import com.torsano.data.StorytellerClipsDataModel
import com.torsano.data.interactions.InteractionService
import com.torsano.data.interactions.daemons.InteractionsDaemonController
import com.torsano.data.storage.UserService
import com.torsano.domain.settings.theme.SettingsThemeGetUseCase
import com.torsano.domain.usecases.analytics.UserInteractionAnalyticsUseCase
import com.torsano.ui.compose.components.lists.grid.StorytellerClipsGrid
import com.torsano.ui.compose.components.lists.grid.StorytellerGridState
import com.torsano.ui.compose.viewmodel.StorytellerClipsEntryPointViewModel
import com.torsano.ui.di.DiGraph
import com.torsano.ui.list.StorytellerListViewDelegate
import com.torsano.ui.search.SearchInput

@Composable
fun StorytellerEntryPoint(
    state: StorytellerGridState,
    dataModel: StorytellerClipsDataModel,
    isScrollEnabled: Boolean,
    isClickEnabled: Boolean,
    delegate: StorytellerListViewDelegate,
    modifier: Modifier,
    isInSearch: Boolean,
    isTileUpdatePaused: Boolean,
    scrollsToPlayerPosition: Boolean,
    searchInput: SearchInput?,
    topPadding: Dp,
    lazyListState: LazyListState,
    clipKey: ClipKey?,
) {
    val viewModel = clipsEntryPointViewModel(delegate, searchInput, dataModel, clipKey)
    StorytellerClipsGrid(
        viewModel, state, dataModel, delegate, modifier, isScrollEnabled, isClickEnabled, isInSearch,
        isTileUpdatePaused, scrollsToPlayerPosition, topPadding, lazyListState,
    )
}

@Composable
internal fun clipsEntryPointViewModel(
    delegate: StorytellerListViewDelegate,
    searchInput: SearchInput?,
    dataModel: StorytellerClipsDataModel,
    clipKey: ClipKey?,
): StorytellerClipsEntryPointViewModel = viewModel(
    key = listOf(dataModel.collection, clipKey, searchInput).toString(),
    factory = viewModelFactory {
        initializer {
            val graph = DiGraph.appComponent()
            val repository = graph.createClipRepository()
            StorytellerClipsEntryPointViewModel(
                delegate, searchInput, dataModel, clipKey,
                SettingsThemeGetUseCase(graph.settingsStoreProvider.get()),
                ClipFeedFetcher(repository), SearchClipUseCase(repository), ClipFeedBuilder(repository),
                UserInteractionAnalyticsUseCase(
                    graph.storageManagerProvider.get() as UserService,
                    InteractionService(graph.analyticsTrackerProvider.get()),
                    InteractionsDaemonController(),
                ),
            )
        }
    },
)
