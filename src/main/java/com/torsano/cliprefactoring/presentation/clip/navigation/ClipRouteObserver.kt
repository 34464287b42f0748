/*
 * Tells the player's view model which destination is on screen, how it was reached and the clip
 * picked in it; a clip picked under another category is not this destination's.
 */
package com.torsano.cliprefactoring.presentation.clip.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import com.torsano.ui.search.SearchInput

@Suppress("UNUSED_PARAMETER")
@Composable
internal fun ClipRouteObserver(
    route: ClipListRoute,
    selection: ClipSelection?,
    transition: NavTransition,
    clipsViewModel: ClipsViewModel,
    searchInput: SearchInput?,
    key: ClipKey,
) {
    val ownSelection = selection?.takeIf { it.categoryId == key.categoryId }
    LaunchedEffect(route, transition, ownSelection) {
        clipsViewModel.onRoute(route, transition, ownSelection)
    }
}
