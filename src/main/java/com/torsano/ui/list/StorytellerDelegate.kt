/*
 * Lets a host app supply its own screens to the SDK.
 */
package com.torsano.ui.list

import androidx.compose.runtime.Composable
import com.torsano.ui.compose.embedded.StorytellerFollowableCategoryCustomScreen

interface StorytellerDelegate {
    /** The host's screen for a followable category. */
    fun customScreenForCategory(): @Composable (StorytellerFollowableCategoryCustomScreen) -> Unit
}
