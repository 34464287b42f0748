/*
 * Draws one of the player's themed icons in its own colors.
 */
package com.torsano.ui.common

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.torsano.domain.entities.theme.builders.ThemeBuilder.StorytellerResource.StorytellerDrawable

@Composable
fun ClipIcon(icon: StorytellerDrawable, contentDescription: String?, modifier: Modifier = Modifier) {
    // Color.Unspecified applies no tint, so the drawable keeps its own colors instead of the
    // current content color that Icon uses by default.
    Icon(painterResource(icon.resId), contentDescription, modifier, tint = Color.Unspecified)
}
