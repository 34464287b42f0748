/*
 * One page of the clip tabs pager. Page 0 is the main feed, page 1 the Following feed; the page
 * hands its feed's clips to the pager's page content, TabPagerContent, which keys and draws them,
 * starting on the start clip until the tabs are first switched and on the tab's
 * saved index after that, with the back button and the search button over them. Unless the player
 * plays a single clip, settling on one of the last two clips asks for the feed's next page. While
 * its feed loads it reports a media loading event; a feed that failed offers a retry, and a loaded
 * feed with no clips finishes the player.
 */
package com.torsano.cliprefactoring.presentation.clip.tabs

import android.app.Activity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.torsano.R
import com.torsano.Storyteller
import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import com.torsano.cliprefactoring.domain.model.clip.ClipModel
import com.torsano.cliprefactoring.domain.model.followcategory.FollowCategoryStatusModel
import com.torsano.cliprefactoring.presentation.clip.utils.ClipStateHolder
import com.torsano.cliprefactoring.presentation.model.ClipPresentationModel
import com.torsano.data.SearchDataScope
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.SearchFrom
import com.torsano.domain.entities.StorytellerCategory
import com.torsano.ui.compose.embedded.StorytellerEmbeddedClipsState
import com.torsano.ui.pager.ScrollingPagerStatus
import com.torsano.ui.pager.SettledPagerStatus
import com.torsano.ui.search.ClipParcel
import com.torsano.ui.search.SearchInput
import com.torsano.ui.search.SearchNavigator
import com.torsano.ui.util.CallbackHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun PagerScope.ClipTabPage(
    page: Int,
    pagerState: PagerState,
    clipKey: ClipKey,
    startClipId: String,
    uiState: ClipTabsUiState,
    searchInput: SearchInput?,
    canLoadNextClipTab: Boolean,
    embeddedState: StorytellerEmbeddedClipsState?,
    adsConfiguration: Storyteller.StorytellerClipsAdConfiguration?,
    openedReason: OpenedReason,
    isImmersive: Boolean,
    userInputBlocked: Boolean,
    shouldHandleVolumeKeys: Boolean,
    isFollowableScreenOpen: Boolean,
    followCategoryStatus: FollowCategoryStatusModel?,
    presentationModel: ClipPresentationModel,
    clipStateHolder: ClipStateHolder,
    savedClipIndex: MutableIntState,
    titleFadeFraction: MutableFloatState,
    hasSwitchedTab: MutableState<Boolean>,
    isScrollLocked: Boolean,
    coroutineScope: CoroutineScope,
    onCategoryNavigate: (StorytellerCategory) -> Unit,
    onShareClicked: (ClipModel) -> Unit,
    onLinkClicked: (String) -> Unit,
    onFollowCategory: (StorytellerCategory) -> Unit,
    onBackPressed: (Boolean) -> Unit,
    onClose: () -> Unit,
    onOpenFollowableCategory: (StorytellerCategory) -> Unit,
    onUpdateCurrentClipId: (String) -> Unit,
    onClipChanged: (ClipModel) -> Unit,
    onClipBoundsChanged: (String, Rect) -> Unit,
    onProgressTapped: () -> Unit,
    onRetry: () -> Unit,
    onFinish: () -> Unit,
    onMediaLoadingEvent: (Boolean) -> Unit,
    onLoadNextPage: (Int) -> Unit,
) {
    val isFollowingPage = page == 1
    val feed = if (isFollowingPage) uiState.followingFeedModel else uiState.feedModel
    LaunchedEffect(feed == null) { onMediaLoadingEvent(feed == null) }
    if (!isFollowingPage && feed != null && feed.clips.isEmpty()) {
        LaunchedEffect(Unit) { onFinish() }
    }
    val pageClips = feed?.clips.orEmpty()
    // The main page starts on the start clip until the tabs are first switched.
    if (!isFollowingPage && !hasSwitchedTab.value) {
        remember(pageClips) {
            pageClips.indexOfFirst { it.id == startClipId }.takeIf { it >= 0 }?.let { savedClipIndex.intValue = it }
        }
    }
    val reportClip = onClipChanged
    val share = onShareClicked
    val callbacks = object : TabPageCallbacks {
        override val clips = pageClips

        override fun onClipChanged(clip: ClipModel) {
            reportClip(clip)
            onUpdateCurrentClipId(clip.id)
        }

        override fun onShareClicked(clip: ClipModel) = share(clip)
    }
    val reasonState = remember(openedReason) { mutableStateOf(openedReason) }
    // A tapped category opens its own clips; a followable one opens its profile screen, under the
    // id the clip names it by.
    val categoryNavigator: (StorytellerCategory) -> Unit = { category ->
        if (category.isFollowable) onOpenFollowableCategory(category.copy(id = category.externalId.orEmpty())) else onCategoryNavigate(category)
    }
    // A clip's own link opens in the link modal; its action goes to the action manager.
    val activity = LocalContext.current as Activity
    val viewModelOwner = LocalViewModelStoreOwner.current
    Box(Modifier.fillMaxSize()) {
        // The page's list is drawn by the pager's page content; it is the current tab only while the
        // pager rests on it with the category screen closed.
        TabPagerContent(
            clipKey, pagerState, openedReason,
            uiState.copy(
                pagerStatus = if (pagerState.isScrollInProgress) ScrollingPagerStatus else SettledPagerStatus,
                overlay = uiState.followableCategory?.takeIf { isFollowableScreenOpen },
            ),
            uiState.isPagerSwipeEnabled, false, embeddedState,
            adsConfiguration ?: Storyteller.StorytellerClipsAdConfiguration(),
            uiState.feedModel?.feedTitle.orEmpty(), searchInput, clipStateHolder,
            isCompact = userInputBlocked, isRefreshing = uiState.progressState.isActive, isScrollable = !userInputBlocked,
            followCategoryStatus, presentationModel, categoryNavigator, titleFadeFraction,
            callbacks, callbacks, callbacks, onBackPressed, savedClipIndex, onRetry, callbacks,
            onClipClick = { clip ->
                clip.deepLink?.let(onLinkClicked) ?: clip.action?.let { action ->
                    val viewModel = ViewModelProvider(viewModelOwner!!)[ClipTabsViewModel::class.java]
                    coroutineScope.launch { ClipActionHandler(viewModel, activity, action)() }
                }
            },
            onLikeClick = {}, autoPlay = true, onClose = onClose,
            onPageSelected = { index, count -> if (canLoadNextClipTab && index >= count - 2) onLoadNextPage(page) },
            followingClipIndexState = savedClipIndex, reasonState = reasonState, isVisibleState = hasSwitchedTab,
            scope = coroutineScope,
            showCategories = !isImmersive,
        ).run { this@ClipTabPage.invoke(page) }
        if (feed == null && uiState.error != null) {
            TextButton(onClick = onRetry, modifier = Modifier.align(Alignment.Center)) {
                Text(stringResource(R.string.storyteller_retry), color = Color.White)
            }
        }
        // The player's own back gives the navigation a result without refresh.
        ClipBackButtonLayer(this, uiState.theme, 0f, 4f, true, remember { ClipBackButtonState() }, { onBackPressed(false) }, 0)()
        // Search opens on the shown search, else on an empty one, from the current clip.
        val context = LocalContext.current
        val currentClipId = rememberUpdatedState(uiState.currentClip?.id)
        val searchFocus = remember {
            CallbackHolder({
                SearchNavigator.startSearchActivity(
                    context,
                    SearchFrom("clips"),
                    SearchDataScope(searchInput ?: SearchInput()),
                    null,
                    clipParcel = currentClipId.value?.let { ClipParcel(it) },
                )
            }, false)
        }
        TopRightActions(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .onGloballyPositioned { coordinates ->
                    uiState.currentClip?.let { onClipBoundsChanged(it.id, coordinates.boundsInWindow()) }
                },
            onFocusChanged = { searchFocus.isFocused.value = it },
            embeddedState = embeddedState,
            searchInput = searchInput,
            uiState = uiState,
            focusHolder = searchFocus,
        )
    }
}
