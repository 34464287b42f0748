/*
 * The stories player. Its pager state is handed in before the pager starts, and the playing state
 * of its audio is kept in step with it through AudioStateSyncAction.
 */
package com.torsano.ui.pager

import androidx.activity.ComponentActivity

internal class StoryPagerActivity : ComponentActivity() {
    lateinit var pagerStateLazy: Lazy<StoryPagerState>

    /** Plays or stops the stories' audio, as the pager asks. */
    val syncAudioState: suspend (Boolean) -> Unit = AudioStateSyncAction(this)
}
