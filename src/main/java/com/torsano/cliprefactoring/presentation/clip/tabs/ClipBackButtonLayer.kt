/*
 * A composable lambda that forwards the captured box scope, theme, paddings, visibility, back
 * button state and action callback to showClipBackButton.
 */
package com.torsano.cliprefactoring.presentation.clip.tabs

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import com.torsano.domain.entities.theme.builders.UiTheme

class ClipBackButtonLayer(
    private val boxScope: BoxScope,
    private val theme: UiTheme.Theme,
    private val topPadding: Float,
    private val startPadding: Float,
    private val visible: Boolean,
    private val backButtonState: ClipBackButtonState,
    private val onAction: (Any) -> Unit,
    private val changed: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The values are passed in the order that showClipBackButton expects.
        showClipBackButton(boxScope, theme, topPadding, startPadding, visible, backButtonState, onAction)
    }
}
