/*
 * A theme's font as one Compose font family holding each weight the host supplies, or null when
 * the theme sets no font.
 */
package com.torsano.ui.compose.categories.util

import android.content.Context
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.torsano.domain.entities.theme.builders.ThemeBuilder.StorytellerResource.StorytellerFont
import com.torsano.domain.entities.theme.builders.ThemeBuilder.StorytellerResource.StorytellerFont.StorytellerFontWeight

fun StorytellerFont?.getComposeFontFamily(context: Context): FontFamily? =
    this?.fonts?.takeIf { it.isNotEmpty() }?.map { (weight, resId) -> Font(resId, weight.toFontWeight()) }?.let { FontFamily(it) }

private fun StorytellerFontWeight.toFontWeight(): FontWeight = when (this) {
    StorytellerFontWeight.REGULAR -> FontWeight.Normal
    StorytellerFontWeight.MEDIUM -> FontWeight.Medium
    StorytellerFontWeight.SEMI_BOLD -> FontWeight.SemiBold
    StorytellerFontWeight.HEAVY -> FontWeight.Black
}
