/*
 * Draws the player's back icon from the theme, labelled with the close button's accessibility
 * string.
 */
package com.torsano.cliprefactoring.presentation.clip.tabs

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.torsano.R
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.ui.common.ClipIcon

internal class ClipBackButtonContent(
    val theme: UiTheme.Theme
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // contentDescription comes from a string resource, so screen readers announce the
        // localized close label.
        ClipIcon(icon = theme.player.icons.back, contentDescription = stringResource(R.string.storyteller_accessibility_closeBtn))
    }
}
