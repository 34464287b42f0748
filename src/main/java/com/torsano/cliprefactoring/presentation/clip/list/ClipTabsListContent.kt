/*
 * One tab's clips as a vertical pager, one clip a page: the clip's thumbnail with its caption, its
 * call to action (its own link, else its action's) and a share button. The tab starts on its saved index and writes the index back
 * as the user swipes; while it is the current tab, each clip it settles on is reported.
 */
package com.torsano.cliprefactoring.presentation.clip.list

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.torsano.R
import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import com.torsano.cliprefactoring.domain.model.clip.ClipModel

@Composable
fun ClipTabsListContent(
    clipKey: ClipKey,
    clips: List<ClipModel>,
    isCurrentTab: Boolean,
    isScrollable: Boolean,
    selectedTabIndex: Int,
    onSelectedTabIndexChanged: (Int) -> Unit,
    onClipChanged: (ClipModel) -> Unit,
    onShareClicked: (ClipModel) -> Unit,
    onLinkClicked: (String) -> Unit,
) {
    // Nothing to page through until the feed has clips; the pager then starts on the saved index.
    if (clips.isEmpty()) return
    val pagerState = rememberPagerState(initialPage = selectedTabIndex.coerceIn(0, clips.lastIndex)) { clips.size }
    LaunchedEffect(clipKey, clips, pagerState.currentPage, isCurrentTab) {
        onSelectedTabIndexChanged(pagerState.currentPage)
        if (isCurrentTab) onClipChanged(clips[pagerState.currentPage])
    }
    VerticalPager(state = pagerState, modifier = Modifier.fillMaxSize(), userScrollEnabled = isScrollable) { index ->
        ClipPage(clips[index], onShareClicked, onLinkClicked)
    }
}

@Composable
private fun ClipPage(clip: ClipModel, onShareClicked: (ClipModel) -> Unit, onLinkClicked: (String) -> Unit) {
    Box(Modifier.fillMaxSize()) {
        AsyncImage(
            model = clip.thumbnail,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
        Column(
            Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth()
                .background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.8f))))
                .navigationBarsPadding()
                .padding(16.dp)
        ) {
            clip.caption?.let { Text(it, color = Color.White) }
            val link = clip.deepLink ?: clip.action?.deeplink
            val ctaText = clip.ctaText ?: clip.action?.title
            if (link != null && ctaText != null) {
                Button(onClick = { onLinkClicked(link) }, modifier = Modifier.padding(top = 8.dp)) { Text(ctaText) }
            }
        }
        IconButton(onClick = { onShareClicked(clip) }, modifier = Modifier.align(Alignment.CenterEnd)) {
            Icon(Icons.Filled.Share, stringResource(R.string.storyteller_accessibility_share), tint = Color.White)
        }
    }
}
