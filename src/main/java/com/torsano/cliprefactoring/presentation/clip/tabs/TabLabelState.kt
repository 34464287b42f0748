/*
 * How a switcher tab's label looks: the themed font slot, the Compose weight and the alpha.
 */
package com.torsano.cliprefactoring.presentation.clip.tabs

import androidx.compose.ui.text.font.FontWeight
import com.torsano.domain.entities.theme.builders.ThemeBuilder.StorytellerResource.StorytellerFont.StorytellerFontWeight

data class TabLabelState(
    val labelSlot: StorytellerFontWeight,
    val labelWeight: FontWeight,
    val labelAlpha: Float,
)
