/*
 * Composes the clip screen as two stacked layers: the clip feed from NavigationHelper fills the
 * screen, and an instructions overlay animates in over it while the view model's launch state is
 * ClipLaunchStateInstructions. The launch state is collected with lifecycle awareness from the
 * view model held by the ClipActivity. Flags derived from that state tell NavigationHelper whether
 * the loading or instructions layers are showing. The back, navigate and dismiss callbacks are
 * action objects bound to the activity, while the overlay's later and done buttons are bound to the
 * view model.
 */
package com.torsano.cliprefactoring.presentation.clip

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.torsano.cliprefactoring.domain.usecase.clip.ClipInstructionsState
import com.torsano.cliprefactoring.presentation.clip.navigation.NavigationHelper
import com.torsano.domain.entities.theme.builders.UiTheme

@Composable
internal fun ClipScreenContent(
    viewModelHolder: ClipActivity,
    screenState: ClipScreenState,
    theme: UiTheme.Theme
) {
    val viewModel = viewModelHolder.viewModelLazy.value
    val state = viewModel.launchState.collectAsStateWithLifecycle()

    // The last instructions are held in remembered state instead of being read straight from the
    // launch state. This lets the overlay keep drawing its content during the exit animation after
    // the state has moved on. The value is written during composition only while instructions are
    // showing and is never cleared.
    val instructionsState = remember { mutableStateOf<ClipInstructionsState?>(null) }
    if (state.value is ClipLaunchStateInstructions) {
        instructionsState.value = (state.value as ClipLaunchStateInstructions).instructions
    }
    val isInstructionsVisible = state.value is ClipLaunchStateInstructions
    val isLoadingVisible = state.value is ClipLaunchStateLoading
    // Tablet mode is taken from the holder's concrete activity class, which is the same class
    // ClipLauncher picked when it started the screen.
    val isTablet = viewModelHolder is ClipTabletActivity

    // safeDrawingPadding keeps both layers clear of system bars and cutouts. Children of the Box
    // are drawn in order, so the overlay declared after NavigationHelper sits on top of it.
    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .background(Color.Black)
                .safeDrawingPadding(),
        contentAlignment = Alignment.TopStart
    ) {
        // Clips content with built-in navigation
        NavigationHelper(
            collectionId = screenState.collectionId,
            classicClipId = screenState.clipId,
            classicSearchInput = screenState.searchInput,
            classicClipKeyTypeName = screenState.clipKeyTypeName,
            openedReason = screenState.openedReason,
            onBackAction = ClipBackAction(viewModelHolder),
            onNavigateAction = ClipNavigateAction(viewModelHolder),
            onFinishAction = ClipDismissAction(viewModelHolder),
            isLoadingVisible = isLoadingVisible,
            isInstructionsVisible = isInstructionsVisible,
            isUseExternalId = screenState.useExternalId,
            clipTheme = screenState.theme,
            isPtrEnabled = screenState.isPtrEnabled,
            isSingleClip = screenState.isSingleClip,
            analyticsContext = screenState.analyticsContext,
            externalCategoryId = screenState.externalCategoryId,
            embeddedCategoryId = screenState.embeddedCategoryId,
            adConfiguration = screenState.adConfiguration
        )
        // While the overlay fades or slides out, it still renders the remembered instructions, but
        // isInstructionsReady is already false, so the content can tell it is leaving.
        AnimatedVisibility(
            visible = isInstructionsVisible,
            enter =
            if (isTablet) {
                fadeIn(animationSpec = tween(200))
            } else {
                // initialOffsetY of -it starts the overlay one full height above its final
                // position, so on phones it slides down into place over 200 ms. The exit reverses
                // this and slides it back up.
                slideInVertically(
                    animationSpec = tween(200),
                    initialOffsetY = { -it }
                )
            },
            exit =
            if (isTablet) {
                fadeOut(animationSpec = tween(200))
            } else {
                slideOutVertically(
                    animationSpec = tween(200),
                    targetOffsetY = { -it }
                )
            }
        ) {
            // Instructions overlay
            instructionsState.value?.let { instructionsData ->
                ClipContent(
                    theme = theme,
                    state = instructionsData,
                    isInstructionsReady = state.value is ClipLaunchStateInstructions,
                    onLater = ClipInstructionsLaterAction(viewModel),
                    onDone = ClipInstructionsDoneAction(viewModel),
                )
            }
        }
    }
}
