/*
 * Shares the clip player's screen state with the parts outside its composition: the swipe state of
 * the category screen and the tab last selected.
 */
package com.torsano.cliprefactoring.presentation.clip.utils

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import com.torsano.ui.util.followablelayout.FollowableSwipeState

class ClipStateHolder {
    var swipeState: FollowableSwipeState? = null
        private set

    val selectedTab: MutableIntState = mutableIntStateOf(0)

    fun attachSwipeState(state: FollowableSwipeState) {
        swipeState = state
    }

    fun selectTab(tab: Int) {
        selectedTab.intValue = tab
    }
}
