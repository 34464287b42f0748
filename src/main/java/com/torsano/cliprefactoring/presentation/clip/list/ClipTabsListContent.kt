/*
 * One tab's clips as a vertical pager, one clip a page: the clip's thumbnail with its caption, its
 * call to action (its own link, else its action's) and a share button. The tab starts on its saved index and writes the index back
 * as the user swipes; while it is the current tab, each clip it settles on is reported. Each clip
 * it settles on goes to onPageSelected with the number of clips, so the page can load more. It takes
 * the whole page state TabPagerContent hands each page and uses its part: unless immersive, a clip
 * shows its categories, each a tap that the navigator takes; a compact list takes no
 * swipes, a scrollable one fades the header while a clip is dragged, and the clips, the clip
 * settled on and share taps go through the page's callbacks. An ad clip shows its ad's view, and a
 * clip's loaded bottom banner is drawn at the bottom of its page.
 */
package com.torsano.cliprefactoring.presentation.clip.list

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import coil.compose.AsyncImage
import com.torsano.R
import com.torsano.Storyteller
import com.torsano.cliprefactoring.domain.model.ads.BottomBannerAdState
import com.torsano.cliprefactoring.domain.model.clip.ClipFeedModel
import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import com.torsano.cliprefactoring.domain.model.clip.ClipModel
import com.torsano.cliprefactoring.domain.model.followcategory.FollowCategoryStatusModel
import com.torsano.cliprefactoring.presentation.clip.tabs.TabPageCallbacks
import com.torsano.cliprefactoring.presentation.clip.utils.ClipStateHolder
import com.torsano.cliprefactoring.presentation.model.ClipPresentationModel
import com.torsano.data.settings.theme.SettingsTheme
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.StorytellerCategory
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.ui.compose.embedded.StorytellerEmbeddedClipsState
import com.torsano.ui.search.SearchInput
import kotlin.math.abs

@Composable
@Suppress("UNUSED_PARAMETER", "LongParameterList")
fun ClipTabsListContent(
    title: String,
    clipKey: ClipKey,
    searchInput: SearchInput?,
    clipStateHolder: ClipStateHolder?,
    isCompact: Boolean,
    isRefreshing: Boolean,
    isScrollable: Boolean,
    followStatus: FollowCategoryStatusModel?,
    tabModel: ClipPresentationModel,
    navigator: (StorytellerCategory) -> Unit,
    showCategories: Boolean,
    titleFadeCallback: (Float) -> Unit,
    pageCallback: TabPageCallbacks,
    tabCallback: TabPageCallbacks,
    listCallback: TabPageCallbacks,
    routeNavigator: (Boolean) -> Unit,
    embeddedState: StorytellerEmbeddedClipsState?,
    adConfiguration: Storyteller.StorytellerClipsAdConfiguration,
    isCurrentTab: Boolean,
    uiTheme: UiTheme.Theme,
    selectedClipIndex: Int,
    onSelectedClipIndexChanged: (Int) -> Unit,
    openedReason: OpenedReason,
    screenModel: ClipFeedModel?,
    onScroll: TabPageCallbacks,
    onClipClick: (ClipModel) -> Unit,
    onLikeClicked: (ClipModel) -> Unit,
    onPageSelected: (Int, Int) -> Unit,
    showUpNext: Boolean,
    autoPlay: Boolean,
    onClose: () -> Unit,
    onRetry: () -> Unit = {},
    onFollowingAction: (() -> Unit)? = null,
    theme: SettingsTheme? = null,
    isPageVisible: Boolean = true,
    bannerStates: Map<String, BottomBannerAdState> = emptyMap(),
) {
    val clips = listCallback.clips
    // Nothing to page through until the feed has clips; the pager then starts on the saved index.
    // An empty Following page hands on to its action once: the page builds a new action on each
    // composition.
    if (clips.isEmpty()) {
        onFollowingAction?.let { LaunchedEffect(Unit) { it() } }
        return
    }
    val pagerState = rememberPagerState(initialPage = selectedClipIndex.coerceIn(0, clips.lastIndex)) { clips.size }
    LaunchedEffect(clipKey, clips, pagerState.currentPage, isCurrentTab) {
        onSelectedClipIndexChanged(pagerState.currentPage)
        if (isCurrentTab) pageCallback.onClipChanged(clips[pagerState.currentPage])
        onPageSelected(pagerState.currentPage, clips.size)
    }
    // A scrollable page fades the header while a clip is dragged.
    if (isScrollable) {
        LaunchedEffect(pagerState) { snapshotFlow { abs(pagerState.currentPageOffsetFraction) }.collect(titleFadeCallback) }
    }
    VerticalPager(state = pagerState, modifier = Modifier.fillMaxSize(), userScrollEnabled = !isCompact) { index ->
        ClipPage(clips[index], pageCallback::onShareClicked, onClipClick, navigator.takeIf { showCategories }, bannerStates[clips[index].id])
    }
}

@Composable
private fun ClipPage(
    clip: ClipModel,
    onShareClicked: (ClipModel) -> Unit,
    onClipClick: (ClipModel) -> Unit,
    onCategoryClick: ((StorytellerCategory) -> Unit)?,
    bannerState: BottomBannerAdState?,
) {
    Box(Modifier.fillMaxSize()) {
        AsyncImage(
            model = clip.thumbnail,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
        clip.standardAdMetaData?.nativeAd?.nativeAdView?.let { adView -> AndroidView({ adView }, Modifier.fillMaxSize()) }
        Column(
            Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth()
                .background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.8f))))
                .navigationBarsPadding()
                .padding(16.dp)
        ) {
            onCategoryClick?.let { navigate ->
                Row {
                    clip.followableCategories.forEach { category ->
                        Text(category.name.orEmpty(), Modifier.clickable { navigate(category) }.padding(end = 12.dp), Color.White)
                    }
                }
            }
            clip.caption?.let { Text(it, color = Color.White) }
            val ctaText = clip.ctaText ?: clip.action?.title
            if ((clip.deepLink ?: clip.action?.deeplink) != null && ctaText != null) {
                Button(onClick = { onClipClick(clip) }, modifier = Modifier.padding(top = 8.dp)) { Text(ctaText) }
            }
            (bannerState as? BottomBannerAdState.Loaded)?.let { banner ->
                AndroidView({ banner.ad.bannerAdView }, Modifier.fillMaxWidth().padding(top = 8.dp))
            }
        }
        IconButton(onClick = { onShareClicked(clip) }, modifier = Modifier.align(Alignment.CenterEnd)) {
            Icon(Icons.Filled.Share, stringResource(R.string.storyteller_accessibility_share), tint = Color.White)
        }
    }
}
