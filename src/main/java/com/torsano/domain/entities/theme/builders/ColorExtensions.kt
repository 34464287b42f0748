/*
 * Color helpers of the theme builders: a color from its hex code, and the same color with another
 * opacity.
 */
package com.torsano.domain.entities.theme.builders

import android.graphics.Color
import kotlin.math.roundToInt

/** Parses a "#RRGGBB" or "#AARRGGBB" code into a color int. */
fun String.ofHexCode(): Int = Color.parseColor(this)

/** Returns this color with its alpha set to [alpha], a fraction from 0 to 1. */
fun Int.withAlpha(alpha: Double): Int =
    Color.argb((alpha * 255).roundToInt(), Color.red(this), Color.green(this), Color.blue(this))
