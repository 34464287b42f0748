/*
 * Draws one page of a two-page clip pager, building a ClipTabsListContent for each index. Page 0
 * is the main feed, which keeps a category type or becomes default or for-you. Page 1 is always
 * the following feed. Both pages share the same navigator, callbacks, ad configuration and refresh
 * state, but each reads a different Compose state for its selected index. A page counts as the
 * active tab only when swiping is enabled, it is the current page, the pager has settled, no
 * overlay is shown and it is not the deeplink page. Page indexes other than 0 and 1 draw nothing.
 */
package com.torsano.cliprefactoring.presentation.clip.tabs

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.torsano.Storyteller
import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import com.torsano.cliprefactoring.domain.model.clip.ClipKey.Type
import com.torsano.cliprefactoring.domain.model.clip.ClipModel
import com.torsano.cliprefactoring.domain.model.followcategory.FollowCategoryStatusModel
import com.torsano.cliprefactoring.presentation.clip.list.ClipTabsListContent
import com.torsano.cliprefactoring.presentation.clip.utils.ClipStateHolder
import com.torsano.cliprefactoring.presentation.model.ClipPresentationModel
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.StorytellerCategory
import com.torsano.ui.compose.embedded.StorytellerEmbeddedClipsState
import com.torsano.ui.pager.SettledPagerStatus
import com.torsano.ui.search.SearchInput
import kotlinx.coroutines.CoroutineScope

/**
 * Holds a snapshot of pager, UI and style values plus the callbacks the caller supplies. The
 * Mutable*State fields are read through .value or .intValue during composition, so a change to
 * them recomposes the page. mainClipIndexState drives page 0's selected index,
 * followingClipIndexState page 1's, and isVisibleState is read only by page 1.
 */
class TabPagerContent(
    private val clipKey: ClipKey,
    private val pagerState: PagerState,
    private val openedReason: OpenedReason,
    private val uiState: ClipTabsUiState,
    private val isPagerSwipeEnabled: Boolean,
    private val isDeeplinkPage: Boolean,
    private val embeddedState: StorytellerEmbeddedClipsState?,
    private val adConfiguration: Storyteller.StorytellerClipsAdConfiguration,
    private val title: String,
    private val searchInput: SearchInput?,
    private val clipStateHolder: ClipStateHolder?,
    private val isCompact: Boolean,
    private val isRefreshing: Boolean,
    private val isScrollable: Boolean,
    private val followStatus: FollowCategoryStatusModel?,
    private val tabModel: ClipPresentationModel,
    private val navigator: (StorytellerCategory) -> Unit,
    private val titleFadeFraction: MutableFloatState,
    private val pageCallback: TabPageCallbacks,
    private val tabCallback: TabPageCallbacks,
    private val listCallback: TabPageCallbacks,
    private val routeNavigator: (Boolean) -> Unit,
    private val mainClipIndexState: MutableIntState,
    private val onRetry: () -> Unit,
    private val onScroll: TabPageCallbacks,
    private val onClipClick: (ClipModel) -> Unit,
    private val onLikeClick: (ClipModel) -> Unit,
    private val onPageSelected: (Int, Int) -> Unit,
    private val autoPlay: Boolean,
    private val onClose: () -> Unit,
    private val followingClipIndexState: MutableIntState,
    private val reasonState: MutableState<OpenedReason>,
    private val isVisibleState: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val showCategories: Boolean,
) {

    // An extension on PagerScope, so it can only be called from a pager's page-content lambda;
    // page is the index being composed. The when has no else branch, so any index above 1 emits no
    // UI.
    @Composable operator fun PagerScope.invoke(page: Int) {
        when (page) {
            0 -> {
                // Category latest and popular types are kept as they are; any other type becomes
                // Default when the pager has one page and ForYou otherwise. For example, a
                // Following key with pageCount 2 becomes ForYou, and with pageCount 1 it becomes
                // Default.
                val pageClipKey = clipKey.copy(
                    type = when (clipKey.type) {
                        is Type.CategoryLatest -> clipKey.type
                        is Type.CategoryPopular -> clipKey.type
                        else -> if (pagerState.pageCount == 1) Type.Default else Type.ForYou
                    },
                )

                val showUpNext = uiState.settings.showUpNext

                // The embedded state's ad configuration wins whenever it is non-null, otherwise
                // the constructor's is used. The refresh and index callbacks are remembered per
                // state object, so they survive recomposition and are rebuilt only when that state
                // instance changes. isCurrentTab requires all five conditions, so while a swipe is
                // unsettled neither page is current.
                ClipTabsListContent(
                    title = title,
                    clipKey = pageClipKey,
                    searchInput = searchInput,
                    clipStateHolder = clipStateHolder,
                    isCompact = isCompact,
                    isRefreshing = isRefreshing,
                    isScrollable = isScrollable,
                    followStatus = followStatus,
                    tabModel = tabModel,
                    navigator = navigator,
                    showCategories = showCategories,
                    titleFadeCallback = remember(titleFadeFraction) { TitleFadeCallback(titleFadeFraction) },
                    pageCallback = pageCallback,
                    tabCallback = tabCallback,
                    listCallback = listCallback,
                    routeNavigator = routeNavigator,
                    embeddedState = embeddedState,
                    adConfiguration = embeddedState?.adConfiguration ?: adConfiguration,
                    // Only the settled, unobstructed current tab is active
                    isCurrentTab = isPagerSwipeEnabled && pagerState.currentPage == page && !isDeeplinkPage &&
                        uiState.pagerStatus is SettledPagerStatus && uiState.overlay == null,
                    uiTheme = uiState.uiTheme,
                    selectedClipIndex = mainClipIndexState.intValue,
                    onSelectedClipIndexChanged = remember(mainClipIndexState) { PageIndexCallback(mainClipIndexState) },
                    openedReason = reasonState.value,
                    screenModel = if (openedReason.isDeeplink()) {
                        // The deeplink test uses the constructor's openedReason, while the list
                        // receives reasonState's current value, so the two can differ. Deeplink
                        // openings get no screen model.
                        null
                    } else {
                        // Every non-deeplink opening shows the feed model from UI state, which may
                        // itself be null.
                        uiState.feedModel
                    },
                    onScroll = onScroll,
                    onClipClick = onClipClick,
                    onLikeClicked = onLikeClick,
                    onPageSelected = onPageSelected,
                    showUpNext = showUpNext,
                    autoPlay = autoPlay,
                    onRetry = onRetry,
                    onClose = onClose,
                    bannerStates = uiState.bannerStates,
                )
            }

            // This is the following tab: it forces the Following type, uses an empty title and no
            // search, is never compact or scrollable, has no screen model, and takes its theme
            // from the feed model when one exists.
            1 -> {
                // A new FollowingTabCallback is built on each composition of this page. It
                // receives the scope, tab model, pager state, embedded state, UI state and clip
                // state holder so it can act on them. The selected index comes from
                // followingClipIndexState rather than mainClipIndexState.
                ClipTabsListContent(clipKey = clipKey.copy(type = Type.Following),
                    title = "",
                    searchInput = null,
                    tabModel = tabModel,
                    navigator = navigator,
                    showCategories = showCategories,
                    titleFadeCallback = remember(titleFadeFraction) { TitleFadeCallback(titleFadeFraction) },
                    pageCallback = pageCallback,
                    tabCallback = tabCallback,
                    listCallback = listCallback,
                    routeNavigator = routeNavigator,
                    onFollowingAction = FollowingTabCallback(scope, tabModel, pagerState, embeddedState, uiState, clipStateHolder),
                    screenModel = null,
                    theme = uiState.feedModel?.theme,
                    embeddedState = embeddedState,
                    adConfiguration = embeddedState?.adConfiguration ?: adConfiguration,
                    clipStateHolder = clipStateHolder,
                    isCompact = false,
                    isRefreshing = isRefreshing,
                    isScrollable = false,
                    isCurrentTab = isPagerSwipeEnabled && pagerState.currentPage == page && !isDeeplinkPage &&
                        uiState.pagerStatus is SettledPagerStatus && uiState.overlay == null,
                    uiTheme = uiState.uiTheme,
                    followStatus = followStatus,
                    selectedClipIndex = followingClipIndexState.intValue,
                    onSelectedClipIndexChanged = remember(followingClipIndexState) { PageIndexCallback(followingClipIndexState) },
                    openedReason = reasonState.value,
                    isPageVisible = isVisibleState.value,
                    onScroll = onScroll,
                    onLikeClicked = onLikeClick,
                    onPageSelected = onPageSelected,
                    showUpNext = uiState.settings.showUpNext,
                    onClose = onClose,
                    onClipClick = onClipClick,
                    autoPlay = autoPlay,
                    bannerStates = uiState.bannerStates,
                )
            }
        }
    }
}
