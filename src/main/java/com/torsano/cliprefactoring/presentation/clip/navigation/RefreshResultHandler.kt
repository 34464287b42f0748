/*
 * Applies a refresh result from the clip tabs: the flag is stored under "refresh" in the saved
 * state of the given route's back stack entry. Navigation then pops back, and closeClips runs when
 * nothing could be popped. The first clip list destination reads the flag when it shows again.
 */
package com.torsano.cliprefactoring.presentation.clip.navigation

import android.app.Activity
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import com.torsano.cliprefactoring.presentation.model.ClipPresentationModel

internal class RefreshResultHandler(
    private val navController: NavHostController,
    private val route: ClipListRoute,
    private val activity: Activity,
    private val model: ClipPresentationModel,
) : (Boolean) -> Unit {
    override fun invoke(refresh: Boolean) {
        navController.getBackStackEntry(route)
            .savedStateHandle["refresh"] = refresh

        if (refresh) {
            val currentRoute = navController.currentBackStackEntry?.toRoute<ClipListRoute>()
            // On refresh, only a screen with a category pops, back to the given route, which stays
            // on the stack; otherwise nothing moves.
            if (currentRoute?.categoryId != null) {
                val popped = navController.popBackStack(route, false)
                if (!popped) {
                    closeClips(
                        activity,
                        model,
                    )
                }
            }
        } else {
            val popped = navController.popBackStack()
            if (!popped) {
                closeClips(
                    activity,
                    model,
                )
            }
        }
    }
}
