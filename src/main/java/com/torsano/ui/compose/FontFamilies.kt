/*
 * The Compose font family of a themed font for one weight, or null when the theme sets no font
 * file for that weight.
 */
package com.torsano.ui.compose

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.torsano.domain.entities.theme.builders.ThemeBuilder.StorytellerResource.StorytellerFont
import com.torsano.domain.entities.theme.builders.ThemeBuilder.StorytellerResource.StorytellerFont.StorytellerFontWeight

fun StorytellerFont?.getFontFamily(weight: StorytellerFontWeight): FontFamily? =
    this?.fonts?.get(weight)?.let { FontFamily(Font(it)) }
