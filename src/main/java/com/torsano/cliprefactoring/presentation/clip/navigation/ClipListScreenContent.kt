/*
 * Draws one clip list destination. Each composition decodes the entry's route, builds the clip key
 * and classifies how the route was reached against the shared route history. It then registers the
 * route observer, the lifecycle effect, an optional back-button overlay and a system back handler,
 * which the open category screen's own back handler comes before.
 * The transition chooses the opened reason, and everything goes to ClipTabsDirection with
 * callbacks that write into the shared expansion and start clip states. Because the history
 * list is changed here, all list destinations must share one RouteHistory.
 */
package com.torsano.cliprefactoring.presentation.clip.navigation

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import com.torsano.Storyteller
import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import com.torsano.cliprefactoring.presentation.clip.tabs.ClipTabsDirection
import com.torsano.cliprefactoring.presentation.clip.utils.ClipStateHolder
import com.torsano.cliprefactoring.presentation.model.ClipPresentationModel
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.ui.compose.embedded.StorytellerEmbeddedClipsState
import com.torsano.ui.search.SearchInput
import com.torsano.ui.util.followablelayout.FollowableLayoutValue
import kotlinx.coroutines.launch

internal class ClipListScreenContent(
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
) {
    @Composable
    fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        val route = entry.toRoute<ClipListRoute>()
        // A refresh result on this entry starts its clips afresh: the entry's view models go, and
        // the clip tabs make a new one that loads the feed again.
        if (entry.savedStateHandle.remove<Boolean>("refresh") == true) {
            entry.viewModelStore.clear()
        }
        // The key joins the route's collection and category with the source id and the activity's
        // hash code, so keys from different activity instances differ. The type is Default when
        // analyticName is null or its lookup yields null.
        val key = ClipKey(
            route.collectionId,
            analyticName
                ?.let { it ->
                    ClipKey.Type.fromAnalyticName(it)
                }
                ?: ClipKey.Type.Default,
            route.categoryId,
            sourceId,
            activity.hashCode()
        )
        // Works out how this route was reached and keeps the route history in step
        val transition = remember(route) {
            // remember(route) recomputes this only when the decoded route changes, so the history
            // is edited once per route rather than on every recomposition.
            val isInitialRoute = route == initialRoute
            val index = navHistory.routes.indexOfFirst {
                it.collectionId == route.collectionId &&
                    it.categoryName == route.categoryName &&
                    it.categoryId == route.categoryId
            }
            // The initial route counts as Initial only while the history is empty; reached again
            // later, it falls into the other branches.
            if (isInitialRoute && navHistory.routes.isEmpty()) {
                navHistory.routes.add(route)
                NavTransition.Initial
            } else if (index != -1 && index < navHistory.routes.lastIndex) {
                // Example: with history [A, B, C], route B gives index 1, below lastIndex 2, so C
                // is removed, leaving [A, B], and the move is Backward.
                while (navHistory.routes.size > index + 1) {
                    navHistory.routes.removeAt(navHistory.routes.lastIndex)
                }
                NavTransition.Backward
            } else if (index != -1 && index == navHistory.routes.lastIndex) {
                NavTransition.Replace
            } else {
                // A route not found in the history is appended, so [A, B] plus D becomes [A, B,
                // D].
                navHistory.routes.add(route)
                NavTransition.Forward
            }
        }
        ClipRouteObserver(
            route,
            selectedState.value,
            transition,
            clipsViewModel,
            searchInput,
            key
        )
        // Keyed on Unit, the effect starts when this entry enters composition and is disposed when
        // it leaves; later recompositions don't restart it with new arguments.
        DisposableEffect(
            Unit,
            ClipRouteEffect(
                route,
                embeddedState,
                navController,
                transitionState,
                clipsViewModel,
                key
            )
        )
        embeddedState?.let {
            showClipBackButtonOverlay(it, entry, navController, key)
        }
        BackHandler(
            onBack = ClipBackHandler(
                route,
                embeddedState,
                activity,
                presentationModel,
                navController
            )
        )
        // While the category screen is open, back closes that screen only, through the swipe state
        // the clip tabs share.
        val scope = rememberCoroutineScope()
        BackHandler(expandedState.value) {
            scope.launch { clipStateHolder.swipeState?.animateTo(FollowableLayoutValue.OpenScreen) }
        }
        // Initial and Replace keep the caller's opened reason; moving deeper into or back through
        // categories reports a category tap instead.
        val finalOpenedReason = when (transition) {
            NavTransition.Initial,
            NavTransition.Replace -> {
                openedReason
            }

            NavTransition.Forward -> {
                OpenedReason.CATEGORY_LIST_TAP
            }

            NavTransition.Backward -> {
                OpenedReason.CATEGORY_BACK_TAP
            }
        }
        // Remembering the callbacks keeps the same instances across recompositions, replacing them
        // only when their state or key changes.
        val onExpandChange = remember(expandedState) {
            BooleanStateSetter(state = expandedState)
        }
        val onDismiss = remember(startClipIdState) {
            ClearStartClipIdAction(state = startClipIdState)
        }
        // RefreshResultHandler gets initialRoute, so refresh results are stored on, and popped
        // back to, the first list screen. The embedded state's ad configuration wins over the one
        // passed in.
        ClipTabsDirection(
            startClipIdState.value,
            key,
            searchInput,
            canLoadNextClipTab,
            theme,
            finalOpenedReason,
            isImmersive,
            userInputBlocked,
            presentationModel,
            clipStateHolder,
            ClipTabsNavigator(navController),
            RefreshResultHandler(
                navController = navController,
                route = initialRoute,
                activity = activity,
                model = presentationModel
            ),
            onUpdateCurrentClipId,
            embeddedState,
            isLoading,
            onMediaLoadingEvent,
            // The clip tabs report clip bounds here, not a selection.
            null,
            onExpandChange,
            onDismiss,
            disableHorizontalScroll,
            embeddedState?.adConfiguration
                ?: adConfiguration
        )
    }
}
