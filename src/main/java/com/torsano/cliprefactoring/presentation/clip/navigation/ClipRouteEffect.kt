/*
 * The effect a clip list destination runs while it is composed: it holds the destination's back
 * stack entry in the shared transition state, and clears it on leaving.
 */
package com.torsano.cliprefactoring.presentation.clip.navigation

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import com.torsano.ui.compose.embedded.StorytellerEmbeddedClipsState

@Suppress("UnusedPrivateProperty")
internal class ClipRouteEffect(
    private val route: ClipListRoute,
    private val embeddedState: StorytellerEmbeddedClipsState?,
    private val navController: NavHostController,
    private val transitionState: MutableState<NavBackStackEntry?>,
    private val clipsViewModel: ClipsViewModel,
    private val key: ClipKey,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // The destination enters composition as its entry reaches the top of the back stack.
        val entry = navController.currentBackStackEntry
        transitionState.value = entry
        return scope.onDispose {
            if (transitionState.value == entry) {
                transitionState.value = null
            }
        }
    }
}
