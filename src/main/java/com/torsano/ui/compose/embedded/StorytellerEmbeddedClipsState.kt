/*
 * What a host app that embeds the clips player in its own Compose screen hands in and reads back:
 * the ad switches and theme for the embedded clips, the top inset its own bar takes, and whether
 * the player's progress overlay is showing.
 */
package com.torsano.ui.compose.embedded

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import com.torsano.Storyteller
import com.torsano.domain.entities.theme.builders.UiTheme

class StorytellerEmbeddedClipsState(
    val adConfiguration: Storyteller.StorytellerClipsAdConfiguration? = null,
    val clipsTheme: UiTheme? = null,
    topInset: Int = 0,
) {
    /** The top inset in dp. */
    val topInsetState: MutableIntState = mutableIntStateOf(topInset)

    private val progressActive = mutableStateOf(false)

    val isProgressActive: State<Boolean> get() = progressActive

    fun onProgressActiveChanged(isActive: Boolean) {
        progressActive.value = isActive
    }
}
