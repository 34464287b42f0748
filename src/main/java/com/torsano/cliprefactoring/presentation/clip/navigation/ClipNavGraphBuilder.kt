/*
 * Registers the clip list destination on a navigation graph. One composable destination is
 * declared for the ClipListRoute type, so every collection and category screen is an entry of it,
 * told apart by its route arguments. Each composition of an entry builds a ClipListScreenContent
 * from the captured values and invokes it with the AnimatedContentScope receiver and the entry.
 * All entries therefore share the same view model, mutable states and route history.
 */
package com.torsano.cliprefactoring.presentation.clip.navigation

import android.app.Activity
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.torsano.Storyteller
import com.torsano.cliprefactoring.presentation.clip.utils.ClipStateHolder
import com.torsano.cliprefactoring.presentation.model.ClipPresentationModel
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.ui.compose.embedded.StorytellerEmbeddedClipsState
import com.torsano.ui.search.SearchInput

/**
 * Its constructor mirrors ClipListScreenContent's parameters, which are forwarded unchanged. Plain
 * values such as isLoading or tabIndex reach the screen as they were when this builder was
 * constructed, while the MutableState fields are read live on each composition.
 */
internal class ClipNavGraphBuilder(
    private val analyticName: String?,
    private val sourceId: String,
    private val activity: Activity,
    private val clipsViewModel: ClipsViewModel,
    private val searchInput: SearchInput?,
    private val changedFlags: Int,
    private val embeddedState: StorytellerEmbeddedClipsState?,
    private val navController: NavHostController,
    private val openedReason: OpenedReason,
    private val adConfiguration: Storyteller.StorytellerClipsAdConfiguration?,
    private val canLoadNextClipTab: Boolean,
    private val theme: UiTheme.Theme?,
    private val isImmersive: Boolean,
    private val userInputBlocked: Boolean,
    private val presentationModel: ClipPresentationModel,
    private val clipStateHolder: ClipStateHolder,
    private val onUpdateCurrentClipId: (String) -> Unit,
    private val isLoading: Boolean,
    private val onMediaLoadingEvent: (Boolean) -> Unit,
    private val selectedState: MutableState<ClipSelection?>,
    private val expandedState: MutableState<Boolean>,
    private val startClipIdState: MutableState<String>,
    private val disableHorizontalScroll: Boolean,
    private val tabIndex: Int,
    private val navHistory: RouteHistory,
    private val initialRoute: ClipListRoute,
    private val transitionState: MutableState<NavBackStackEntry?>
) : (NavGraphBuilder) -> Unit {
    /**
     * This must run while the NavHost builds its graph, since it only adds a destination to
     * graphBuilder.
     */
    override fun invoke(graphBuilder: NavGraphBuilder) {
        // Null transitions and a null size transform leave the NavHost's own settings in charge
        // for this destination.
        graphBuilder.composable<ClipListRoute>(
            enterTransition = null,
            exitTransition = null,
            popEnterTransition = null,
            popExitTransition = null,
            sizeTransform = null
        ) { entry ->
            ClipListScreenContent(
                analyticName = analyticName,
                sourceId = sourceId,
                activity = activity,
                clipsViewModel = clipsViewModel,
                searchInput = searchInput,
                changedFlags = changedFlags,
                embeddedState = embeddedState,
                navController = navController,
                openedReason = openedReason,
                adConfiguration = adConfiguration,
                canLoadNextClipTab = canLoadNextClipTab,
                theme = theme,
                isImmersive = isImmersive,
                userInputBlocked = userInputBlocked,
                presentationModel = presentationModel,
                clipStateHolder = clipStateHolder,
                onUpdateCurrentClipId = onUpdateCurrentClipId,
                isLoading = isLoading,
                onMediaLoadingEvent = onMediaLoadingEvent,
                selectedState = selectedState,
                expandedState = expandedState,
                startClipIdState = startClipIdState,
                disableHorizontalScroll = disableHorizontalScroll,
                tabIndex = tabIndex,
                navHistory = navHistory,
                initialRoute = initialRoute,
                transitionState = transitionState
            ).invoke(this, entry)
        }
    }
}
