/*
 * A thin white progress bar for the clip pager's header: determinate when the state knows how far
 * it has come, running otherwise.
 */
package com.torsano.ui.pager.progress

import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun PagerProgress(progressState: PagerProgressState, modifier: Modifier) {
    val progress = progressState.progress
    if (progress != null) {
        LinearProgressIndicator(progress = { progress }, modifier = modifier, color = Color.White)
    } else {
        LinearProgressIndicator(modifier = modifier, color = Color.White)
    }
}
