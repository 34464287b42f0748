/*
 * System back on a clip list destination: it pops that destination. The first destination has
 * nothing under it: there back closes the player's activity, while an embedded player, which lives
 * in the host's own screen, stays as it is.
 */
package com.torsano.cliprefactoring.presentation.clip.navigation

import android.app.Activity
import androidx.navigation.NavHostController
import com.torsano.cliprefactoring.presentation.model.ClipPresentationModel
import com.torsano.ui.compose.embedded.StorytellerEmbeddedClipsState

internal class ClipBackHandler(
    private val route: ClipListRoute,
    private val embeddedState: StorytellerEmbeddedClipsState?,
    private val activity: Activity,
    private val model: ClipPresentationModel,
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        if (navController.previousBackStackEntry != null) {
            navController.popBackStack(route, true)
        } else if (embeddedState == null) {
            closeClips(activity, model)
        }
    }
}

/** Closes the player's activity. */
@Suppress("UNUSED_PARAMETER")
internal fun closeClips(activity: Activity, model: ClipPresentationModel) {
    activity.finish()
}
