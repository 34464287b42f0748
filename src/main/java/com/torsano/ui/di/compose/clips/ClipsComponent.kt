/*
 * The object graph of one clip player screen: what the screen was opened with, over the app's
 * graph, from which it makes the screen's view model. The theme is the one given, else the clips
 * theme configured for the screen, else the default dark theme. A category screen in the player
 * gets its own graph, for its category in the player's theme. The player's clip ads (the pre-roll
 * ad and the bottom banners) go through the host's ad modules as its ad configuration asks.
 */
package com.torsano.ui.di.compose.clips

import com.torsano.Storyteller
import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import com.torsano.cliprefactoring.domain.providers.ClipBottomBannerAdService
import com.torsano.cliprefactoring.domain.providers.ClipEventProvider
import com.torsano.cliprefactoring.domain.usecase.clip.ClipFeedFetcher
import com.torsano.cliprefactoring.domain.usecase.clip.MarkClipsSeenUseCase
import com.torsano.cliprefactoring.domain.usecase.clip.RecordClipViewUseCase
import com.torsano.cliprefactoring.domain.usecase.clip.SearchClipUseCase
import com.torsano.cliprefactoring.presentation.clip.followablecategory.FollowableCategoryViewModel
import com.torsano.cliprefactoring.presentation.clip.tabs.ClipTabsViewModel
import com.torsano.data.ads.ClipAdsLoader
import com.torsano.device.userattibutes.FollowedCategoriesStore
import com.torsano.domain.ads.ports.AdsPort
import com.torsano.domain.entities.StorytellerCategory
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.theme.builders.ThemeBuilder
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.domain.entities.theme.builders.resolveTheme
import com.torsano.domain.usecases.analytics.ClipAdsAnalytics
import com.torsano.ui.di.ComponentScope
import com.torsano.ui.di.StorytellerAppComponent
import com.torsano.ui.search.SearchInput

/**
 * The primary constructor serves a clip player screen. Each call to clipTabsViewModel calls
 * createClipRepository again and builds new use cases, so the component keeps no view model state
 * between calls; adConfiguration is defaulted only at that point.
 */
class ClipsComponent(
    private val appComponent: StorytellerAppComponent,
    private val startClipId: String,
    private val clipKey: ClipKey,
    private val searchInput: SearchInput?,
    private val theme: UiTheme.Theme?,
    private val userInputBlocked: Boolean,
    private val clipThemeConfiguration: UiTheme?,
    private val adConfiguration: Storyteller.StorytellerClipsAdConfiguration? = null,
) : ComponentScope {
    /**
     * Only the secondary constructor sets this, so followableCategoryViewModel may be called only
     * on a component built that way; otherwise reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var category: StorytellerCategory
    /**
     * Made from the one given theme, passed twice and followed by its name; only
     * followableCategoryViewModel reads it.
     */
    private lateinit var categoryTheme: UiTheme

    /**
     * The cast throws ClassCastException unless the parent scope is the app component itself. The
     * key uses the category id as both its first and third values, with type CategoryLatest. The
     * start clip id is empty, there is no search input and no clip theme configuration, and user
     * input is not blocked.
     */
    constructor(parent: ComponentScope, category: StorytellerCategory, theme: UiTheme.Theme) : this(
        parent as StorytellerAppComponent, "", ClipKey(category.id, ClipKey.Type.CategoryLatest, category.id), null, theme, false, null,
    ) {
        // The lateinit fields can be assigned only here, after the primary constructor has run.
        this.category = category
        categoryTheme = UiTheme(theme, theme, theme.name)
    }

    /**
     * The followed-categories store is reached by casting the app's user attributes source, and
     * the cast throws if that source is not a FollowedCategoriesStore.
     */
    internal fun followableCategoryViewModel(): FollowableCategoryViewModel =
        FollowableCategoryViewModel(category, categoryTheme, appComponent.userAttributesSourceProvider.get() as FollowedCategoriesStore)

    /**
     * The feed fetcher, search, view-recording and seen-marking use cases all get the same
     * repository instance as clipRepository, so they act on one shared repository.
     */
    fun clipTabsViewModel(): ClipTabsViewModel {
        val context = appComponent.appContext
        val repository = appComponent.createClipRepository()
        val adPort = appComponent.adPortsProvider.get()
        // The repository provider's value must also implement AdsPort, or this cast throws. The
        // loader and the banner service receive both adPort and these ad modules.
        val adModules = appComponent.repositoryProvider.get() as AdsPort
        val logger = appComponent.platformProvider.get()
        // One analytics instance is passed to both the ads loader and the banner service, so both
        // report through the same tracker.
        val adsAnalytics = ClipAdsAnalytics(appComponent.analyticsTrackerProvider.get())
        return ClipTabsViewModel(
            clipKey = clipKey,
            context = context,
            theme = theme
                ?: clipThemeConfiguration?.activeTheme(context, StorytellerListViewStyle.AUTO)
                ?: ThemeBuilder().resolveTheme(isDark = true, name = "default"),
            clipFeedFetcher = ClipFeedFetcher(repository),
            followedCategoriesStore = appComponent.userAttributesSourceProvider.get() as FollowedCategoriesStore,
            actionManager = StorytellerAppComponent.createActionManager(appComponent),
            eventProvider = ClipEventProvider(appComponent.clipAnalyticsProvider.get()),
            startClipId = startClipId,
            searchInput = searchInput,
            clipRepository = repository,
            searchClipUseCase = SearchClipUseCase(repository),
            recordClipViewUseCase = RecordClipViewUseCase(repository),
            markClipsSeenUseCase = MarkClipsSeenUseCase(repository),
            clipsControllerManager = appComponent.clipsControllerProvider.get(),
            clipAdsLoader = ClipAdsLoader(logger, adPort, adsAnalytics, adModules),
            bannerAdService = ClipBottomBannerAdService(adPort, logger, adModules, adsAnalytics),
            adConfiguration = adConfiguration ?: Storyteller.StorytellerClipsAdConfiguration(),
        )
    }
}
