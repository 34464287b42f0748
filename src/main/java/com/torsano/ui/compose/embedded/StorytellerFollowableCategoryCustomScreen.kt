/*
 * What a host app's own category screen is drawn with: the modifier that follows the swipe, the
 * category, and the action that closes the screen.
 */
package com.torsano.ui.compose.embedded

import androidx.compose.ui.Modifier
import com.torsano.domain.entities.StorytellerCategory

class StorytellerFollowableCategoryCustomScreen(
    val modifier: Modifier,
    val category: StorytellerCategory,
    val onClose: () -> Unit,
)
