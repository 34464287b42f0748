/*
 * The clip player's navigation: a NavHost whose one clip list destination ClipNavGraphBuilder
 * declares, starting on the collection (or category) the player was opened with. Category screens
 * are pushed on top of it. The player's view model, scoped to the activity, holds the route history
 * all destinations share and hears when the first clips have loaded. While the instructions overlay
 * covers the player, input to the clips is blocked and back belongs to the overlay; while the
 * first clips load, back closes the player.
 */
package com.torsano.cliprefactoring.presentation.clip.navigation

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.torsano.Storyteller
import com.torsano.cliprefactoring.presentation.clip.utils.ClipStateHolder
import com.torsano.cliprefactoring.presentation.model.ClipPresentationModel
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.ui.search.SearchInput

@Suppress("LongParameterList", "UNUSED_PARAMETER")
@Composable
internal fun NavigationHelper(
    collectionId: String,
    classicClipId: String,
    classicSearchInput: SearchInput?,
    classicClipKeyTypeName: String?,
    openedReason: OpenedReason,
    onBackAction: () -> Unit,
    onNavigateAction: (String) -> Unit,
    onFinishAction: () -> Unit,
    isLoadingVisible: Boolean,
    isInstructionsVisible: Boolean,
    isUseExternalId: Boolean,
    clipTheme: UiTheme.Theme?,
    isPtrEnabled: Boolean,
    isSingleClip: Boolean,
    analyticsContext: Map<String, String>?,
    externalCategoryId: String?,
    embeddedCategoryId: String?,
    adConfiguration: Storyteller.StorytellerClipsAdConfiguration,
    navController: NavHostController = rememberNavController(),
) {
    val activity = LocalContext.current as Activity
    // The activity made this view model before composing the player, so this is the same one.
    val clipsViewModel: ClipsViewModel = viewModel()
    val initialRoute = remember { ClipListRoute(collectionId, null, externalCategoryId ?: embeddedCategoryId) }
    val presentationModel = remember { ClipPresentationModel() }
    val clipStateHolder = remember { ClipStateHolder() }
    val selectedState = remember { mutableStateOf<ClipSelection?>(null) }
    val expandedState = remember { mutableStateOf(false) }
    // The clip to start on; the clip tabs clear it when they close.
    val startClipIdState = remember { mutableStateOf(classicClipId) }
    val transitionState = remember { mutableStateOf<NavBackStackEntry?>(null) }
    NavHost(
        navController = navController,
        startDestination = initialRoute,
        builder = ClipNavGraphBuilder(
            analyticName = classicClipKeyTypeName,
            sourceId = collectionId,
            activity = activity,
            clipsViewModel = clipsViewModel,
            searchInput = classicSearchInput,
            changedFlags = 0,
            embeddedState = null,
            navController = navController,
            openedReason = openedReason,
            adConfiguration = adConfiguration,
            canLoadNextClipTab = !isSingleClip,
            theme = clipTheme,
            isImmersive = false,
            userInputBlocked = isInstructionsVisible,
            presentationModel = presentationModel,
            clipStateHolder = clipStateHolder,
            onUpdateCurrentClipId = onNavigateAction,
            isLoading = isLoadingVisible,
            onMediaLoadingEvent = clipsViewModel::onMediaLoading,
            selectedState = selectedState,
            expandedState = expandedState,
            startClipIdState = startClipIdState,
            disableHorizontalScroll = false,
            tabIndex = 0,
            navHistory = clipsViewModel.routeHistory,
            initialRoute = initialRoute,
            transitionState = transitionState,
        ),
    )
    // Declared after the NavHost, these handlers come before the destinations' own.
    BackHandler(enabled = isInstructionsVisible, onBack = onBackAction)
    BackHandler(enabled = isLoadingVisible, onBack = onFinishAction)
}
