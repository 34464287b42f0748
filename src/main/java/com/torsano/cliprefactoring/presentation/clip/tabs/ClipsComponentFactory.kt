/*
 * Builds a ClipsStateHolder each time it is invoked with a ComponentScope, from the values
 * captured at construction. It first resolves the theme and takes the own component from the DI
 * graph currently set. Then it checks the required values for null and passes everything, plus the
 * presentation model's clip theme configuration and the ad configuration, to the holder's
 * constructor.
 */
package com.torsano.cliprefactoring.presentation.clip.tabs

import android.content.Context
import com.torsano.Storyteller
import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import com.torsano.cliprefactoring.presentation.model.ClipPresentationModel
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.domain.entities.theme.builders.UiTheme
import com.torsano.ui.compose.embedded.StorytellerEmbeddedClipsState
import com.torsano.ui.search.SearchInput
import com.torsano.ui.di.ClipsStateHolder
import com.torsano.ui.di.ComponentScope
import com.torsano.ui.di.DiGraph
import com.torsano.ui.di.StorytellerAppComponent
import dagger.internal.Preconditions

/**
 * Builds the [ClipsStateHolder] for a clips screen. When no theme is given, the active
 * clips theme of the embedded state is used instead.
 */
internal class ClipsComponentFactory(
    private val theme: UiTheme.Theme?,
    private val embeddedState: StorytellerEmbeddedClipsState?,
    private val context: Context,
    private val startClipId: String,
    private val clipKey: ClipKey,
    private val searchInput: SearchInput?,
    private val userInputBlocked: Boolean,
    private val presentationModel: ClipPresentationModel,
    private val adConfiguration: Storyteller.StorytellerClipsAdConfiguration?,
) : (ComponentScope) -> ClipsStateHolder {
    override fun invoke(scope: ComponentScope): ClipsStateHolder {
        // The fallback uses the AUTO list view style. If both the given theme and the embedded
        // state's clips theme are null, resolvedTheme stays null and is passed on as null.
        val resolvedTheme =
            theme
                ?: embeddedState?.clipsTheme?.activeTheme(
                    context,
                    StorytellerListViewStyle.AUTO,
                )

        // The cast throws ClassCastException if the graph currently set is not a
        // StorytellerAppComponent.
        val ownComponent =
            (DiGraph.current() as StorytellerAppComponent).ownComponent

        Preconditions.checkNotNull(startClipId)
        Preconditions.checkNotNull(clipKey)
        Preconditions.checkNotNull(userInputBlocked)

        // The arguments are positional, so their order must match the ClipsStateHolder
        // constructor.
        return ClipsStateHolder(
            ownComponent,
            startClipId,
            clipKey,
            searchInput,
            resolvedTheme,
            userInputBlocked,
            presentationModel.clipThemeConfiguration,
            embeddedState?.adConfiguration ?: adConfiguration,
        )
    }
}
