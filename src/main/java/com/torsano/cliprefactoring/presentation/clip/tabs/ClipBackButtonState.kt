/*
 * The back button's focus, and showClipBackButton, which draws the button at the given paddings
 * while it is visible and keeps that focus in step with it.
 */
package com.torsano.cliprefactoring.presentation.clip.tabs

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.dp
import com.torsano.domain.entities.theme.builders.UiTheme

class ClipBackButtonState {
    val isFocused = mutableStateOf(false)
}

@Composable
internal fun showClipBackButton(
    boxScope: BoxScope,
    theme: UiTheme.Theme,
    topPadding: Float,
    startPadding: Float,
    visible: Boolean,
    state: ClipBackButtonState,
    onAction: (Any) -> Unit,
) {
    if (visible) {
        with(boxScope) {
            ClipBackButton(theme, topPadding.dp, startPadding.dp, state.isFocused.value, { onAction(Unit) }) {
                state.isFocused.value = it
            }
        }
    }
}
