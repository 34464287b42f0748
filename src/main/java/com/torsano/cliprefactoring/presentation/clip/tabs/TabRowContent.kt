/*
 * A composable lambda that forwards the captured box scope, theme, size, visibility, indicator
 * state and action callback to showClipBackButton.
 */
package com.torsano.cliprefactoring.presentation.clip.tabs

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import com.torsano.domain.entities.theme.builders.UiTheme

class TabRowContent(
    private val boxScope: BoxScope,
    private val theme: UiTheme.Theme,
    private val width: Float,
    private val height: Float,
    private val visible: Boolean,
    private val indicatorState: ClipBackButtonState,
    private val onAction: (Any) -> Unit,
    private val changed: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The values are passed in the order that showClipBackButton expects.
        showClipBackButton(boxScope, theme, width, height, visible, indicatorState, onAction)
    }
}
