/*
 * The shared state of a Compose list's view model: the tiles it shows, the tiles kept aside while
 * updates are paused, the pull-to-refresh and paging flags, the visible items, the tile to scroll
 * to after the player closes, and the auto reload of the feed.
 */
package com.torsano.ui.compose.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torsano.data.settings.theme.SettingsTheme
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.ui.compose.ScrollTileModel
import com.torsano.ui.compose.TileModel
import com.torsano.ui.list.StorytellerListViewDelegate
import com.torsano.ui.search.SearchInput
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal abstract class StorytellerEntryPointViewModel<T>(
    @Suppress("UNUSED_PARAMETER") searchInput: SearchInput?,
) : ViewModel() {
    val tiles = MutableStateFlow<ImmutableList<TileModel>>(persistentListOf())

    /** The latest tiles that arrived while updates were paused. */
    protected val pendingTiles = mutableListOf<TileModel>()

    /** While true, new tiles wait in pendingTiles; turning it off publishes them. */
    var isTileUpdatePaused: Boolean = false
        set(value) {
            field = value
            if (!value && pendingTiles.isNotEmpty()) {
                tiles.value = pendingTiles.toImmutableList()
                pendingTiles.clear()
                onTilesUpdated()
            }
        }

    /** Set by the list when the user pulls to refresh; endRefresh tells it when the refresh ends. */
    var isPtrTriggered: Boolean = false
    val endRefresh = MutableStateFlow(false)

    val scrollTilePosition = MutableStateFlow<ScrollTileModel?>(null)

    protected val _isAllPagesLoaded = MutableStateFlow(false)

    var endLoadMore: Boolean = false

    /** The indices of the tiles on screen, as the list last reported them. */
    var currentVisibleItems: Set<Int> = emptySet()

    private var autoReloadJob: Job? = null

    /** Reloads the feed every durationMs while enabled; a new call replaces the previous schedule. */
    protected fun startAutoReloading(enabled: Boolean, durationMs: Long) {
        autoReloadJob?.cancel()
        if (!enabled || durationMs <= 0) return
        autoReloadJob = viewModelScope.launch {
            while (isActive) {
                delay(durationMs)
                reloadData()
            }
        }
    }

    abstract fun getPlaceholders(): ImmutableList<TileModel>

    abstract fun reloadData(
        isLoadFirstPage: Boolean = true,
        resetList: Boolean = true,
        resetVisibleTileTracker: Boolean = false,
    )

    abstract fun search(searchInput: SearchInput, delegate: StorytellerListViewDelegate)

    abstract fun updateCurrentVisibleItems(items: Set<Int>)

    abstract fun onTilesUpdated()

    abstract fun isPlayerVisible(): Boolean

    abstract fun shouldAnimate(listMarker: String): Boolean

    abstract fun bindComposable(delegate: StorytellerListViewDelegate)

    abstract fun getSettingsTheme(): SettingsTheme?

    abstract fun onTileClicked(
        context: Context,
        id: String,
        theme: UiTheme,
        style: StorytellerListViewStyle,
        listMarker: String,
        isInSearch: Boolean,
    )
}
