/*
 * The back button an embedded player draws over a destination that has another under it, below
 * the host's top inset; it pops that destination. In the player's own activity the system back
 * does this instead.
 */
package com.torsano.cliprefactoring.presentation.clip.navigation

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.torsano.R
import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import com.torsano.ui.compose.embedded.StorytellerEmbeddedClipsState

@Suppress("UNUSED_PARAMETER")
@Composable
internal fun showClipBackButtonOverlay(
    embeddedState: StorytellerEmbeddedClipsState,
    entry: NavBackStackEntry,
    navController: NavHostController,
    key: ClipKey,
) {
    if (navController.previousBackStackEntry == null) return
    IconButton(
        onClick = { navController.popBackStack() },
        modifier = Modifier.padding(top = embeddedState.topInsetState.intValue.dp),
    ) {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.storyteller_back), tint = Color.White)
    }
}
