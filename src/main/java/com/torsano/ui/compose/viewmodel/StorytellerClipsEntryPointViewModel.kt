/*
 * Backs a Compose clips list: it fetches a clip feed either by search or by clip key, turns the
 * clips into tile models published through the inherited tiles state, and sends tile taps to the
 * clip player. reloadData launches a coroutine that fetches the feed, then handleClipFeed rebuilds
 * the id-to-clip map, builds tiles or placeholders, publishes them or parks them in pendingTiles,
 * and reports to the delegate. A first-page reload sets two flags that onTilesUpdated consumes to
 * reset the visible-tile tracker if asked and to re-send visibility analytics. When the phone
 * player is dismissed, ScrollTileResultReceiver hands back a ScrollTileModel on the main looper,
 * and it becomes scrollTilePosition.
 */
package com.torsano.ui.compose.viewmodel

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.os.ResultReceiver
import androidx.core.os.BundleCompat
import androidx.lifecycle.viewModelScope
import com.torsano.Storyteller
import com.torsano.cliprefactoring.domain.model.clip.ClipFeedModel
import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import com.torsano.cliprefactoring.domain.model.clip.ClipModel
import com.torsano.cliprefactoring.domain.model.clip.isEmpty
import com.torsano.cliprefactoring.domain.usecase.clip.ClipFeedBuilder
import com.torsano.cliprefactoring.domain.usecase.clip.ClipFeedFetcher
import com.torsano.cliprefactoring.domain.usecase.clip.SearchClipUseCase
import com.torsano.cliprefactoring.presentation.clip.ClipActivity
import com.torsano.data.StorytellerClipsDataModel
import com.torsano.data.settings.theme.SettingsTheme
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.StorytellerError
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.StorytellerUserActivity
import com.torsano.domain.entities.isPreviewMode
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.domain.settings.theme.SettingsThemeGetUseCase
import com.torsano.domain.usecases.analytics.UserInteractionAnalyticsUseCase
import com.torsano.remote.common.ClipFeedException
import com.torsano.remote.common.result.OperationResult
import com.torsano.ui.compose.ScrollTileModel
import com.torsano.ui.compose.StorytellerTileType
import com.torsano.ui.compose.TileModel
import com.torsano.ui.compose.clipsToTiles
import com.torsano.ui.compose.withoutPlaceholders
import com.torsano.ui.list.StorytellerListViewDelegate
import com.torsano.ui.search.SearchInput
import com.torsano.ui.tv.ClipTvActivity
import com.torsano.ui.util.TvDeviceUtils
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * A non-null clipKeyOverride takes precedence over searchInput in every place both are checked:
 * fetching, the opened reason and the search input passed to the player.
 */
internal class StorytellerClipsEntryPointViewModel @Inject constructor(
    delegate: StorytellerListViewDelegate,
    private val searchInput: SearchInput?,
    private val dataModel: StorytellerClipsDataModel,
    private val clipKeyOverride: ClipKey?,
    private val settingsThemeGetUseCase: SettingsThemeGetUseCase,
    private val clipFeedFetcher: ClipFeedFetcher,
    private val searchClipUseCase: SearchClipUseCase,
    private val clipFeedBuilder: ClipFeedBuilder,
    private val tileVisibleAnalytics: UserInteractionAnalyticsUseCase,
) : StorytellerEntryPointViewModel<StorytellerClipsDataModel>(
    searchInput
) {
    /**
     * Set only from a feed that yields real tiles; getSettingsTheme falls back to the settings use
     * case while it is null.
     */
    private var theme: SettingsTheme? = null

    /**
     * Replaced by search and bindComposable, so load callbacks go to whichever delegate was bound
     * last; the result receiver keeps the one current at tap time.
     */
    private var delegate: StorytellerListViewDelegate = delegate

    /**
     * Rebuilt from scratch for each handled feed; tap handling and visibility analytics resolve
     * tile ids through it.
     */
    private val clipModelById = mutableMapOf<String, ClipModel>()

    /**
     * Keyed by clip id, so a clip already reported as visible is not reported again until the
     * tracker is reset.
     */
    private val visibleTileTracker = VisibleTileTracker<ClipModel> { it.id }

    /**
     * Set by a first-page reload and cleared by onTilesUpdated once new tiles are published.
     */
    private var isReloadPending = false

    /**
     * Records whether the pending reload asked for the visible-tile tracker to be reset.
     */
    private var reloadPendingResetsVisibleTileTracker = false

    init {
        // Loading starts as soon as the view model is created, without clearing the current list.
        reloadData(resetList = false)
    }

    private fun getClipKey(): ClipKey {
        // With no override, a collection "news" gives ClipKey("news", Default).
        return clipKeyOverride ?: ClipKey(dataModel.collection, ClipKey.Type.Default)
    }

    private fun handleClipFeed(feedModel: ClipFeedModel) {
        // Cleared first so ids from the previous feed stop resolving.
        clipModelById.clear()
        feedModel.clips.forEach {
            clipModelById[it.id] = it
        }
        // While searching, an empty result yields an empty tile list instead of placeholders;
        // theme and auto-reload are only updated on this branch.
        val newItems = if (searchInput != null || !feedModel.isEmpty) {
            theme = feedModel.theme
            startAutoReloading(
                feedModel.autoReloadEnabled,
                feedModel.autoReloadDurationMs
            )

            // Viewed ordering is off in preview mode; titles show only when the theme explicitly
            // makes them visible, so a null anywhere in the chain hides them.
            feedModel.clips.clipsToTiles(
                feedModel.enableViewedOrdering && !Storyteller.isPreviewMode,
                feedModel.theme?.appearance?.tiles?.title?.isVisible == true
            )
        } else {
            getPlaceholders()
        }

        val newTiles = newItems.toImmutableList()
        // Only the latest feed is kept aside, so older parked tiles never get published.
        pendingTiles.clear()
        // While tile updates are paused, the new tiles are kept aside instead of being published.
        if (isTileUpdatePaused) {
            pendingTiles.addAll(newTiles)
        } else {
            tiles.value = newTiles
            onTilesUpdated()
        }

        // Placeholders are left out of the count, so an empty collection reports 0 even though
        // placeholder tiles are shown.
        onLoadComplete(
            isSuccess = true,
            error = null,
            count = newTiles.withoutPlaceholders().size
        )
    }

    private fun onLoadComplete(
        isSuccess: Boolean,
        error: StorytellerError?,
        count: Int,
    ) {
        delegate.onDataLoadComplete(isSuccess, error, count)
        // Finishes a pull-to-refresh that was started before this load.
        if (isPtrTriggered) {
            this.endRefresh.value = false
            isPtrTriggered = false
        }
    }

    // Handles the scroll position returned when the clip player is dismissed.
    private fun handleScrollTileResult(scrollTileModel: ScrollTileModel) {
        // An id no longer in the list gives index -1, so the copied model carries -1 rather than a
        // stale position.
        val selectedIndex = tiles.value.toList().indexOfFirst { it.id == scrollTileModel.id }.takeIf { it > -1 }
        scrollTilePosition.value = scrollTileModel.copy(index = selectedIndex ?: -1)
    }

    override fun getPlaceholders(): ImmutableList<TileModel> {
        return ClipModel.placeholders.clipsToTiles().toImmutableList()
    }

    override fun reloadData(
        isLoadFirstPage: Boolean,
        resetList: Boolean,
        resetVisibleTileTracker: Boolean,
    ) {
        // Only first-page loads arm the post-publish visibility report in onTilesUpdated.
        if (isLoadFirstPage) {
            isReloadPending = true
            reloadPendingResetsVisibleTileTracker = resetVisibleTileTracker
        }

        viewModelScope.launch {
            delegate.onDataLoadStarted()
            if (isPtrTriggered) {
                endRefresh.value = true
            }

            // Search is used only when there is no clip key override; otherwise the keyed feed is
            // fetched with the cache invalidated.
            val result = if (searchInput != null && clipKeyOverride == null) {
                searchClipUseCase.search(searchInput)
            } else {
                clipFeedFetcher.fetchFeed(
                    key = getClipKey(),
                    invalidateCache = true
                )
            }

            when (result) {
                is OperationResult.Success -> {
                    // The first page uses the fetched feed directly and marks all pages loaded;
                    // other loads rebuild the feed from cache, and a null build ends the coroutine
                    // with no completion reported.
                    if (isLoadFirstPage) {
                        handleClipFeed(result.data)
                        _isAllPagesLoaded.update {
                            true
                        }
                    } else {
                        val feedModel = clipFeedBuilder.buildFeed(
                            key = getClipKey()
                        ) ?: return@launch
                        handleClipFeed(feedModel)
                    }
                    endLoadMore = false
                }

                is OperationResult.Failure -> when (result.error) {
                    is ClipFeedException -> {
                        // A feed error falls back to the cached feed; if there is none, nothing is
                        // reported and endLoadMore is left as it was.
                        val feedModel = clipFeedBuilder.buildFeed(
                            key = getClipKey()
                        )
                        if (feedModel != null) {
                            handleClipFeed(feedModel)
                            endLoadMore = false
                        }
                    }

                    else -> {
                        // Any other failure is reported as ContentNotFoundError with a count of 0.
                        onLoadComplete(
                            isSuccess = false,
                            error = StorytellerError.ContentNotFoundError,
                            count = 0
                        )
                        endLoadMore = false
                    }
                }
            }
        }
    }

    override fun search(searchInput: SearchInput, delegate: StorytellerListViewDelegate) {
        // Binds the new delegate before reloading so the load callbacks reach it.
        this.delegate = delegate
        reloadData()
    }

    override fun updateCurrentVisibleItems(items: Set<Int>) {
        // Each visible index is mapped to its tile id and then to its clip; an out-of-range index
        // or an id missing from the map resolves to null.
        val dataToUpdate = visibleTileTracker.newlyVisible(items) { idx ->
            tiles.value.getOrNull(idx)?.id?.let { id ->
                this.clipModelById[id]
            }
        }

        // Sends one TILE_VISIBLE event per newly visible clip, carrying its tile index and the
        // collection as list id.
        dataToUpdate.forEach { clipTile ->
            val clipModel = clipTile.item
            tileVisibleAnalytics.trackActivity(
                StorytellerUserActivity(
                    eventType = StorytellerUserActivity.EventType.TILE_VISIBLE,
                    clipId = clipModel.id,
                    clipTitle = clipModel.caption,
                    tileIndex = clipTile.tileIndex,
                    listCategories = clipModel.categories,
                    listId = dataModel.collection,
                    experimentContext = TileVisibleContextBuilder.from(dataModel)
                )
            )
        }
    }

    // Reports the currently visible tiles once a pending reload has been published.
    override fun onTilesUpdated() {
        // Ignores tile publications that were not caused by a first-page reload.
        if (!isReloadPending) {
            return
        }
        // The flag is read before both flags are cleared so the reset choice survives.
        val shouldResetTracker = reloadPendingResetsVisibleTileTracker
        isReloadPending = false
        reloadPendingResetsVisibleTileTracker = false
        // After a reset, tiles that are still on screen count as newly visible and are reported
        // again.
        if (shouldResetTracker) {
            visibleTileTracker.reset()
        }
        updateCurrentVisibleItems(currentVisibleItems)
    }

    override fun isPlayerVisible(): Boolean = Storyteller.isPlayerVisible

    override fun shouldAnimate(listMarker: String): Boolean = true

    override fun bindComposable(delegate: StorytellerListViewDelegate) {
        this.delegate = delegate
    }

    override fun getSettingsTheme(): SettingsTheme? {
        return theme ?: settingsThemeGetUseCase.execute()
    }

    override fun onTileClicked(
        context: Context,
        id: String,
        theme: UiTheme,
        style: StorytellerListViewStyle,
        listMarker: String,
        isInSearch: Boolean
    ) {
        // An unknown id still reports the tap, with empty categories.
        val clip = clipModelById[id]
        val categories = clip?.categories ?: emptyList()
        delegate.onTileTapped(
            storytellerTileType = StorytellerTileType.Clip(id, dataModel.collection, categories)
        )

        // The player opens only when the active theme enables it; otherwise the tap is just
        // reported.
        if (theme.activeTheme(context, style).lists.enablePlayerOpen) {
            // The TV player gets its arguments as intent extras with a null result receiver, so no
            // scroll position comes back from it.
            if (TvDeviceUtils.isTvDevice(context)) {
                val analyticsContext = dataModel.context
                val intent = Intent(context, ClipTvActivity::class.java)
                    .putExtra("ARG_CLIP_COLLECTION_ID", dataModel.collection)
                    .putExtra("ARG_CLIP_ID", id)
                    .putExtra("ARG_RESULT_RECEIVER", null as Parcelable?)
                // The analytics context is copied into a HashMap so it can go into the intent as a
                // Serializable extra.
                if (analyticsContext != null) {
                    intent.putExtra("ARG_ANALYTICS_CONTEXT", HashMap(analyticsContext))
                }
                context.startActivity(intent)
            } else {

                val receiver = ScrollTileResultReceiver(
                    viewModel = this,
                    delegate = delegate
                )

                // The opened reason is CLIP_LIST_TAPPED only when there is neither a search nor an
                // override; with an override the search input is dropped.
                ClipActivity.launch(
                    context = context,
                    collectionId = dataModel.collection,
                    clipId = id,
                    openedBy = if (searchInput == null && clipKeyOverride == null) OpenedReason.CLIP_LIST_TAPPED else OpenedReason.SEARCH_TAP,
                    analyticsContext = dataModel.context,
                    searchInput = if (clipKeyOverride != null) null else searchInput,
                    resultReceiver = receiver,
                    theme = theme.activeTheme(context, style),
                    clipTabKey = clipKeyOverride?.type?.analyticName,
                    externalCategoryId = clipKeyOverride?.externalId
                )
            }
        }
    }

    /**
     * The handler on the main looper makes results arrive on the main thread; weak references let
     * the player hold the receiver without keeping the view model or delegate in memory.
     */
    class ScrollTileResultReceiver(
        viewModel: StorytellerClipsEntryPointViewModel,
        delegate: StorytellerListViewDelegate
    ) : ResultReceiver(Handler(Looper.getMainLooper())) {

        private val viewModelRef = WeakReference(viewModel)

        private val delegateRef = WeakReference(delegate)

        public override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            when (resultCode) {
                // Only result code 1001 is handled; any other code is ignored.
                1001 -> {
                    // Dismissal is reported even when no result data comes with it.
                    delegateRef.get()?.onPlayerDismissed()

                    val data = resultData ?: return

                    // If the bundle lacks the model, error() throws IllegalStateException.
                    val model = BundleCompat.getParcelable(
                        data,
                        "scroll_tile_model",
                        ScrollTileModel::class.java
                    ) ?: error("Missing parcelable type:ScrollTileModel for key: scroll_tile_model")

                    // The scroll result is dropped if the view model has already been collected.
                    viewModelRef.get()?.handleScrollTileResult(model)
                }
            }
        }
    }
}
