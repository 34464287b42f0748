/*
 * Writes each fraction a page reports into the header's fade state.
 */
package com.torsano.cliprefactoring.presentation.clip.tabs

import androidx.compose.runtime.MutableFloatState

internal class TitleFadeCallback(private val fraction: MutableFloatState) : (Float) -> Unit {
    override fun invoke(value: Float) {
        fraction.floatValue = value
    }
}
