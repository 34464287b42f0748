/*
 * Writes each clip index a tab reports into that tab's saved index.
 */
package com.torsano.cliprefactoring.presentation.clip.tabs

import androidx.compose.runtime.MutableIntState

internal class PageIndexCallback(private val index: MutableIntState) : (Int) -> Unit {
    override fun invoke(value: Int) {
        index.intValue = value
    }
}
