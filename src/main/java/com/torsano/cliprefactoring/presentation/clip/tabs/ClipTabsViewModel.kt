/*
 * Holds the clip tabs screen's state. On start it loads the main feed (a search's clips when it was
 * opened from a search), and the Following feed the first time that tab is shown; a tab's feed
 * grows by its next page when asked, and a feed that opted in reloads after the screen was away
 * longer than its reload period. It tracks the current clip (reporting each one viewed and recording
 * it seen and read), the link and dialog over the player, the category screen's category and the
 * user's followed categories, and hands clip actions to the action manager. As the ad
 * configuration asks, the main feed opens on a pre-roll ad from the host's ad modules, and each
 * clip shown gets a bottom banner: the banners of the shown clip and the one before it are kept, a
 * clip further back leaves and its banner is disposed.
 */
package com.torsano.cliprefactoring.presentation.clip.tabs

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torsano.Storyteller
import com.torsano.cliprefactoring.domain.model.clip.ClipFeedModel
import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import com.torsano.cliprefactoring.domain.model.clip.ClipModel
import com.torsano.cliprefactoring.domain.model.followcategory.FollowCategoryStatusModel
import com.torsano.cliprefactoring.domain.providers.ClipBottomBannerAdService
import com.torsano.cliprefactoring.domain.providers.ClipEventProvider
import com.torsano.cliprefactoring.domain.repository.ClipRepository
import com.torsano.cliprefactoring.domain.usecase.clip.ClipFeedFetcher
import com.torsano.cliprefactoring.domain.usecase.clip.MarkClipsSeenUseCase
import com.torsano.cliprefactoring.domain.usecase.clip.RecordClipViewUseCase
import com.torsano.cliprefactoring.domain.usecase.clip.SearchClipUseCase
import com.torsano.cliprefactoring.presentation.model.ClipPresentationModel
import com.torsano.cliprefactoring.presentation.model.ClipCategoryModel
import com.torsano.data.ads.ClipAdsLoader
import com.torsano.device.userattibutes.FollowedCategoriesStore
import com.torsano.domain.ads.entities.AdMapper
import com.torsano.domain.ads.entities.ClipAdRequestData
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo.ClipsAdRequestInfo
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo.ItemInfo
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.StorytellerCategory
import com.torsano.domain.entities.StorytellerError
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.remote.common.result.OperationResult
import com.torsano.ui.compose.components.cards.ActionManager
import com.torsano.ui.compose.embedded.EmbeddedClipsPageType
import com.torsano.ui.list.clips.StorytellerClipsControllerManager
import com.torsano.ui.pager.HiddenDialogState
import com.torsano.ui.pager.progress.PagerProgressState
import com.torsano.ui.search.SearchInput
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.UUID

class ClipTabsViewModel internal constructor(
    val clipKey: ClipKey,
    private val context: Context,
    theme: UiTheme.Theme,
    private val clipFeedFetcher: ClipFeedFetcher,
    private val followedCategoriesStore: FollowedCategoriesStore,
    internal val actionManager: ActionManager,
    internal val eventProvider: ClipEventProvider,
    private val startClipId: String,
    private val searchInput: SearchInput?,
    private val clipRepository: ClipRepository,
    private val searchClipUseCase: SearchClipUseCase,
    private val recordClipViewUseCase: RecordClipViewUseCase,
    private val markClipsSeenUseCase: MarkClipsSeenUseCase,
    private val clipsControllerManager: StorytellerClipsControllerManager,
    private val clipAdsLoader: ClipAdsLoader,
    private val bannerAdService: ClipBottomBannerAdService,
    private val adConfiguration: Storyteller.StorytellerClipsAdConfiguration,
) : ViewModel() {
    val mutableUiState = MutableStateFlow(
        ClipTabsUiState(
            theme = theme,
            followStatuses = followedCategoriesStore.getFollowedCategories().associateWith { true },
        )
    )
    val uiState: StateFlow<ClipTabsUiState> = mutableUiState.asStateFlow()

    /** The reason the shown tab was opened with, as the pager last reported it. */
    var openedReason: OpenedReason = OpenedReason.CLIP_LIST_TAPPED
        private set

    private var page = 0
    private var viewedClips = 0
    private var pausedAt: Long? = null
    private var loadJob: Job? = null
    private var pageJob: Job? = null

    /** The next page of each tab's feed, by tab; a tab whose last page brought no new clip has none. */
    private val nextPages = mutableMapOf(0 to 1, 1 to 1)

    /** Names this player's session in its ad requests. */
    private val playerSessionId = UUID.randomUUID().toString()

    /** The clip shown before the current one, whose banner is kept. */
    private var previousClip: ClipModel? = null

    init {
        viewModelScope.launch { bannerAdService.bannerStates.collect { states -> mutableUiState.update { it.copy(bannerStates = states) } } }
    }

    /** The feed the shown tab plays. */
    val feedSource: EmbeddedClipsPageType
        get() = if (page == 1) EmbeddedClipsPageType.FOLLOWING else EmbeddedClipsPageType.MAIN

    fun onStarted() {
        if (uiState.value.feedModel == null) loadFeed()
    }

    fun onPause() {
        pausedAt = SystemClock.elapsedRealtime()
    }

    fun onResume() {
        val since = pausedAt ?: return
        pausedAt = null
        val feed = uiState.value.feedModel ?: return
        if (feed.autoReloadEnabled && SystemClock.elapsedRealtime() - since >= feed.autoReloadDurationMs) loadFeed()
    }

    fun retry() = loadFeed()

    /**
     * Loads the main feed, or the search's clips, with the progress overlay up; a failure leaves the
     * error to report. A start clip (an id in UUID form) that is missing from the feed is fetched
     * on its own and put first.
     */
    private fun loadFeed() {
        loadJob?.cancel()
        pageJob?.cancel()
        nextPages[0] = 1
        mutableUiState.update { it.copy(progressState = PagerProgressState(isActive = true), error = null) }
        loadJob = viewModelScope.launch {
            val result = searchInput?.let { searchClipUseCase.search(it) } ?: clipFeedFetcher.fetchFeed(key = clipKey)
            val startClip = result.getOrNull()
                ?.takeIf { feed -> searchInput == null && feed.clips.none { it.id == startClipId } }
                ?.takeIf { runCatching { UUID.fromString(startClipId) }.isSuccess }
                ?.let { clipRepository.getClip(startClipId).getOrNull() }
            val feed = result.getOrNull()?.let { withPreRollAd(it.copy(clips = listOfNotNull(startClip) + it.clips)) }
            mutableUiState.update { state ->
                when (result) {
                    is OperationResult.Success -> state.copy(feedModel = feed, settingsTheme = result.data.theme)
                    is OperationResult.Failure -> state.copy(error = StorytellerError.GenericError(result.error as? Exception ?: Exception(result.error)))
                }.copy(progressState = PagerProgressState())
            }
        }
    }

    /**
     * Adds the page after the tab's last clip to its feed; the clips the feed has keep their place.
     * A search has its one page only.
     */
    fun loadNextPage(tab: Int) {
        val feed = feedOf(tab) ?: return
        val page = nextPages[tab]
        if (page == null || searchInput != null || pageJob?.isActive == true) return
        val key = if (tab == 1) clipKey.copy(type = ClipKey.Type.Following) else clipKey
        pageJob = viewModelScope.launch {
            val next = clipFeedFetcher.fetchFeed(key, feed.clips.lastOrNull()?.id, page, invalidateCache = false, isPaging = true)
                .getOrNull() ?: return@launch
            val paged = feed.copy(clips = (feed.clips + next.clips).distinctBy { it.id })
            if (paged.clips.size > feed.clips.size) nextPages[tab] = page + 1 else nextPages.remove(tab)
            mutableUiState.update { if (tab == 1) it.copy(followingFeedModel = paged) else it.copy(feedModel = paged) }
        }
    }

    /** The feed with the pre-roll ad first, when the ad configuration has it on and a module has an ad. */
    private suspend fun withPreRollAd(feed: ClipFeedModel): ClipFeedModel {
        val first = feed.clips.firstOrNull()?.takeIf { adConfiguration.preRollEnabled } ?: return feed
        val request = ClipsAdRequestInfo(playerSessionId, listOf(clipKey.id), ItemInfo(first.categories, collection = first.id), adIndex = 0)
        val ad = clipAdsLoader.fetchAd(request, ClipAdRequestData("preRoll", true, null, null, null)) ?: return feed
        return feed.copy(clips = listOf(AdMapper.toClipModel(ad, first.categories)) + feed.clips)
    }

    /** Taps on the pager are held while the progress overlay is up. */
    fun onProgressTapped() = Unit

    /** Back while a feed loads stops the load. */
    fun onProgressBackPressed() {
        loadJob?.cancel()
        mutableUiState.update { it.copy(progressState = PagerProgressState()) }
    }

    fun onPageChanged(page: Int, reason: OpenedReason) {
        this.page = page
        openedReason = reason
        if (page == 1 && uiState.value.followingFeedModel == null) {
            viewModelScope.launch {
                val feed = clipFeedFetcher.fetchFeed(key = clipKey.copy(type = ClipKey.Type.Following)).getOrNull()
                mutableUiState.update { it.copy(followingFeedModel = feed ?: ClipFeedModel()) }
            }
        }
    }

    /**
     * Makes the clip current, offers its first category on the category screen, reports the view
     * and records the clip viewed, seen and read, so lists show it watched.
     */
    fun onClipChanged(clip: ClipModel) {
        if (uiState.value.currentClip == clip) return
        val previous = uiState.value.currentClip
        previousClip?.takeIf { it.id != clip.id }?.let { bannerAdService.disposeBanner(it.id) }
        previousClip = previous
        mutableUiState.update { state -> state.copy(currentClip = clip).withCategory(categoryOf(clip)) }
        recordClipViewUseCase.recordView(clip.id)
        markClipsSeenUseCase.markSeen(setOf(clip.id))
        clipsControllerManager.markClipAsReadForAll(setOf(clip.id))
        viewModelScope.launch {
            ClipEventReporter(this@ClipTabsViewModel)()
            viewedClips++
        }
        val index = position()
        val feedClips = feedOf(page)?.clips.orEmpty()
        viewModelScope.launch {
            bannerAdService.onClipChanged(
                clip, previous, playerSessionId, adConfiguration.bottomBannerEnabled, playerSessionId, clipKey.type,
                index, adIndex = feedClips.take(index).count { it.isAd }, searchInput = searchInput, filters = null,
            )
        }
    }

    /** Makes the clip selected by its list key current. */
    fun onClipSelected() {
        val state = uiState.value
        val clip = (state.feedModel?.clips.orEmpty() + state.followingFeedModel?.clips.orEmpty())
            .firstOrNull { it.id == state.listKey } ?: return
        mutableUiState.update { it.copy(currentClip = clip).withCategory(categoryOf(clip)) }
    }

    /** The current clip's index in the shown tab's feed. */
    fun position(): Int = feedOf(page)?.clips.orEmpty().indexOf(uiState.value.currentClip)

    /** The feed of a tab: page 0 the main feed, page 1 the Following feed. */
    private fun feedOf(tab: Int): ClipFeedModel? = uiState.value.let { if (tab == 1) it.followingFeedModel else it.feedModel }

    /** Why the current clip is showing: the tab's reason for the first clip, a swipe after it. */
    fun reasonCode(): OpenedReason = if (viewedClips == 0) openedReason else OpenedReason.SWIPE

    fun onShareClicked(context: Context, clip: ClipModel) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, clip.shareUrl ?: clip.url)
        context.startActivity(Intent.createChooser(send, null))
    }

    fun onLinkClicked(url: String) = mutableUiState.update { it.copy(linkUrl = url) }

    fun onLinkModalDismissed() = mutableUiState.update { it.copy(linkUrl = null) }

    fun onFollowCategory(category: StorytellerCategory) = setFollowing(category, true)

    fun onFollow(clip: ClipModel?) {
        uiState.value.followableCategory?.let { setFollowing(it, true) }
    }

    /** The category screen has asked already: the unfollow is kept at once. */
    fun onUnfollow(clip: ClipModel?) {
        uiState.value.followableCategory?.let { setFollowing(it, false) }
    }

    fun onDialogConfirmed() = onDialogDismissed()

    fun onDialogDismissed() {
        mutableUiState.update { it.copy(dialogState = HiddenDialogState) }
    }

    fun onDialogCancelled() = onDialogDismissed()

    /** Keeps the choice in the user's followed categories and shows it. */
    private fun setFollowing(category: StorytellerCategory, isFollowing: Boolean) {
        if (isFollowing) followedCategoriesStore.addCategory(category.id) else followedCategoriesStore.removeCategory(category.id)
        mutableUiState.update {
            it.copy(followStatuses = it.followStatuses + (category.id to isFollowing)).withCategory(it.followableCategory)
        }
    }

    suspend fun openFollowableCategory(category: StorytellerCategory) {
        mutableUiState.update { it.withCategory(category) }
    }

    fun onFollowableCategorySelected(category: StorytellerCategory, holder: ClipPresentationModel) {
        mutableUiState.update { it.withCategory(category) }
    }

    suspend fun retryFollowableCategory() {
        mutableUiState.update { it.withCategory(it.followableCategory) }
    }

    /** Once the category screen is closed, it offers the current clip's category again. */
    fun onFollowableScreenClosed() {
        mutableUiState.update { state -> state.withCategory(state.currentClip?.let(::categoryOf)) }
    }

    /** The clip's first category, as the feed describes it, under the id the clip names it by. */
    private fun categoryOf(clip: ClipModel): StorytellerCategory? = clip.categories.firstOrNull()?.let { id ->
        clip.followableCategories.firstOrNull { it.externalId == id }?.copy(id = id) ?: StorytellerCategory(id, id, null)
    }

    private fun ClipTabsUiState.withCategory(category: StorytellerCategory?) = copy(
        followableCategory = category,
        followableCategoryModel = category?.let { ClipCategoryModel(it, ClipKey(clipKey.id, ClipKey.Type.CategoryLatest, it.id)) },
        followCategoryStatus = category?.let { FollowCategoryStatusModel(it.id, followStatuses[it.id] == true) },
    )
}
