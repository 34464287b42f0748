/*
 * Drives one page of a story in the pager by turning lifecycle resume state, the pager's playhead
 * and pause flags, and whether this page's story is the current one into boolean StateFlows. Every
 * derived state is shared eagerly in viewModelScope, so it starts computing as soon as the object
 * is built. Resuming launches a collection of progress values that feed trackAdProgress, and
 * pausing cancels it. For ad pages, crossing each quarter of progress logs an analytics entry and
 * fires the page's tracking pixels, built from the page, its story, the data source and the
 * current settings.
 */
package com.torsano.ui.pager.pages

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.getstoryteller.media3.exoplayer.ExoPlayer
import com.torsano.Storyteller
import com.torsano.data.ContentDataSource
import com.torsano.data.PagerRepository
import com.torsano.data.StoriesDataModel
import com.torsano.data.StoryWrapper
import com.torsano.data.settings.SettingsRepository
import com.torsano.domain.ads.ports.AdContext
import com.torsano.domain.ads.ports.DefaultAdPort
import com.torsano.domain.entities.StorytellerUserActivity
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import com.torsano.domain.entities.stories.StoryCategoryResolver
import com.torsano.domain.settings.entities.ActionSettings
import com.torsano.domain.settings.entities.AdSettings
import com.torsano.domain.usecases.analytics.AnalyticsTracker
import com.torsano.ui.customviews.PlayerView
import com.torsano.ui.customviews.StoryViewCache
import com.torsano.ui.di.DiGraph
import com.torsano.ui.di.datasource.ScopeContainer
import com.torsano.ui.pager.StoryPagerViewModel
import com.torsano.ui.search.serializeSearchFilter
import com.torsano.ui.search.SearchInput
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Subclasses supply activeFlow. The annotated lifecycle methods only run once an instance is added
 * to a Lifecycle as an observer.
 */
internal abstract class BasePageViewModel(
    protected val dataSource: ContentDataSource,
    protected val storyViewModel: StoryPagerViewModel,
    private val storyId: String,
    protected val pageId: String,
    protected val scope: ScopeContainer,
    private val analyticsParams: Map<String, String>?,
    protected val storytellerPlayer: StoryViewCache,
    protected val settingsRepository: SettingsRepository,
) : ViewModel(), LifecycleObserver {
  /**
   * onResume resets this to false every time.
   */
  protected val loadingState: MutableStateFlow<Boolean> = MutableStateFlow(false)

  /**
   * Lazy, so the ticker is created on the first resume and then reused across resumes.
   */
  private val computedProgressTickerFlow by lazy { ProgressTickerFlow(this) }

  private val analyticsTracker: AnalyticsTracker by lazy { storyViewModel.analyticsSession.analyticsTracker }

  protected val storyRepository: StoriesDataModel = dataSource.storiesModel
  protected val pagerRepository: PagerRepository = dataSource.pagerRepository

  /**
   * An id missing from storyWrappers falls back to the story of StoryWrapper.DEFAULT, so later
   * page lookups run against that story instead of failing.
   */
  protected val story: Story =
      (storyRepository.storyWrappers[storyId] ?: StoryWrapper.DEFAULT).story

  /**
   * This is -1 when the id is absent from the current stories list.
   */
  val storyIndex: Int = storyRepository.stories.value.indexOfFirst { it.id == storyId }

  init {
    // The page position is looked up but not kept.
    story.pages.indexOfFirst { it.id == pageId }
  }

  val playheadState = storyViewModel.pagerState.isPlayheadActive

  /**
   * An unknown page id yields Page.EMPTY, and trackAdProgress checks isAd on that object.
   */
  private val page: Page = story.getPage(pageId) ?: Page.EMPTY

  protected val resumedState: MutableStateFlow<Boolean> = MutableStateFlow(false)

  /**
   * This is true only while the page is resumed and the pager's playhead is active. It reads false
   * until both sources have emitted.
   */
  private val pageState: StateFlow<Boolean> =
      resumedState
          .combine(playheadState) { resumed, active -> resumed && active }
          .stateIn(viewModelScope, SharingStarted.Eagerly, false)

  /**
   * A null current story maps to false, as does any story with another id.
   */
  val activeStoryFlow: StateFlow<Boolean> =
      storyRepository.currentStory
          .map { it?.id == storyId }
          .stateIn(viewModelScope, SharingStarted.Eagerly, false)

  init {
    // Shared eagerly in the view model scope; the resulting state is not kept.
    storyRepository.currentStory
        .map { it?.getPage(pageId) != null }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)
  }

  /**
   * For example, if the page is resumed, the playhead is active and the story is current, but the
   * pager is paused, the result is false.
   */
  val combinedState: StateFlow<Boolean> =
      combine(
              pageState,
              activeStoryFlow,
              storyViewModel.pagerState.isPaused,
          ) { playing, isActiveStory, isPaused ->
            playing && isActiveStory && !isPaused
          }
          .stateIn(viewModelScope, SharingStarted.Eagerly, false)

  /**
   * This is a cold Flow, so each collector runs its own combine, and nothing is emitted until
   * every source has emitted once. The inner display-type, meta, ad and display-info combination
   * is ignored by the lambda. Its only effect is to make the result re-emit, possibly with an
   * unchanged value, whenever any of those sources change.
   */
  val pageEvent: Flow<Boolean> =
      combine(
          storyViewModel.currentPage.map { it?.id == pageId },
          combine(
              storyViewModel.displayType,
              storyViewModel.metaId,
              storyViewModel.adId,
              storyViewModel.displayInfo,
          ) { displayType, metaId, adId, displayInfo ->
            object {
              val displayType = displayType
              val metaId = metaId
              val adId = adId
              val displayInfo = displayInfo
            }
          },
          storyViewModel.pagerState.isPaused,
          combinedState,
      ) { isCurrentPage, _, isPaused, canPlay ->
        isCurrentPage && canPlay && !isPaused
      }

  /**
   * This holds the last progress seen on an ad page. It is the lower bound for threshold crossings
   * and starts at 0, so the first value at or above 0.25 fires the first quarter.
   */
  private var lastProgress = 0f

  protected val trackedIds = LinkedHashSet<String>()

  /**
   * Unlike the other derived states, this starts as true, so collectors see true until the first
   * combined value arrives.
   */
  val playerState: StateFlow<Boolean> =
      combine(activeStoryFlow, playheadState) { isActiveStory, active -> isActiveStory && active }
          .stateIn(viewModelScope, SharingStarted.Eagerly, true)

  protected val storyLoader by lazy { StoryLoader(this) }

  /**
   * This starts as an unstarted Job so that cancelling it in onPaused is valid before any resume.
   */
  var progressJob: Job = Job()

  init {
    // Both collections last as long as viewModelScope and hand each emitted value to their
    // observer.
    playerState.onEach(ActiveStateObserver(this)).launchIn(viewModelScope)
    activeStoryFlow.onEach(PageStateObserver(this)).launchIn(viewModelScope)
  }

  abstract val activeFlow: StateFlow<Boolean>

  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  fun onPaused() {
    progressJob.cancel()
    resumedState.value = false
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  fun onResume() {
    resumedState.value = true
    // The previous ticker job is cancelled before a new one is launched, so repeated resumes
    // without a pause never stack collectors that would report each quartile twice.
    progressJob.cancel()
    loadingState.value = false
    progressJob =
        viewModelScope.launch {
          computedProgressTickerFlow.collect { trackAdProgress(it) }
        }

    // runCatching absorbs any failure here, including the cast. If the port is of another type, the
    // playhead marks are skipped silently.
    runCatching {
      val adContext: AdContext? =
          (DiGraph.component().adPortsProvider.get() as DefaultAdPort)
              .adContext
      adContext?.let {
        it.markPlayheadReachedForDesignatedId(storyId)
        it.markPlayheadReachedForDesignatedId(pageId)
      }
    }
  }

  /**
   * Each threshold fires when lastProgress < threshold <= progress. A jump from 0.2 to 0.8 in one
   * value therefore fires the first quarter, mid and third events together in that order. If
   * progress drops back below a threshold, for example to 0.1 on replay, that threshold can fire
   * again. Non-ad pages, or disabled ad tracking, leave lastProgress untouched.
   */
  fun trackAdProgress(progress: Float) {
    if (page.isAd && Storyteller.isAdTrackingEnabled.get()) {
      val playerDuration = storytellerPlayer.duration()
      val adDuration = pageDuration(page, playerDuration)
      val previousProgress = lastProgress
      val session = storyViewModel.analyticsSession
      val location = session.location
      val sessionId = session.sessionId

      if (previousProgress < 0.25f && progress >= 0.25f) {
        val tracker = analyticsTracker
        val activityData =
            createAnalyticsActivityEntry(
                StorytellerUserActivity.EventType.AD_PAGE_FIRST_QUARTER,
                adDuration,
                location,
                sessionId,
            )
        tracker.track(activityData)
        tracker.fireTrackingPixels(
            StorytellerUserActivity.EventType.AD_PAGE_FIRST_QUARTER, page.trackingPixels)
      }

      if (previousProgress < 0.5f && progress >= 0.5f) {
        val tracker = analyticsTracker
        val activityData =
            createAnalyticsActivityEntry(
                StorytellerUserActivity.EventType.AD_PAGE_MID,
                adDuration,
                location,
                sessionId,
            )
        tracker.track(activityData)
        tracker.fireTrackingPixels(StorytellerUserActivity.EventType.AD_PAGE_MID, page.trackingPixels)
      }

      if (previousProgress < 0.75f && progress >= 0.75f) {
        val tracker = analyticsTracker
        val activityData =
            createAnalyticsActivityEntry(
                StorytellerUserActivity.EventType.AD_PAGE_THIRD,
                adDuration,
                location,
                sessionId,
            )
        tracker.track(activityData)
        tracker.fireTrackingPixels(StorytellerUserActivity.EventType.AD_PAGE_THIRD, page.trackingPixels)
      }

      // Any value of 1.0 or more counts as complete, so progress that overshoots still fires once.
      if (previousProgress < 1.0f && progress >= 1.0f) {
        val tracker = analyticsTracker
        val activityData =
            createAnalyticsActivityEntry(
                StorytellerUserActivity.EventType.AD_PAGE_COMPLETE,
                adDuration,
                location,
                sessionId,
            )
        tracker.track(activityData)
        tracker.fireTrackingPixels(
            StorytellerUserActivity.EventType.AD_PAGE_COMPLETE, page.trackingPixels)
      }

      // This is updated only after all four checks, so every comparison in this call uses the same
      // previous value.
      lastProgress = progress
    }
  }

  fun isMuted(): Boolean {
    // The cast requires storytellerPlayer to be a PlayerView. A null player gives a null volume,
    // which is reported as not muted, and only a volume of exactly 0.0f counts as muted.
    val player: ExoPlayer? = (storytellerPlayer as PlayerView).player
    val volume = player?.volume
    return volume == 0.0f
  }

  private fun createAnalyticsActivityEntry(
      eventType: StorytellerUserActivity.EventType,
      adDuration: Long?,
      location: String?,
      sessionId: String?,
  ): StorytellerUserActivity {
    val advertiserName = page.advertiserName
    // The story's ad id takes precedence over the page's.
    val adId = story.adId ?: page.adId
    val pageType = page.type
    val hasAction = page.hasAction
    val actionText = page.action?.title
    val actionUrl = page.action?.deeplink
    val categories = dataSource.categories.toList()
    val adPlacement = story.adPlacement
    // A null adSettings makes the tracking settings null, and the entry then carries a null
    // adTrackingSettings value.
    val adTrackingSettings: AdSettings? =
        settingsRepository
            .getSettings()
            .adsConfiguration
            .adSettings
    val searchInput: SearchInput? = dataSource.searchInput
    val displayInfo = page.standardAdMetaData?.adDisplayInfo
    val responseId = page.standardAdMetaData?.responseId
    // The action type is resolved from a possibly null action type key, since the page may have no
    // action.
    val pageActionType = ActionSettings.fromKey(page.action?.type?.key)
    val muted = isMuted()
    // Entries built here always report the ad as not skipped and the ad view as "stories". The
    // category is resolved from the story against a snapshot copy of the data source's categories.
    return StorytellerUserActivity(
        eventType = eventType,
        sessionId = sessionId,
        isMuted = muted,
        location = location,
        pageType = pageType.value,
        pageActionType = pageActionType.key,
        pageHasAction = hasAction,
        pageActionText = actionText,
        pageActionUrl = actionUrl,
        pageDuration = adDuration,
        searchQuery = searchInput?.searchQuery,
        searchSort = searchInput?.filterSettings?.sortOrder?.serializedValue,
        searchFilter = searchInput?.filterSettings?.let { serializeSearchFilter(it) },
        isAdSkipped = false,
        adId = adId,
        advertiserName = advertiserName,
        adView = "stories",
        adType = displayInfo,
        adResponseId = responseId,
        adPlacement = adPlacement,
        adTrackingSettings = adTrackingSettings?.settingsId,
        adIndex = page.adIndex,
        categoryNames = story.categoryNames,
        category = StoryCategoryResolver.resolve(story, categories),
        analyticsParams = analyticsParams,
    )
  }

  /**
   * The share of this page played so far, from 0 to 1, read from the page's player every
   * [TICK_MS] while collected; nothing is emitted while the player does not know its duration.
   */
  private class ProgressTickerFlow(viewModel: BasePageViewModel) : Flow<Float> by flow({
    while (true) {
      val duration = viewModel.storytellerPlayer.duration()
      if (duration != null && duration > 0) {
        emit(viewModel.storytellerPlayer.position().toFloat() / duration)
      }
      delay(TICK_MS)
    }
  })

  private companion object {
    const val TICK_MS = 100L
  }
}
