/*
 * The Following page's action when it has nothing to play: once its feed has loaded without
 * clips, the player goes back to the main tab, as a tap on that tab would.
 */
package com.torsano.cliprefactoring.presentation.clip.tabs

import androidx.compose.foundation.pager.PagerState
import com.torsano.cliprefactoring.presentation.clip.utils.ClipStateHolder
import com.torsano.cliprefactoring.presentation.model.ClipPresentationModel
import com.torsano.ui.compose.embedded.StorytellerEmbeddedClipsState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class FollowingTabCallback(
    private val scope: CoroutineScope,
    tabModel: ClipPresentationModel,
    private val pagerState: PagerState,
    embeddedState: StorytellerEmbeddedClipsState?,
    private val uiState: ClipTabsUiState,
    private val clipStateHolder: ClipStateHolder?,
) : () -> Unit {
    override fun invoke() {
        if (uiState.followingFeedModel == null) return
        scope.launch {
            clipStateHolder?.selectTab(0)
            pagerState.animateScrollToPage(0)
        }
    }
}
