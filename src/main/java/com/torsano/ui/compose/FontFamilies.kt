/*
 * Compose font families from the fonts a theme points at.
 */
package com.torsano.ui.compose

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.torsano.domain.entities.theme.builders.ThemeBuilder.StorytellerResource.StorytellerFont
import com.torsano.domain.entities.theme.builders.ThemeBuilder.StorytellerResource.StorytellerFont.StorytellerFontWeight

/** The family of the font's file for the weight; the default family when the theme gives none. */
fun getFontFamily(font: StorytellerFont?, weight: StorytellerFontWeight): FontFamily =
    font?.fonts?.get(weight)?.let { FontFamily(Font(it)) } ?: FontFamily.Default
