/*
 * Styles classic views from the UI theme: the theme's font and text case on a text view, and dp
 * sizes in pixels.
 */
package com.torsano.ui.common

import android.content.res.Resources
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.torsano.domain.entities.theme.builders.TextCaseTheme
import com.torsano.domain.entities.theme.builders.ThemeBuilder.StorytellerResource.StorytellerFont
import com.torsano.domain.entities.theme.builders.ThemeBuilder.StorytellerResource.StorytellerFont.StorytellerFontWeight
import kotlin.math.roundToInt

/** The font's regular weight; a theme without a font keeps the view's own. */
fun TextView.applyFont(font: StorytellerFont?) {
    font?.fonts?.get(StorytellerFontWeight.REGULAR)?.let { typeface = ResourcesCompat.getFont(context, it) }
}

fun TextView.applyTextCase(textCase: TextCaseTheme) {
    isAllCaps = textCase == TextCaseTheme.UPPER
    if (textCase == TextCaseTheme.LOWER) text = text.toString().lowercase()
}

fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).roundToInt()
