/*
 * Turns the in-memory clips cache's feed into list UI state for a clips list, and drives reloads,
 * preloading, search and collection filters, and the opening of clips. Feed data flows from the
 * cache through emitFirstPage, is wrapped as Async, and is re-run whenever updateReadStatusFlow
 * fires. It then passes through produceListUiState, which fills empty feeds, marks read clips,
 * sorts them and may write the first page back to the cache. Finally viewedClips is overlaid to
 * give listUiState. The controller shares mutable state in viewedClips, currentPreloadedIndices,
 * lifecycleState and reloadDataJob. Cache write-back happens only after setLifecycleState has
 * supplied a visible state.
 */
package com.torsano.ui.list.clips

import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.Lifecycle
import com.torsano.Storyteller
import com.torsano.cache.clips.ClipsCache
import com.torsano.cache.clips.CollectionIsAlreadySetException
import com.torsano.data.ContainerKey
import com.torsano.data.CollectionScope
import com.torsano.data.SearchDataScope
import com.torsano.data.clips.ClipRepository
import com.torsano.data.preloading.CoilImagePreloader
import com.torsano.data.stories.StatusRepository
import com.torsano.data.stories.InMemoryStatusRepository
import com.torsano.domain.clips.emitFirstPage
import com.torsano.domain.clips.ClipsRepositoryAccessor
import com.torsano.domain.clips.ClipsRepositoryBinder
import com.torsano.domain.clips.ClipsRepositoryGateway
import com.torsano.domain.clips.ClipUpdater
import com.torsano.domain.clips.ClipLoader
import com.torsano.domain.clips.ClipsRepositoryWrapper
import com.torsano.domain.clips.ClipSelectionService
import com.torsano.domain.clips.FetchClipsUseCase
import com.torsano.domain.clips.SelectNextClipUseCase
import com.torsano.domain.clips.entities.Clip
import com.torsano.domain.clips.entities.ClipDefaults
import com.torsano.domain.clips.entities.ClipFeed
import com.torsano.domain.entities.isTest
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.domain.usecases.data.OrderClipsUseCase
import com.torsano.domain.usecases.interactions.MarkClipsViewedUseCase
import com.torsano.domain.usecases.interactions.SyncReadStatusUseCase
import com.torsano.ui.ThemeHolder
import com.torsano.ui.common.ActivityUtils
import com.torsano.ui.common.LoadingManager
import com.torsano.ui.list.delegate.ClipDelegateController
import com.torsano.ui.search.SearchInput
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.math.min

/**
 * Controller for the Clips module handling Clips-specific operations and UI state management.
 *
 * The controller manages various aspects of clips operations including:
 * - Clip retrieval and selection
 * - Reading status tracking
 * - Collection and search filters
 * - UI state updates
 * - Preloading of visible items
 */
internal class StorytellerClipsController(
    val loadingManager: LoadingManager,
    private val clipDelegateController: ClipDelegateController,
    private val refreshClipFeedUseCase: FetchClipsUseCase,
    val openClipByIdUseCase: ClipSelectionService,
    private val setSortedClipFeedUseCase: ClipsRepositoryWrapper,
    private val selectDifferentClipByIdUseCase: SelectNextClipUseCase,
    private val getClipByIdUseCase: ClipLoader,
    private val markClipAsViewedUseCase: MarkClipsViewedUseCase,
    private val syncLocalClipSavedStatusUseCase: SyncReadStatusUseCase,
    private val orderClipsUseCase: OrderClipsUseCase,
    private val statusRepo: StatusRepository,
    private val coroutineScope: CoroutineScope,
    val scope: ContainerKey,
    private val themeHolder: ThemeHolder,
    setCollectionUseCase: ClipUpdater,
    private val setSearchQueryUseCase: ClipsRepositoryBinder,
    clipsObserveFirstPageUseCase: ClipsRepositoryAccessor,
    private val clipsIsReloadingUseCase: ClipsRepositoryGateway,
) {
    // Data flows and state management
    private val _clipFeedFlow: Flow<Async<ClipFeed>> =
        ((clipsObserveFirstPageUseCase.clipsRepository as ClipRepository).clipsInMemoryDataSource as ClipsCache)
            .sharedClipsState
            .transformLatest { clipFeed -> emitFirstPage(clipFeed) }
            .let { clipFeeds -> ClipFeedSuccessFlow(clipFeeds) }
            .onStart<Async<ClipFeed>> { emitLoading() }

    /**
     * Written by openClipFlow when a clip is about to open and exposed read-only through
     * getTitleDrawable.
     */
    private val _titleDrawable = MutableStateFlow<Drawable?>(null)
    private val titleDrawable: StateFlow<Drawable?> = _titleDrawable

    /**
     * Collects the cache feed separately from the list state, starting eagerly with an empty list
     * so categories are readable before the first feed arrives.
     */
    private val clipsCategories: StateFlow<List<String>> =
        ((clipsObserveFirstPageUseCase.clipsRepository as ClipRepository).clipsInMemoryDataSource as ClipsCache)
            .sharedClipsState
            .transformLatest { clipFeed -> emitFirstPage(clipFeed) }
            .let { clipFeeds -> CategoryIdsFlow(clipFeeds) }
            .stateIn(coroutineScope, SharingStarted.Eagerly, emptyList())

    // Initial UI state before the clip feed has loaded
    private val initialListUiState =
        StorytellerClipListUiState.IDLE(ClipDefaults.defaultClipFeed)

    // Set with current clip IDs that have been read
    private val viewedClips: MutableStateFlow<Set<String>> = MutableStateFlow(
        (statusRepo as InMemoryStatusRepository).let { statusStore ->
            synchronized(statusStore) { statusStore.viewedClipIds.toSet() }
        }
    )

    // Trigger for reloading read status from storage
    private val updateReadStatusFlow = MutableSharedFlow<Unit>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    // Trigger for the initial load of the read status
    init {
        // combine emits only once every source has emitted, so without this initial value
        // listUiStateNoReadStatus would never leave its initial state; replay = 1 lets the later
        // collector still receive it.
        updateReadStatusFlow.tryEmit(Unit)
    }

    /**
     *  List of the already preloaded indices.
     */
    internal val currentPreloadedIndices = mutableSetOf<StoryIndexWithPreFetcher>()

    // List UI state computed from the clip feed, without the locally viewed clips applied
    private val listUiStateNoReadStatus: StateFlow<StorytellerClipListUiState> = _clipFeedFlow
        .combine(updateReadStatusFlow, ::keepAsync)
        .let { asyncClipFeeds -> ClipListUiStateFlow(asyncClipFeeds, this) }
        .catch { error -> emitListError(error) }
        .stateIn(coroutineScope, SharingStarted.Eagerly, initialListUiState)

    /**
     * Stays null until setLifecycleState is called; while null, produceListUiState never writes
     * the sorted feed back to the cache.
     */
    private var lifecycleState: Lifecycle.State? = null

    /**
     * A cold flow, so each collector runs its own combine; Loading and IDLE pass through untouched
     * and only Success states get the overlay.
     */
    private val listUiState: Flow<StorytellerClipListUiState> = listUiStateNoReadStatus
        // Example: with viewed = {"a"} and feed clips a and b, only a is rebuilt with read status
        // true, so locally viewed clips show as read before the store is re-read.
        .combine(viewedClips, ::applyReadStatus)

    // Collection and search scopes preset the filters of the clips cache
    init {
        // Scopes other than collection and search leave the cache filters as they are.
        when (scope) {
            is CollectionScope -> {
                val collection = scope.id
                val clipsCache =
                    (setCollectionUseCase.clipsRepository as ClipRepository).clipsInMemoryDataSource as ClipsCache
                if (collection.isNotEmpty()) {
                    // compareAndSet(true, true) succeeds only when the flag already reads true, so
                    // it acts as a check and throws with both the requested and the existing
                    // collection.
                    if (clipsCache.isCollectionSet.compareAndSet(true, true)) {
                        throw CollectionIsAlreadySetException(collection, clipsCache.collectionIdFlow.value)
                    }
                    // Surrounding whitespace is stripped before the collection filter is stored.
                    clipsCache.collectionIdFlow.update { collection.trim() }
                    clipsCache.isCollectionSet.set(true)
                }
            }
            is SearchDataScope -> {
                ((setSearchQueryUseCase.clipsRepository as ClipRepository).clipsInMemoryDataSource as ClipsCache)
                    .searchInputFlow
                    .update { scope.input }
            }
        }
    }

    private var reloadDataJob: Job? = null

    /**
     * Any previous job is cancelled before being replaced, so at most one reload job is tracked.
     */
    private fun setReloadDataJob(job: Job?) {
        reloadDataJob?.cancel()
        reloadDataJob = job
    }

    /**
     * Reloads the content of the clips repository, unless a reload is still running.
     */
    fun reloadData(
        forceReload: Boolean,
        isFollowing: Boolean = false,
        resetList: Boolean = true,
        onReloadDone: suspend (Boolean) -> Unit = {},
    ) {
        // While a reload runs, further calls are dropped entirely, so their onReloadDone callbacks
        // never run.
        if (reloadDataJob?.isActive == true) return

        setReloadDataJob(
            coroutineScope.launch {
                // Replaces the local viewed set with a snapshot of the stored read ids taken under
                // the store's lock, then emits the trigger so the latest feed is re-processed
                // against the store.
                viewedClips.update {
                    val statusStore = statusRepo as InMemoryStatusRepository
                    synchronized(statusStore) { statusStore.viewedClipIds.toSet() }
                }
                updateReadStatusFlow.emit(Unit)

                // In test mode the read status is not synced before fetching.
                if (!Storyteller.isTest) {
                    syncLocalClipSavedStatusUseCase.syncReadStatus()
                }
                // Passing null clip ids requests the feed as a whole; completion is reported
                // through onReloadDone.
                refreshClipFeedUseCase.fetchClips(
                    forceReload = forceReload,
                    shouldResetList = resetList,
                    clipId = null,
                    isFollowingTab = isFollowing,
                    onReloadDone = ReloadDataCompletion(onReloadDone),
                )
            },
        )
    }

    /**
     * Cancels the preload of the item at the given index, or of all preloaded items when the index is -1.
     */
    fun cancelPreload(index: Int = -1) {
        // -1 is the sentinel for cancelling every tracked preload.
        if (index != -1) {
            // Only the first entry with this index is cancelled in the request tracker, the video
            // preload service and the image prefetch tracker, then it stops being tracked.
            val storyIndex = currentPreloadedIndices.firstOrNull { it.index == index }
            if (storyIndex != null) {
                currentPreloadedIndices.remove(storyIndex)
                loadingManager.requestTracker.cancel(storyIndex)
                loadingManager.videoPreloadService.cancelPreload(storyIndex)
                (loadingManager.imagePreloader as CoilImagePreloader).requestWatcher.cancel(storyIndex)
            }
        } else {
            // Cancel all current preloads
            currentPreloadedIndices.forEach { fetcher ->
                loadingManager.requestTracker.cancel(fetcher)
                loadingManager.videoPreloadService.cancelPreload(fetcher)
                (loadingManager.imagePreloader as CoilImagePreloader).requestWatcher.cancel(fetcher)
            }
            // The set is cleared after the loop so it is not modified while being iterated.
            currentPreloadedIndices.clear()
        }
    }

    /**
     * Starts preloading the given visible items once the list has clips.
     */
    fun preloadCurrentVisibleClipItems(items: Set<Int>) {
        // The collector keeps running on every later list state, preloading the given indices of
        // each Success state, until the next call replaces it with the newly visible items.
        preloadJob?.cancel()
        preloadJob = coroutineScope.launch {
            getListUiState().collect(VisibleClipPreloadCollector(items, this@StorytellerClipsController))
        }
    }

    private var preloadJob: Job? = null

    /**
     * Returns the correct instance of StorytellerListUiState depending on event.
     * While the list is visible, the sorted first page is also written back to the clips cache.
     */
    internal fun produceListUiState(
        asyncClipFeed: Async<ClipFeed>,
    ): StorytellerClipListUiState {
        // Loading returns at once, so sorting and cache write-back only happen on loaded feeds.
        val storytellerFeed = when (asyncClipFeed) {
            Async.Loading -> return StorytellerClipListUiState.Loading
            is Async.Success -> asyncClipFeed.data
        }

        // An empty feed is given the default clips, so the list always has items to show once
        // loaded.
        val storytellerFeedNonEmpty = if (storytellerFeed.clips.isEmpty()) {
            storytellerFeed.withClips(ClipDefaults.defaultClipFeed)
        } else {
            storytellerFeed
        }

        // Read status here comes from the persisted store rather than viewedClips; the store is
        // snapshotted under its lock for each clip.
        val readClips = storytellerFeedNonEmpty.clips.map { clip ->
            val statusStore = statusRepo as InMemoryStatusRepository
            val readClipIds = synchronized(statusStore) { statusStore.viewedClipIds.toSet() }
            if (readClipIds.contains(clip.id)) {
                clip.copy(isViewed = true)
            } else {
                clip
            }
        }

        // Apply clip ordering when viewed ordering is enabled
        val orderedClips = if (storytellerFeed.enableViewedOrdering) {
            // Which comparator is used depends on the flag of the feed as it arrived from the
            // cache.
            readClips.sortedWith(OrderClipsUseCase.viewedOrderComparator)
        } else {
            readClips.sortedWith(OrderClipsUseCase.defaultOrderComparator)
        }

        val clipsFeedSorted = storytellerFeedNonEmpty.withClips(orderedClips)

        // Write-back requires a known, visible lifecycle state and an initialized feed; otherwise
        // the sorted feed is only returned.
        if (lifecycleState == null
            || !ActivityUtils.isVisible(lifecycleState!!)
            || !clipsFeedSorted.isInitialized) {
            return StorytellerClipListUiState.Success(clipsFeedSorted)
        }

        val clipsCache = (setSortedClipFeedUseCase.clipsRepository as ClipRepository).clipsInMemoryDataSource as ClipsCache
        // The cache is only updated while its feed has clips, so the default clips never reach it,
        // and none of the clips has been opened
        if (clipsFeedSorted.isInitialized
            && storytellerFeed.clips.isNotEmpty()
            && clipsFeedSorted.clips.none { it.isSelected }) {
            // Writing into the cache's shared state makes the cache hold the same order the list
            // shows.
            clipsCache.sharedClipsState.update { clipFeed ->
                if (clipsFeedSorted.defaultPageSize == 0) {
                    // Without a page size the entire list is replaced
                    clipsFeedSorted
                } else {
                    // Update just the initial page of a full clipfeed
                    val clips = clipFeed.clips.toMutableList()

                    // Example: page size 10 with 4 sorted clips overwrites cache indices 0 to 3
                    // only; the writes stop at the end of the cache list, which holds no
                    // placeholders.
                    val pageSize = min(clipsFeedSorted.defaultPageSize, clipsFeedSorted.clips.size)
                        .coerceAtMost(clips.size)
                    for (i in 0 until pageSize) {
                        clips[i] = clipsFeedSorted.clips[i]
                    }

                    // Clips past the first page keep their current cache order.
                    clipFeed.withClips(clips)
                }
            }
        }

        return StorytellerClipListUiState.Success(clipsFeedSorted)
    }


    fun getTitleDrawable(): StateFlow<Drawable?> {
        return titleDrawable
    }


    fun getClipsCategories(): StateFlow<List<String>> {
        return clipsCategories
    }

    /**
     * Returns the read-status overlay flow, not listUiStateNoReadStatus.
     */
    fun getListUiState(): Flow<StorytellerClipListUiState> {
        return listUiState
    }

    /**
     * Updates the search query filter
     */
    fun updateSearchQuery(searchInput: SearchInput) {
        ((setSearchQueryUseCase.clipsRepository as ClipRepository).clipsInMemoryDataSource as ClipsCache)
            .searchInputFlow
            .update {
               // Uses the same cache field the search scope sets at construction, so the latest
               // input replaces the previous one.
               searchInput
            }
    }

    /**
     * Marks clips as viewed (read)
     */
    fun markClipAsViewed(clipsIds: Set<String>) {
        // In test mode nothing is marked or persisted.
        if (Storyteller.isTest) {
            return
        }

        // The new ids are merged into a fresh snapshot of the store before the use case persists
        // them, so the list shows them as read at once.
        viewedClips.update {
            val statusStore = statusRepo as InMemoryStatusRepository
            val readClipIds = synchronized(statusStore) { statusStore.viewedClipIds.toSet() }
            readClipIds + clipsIds
        }
        markClipAsViewedUseCase.markClipsAsViewed(clipsIds)
    }

    fun openTileFlow(
        clipId: String,
        itemView: View?,
        uiTheme: UiTheme
    ): Flow<OpenPreparations.OpenTilePreparations> {
        // The theme is set when the flow is created, not when it is collected.
        themeHolder.uiTheme = uiTheme
        return flow {
            // The tapped clip is selected in the cache for the player; a clip that is not there
            // gives Failed.
            openTile(itemView, clipId, this@StorytellerClipsController)
        }
    }

    /**
     * Gets a clip by ID, optionally with ads applied, or the default clip when none matches
     */
    fun getClip(clipId: String, withAds: Boolean): Clip {
        // withAds reads the cache's clip list with its ads, otherwise the clips of the cache's
        // feed.
        val clipsCache = (getClipByIdUseCase.clipsRepository as ClipRepository).clipsInMemoryDataSource as ClipsCache
        val clips = if (withAds) {
            clipsCache.clipsWithAds.value
        } else {
            clipsCache.sharedClipsState.value.clips
        }

        // A missing id never yields null; callers detect a miss by comparing ids.
        return clips.firstOrNull { it.id == clipId }
            ?: Clip.EMPTY
    }

    /**
     * Prepares opening the clip with the given ID
     */
    fun openClipFlow(
        clipId: String?,
        isExternal: Boolean,
        allowFallbackToFirst: Boolean,
        titleDrawable: Drawable?,
        initialCategory: String? = null,
    ): Flow<OpenPreparations.OpenClipPreparations> {
        // Set immediately at call time so the title drawable is available before the flow is
        // collected.
        _titleDrawable.value = titleDrawable

        return flow {
            // External opens select by external id, and allowFallbackToFirst allows the fallback
            // to the first clip; a failed selection is reported as Failed.
            openClip(clipId, isExternal, allowFallbackToFirst, initialCategory, this@StorytellerClipsController)
        }
    }

    /**
     * Selects the clip with the given ID and returns the selected ID, or null if the selection failed
     */
    suspend fun selectClip(
        clipId: String?,
        isFollowingTab: Boolean
    ): String? {
        // An empty id returns null without a selection attempt; a null id is passed on with the
        // fallback to the first clip off.
        if (clipId != null && clipId.isEmpty()) {
            return null
        }
        // Any exception from the selection but a cancellation is turned into null, the same
        // result as a failed selection.
        return try {
            openClipByIdUseCase.selectClipById(
                clipId = clipId,
                isClipExternalId = false,
                fallbackToFirst = clipId != null,
                unwatchedOnly = isFollowingTab
            )
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            null
        }
    }

    /**
     * Wrapper for SelectNextClipUseCase - Trigger for selecting a different clip.
     */
    fun selectDifferentClipById(clipId: String?) : Job {
        // Exceptions are printed rather than thrown, and the returned Job lets callers wait for or
        // cancel the selection.
        return coroutineScope.launch {
            try {
                selectDifferentClipByIdUseCase.selectNextClip(clipId)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Sets the reloading flag directly on the clips cache.
     */
    fun setReloadingState(isReloading: Boolean) {
        ((clipsIsReloadingUseCase.clipsRepository as ClipRepository).clipsInMemoryDataSource as ClipsCache)
            .isRefreshing.set(isReloading)
    }

    /**
     * Affects only feeds processed after this call; it decides whether produceListUiState writes
     * the sorted page back to the cache.
     */
    fun setLifecycleState(lifecycle: Lifecycle.State) {
        lifecycleState = lifecycle
    }
}
