/*
 * One clip shown in the clip player: the clip and its feed key, its place in the feed, why the
 * player was opened and why this clip is showing, and the feed it was played from.
 */
package com.torsano.cliprefactoring.domain.providers

import com.torsano.cliprefactoring.domain.model.clip.ClipKey
import com.torsano.cliprefactoring.domain.model.clip.ClipModel
import com.torsano.domain.entities.OpenedReason
import com.torsano.ui.compose.embedded.EmbeddedClipsPageType

data class ClipViewedEvent(
    val currentClip: ClipModel,
    val clipKey: ClipKey,
    val position: Int,
    val reason: OpenedReason,
    val reasonCode: OpenedReason,
    val theme: EmbeddedClipsPageType,
)
