/*
 * An action to handle, with where it comes from: a clip's action, with the feed it was played in.
 */
package com.torsano.ui.compose.components.cards

import com.torsano.domain.entities.Action
import com.torsano.ui.compose.embedded.EmbeddedClipsPageType

sealed class ActionWrapper {
    abstract val action: Action

    data class Clip(override val action: Action, val source: EmbeddedClipsPageType) : ActionWrapper()
}
