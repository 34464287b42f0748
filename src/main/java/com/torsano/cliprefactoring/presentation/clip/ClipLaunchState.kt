/*
 * How far the clip player's launch has got: the first clips are loading, the instructions overlay
 * is showing, or the clips play.
 */
package com.torsano.cliprefactoring.presentation.clip

import com.torsano.cliprefactoring.domain.usecase.clip.ClipInstructionsState

sealed interface ClipLaunchState

data object ClipLaunchStateLoading : ClipLaunchState

data class ClipLaunchStateInstructions(val instructions: ClipInstructionsState) : ClipLaunchState

data object ClipLaunchStatePlaying : ClipLaunchState
