/*
 * The clip player's own state, shared by its activity and every list destination: how far the
 * launch has got, the clip on screen, and which destination shows and how it was reached. Once the
 * first clips have loaded, the instructions overlay shows if the theme asks for it and the user
 * has not closed it for good before; otherwise the clips play.
 */
package com.torsano.cliprefactoring.presentation.clip.navigation

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torsano.cliprefactoring.domain.usecase.clip.ClipInstructionsState
import com.torsano.cliprefactoring.presentation.clip.ClipLaunchState
import com.torsano.cliprefactoring.presentation.clip.ClipLaunchStateInstructions
import com.torsano.cliprefactoring.presentation.clip.ClipLaunchStateLoading
import com.torsano.cliprefactoring.presentation.clip.ClipLaunchStatePlaying
import com.torsano.domain.entities.theme.builders.UiTheme
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ClipsViewModel(
    private val instructions: UiTheme.Theme.InstructionsTheme,
    private val preferences: SharedPreferences,
) : ViewModel() {
    private val mutableLaunchState = MutableStateFlow<ClipLaunchState>(ClipLaunchStateLoading)
    val launchState: StateFlow<ClipLaunchState> = mutableLaunchState.asStateFlow()

    /** The routes of the player's destinations in the order they were reached. */
    internal val routeHistory = RouteHistory()

    /** The id of the clip on screen, null until the first one shows. */
    var currentClipId: String? = null

    /** The route of the destination on screen, how it was reached and the clip picked in it. */
    internal var route: ClipListRoute? = null
        private set
    internal var transition: NavTransition? = null
        private set
    internal var selection: ClipSelection? = null
        private set

    /** Only the end of the first load moves the launch on; later loads don't bring it back. */
    fun onMediaLoading(isLoading: Boolean) {
        if (isLoading || launchState.value !== ClipLaunchStateLoading) return
        mutableLaunchState.value =
            if (instructions.show && !preferences.getBoolean(INSTRUCTIONS_SEEN, false)) {
                ClipLaunchStateInstructions(ClipInstructionsState(instructions))
            } else {
                ClipLaunchStatePlaying
            }
    }

    /** Closes the instructions for now: they show again the next time the player opens. */
    fun closeInstructionsForNow() {
        mutableLaunchState.value = ClipLaunchStatePlaying
    }

    /** Closes the instructions for good. */
    fun closeInstructionsForGood() {
        preferences.edit { putBoolean(INSTRUCTIONS_SEEN, true) }
        mutableLaunchState.value = ClipLaunchStatePlaying
    }

    internal fun onRoute(route: ClipListRoute, transition: NavTransition, selection: ClipSelection?) {
        this.route = route
        this.transition = transition
        this.selection = selection
    }

    class Factory(
        private val context: Context,
        private val theme: UiTheme.Theme,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = ClipsViewModel(
            theme.instructions,
            context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE),
        ) as T
    }

    private companion object {
        const val PREFERENCES = "storyteller_clips_player"
        const val INSTRUCTIONS_SEEN = "instructions_seen"
    }
}
